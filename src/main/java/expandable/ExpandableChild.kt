package expandable

/** Something that holds child rows in the junk list: a group, or an app's cache folder. */
interface ExpandableChild<T> {
    val children: MutableList<T>
}
