package gallery.photogallery.pictures.vault.album.activity.edit.collage

/**
 * The look chosen in the filter panel, as the collage's save analytics read it: its list position
 * (0: none) and its LUT name ("0": none).
 */
class LookupSelection {
    private var position = 0
    private var cube = "0"

    fun select(position: Int, cube: String) {
        this.position = position
        this.cube = cube
    }

    fun getPosition(): Int = position

    fun getCube(): String = cube

    /** Back to no look. */
    fun initLookup() = select(0, "0")
}

/** One colour's slider of the HSL panel: 50 is the unchanged middle. */
class HslChannel {
    var progress = 50

    fun getProgressCurrent(): Int = progress
}
