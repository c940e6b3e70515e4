/*
 * Runs a plan-specific walkthrough in a ViewPager2 and acts as the coordinator that each page
 * calls back into for navigation, progress display, swipe locking, login and finishing. setupViews
 * builds the adapter from the page configs for the current plan type and registers a page-change
 * callback. That callback sends every selected position through nextWalkThroughPage, so a page
 * that is not ready is refreshed before the pager lands on it. Finishing builds a task stack
 * headed by the main activity and closes this screen. An intent built by createLoginIntent jumps
 * to the start page and opens login straight away.
 */
package jp.tallevel.walkthrough.kotlin.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.databinding.WalkthroughActivityBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.walkthrough.WalkThroughEntrySetting
import jp.tallevel.app.walkthrough.WalkThroughStandardSetting
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.membership.ui.profile.ProfileActivity
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.WalkThroughSetting
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.ui.view.WalkThroughPagerAdapter

class WalkThroughActivity : ActivityBase<WalkthroughActivityBinding>(),
    WalkThroughCoordinator, StartupCancelSetting {

    override val viewResourceId = R.layout.walkthrough_activity

    private lateinit var adapter: WalkThroughPagerAdapter

    private val progressLayout: FrameLayout by lazy { binding.progressLayout }

    /**
     * Registered as a field initializer so it exists before the activity starts. Only RESULT_OK
     * ends the walkthrough; a cancelled login leaves the user on the current page.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            onFinish()
        }
    }

    /**
     * Read from the launching intent on every access and false when the extra is absent;
     * createLoginIntent sets it to true.
     */
    private val isSkipToLogin: Boolean
        get() = intent.getBooleanExtra(KEY_LOGIN, false)

    private val userId: String?
        get() = intent.getStringExtra(KEY_USER_ID)

    /**
     * Example: with 4 pages and currentItem 2, nextIndex is 3, so page 3 is shown; from
     * currentItem 3, nextIndex 4 is not below 4, so the main screen starts.
     */
    override fun onPageFinished() {
        val nextIndex = binding.container.currentItem + 1
        if (nextIndex < adapter.itemCount) {
            nextWalkThroughPage(nextIndex)
        } else {
            startMainPage()
        }
    }

    /**
     * Jumps straight to the position of a given config; the page-change callback then applies the
     * readiness check. A config that is not in the adapter's list throws.
     */
    override fun onPageFinished(nextPage: WalkThroughPageConfig) {
        val index = adapter.getPageConfigIndex(nextPage)
            ?: throw IllegalArgumentException("$nextPage is not found")

        binding.container.setCurrentItem(index)
    }

    override fun onPageBack() {
        // On the first page prevIndex is -1, so nothing happens.
        val prevIndex = binding.container.currentItem - 1
        if (prevIndex >= 0) {
            binding.container.setCurrentItem(prevIndex)
        }
    }

    override fun update() {
        // Called after every page selection so the button and indicator match the page now shown.
        adapter.currentPage?.let {
            updateButton(it.buttonItem)
        }

        updatePageIndicator()
    }

    override fun onFinish() {
        startMainPage()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // Showing fades from alpha 0 to 1 over PROGRESS_ANIMATION_MILLIS; hiding fades out
            // first and sets the layout gone only in the end action.
            progressLayout.apply {
                isVisible = true
                alpha = 0f
                animate().alpha(1f).setDuration(PROGRESS_ANIMATION_MILLIS).start()
            }
        } else {
            progressLayout.animate().run {
                alpha(0f)
                    .setDuration(PROGRESS_ANIMATION_MILLIS)
                    .withEndAction { progressLayout.isGone = true }
                    .start()
            }
        }
    }

    override fun setCanNext(canNext: Boolean) {
        // Turns off swiping only; the next button still calls the current page.
        binding.container.isUserInputEnabled = canNext
    }

    override fun launchLogin() {
        loginLauncher.launch(AccountConnectionActivity.createCustomIntent(userId))
    }

    override fun onBackPressed() {
        // super is not called, so the back key never closes this activity by itself; with no
        // current page it does nothing.
        adapter.currentWalkThroughPage?.onPageBack()
    }

    override fun setupViews() {
        adapter = WalkThroughPagerAdapter(this, pageConfigList)

        binding.container.adapter = adapter
        // A limit equal to the page count keeps every page alive instead of letting off-screen
        // pages be recycled.
        binding.container.offscreenPageLimit = pageConfigList.size
        binding.container.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The adapter's position is updated first because update and nextWalkThroughPage
                // read the current page from it.
                adapter.configPos = position
                // Swiping needs the resource flag and is still blocked on the last page and on the
                // term page.
                binding.container.isUserInputEnabled = if (ResourceUtils.getBoolean(R.bool.walk_through_flick_enable)) {
                    !adapter.isLastWalkThroughPage(position) && !adapter.isTermPage(position)
                } else {
                    false
                }
                // Pages reached by swiping also go through the readiness refresh.
                nextWalkThroughPage(position)
                update()
            }
        })

        // Taps closer together than MINIMUM_CLICK_INTERVAL_MS are dropped; the page decides what
        // "next" means and reports back through onPageFinished or onFinish.
        binding.nextButton.setOnDebounceClickListener(
            delay = MINIMUM_CLICK_INTERVAL_MS
        ) {
            adapter.currentWalkThroughPage?.onNextPage()
        }

        binding.pagerIndicator.apply {
            // The indicator counts only app image pages, not all pages.
            setup(adapter.getAppImageCount())
        }

        // Runs last because it needs the adapter and the page-change callback in place.
        skipToLoginIfNeeded()
    }

    private fun updateButton(buttonItem: ButtonItem) {
        adapter.currentWalkThroughPage?.let { walkThroughPage ->
            if (!walkThroughPage.buttonEnable) {
                binding.nextButton.visibility = View.INVISIBLE
                return
            }
        }

        when (buttonItem.type) {
            ButtonType.GONE -> {
                binding.nextButton.visibility = View.INVISIBLE
            }
            ButtonType.SOLID -> {
                binding.nextButton.visibility = View.VISIBLE
                binding.nextButton.text = buttonItem.title
                binding.nextButton.setBackgroundResource(R.drawable.button_accent)
                binding.nextButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_view_background_color))
            }
            ButtonType.OUTLINE -> {
                binding.nextButton.visibility = View.VISIBLE
                binding.nextButton.text = buttonItem.title
                binding.nextButton.setBackgroundResource(R.drawable.border_button_accent)
                binding.nextButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_main_color))
            }
            else -> Unit
        }
    }

    private fun updatePageIndicator() {
        val index = adapter.getCurrentAppImageIndex()
        val count = adapter.getAppImageCount()

        // index is null when the current page is not an app image page; the indicator is also
        // hidden when there are 0 or 1 images.
        if (index != null && count > 1) {
            binding.pagerIndicator.apply {
                visibility = View.VISIBLE
                onIndicatorPageChanged(index)
            }
        } else {
            binding.pagerIndicator.visibility = View.INVISIBLE
        }
    }

    private fun nextWalkThroughPage(nextPageIndex: Int) {
        val nextPage = adapter.findWalkThroughPageByPosition(nextPageIndex)

        // A page that is not ready shows the progress overlay and asks for a refresh; on success
        // this method runs again with the same index, on failure a snackbar shows and the pager
        // stays where it was.
        if (nextPage != null && !nextPage.isReady) {
            showProgress(true)
            nextPage.onPageRefreshRequest { success ->
                showProgress(false)

                if (success) {
                    nextWalkThroughPage(nextPageIndex)
                } else {
                    showErrorMessage(ResourceUtils.getString(R.string.error_general))
                }
            }
            // Returns so the pager does not move before the refresh answers.
            return
        }

        binding.container.setCurrentItem(nextPageIndex)
    }

    private fun startMainPage() {
        val mainActivityIntent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
        // Stamps the intent with the current time under the key "KeyNotificationTimestamp".
        mainActivityIntent.putExtra(
            "KeyNotificationTimestamp",
            System.currentTimeMillis()
        )

        val displayLocationDialogFirst =
            ResourceUtils.getBoolean(R.bool.display_location_permission_dialog_first)

        // The location dialog is shown first only when both resource flags are on and the plan is
        // not entry.
        if (displayLocationDialogFirst
            && ResourceUtils.getBoolean(R.bool.enable_in_store_mode)
            && !MGRePlanType.getPlanType().isEntry()
        ) {
            MainActivity.setShowLocationDialogFirst(mainActivityIntent)
        }

        // The main activity goes at the bottom of the stack, so leaving any screen added on top
        // returns to it.
        val taskStackBuilder = TaskStackBuilder.create(this)
        taskStackBuilder.addNextIntent(mainActivityIntent)
        // An entry plan always counts as showing account info first.
        val displayAccountInfoFirst =
            ResourceUtils.getBoolean(R.bool.display_account_info_first) || MGRePlanType.getPlanType().isEntry()
        val brandEnable = AppConfigurationsManager.isBrandEnable()
        val firstBrandListShow = SharedPreferencesManager.getInstance().isFirstBrandListShow
        // Favorite brands wins over the profile screen; at most one of them is added.
        if (brandEnable && firstBrandListShow) {
            taskStackBuilder.addNextIntent(FavoriteBrandsActivity.createIntent(true))
        } else if (displayAccountInfoFirst) {
            taskStackBuilder.addNextIntent(
                ProfileActivity.createIntent(
                    true, SideMenuDataUtils.getProfileHeaderTitle()
                )
            )
        }
        taskStackBuilder.startActivities()
        // Finishing removes the walkthrough so back from the new stack never returns here.
        finish()
    }

    private fun showErrorMessage(message: String) {
        Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Recomputed on every access from the plan type; entry is checked before standard, and any
     * other plan uses the default setting.
     */
    private val pageConfigList: List<WalkThroughPageConfig>
        get() {
            val type = MGRePlanType.getPlanType()
            return when {
                type.isEntry() -> WalkThroughEntrySetting.pageConfigList
                type.isStandard() -> WalkThroughStandardSetting.pageConfigList
                else -> WalkThroughSetting.pageConfigList
            }
        }

    /**
     * Uses the same plan precedence as pageConfigList so that onPageFinished can find the returned
     * config in the adapter.
     */
    private fun getStartPageConfig(): WalkThroughPageConfig {
        val type = MGRePlanType.getPlanType()
        return when {
            type.isEntry() -> WalkThroughEntrySetting.startPageConfig
            type.isStandard() -> WalkThroughStandardSetting.startPageConfig
            else -> WalkThroughSetting.startPageConfig
        }
    }

    private fun skipToLoginIfNeeded() {
        MGReLogger.d("isSkipToLogin: $isSkipToLogin")
        if (!isSkipToLogin) return

        // The start page is selected before login opens, so a cancelled login leaves the user
        // there.
        onPageFinished(getStartPageConfig())
        launchLogin()
    }

    companion object {
        private const val PROGRESS_ANIMATION_MILLIS = 400L
        private const val KEY_LOGIN = "key_login"
        private const val KEY_USER_ID = "key_user_id"
        private const val MINIMUM_CLICK_INTERVAL_MS = 200L

        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, WalkThroughActivity::class.java)
        }

        /**
         * CLEAR_TASK together with NEW_TASK replaces the existing task; a null userId is stored
         * and later passed on to AccountConnectionActivity.
         */
        fun createLoginIntent(userId: String? = null): Intent {
            return Intent(MGReBaseApplication.appContext, WalkThroughActivity::class.java).apply {
                putExtra(KEY_LOGIN, true)
                putExtra(KEY_USER_ID, userId)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }
}
