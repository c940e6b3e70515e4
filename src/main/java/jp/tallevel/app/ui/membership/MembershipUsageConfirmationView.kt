/*
 * Shows a membership usage-confirmation panel built from the account's raw original response, with
 * a clock that updates every second. factory inflates the binding into a new instance. loadAccount
 * turns the raw map into JSON, parses it with Moshi into AccountOriginalResponse and passes it to
 * setLayout. setLayout binds the response, shows or hides the contracts container, fills the park
 * usage list and starts the clock once. stop and start pause and resume the clock, and a non-null
 * timer marks that it has run before.
 */
package jp.tallevel.app.ui.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipUsageConfirmationBinding
import jp.tallevel.app.datamodel.AccountOriginalResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.str.DateFormatUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

import org.json.JSONObject

class MembershipUsageConfirmationView: MembershipViewInterface.ItemListener {
    private lateinit var binding: MembershipUsageConfirmationBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    /**
     * Null until setLayout first starts the clock; stop cancels it but keeps the reference, so
     * start can tell that the clock was running and build a new one.
     */
    private var timer: Timer? = null

    /**
     * create MembershipUsageConfirmationView instance and setup views
     * @param containerListener container listener
     */
    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        // A fresh instance is returned, so the receiver only serves as a factory; inflating with
        // attachToRoot false leaves the caller to add getView() to its parent.
        return MembershipUsageConfirmationView().apply {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.membership_usage_confirmation, viewGroup, false)
            this.containerListener = containerListener
        }
    }

    override fun setupViews() {}

    override fun refresh() {}

    override fun start() {
        // Restart the clock only when it had been running before
        if (timer != null) {
            startDateCount()
        }
    }

    override fun stop() {
        // A cancelled Timer cannot be scheduled again, which is why startDateCount always creates
        // a new Timer instead of reusing this one.
        timer?.cancel()
    }


    override fun loadAccount(account: Account) {
        account.originalResponse?.let {
            // The JSONObject constructor used here takes a Map, so only a mutable map is
            // converted; any other shape of raw response is ignored.
            if (it is MutableMap<*, *>) {
                try {
                    // The map is serialised to a JSON string because the Moshi adapter parses
                    // text; any conversion or parse exception is swallowed, leaving the current
                    // layout unchanged.
                    val jsonObject = JSONObject(it)
                    val responseJson = jsonObject.toString()
                    val entity = MoshiHolder.moshi.adapter(AccountOriginalResponse::class.java).fromJson(responseJson)
                    entity?.let { setLayout(it) }
                } catch (e: Exception) {
                    // nop
                }
            }
        }
    }

    override fun loadAccountError(error: MGReError) {}

    override fun loadMembership(membership: Membership) {}

    override fun loadMembershipError(error: MGReError) {}

    override fun clear() {}

    override fun getView(): View {
        return binding.root
    }

    private fun setLayout(originalResponse: AccountOriginalResponse) {

        binding.originalResponse = originalResponse
        // The contracts container is visible only when the response reports contracts; otherwise
        // GONE removes it from layout entirely.
        if (originalResponse.hasContracts()) {
            binding.usageConfirmationContainer.visibility = View.VISIBLE
        } else {
            binding.usageConfirmationContainer.visibility = View.GONE
        }

        if (originalResponse.hasParkUsage()) {
            // A new adapter and layout manager are attached on every setLayout call, so repeated
            // loads replace the list rather than adding to it.
            val adapter = MembershipUsageConfirmationParkAdapter(binding.root.context).apply {
                binding.usageConfirmationParkRecyclerView.run {
                    layoutManager = LinearLayoutManager(binding.root.context)
                    isNestedScrollingEnabled = false
                    setHasFixedSize(true)
                    adapter = this@apply
                }
            }
            // The hasParkUsage guard above is what this chain of non-null assertions relies on.
            adapter.append(originalResponse.usageConfirmation!!.contracts!!.parkUsages!!)
        }

        // Only the first successful load starts the clock; later loads keep the running timer.
        if (timer == null) {
            startDateCount()
        }

    }

    private fun startDateCount() {
        timer = Timer()
        timer?.let {
            val task = object : TimerTask() {
                override fun run() {
                    // run executes on the Timer's background thread, so the text update is posted
                    // to the view to apply it on the UI thread.
                    val date = DateFormatUtils.format(Date().time, "yyyy/MM/dd HH:mm:ss")
                    binding.countTime.post { binding.countTime.text = date }
                }
            }

            // An initial delay of 0 shows the time at once, and then it refreshes every 1000 ms at
            // a fixed rate.
            it.scheduleAtFixedRate(task, 0, 1000)
        }

    }

}
