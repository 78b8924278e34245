package guide

/** Told when a guide overlay is hidden by a click on its target. */
interface GuideCallback {
    fun onHide()
}
