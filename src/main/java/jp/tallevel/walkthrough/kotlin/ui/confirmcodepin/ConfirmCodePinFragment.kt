/*
 * Page where the user enters a code and PIN. The next button hides the keyboard and hands both
 * strings to ConfirmCodePinPresenter, which reports back through showProgress and moveToMain. The
 * base class forwards progress display and back presses to the host coordinator.
 */
package jp.tallevel.walkthrough.kotlin.ui.confirmcodepin

import android.os.Bundle
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentIdPinBinding
import jp.tallevel.walkthrough.kotlin.domain.model.ConfirmCodePinPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase

/**
 * 確認コードとPINの入力ページ。「次へ」ボタンで復元する。
 */
class ConfirmCodePinFragment :
    WalkThroughFragmentBase<ConfirmCodePinContract.View, ConfirmCodePinContract.Presenter, FragmentIdPinBinding>(),
    ConfirmCodePinContract.View {

    companion object {
        private const val CONFIG_KEY = "key_config"

        fun newInstance(config: ConfirmCodePinPageConfig): ConfirmCodePinFragment {
            return ConfirmCodePinFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CONFIG_KEY, config)
                }
            }
        }
    }

    /**
     * Read lazily; throws when the fragment was not created by newInstance.
     */
    private val config: ConfirmCodePinPageConfig by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<ConfirmCodePinPageConfig>(CONFIG_KEY) ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId: Int = R.layout.fragment_id_pin

    /**
     * The presenter keeps this fragment as its view, so its callbacks land on the methods below.
     */
    override fun createPresenter(): ConfirmCodePinContract.Presenter = ConfirmCodePinPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = config.pageItem.title
    }

    override fun onNextPage() {
        hideKeyboard(binding.root)
        // Empty fields are sent as empty strings.
        presenter.restore(binding.idEditText.text.toString(), binding.pinEditText.text.toString())
    }

    override fun onPageStart() {
        // A page with no screen view configured sends nothing.
        config.pageItem.screenView?.let { setScreen(it) }
    }

    override fun moveToMain() {
        // Does nothing if the fragment is no longer attached to a coordinator host.
        coordinator?.onFinish()
    }
}
