/*
 * Favorite brands screen: createIntent records whether this is the first display after login, and
 * onCreate shows an empty FrameLayout with the title and, for that first display, turns off the
 * first-show flag in SharedPreferencesManager.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * お気に入りブランド画面
 */
class FavoriteBrandsActivity : AppCompatActivity() {

    companion object {
        private const val KEY_IS_FIRST = "key_is_first"

        /**
         * @param isFirst ログイン直後の初回表示のとき true
         */
        fun createIntent(isFirst: Boolean): Intent {
            return Intent(MGReBaseApplication.appContext, FavoriteBrandsActivity::class.java).apply {
                putExtra(KEY_IS_FIRST, isFirst)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        setTitle(R.string.favorite_brands_title)

        // 初回表示が済んだので、次のウォークスルー終了時にはもう表示しない
        if (intent.getBooleanExtra(KEY_IS_FIRST, false)) {
            SharedPreferencesManager.getInstance().isFirstBrandListShow = false
        }
    }
}
