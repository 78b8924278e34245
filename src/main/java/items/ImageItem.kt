package items

/** A feedback reason the user can tick. */
class ImageItem(val title: String) {
    var isChecked: Boolean = false
}
