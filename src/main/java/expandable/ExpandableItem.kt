package expandable

/** A group row of the expandable junk list with its children. */
open class ExpandableItem<T>(var title: String) : ExpandableChild<T> {
    override val children: MutableList<T> = ArrayList()

    /** Bit 1: the group is open and its children are rows of the list. */
    var flags = 0

    var expanded: Boolean
        get() = flags and 1 != 0
        set(value) {
            flags = if (value) flags or 1 else flags and 1.inv()
        }

    fun isExpanded() = expanded

    fun isOpen() = expanded

    fun getChildCount() = children.size

    fun childCount() = children.size

    fun getItem(index: Int): T = children[index]

    companion object {
        /** Spare row positions, reused so binding a row allocates nothing. */
        @JvmField
        val POOL = ArrayList<FlatPosition>()
    }
}

/** Where a row of the flat list is: its group, its child (-1 for the group row) and type 1 (group) or 2 (child). */
class FlatPosition {
    var groupIndex = 0
    var childIndex = -1
    var type = 0
}

typealias ExpandableGroup = ExpandableItem<*>
