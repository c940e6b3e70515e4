/*
 * Lists park usages in a RecyclerView: append adds items and redraws everything, and while the
 * list is empty the count and view type switch to one placeholder row with the empty layout. Each
 * real row binds its ParkUsage and fills a container with one text line per place.
 */
package jp.tallevel.app.ui.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipUsageConfirmationParkItemBinding
import jp.tallevel.app.datamodel.AccountOriginalResponse

/**
 * 利用中のパークの一覧. 1件もなければ空の行を1つ表示する
 */
class MembershipUsageConfirmationParkAdapter(private val context: Context) :
    RecyclerView.Adapter<MembershipUsageConfirmationParkAdapter.ViewHolder>() {

    /**
     * append only adds; no method here removes entries.
     */
    private val items = ArrayList<AccountOriginalResponse.ParkUsage>()

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun append(items: List<AccountOriginalResponse.ParkUsage>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Example: no items gives 1 placeholder row; 3 items give 3 rows.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) TYPE_EMPTY else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == TYPE_EMPTY) {
            R.layout.membership_usage_confirmation_park_item_empty
        } else {
            R.layout.membership_usage_confirmation_park_item
        }
        return ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The placeholder's binding is not the item binding, so the cast fails and position 0 of
        // an empty list never reaches items[position].
        val binding = holder.binding as? MembershipUsageConfirmationParkItemBinding ?: return
        val item = items[position]
        binding.item = item
        binding.executePendingBindings()

        // 利用できる施設と有効期間
        binding.placeArea.removeAllViews()
        item.place?.forEach { place ->
            binding.placeArea.addView(TextView(context).apply {
                // Null parts are dropped: name "A", validType null and validPeriod "B" give "A B".
                text = listOfNotNull(place.name, place.validType, place.validPeriod).joinToString(" ")
            })
        }
        binding.placeArea.visibility = if (item.hasPlace()) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_EMPTY = 1
    }
}
