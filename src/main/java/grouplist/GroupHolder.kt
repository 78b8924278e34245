package grouplist

import expandable.ExpandableItem
import expandable.FlatPosition

/** The groups of an expandable list and the mapping of its rows to them. */
class GroupHolder(groups: List<ExpandableItem<*>>) {
    val items: MutableList<Any> = ArrayList<Any>(groups)

    fun getGroup(index: Int): Any = items[index]

    fun itemAt(index: Int): Any = items[index]

    fun getItem(index: Int): ExpandableItem<*> = items[index] as ExpandableItem<*>

    /** The group and child shown at a row; hand it back to ExpandableItem.POOL when done. */
    fun getPosition(row: Int): FlatPosition {
        val position = synchronized(ExpandableItem.POOL) { ExpandableItem.POOL.removeLastOrNull() } ?: FlatPosition()
        var start = 0
        for ((index, item) in items.withIndex()) {
            val group = item as ExpandableItem<*>
            val size = if (group.expanded) group.getChildCount() + 1 else 1
            if (row < start + size) {
                position.groupIndex = index
                position.childIndex = row - start - 1
                position.type = if (row == start) 1 else 2
                return position
            }
            start += size
        }
        throw IndexOutOfBoundsException("row $row of ${items.size} groups")
    }
}
