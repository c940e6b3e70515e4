/*
 * Stand-in for the EngagementAnalytics SDK (jp.co.lanches.engagementanalytics): an analytics
 * service that the app hands its screen views and events to, tied to a user. The real SDK sends
 * them to its server; this stand-in only records what it is given in memory (events, screenViews,
 * userInfo, sessions) so that tests can read it. Nothing leaves the device.
 */
package jp.co.lanches.engagementanalytics

import android.content.Context

class EngagementAnalytics private constructor(
    val context: Context,
    /** the SDK's XML configuration resource */
    val configResId: Int,
    userInfo: UserInfo,
    val debug: Boolean
) {

    companion object {
        var logger: Logger? = null
            private set

        var isTrueTimeEnabled: Boolean = false
            private set

        /** the instance made by the last initialize */
        var instance: EngagementAnalytics? = null
            private set

        @JvmStatic
        fun setLogger(logger: Logger?) {
            this.logger = logger
        }

        @JvmStatic
        fun setEnableTrueTime(enable: Boolean) {
            isTrueTimeEnabled = enable
        }

        @JvmStatic
        fun initialize(context: Context, configResId: Int, userInfo: UserInfo, debug: Boolean): EngagementAnalytics {
            return EngagementAnalytics(context, configResId, userInfo, debug).also {
                instance = it
                logger?.log("initialize: $userInfo")
            }
        }
    }

    private val pending = mutableListOf<Any>()
    private val sent = mutableListOf<Any>()

    var userInfo: UserInfo = userInfo
        set(value) {
            field = value
            logger?.log("userInfo: $value")
        }

    /** 1 after initialize, counted up by startNewSession */
    var session: Int = 1
        private set

    /** every event tracked, in order */
    val events: List<Event>
        get() = synchronized(this) { (sent + pending).filterIsInstance<Event>() }

    /** every screen view tracked, in order */
    val screenViews: List<ScreenView>
        get() = synchronized(this) { (sent + pending).filterIsInstance<ScreenView>() }

    /** what flush has handed on so far */
    val flushed: List<Any>
        get() = synchronized(this) { sent.toList() }

    @Synchronized
    fun trackEvent(event: Event) {
        pending.add(event)
        logger?.log("event: $event")
    }

    @Synchronized
    fun trackScreen(screenView: ScreenView) {
        pending.add(screenView)
        logger?.log("screen: $screenView")
    }

    @Synchronized
    fun flush() {
        sent.addAll(pending)
        pending.clear()
    }

    @Synchronized
    fun startNewSession() {
        session++
        logger?.log("session: $session")
    }
}
