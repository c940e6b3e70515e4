/*
 * Shows an account's point balance and two rank-gauge progress bars inside a membership screen,
 * counting the balance and filling the bars up from zero when gauge data is present. The container
 * creates instances through factory, calls setupViews, then passes accounts in through
 * loadAccount; stop and clear reset or blank the display. setPoint reads the gauge from the
 * account's raw response, then builds an AnimatorSet that a main-thread Handler starts after a
 * short delay. The animationSet field is the shared handle that lets later setPoint or resetPoint
 * calls, and the delayed start itself, tell whether a run is still current.
 */
package jp.tallevel.app.membership.ui.customviews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.CustomMembershipPointBinding
import jp.tallevel.app.datamodel.AccountOriginalResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.MGReColorUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCustomizeListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.webview.ec.FutureShopRegistrationCompletedEvent
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.json.JSONObject
import kotlin.math.roundToInt

class CustomMembershipPointView : MembershipViewInterface.ItemListener {
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    lateinit var binding: CustomMembershipPointBinding
    /**
     * Looked up once per instance from the application's service locator; when it is null,
     * point-history taps always fall through to the built-in navigation.
     */
    private val customizeListener: MembershipCustomizeListener? =
        MGReBaseApplication.getInstance().membershipServiceLocator.membershipCustomizeListener

    override fun start() {
    }

    override fun stop() {
        // Only rewinds the gauges and hides the point label; unlike clear(), the account stays
        // bound.
        resetPoint()
    }

