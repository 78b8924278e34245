/*
 * Binds each cached-path entry of one app's junk group into a row that shows a check mark, name,
 * formatted size and icon, and makes the row toggle that entry's selection. The owning
 * AppViewHolder supplies both the group that holds the selection state and the outer adapter. A
 * toggle therefore refreshes this row first, then the owner's row in the outer list, then the
 * outer adapter's totals.
 */
package phone.cleaner.cache.junk.clean

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.selector.FilterState
import app.selector.ItemWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.util2.formatFileSize
import com.zaldadex.workout.commonutils.ui.ClickUtils

class CacheFileAdapter (
    context: Context,
    private val owner: AppViewHolder
) : BaseQuickAdapter<FilterState, BaseViewHolder>(R.layout.item_cached_file_layout) {

    override fun convert(holder: BaseViewHolder, item: FilterState) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_file)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvSize = holder.getView<TextView>(R.id.tv_info)
        val textView = holder.getView<ImageView>(R.id.img_icon)
        // Only a checked state of exactly 1 shows the filled check; any other value shows the
        // blank box.
        if (item.getCheckedState() == 1) {
            ivIcon.setImageResource(R.drawable.ic_checked)
        } else {
            ivIcon.setImageResource(R.drawable.ic_checked_blank)
        }
        tvName.text = item.name()
        val size = item.getSize()
        tvSize.text =
            formatFileSize(context, "%.2f", size)
        textView.setImageDrawable(item.getIcon())
        // The whole row is the click target: it flips this path's selection and refreshes the
        // app's row and the totals.
        ClickUtils.setClickListener({
            // The new state is the opposite of the current one: an item at 1 is deselected, and an
            // item at any other value is selected.
            owner.junkGroup.setItemSelected(item, item.getCheckedState() != 1)
            (item as ItemWrapper).group?.updateCheckState()
            notifyItemChanged(holder.bindingAdapterPosition)
            owner.junkGroupAdapter?.let { adapter ->
                adapter.notifyItemChanged(owner.bindingAdapterPosition)
                adapter.dataChanged()
            }
        }, holder.itemView)
    }

}
