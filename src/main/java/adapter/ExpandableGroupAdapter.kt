/*
 * Flattens a GroupHolder of expandable groups into RecyclerView rows. Each group takes one row,
 * plus one row per child while it is expanded. View type 1 builds a junk group holder that is
 * wired back to this adapter, types 2 and 6 go to the subclass through createChildViewHolder, and
 * any other type throws. The groups property must be set before the RecyclerView asks for a count
 * or a holder.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import expandable.ExpandableItem
import grouplist.GroupHolder
import holder.ChildModel
import holder.GroupModel
import phone.cleaner.cache.junk.clean.JunkAdapter
import phone.cleaner.cache.junk.clean.JunkGroupViewHolder
import phone.cleaner.cache.junk.databinding.JunkGroupItemBinding

abstract class ExpandableGroupAdapter<G : GroupModel, C : ChildModel, Gp : ExpandableItem<*>> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var groups: GroupHolder

    var extra: Any? = null

    /**
     * Example: three groups, with only the second expanded and holding four children, give 1 + (4
     * + 1) + 1 = 7 rows. Each item is cast to ExpandableItem, so an item of any other type throws
     * here.
     */
    final override fun getItemCount(): Int {
        return groups.items.sumOf {
            return@sumOf (it as ExpandableItem<*>).let { expandableGroup ->
                if (expandableGroup.isExpanded()) {
                    expandableGroup.getChildCount().plus(1)
                } else {
                    1
                }
            }
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // The cast throws unless the concrete adapter is a JunkAdapter, so view type 1
                // only works in that subclass.
                val junkAdapter = this as JunkAdapter
                val binding = JunkGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                JunkGroupViewHolder(binding).also { holder ->
                    holder.setIsRecyclable(false)
                    holder.junkAdapter = junkAdapter
                    // itemCount holds the index of the last group, so five groups give 4.
                    holder.itemCount = junkAdapter.groups.items.size.minus(1)
                    holder.adapter = this
                }
            }

            2,
            6,
                -> createChildViewHolder(parent, viewType)

            else -> throw IllegalArgumentException("viewType is not valid")
        }
    }

    abstract fun createChildViewHolder(parent: ViewGroup, viewType: Int): C
}
