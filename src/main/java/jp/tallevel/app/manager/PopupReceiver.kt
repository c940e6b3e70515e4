/*
 * Target of PopupManager.fetchPopup, which calls one of these per successful reply.
 */
package jp.tallevel.app.manager

import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News

/**
 * onPopup は表示できたら true を返す.
 */
interface PopupReceiver {
    fun onPopup(news: News): Boolean
    fun onPopup(information: Information): Boolean
    fun onPopupNone()
}
