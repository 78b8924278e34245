package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selector.ItemGroup
import phone.cleaner.cache.junk.clean.JunkAdapter

/** A group row of the expandable junk list; a tap opens or closes the group. */
abstract class GroupModel(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    var groupPosition = 0
    var isCollapsed = false
    var isAnimated = false
    var junkAdapter: JunkAdapter? = null
    @JvmField
    var adapter: RecyclerView.Adapter<*>? = null

    abstract fun bindItem(group: ItemGroup)

    override fun onClick(v: View) {
        val adapter = junkAdapter ?: return
        val group = adapter.groups.getItem(groupPosition)
        val row = bindingAdapterPosition
        if (row < 0 || group.getChildCount() == 0) return
        group.expanded = !group.expanded
        if (group.expanded) {
            adapter.notifyItemRangeInserted(row + 1, group.getChildCount())
        } else {
            adapter.notifyItemRangeRemoved(row + 1, group.getChildCount())
        }
        // A payload, so the row animates its arrow instead of rebinding from scratch.
        adapter.notifyItemChanged(row, group.expanded)
    }
}