    override fun loadAccount(account: Account) {
        setPoint(account)
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun refresh() {
    }

    override fun clear() {
        // Subscriptions are dropped first, so the registration event can no longer call clearPoint
        // after this.
        dispose.clear()
        clearPoint()
    }

    override fun getView(): View {
        return binding.root
    }

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        // Returns a fresh instance instead of configuring the receiver; attachToRoot is false, so
        // adding getView() to a parent is left to the container.
        return CustomMembershipPointView().apply {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.custom_membership_point,
                viewGroup,
                false
            )
            this.containerListener = containerListener
        }
    }

    override fun setupViews() {
        binding.pointHistory.setOnClickListener { onClickPointHistory() }

        // Each call adds another subscription to dispose, and only clear() removes it.
        RxEventBus.toFlowable(FutureShopRegistrationCompletedEvent::class.java)
            .subscribe { clearPoint() }
            .addTo(dispose)
    }

    private var animationSet: AnimatorSet? = null

    private fun setPoint(account: Account) {
        animationSet?.cancel()
        animationSet = null

        binding.account = account
        // The raw response arrives untyped; it is turned back into JSON text through JSONObject so
        // Moshi can map it onto AccountOriginalResponse. A non-Map response or a parse failure
        // leaves rankGauge as it was.
        if (account.originalResponse is Map<*, *>) {
            try {
                val responseJson = JSONObject(account.originalResponse).toString()
                val response =
                    MoshiHolder.moshi.adapter(AccountOriginalResponse::class.java)
                        .fromJson(responseJson)
                if (response != null) {
                    binding.rankGauge = response.rankGauge
                }
            } catch (e: Exception) {
                // Parse errors are only logged, and the point text below is still rendered.
                MGReLogger.d(e)
            }
        }

        val pointAnimator = ValueAnimator.ofFloat(0F, 1F)

        val amount: Int? = account.point?.balance?.amount
        val pointText =
            ResourceUtils.getString(R.string.membership_info_point_format, amount)
        // The full final text is set first so the measure below reports the width the label needs
        // at its largest value.
        binding.pointNumber.text = pointText

        val progressCountParams = binding.progressCount.layoutParams as LinearLayout.LayoutParams
        progressCountParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)

        val purchaseAmountParams = binding.purchaseAmount.layoutParams as LinearLayout.LayoutParams
        purchaseAmountParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_mini_margin)

        // UNSPECIFIED specs let the TextView report its natural width, free of any parent
        // constraint.
        binding.pointNumber.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val pointNumberWidth = binding.pointNumber.measuredWidth

        // ランクゲージがnullの場合アニメーションさせない
        if (binding.rankGauge == null) {
            // Without a gauge the label keeps the final text, pinned to its measured width, and
            // nothing is animated.
            val lp = binding.pointNumber.layoutParams
            lp.width = pointNumberWidth
            binding.pointNumber.layoutParams = lp
            return
        }
        // Blanked so the final value does not show before the delayed start; the counting listener
        // fills it in frame by frame.
        binding.pointNumber.text = null
        // Snapshot taken now and not on each frame: if the fragment was not attached at this
        // moment, both update listeners stay inert for the whole run.
        val fragmentAdded = containerListener?.fragment?.isAdded ?: false
        pointAnimator.addUpdateListener {
            if (!fragmentAdded) return@addUpdateListener
            if (amount == null) return@addUpdateListener
            val animatedValue: Float = it.animatedValue as Float
            // Scales with the eased fraction and is truncated by toLong: an amount of 1200 shows
            // 600 at fraction 0.5 and 1198 at 0.999.
            val value = amount * animatedValue
            val str = ResourceUtils.getString(R.string.membership_info_point_format, value.toLong())
            binding.pointNumber.text = str
        }

        val barAnimator = ValueAnimator.ofFloat(0F, 1F)
        barAnimator.addUpdateListener {
            if (!fragmentAdded) return@addUpdateListener
            val animatedValue: Float = it.animatedValue as Float

            // Each percentage scales with the same fraction and is rounded, so 80 at fraction 0.25
            // gives progress 20; a missing percentage keeps the bar at 0.
            binding.progressCount.progress =
                ((binding.rankGauge?.purchaseCount?.percentage ?: 0F) * animatedValue).roundToInt()
            binding.purchaseAmount.progress =
                ((binding.rankGauge?.purchaseAmount?.percentage ?: 0F) * animatedValue).roundToInt()
        }

        // Both animators share the set's interpolator and duration, so the number and the bars
        // ease out together over 1.5 seconds.
        val animations = AnimatorSet().apply {
            playTogether(pointAnimator, barAnimator)
            interpolator = DecelerateInterpolator()
            duration = ANIMATION_DURATION
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the handle on end or cancel marks that no run is in flight.
                    animationSet = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    animationSet = null
                }

                override fun onAnimationStart(animation: Animator) {
                    // Fresh drawables are built at the start of each run, so their tint follows
                    // the rankGauge that is current at that moment.
                    binding.progressCount.progressDrawable = getNewGaugeDrawable()
                    binding.purchaseAmount.progressDrawable = getNewGaugeDrawable()

                    binding.account = account
                    // Pinning the width to the full-value measurement keeps the label from
                    // resizing as the counted digits grow.
                    val lp = binding.pointNumber.layoutParams
                    lp.width = pointNumberWidth
                    binding.pointNumber.layoutParams = lp
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    // The super call runs the interface default, which forwards to the
                    // single-argument onAnimationEnd and clears animationSet; the exact balance
                    // then replaces the last truncated frame.
                    super.onAnimationEnd(animation, isReverse)
                    val point = account.point ?: return
                    point.balance?.amount?.let {
                        val pointText = ResourceUtils.getString(
                            R.string.membership_info_point_format,
                            it.toLong()
                        )
                        binding.pointNumber.text = pointText
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        // The posted runnable is never removed, so superseded runs are ignored only through the
        // identity check inside it.
        Handler(Looper.getMainLooper()).apply {
            postDelayed(
                {
                    val added = containerListener?.fragment?.isAdded ?: false
                    // Starts only if the fragment is still attached and no later setPoint or
                    // resetPoint has replaced or cleared animationSet since this was posted.
                    if (!added || animationSet !== animations) return@postDelayed
                    animations.start()
                }, ANIMATION_DELAY
            )
        }
        // Stored at once, before the delayed start, so later setPoint or resetPoint calls can
        // cancel it, or drop it before it has started.
        animationSet = animations
    }

    /**
     * Loads a new base LayerDrawable and tints layer 0 with backgroundColor and layers 1 and 2
     * with drawingColor. Colours that fail to parse and layers that do not exist are skipped,
     * leaving the resource's own look; a resource that is not a LayerDrawable yields null.
     */
    private fun getNewGaugeDrawable(): LayerDrawable? {
        val progressDrawable = ResourcesCompat.getDrawable(
            binding.root.resources,
            R.drawable.point_progress_base,
            null
        ) as? LayerDrawable

        val pointProgressBackgroundColor =
            MGReColorUtils.parseColorInt(binding.rankGauge?.backgroundColor)

        if (pointProgressBackgroundColor != null && progressDrawable != null) {
            if (progressDrawable.numberOfLayers > 0) {

                // SRC_ATOP recolours the pixels the layer draws while keeping its shape and alpha.
                progressDrawable
                    .getDrawable(0)
                    .colorFilter =
                    PorterDuffColorFilter(pointProgressBackgroundColor, PorterDuff.Mode.SRC_ATOP)
            }
        }

        val pointProgressForegroundColor =
            MGReColorUtils.parseColorInt(binding.rankGauge?.drawingColor)

        if (pointProgressForegroundColor != null && progressDrawable != null) {
            if (progressDrawable.numberOfLayers > 1) {
                progressDrawable.getDrawable(1).colorFilter =
                    PorterDuffColorFilter(
                        pointProgressForegroundColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
            if (progressDrawable.numberOfLayers > 2) {
                progressDrawable.getDrawable(2).colorFilter =
                    PorterDuffColorFilter(
                        pointProgressForegroundColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
        }

        return progressDrawable
    }

    private fun resetPoint() {
        // Cancelling a running set triggers its cancel listener; the explicit null also covers a
        // set still waiting for its delayed start, which the runnable then skips.
        animationSet?.cancel()
        animationSet = null

        binding.progressCount.progress = 0
        binding.purchaseAmount.progress = 0
        // INVISIBLE keeps the label's space when a balance exists; GONE collapses it when there is
        // none.
        val visibility = if (binding.account?.point?.balance != null) View.INVISIBLE else View.GONE
        binding.pointNumber.visibility = visibility
        binding.pointUnit.visibility = visibility
    }

    private fun clearPoint() {
        // The account is cleared before resetPoint runs, so resetPoint finds no balance and
        // collapses the point label and unit with GONE.
        binding.account = null
        binding.progressCount.visibility = View.INVISIBLE
        binding.purchaseAmount.visibility = View.INVISIBLE
        binding.nextRankMessage.visibility = View.INVISIBLE
        binding.expirationMessage.visibility = View.INVISIBLE
        binding.extraMessage.visibility = View.INVISIBLE

        resetPoint()
    }

    private fun onClickPointHistory() {
        // A customize listener that returns true consumes the tap; a null listener or a false
        // result falls through to the web view.
        val pointHistoryListClick = customizeListener?.onClickPointHistory(binding.root) ?: false
        if (pointHistoryListClick) return
        moveToPointHistoryList()
    }

    private fun moveToPointHistoryList() {
        // Does nothing when the history URL or the fragment is missing.
        binding.account?.point?.history?.url?.let {
            containerListener?.fragment?.startActivity(
                MGReWebViewActivity.createIntent(
                    it,
                    ScreenView(ResourceUtils.getString(R.string.ea_membership_point))
                )
            )
        }
    }

    companion object {
        /**
         * Milliseconds: the length of the count-up and bar fill, then the wait before it starts.
         */
        const val ANIMATION_DURATION = 1500L
        const val ANIMATION_DELAY = 500L
    }

    /**
     * Holds the event-bus subscription; clear() disposes what it holds but leaves the container
     * usable for new subscriptions.
     */
    private val dispose = CompositeDisposable()
}
