/*
 * Hosts one MGReWebViewFragment in the content view. createIntent packs the URL, screen view,
 * title and navigation type as extras. onCreate copies them into the fragment's arguments and sets
 * the toolbar title. The up button, the back key and the reload menu item all act through the
 * fragment found by the content container id.
 */
package jp.tallevel.webview.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.webview.MGReWebViewNavigationType

/**
 * MGReWebViewFragment を表示する画面（タイトルはツールバーに表示）
 */
open class MGReWebViewActivity : AppCompatActivity() {

    companion object {
        private const val KEY_URL = "key_url"
        private const val KEY_SCREEN_VIEW = "key_screen_view"
        private const val KEY_TITLE = "key_title"
        private const val KEY_NAVIGATION_TYPE = "key_navigation_type"

        fun createIntent(
            uri: Uri,
            screenView: ScreenView? = null,
            title: String? = null,
            navigationType: MGReWebViewNavigationType? = null
        ): Intent {
            // Both overloads store the URL as a String extra.
            return createIntent(uri.toString(), screenView, title, navigationType)
        }

        fun createIntent(
            url: String,
            screenView: ScreenView? = null,
            title: String? = null,
            navigationType: MGReWebViewNavigationType? = null
        ): Intent {
            // The intent is built on the application context, so it can be created without an
            // activity; a caller that is not an activity must add NEW_TASK before starting it.
            return Intent(MGReBaseApplication.appContext, MGReWebViewActivity::class.java).apply {
                putExtra(KEY_URL, url)
                // Null values are written as extras too, and the reading side treats them as
                // absent.
                putExtra(KEY_SCREEN_VIEW, screenView)
                putExtra(KEY_TITLE, title)
                putExtra(KEY_NAVIGATION_TYPE, navigationType)
            }
        }
    }

    /**
     * Looked up on every access; null before the fragment is committed or after it is removed.
     */
    private val fragment: MGReWebViewFragment?
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as? MGReWebViewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied on every creation, including recreation.
        intent.getStringExtra(KEY_TITLE)?.let { title = it }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            // A missing URL extra becomes an empty string. commitNow makes the fragment findable
            // at once, which the navigationType check below relies on.
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    MGReWebViewFragment.newInstance(
                        intent.getStringExtra(KEY_URL).orEmpty(),
                        intent.getParcelableExtra(KEY_SCREEN_VIEW),
                        intent.getSerializableExtra(KEY_NAVIGATION_TYPE) as? MGReWebViewNavigationType
                    )
                )
                .commitNow()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The type is read from the fragment, so a listener's default applies when the intent gave
        // none.
        if (fragment?.navigationType == MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE) {
            supportActionBar?.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reload goes through the fragment, so listeners can handle it before WebView.reload runs.
        menu.add(R.string.webview_reload).setOnMenuItemClickListener {
            fragment?.reload()
            true
        }
        return true
    }

    /**
     * NAVIGATION_BACK_CLOSE は閉じる、NAVIGATION_BACK はページを戻り、戻れなければ閉じる
     */
    override fun onSupportNavigateUp(): Boolean {
        // Example: NAVIGATION_BACK with history goes back and stays open; without history, or with
        // no fragment, goBack is not true and the screen finishes.
        if (fragment?.navigationType == MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE || fragment?.goBack() != true) {
            finish()
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // For both navigation types, the back key tries the WebView history first.
        if (fragment?.goBack() != true) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }
}
