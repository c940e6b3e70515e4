/*
 * Gives callers an Intent for each app screen without referring to activity classes. Several
 * getters take an optional title, and getSignUpIntent and getAccountInfoEditIntent may return
 * null, so callers must check before starting them.
 */
package jp.tallevel

import android.content.Intent

/**
 * アプリの各画面の Intent
 */
interface ActivityLocator {
    val startingActivityIntent: Intent
    val walkThroughIntent: Intent
    val walkThroughLoginIntent: Intent
    val mainActivityIntent: Intent
    val deepLinkEntryPointActivityIntent: Intent
    val restoreActivityIntent: Intent
    fun getRestoreActivityIntent(title: String): Intent
    val accountConnectionIntent: Intent
    fun getAccountConnectionIntent(title: String?): Intent
    fun getReLoginIntent(title: String?): Intent
    fun getSignUpIntent(title: String): Intent?
    fun getWebLoginIntent(): Intent
    fun getPointMergeIntent(title: String?): Intent
    fun getAccountInfoEditIntent(title: String?): Intent?
}
