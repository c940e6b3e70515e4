/*
 * Hosts QrFragment as the content of a fragment-container activity. createIntent takes the
 * fragment's intent and points it at this activity, and finish fades the screen out on exit.
 */
package jp.tallevel.app.ui.membership.qr

import android.content.Intent

import androidx.fragment.app.Fragment

import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityDedicatedBarcodeBinding
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity
import jp.tallevel.core.ui.kotlin.StartupCancelSetting

class QrActivity : FragmentContainerActivity<ActivityDedicatedBarcodeBinding>(), StartupCancelSetting {

    companion object {
        fun createIntent(): Intent = QrFragment.createIntent().apply {
            // The application context is used, so callers need no Context of their own to build
            // the intent.
            setClass(MGReBaseApplication.appContext, QrActivity::class.java)
        }
    }

    override val viewResourceId = R.layout.activity_qr
    override val containerViewResourceId = R.id.content

    override fun createFragment(): Fragment = QrFragment.createFromIntent()

    override fun setupViews() {
    }

    override fun finish() {
        super.finish()
        // An enter animation of 0 means the next screen appears at once while this one fades out.
        overridePendingTransition(0, R.anim.frag_fade_out)
    }
}
