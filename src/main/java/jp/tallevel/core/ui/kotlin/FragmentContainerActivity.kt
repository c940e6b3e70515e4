/*
 * Shows a single fragment from createFragment inside containerViewResourceId.
 */
package jp.tallevel.core.ui.kotlin

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * フラグメントを1つ表示する Activity
 */
abstract class FragmentContainerActivity<B : ViewDataBinding> : ActivityBase<B>() {

    /**
     * フラグメントを置く View の ID
     */
    abstract val containerViewResourceId: Int

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate sets the layout first, so the container view exists before the
        // transaction.
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerViewResourceId, createFragment())
                .commit()
        }
    }
}
