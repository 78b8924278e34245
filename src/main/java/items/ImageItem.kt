package items

/** A feedback reason the user can tick. */
class ImageItem(val title: String) {
    var isChecked: Boolean = false

    /** The feedback screen's name for [title]. */
    val text: String get() = title

    /** The feedback list's name for [isChecked]. */
    var selected: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }
}
