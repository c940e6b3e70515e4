/*
 * Sets the layout viewResourceId as the content view through DataBinding in onCreate and then
 * calls setupViews. Subclasses can use binding only after super.onCreate has run.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * レイアウトを DataBinding で表示する Activity
 */
abstract class ActivityBase<B : ViewDataBinding> : AppCompatActivity() {

    /**
     * 表示するレイアウト
     */
    abstract val viewResourceId: Int

    /**
     * Reading binding before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, viewResourceId)
        // Called after binding is set, so overrides can use binding directly.
        setupViews()
    }

    /**
     * binding ができた後に View を設定する
     */
    open fun setupViews() {}
}
