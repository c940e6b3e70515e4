/*
 * Contract for sending events and screen views; GAManager implements it.
 */
package jp.tallevel.core.manager.ga

import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView

/**
 * 解析サービスへの送信
 */
interface GAManagerInterface {
    fun trackingEvent(event: Event)
    fun trackingScreen(screenView: ScreenView)
}
