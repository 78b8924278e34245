// Stand-in for b_2, the state controller of the app's private fork of gesture-views (not published; its
// member names are minified): the served StateController plus the fork's zoom toggle. Bit 2 of [j] says the
// content is zoomed in to fill the viewport; [d] measures a state's fit and fill zoom; [c] gives the zoom
// the flags ask for.
package com.alexvasilkov.gestures

open class b_2(private val settings: Settings) : StateController(settings) {
    @JvmField var j = 0
    @JvmField val d = ZoomMeasure(this)

    fun c(): Float = if (j and 2 != 0) d.fill else d.fit

    class ZoomMeasure(private val owner: b_2) {
        var fit = 1f
        var fill = 1f

        fun a(state: State) {
            fit = owner.getFitZoom(state)
            val s = owner.settings
            fill = if (s.imageW > 0 && s.imageH > 0) {
                maxOf(s.viewportW.toFloat() / s.imageW, s.viewportH.toFloat() / s.imageH)
            } else {
                fit
            }
        }
    }
}

/** The fork's name for zooming a state to [zoom] about a pivot. */
fun State.j(zoom: Float, pivotX: Float, pivotY: Float) = zoomTo(zoom, pivotX, pivotY)
