/*
 * Sends member state and account events to both EngagementAnalytics and Firebase, skipping either
 * client while it is null. setDimensionsIfNeeded reads the user code and account status from
 * SharedPreferencesManager. It pushes them only when the pair differs from the last one pushed.
 * The send helpers log events in the account category with login, new_user or promoted as the
 * action.
 */
package jp.tallevel.core.manager.ga

import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.lanches.engagementanalytics.Event
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * 会員の状態 (ディメンション) と会員イベントの送信
 */
class AdvancedGAManager {

    companion object {
        const val DIMENSION_ACCOUNT_STATUS = "account_status"
        const val EVENT_CATEGORY_ACCOUNT = "account"
        const val EVENT_ACTION_LOGIN = "login"
        const val EVENT_ACTION_NEW_USER = "new_user"
        const val EVENT_ACTION_PROMOTED = "promoted"
    }

    var engagementAnalytics: EngagementAnalytics? = null

    var firebaseAnalyticsClient: FirebaseAnalyticsClient? = null

    private var lastUserCode: String? = null
    private var lastAccountStatus: String? = null

    /**
     * 会員コードと会員ステータスが前回から変わっていれば, 解析サービスに設定する
     */
    fun setDimensionsIfNeeded() {
        val prefs = SharedPreferencesManager.getInstance()
        val userCode = prefs.userCode
        val accountStatus = prefs.getAccountStatus()?.toString()
        // Both start null, so a first call with nothing saved also returns without setting
        // anything.
        if (userCode == lastUserCode && accountStatus == lastAccountStatus) {
            return
        }
        lastUserCode = userCode
        lastAccountStatus = accountStatus
        // A null status gives EngagementAnalytics no dimension, while Firebase gets a null
        // property, which removes it.
        val dimensions = accountStatus?.let { mapOf(DIMENSION_ACCOUNT_STATUS to it) } ?: emptyMap()
        // copy keeps the other userInfo fields as they are.
        engagementAnalytics?.let { it.userInfo = it.userInfo.copy(userCode = userCode, dimensions = dimensions) }
        firebaseAnalyticsClient?.let {
            it.setUserId(userCode)
            it.setUserProperty(DIMENSION_ACCOUNT_STATUS, accountStatus)
        }
    }

    fun sendLoginEvent() = send(EVENT_ACTION_LOGIN)

    fun sendNewUserEvent() = send(EVENT_ACTION_NEW_USER)

    fun sendPromotedEvent() = send(EVENT_ACTION_PROMOTED)

    private fun send(action: String) {
        val event = Event(EVENT_CATEGORY_ACCOUNT, action)
        engagementAnalytics?.trackEvent(event)
        firebaseAnalyticsClient?.logEvent(event)
    }
}
