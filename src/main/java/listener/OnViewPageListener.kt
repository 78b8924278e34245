package listener

/** Told by the slideshow when it starts over a list and when it stops on a file. */
interface OnViewPageListener {
    fun onSlideShowStart(images: List<*>?)

    fun onSlideShowStopped(path: String?)
}
