/*
 * Builds analytics user info carrying only the saved member's user code, which may be null.
 */
package jp.tallevel.core.manager.ga

import jp.co.lanches.engagementanalytics.UserInfo
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

object EngagementAnalyticsUtil {

    /**
     * 保存された会員の解析用ユーザー情報
     */
    fun getUserInfo(): UserInfo = UserInfo(SharedPreferencesManager.getInstance().userCode)
}
