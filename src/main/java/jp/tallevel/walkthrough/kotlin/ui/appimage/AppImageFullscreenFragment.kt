/*
 * Shows one app image page. The config passed to newInstance travels in the fragment arguments and
 * is read lazily on first use. It fills the image and title when the view is created, and it
 * supplies the screen-view event each time the page starts.
 */
package jp.tallevel.walkthrough.kotlin.ui.appimage

import android.os.Bundle
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBinding
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * アプリイメージを全画面に表示するページ。プレゼンターは持たない。
 */
class AppImageFullscreenFragment :
    WalkThroughFragmentBase<WalkThroughPageViewInterface, Unit, FragmentAppImageFullscreenBinding>() {

    companion object {
        private const val CONFIG_KEY = "key_config"

        /**
         * Because the config is stored as a Parcelable argument, the framework restores it when
         * the fragment is recreated.
         */
        fun newInstance(config: AppImageFullscreenPageConfig): AppImageFullscreenFragment {
            return AppImageFullscreenFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CONFIG_KEY, config)
                }
            }
        }
    }

    /**
     * Throws if the fragment was built without newInstance; the first read happens in
     * onViewCreated.
     */
    private val config: AppImageFullscreenPageConfig by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<AppImageFullscreenPageConfig>(CONFIG_KEY) ?: throw IllegalStateException("config must be set")
    }

    override val viewResourceId: Int = R.layout.fragment_app_image_fullscreen

    /**
     * The presenter type parameter is Unit, so there is nothing to create.
     */
    override fun createPresenter() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image.setImageResource(config.appImagePageItem.drawableResId)
        binding.title.text = config.appImagePageItem.title
    }

    /**
     * There is no input to check, so the next button advances whenever a coordinator is attached.
     */
    override fun onNextPage() {
        coordinator?.onPageFinished()
    }

    /**
     * The event is sent unconditionally, unlike the PIN page, where the screen view is optional.
     */
    override fun onPageStart() {
        setScreen(config.appImagePageItem.featureViewAnalyticsEvent)
    }
}
