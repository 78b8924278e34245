package expandable

/** A group row of the expandable junk list with its children. */
open class ExpandableItem<T>(var title: String) : ExpandableChild<T> {
    override val children: MutableList<T> = ArrayList()
    var expanded = false

    fun isExpanded() = expanded

    fun getChildCount() = children.size

    fun getItem(index: Int): T = children[index]
}
