// Stand-in for gesture2.GestureSettings, the settings object of the app's private fork of gesture-views
// (the fork is not published). It holds the fork's own switches and keeps the ones the served library
// knows (zoom limits, fill-viewport, bounds, viewport and image sizes) in the served controller's Settings.
package gesture2

import android.graphics.RectF
import com.alexvasilkov.gestures.Settings

class GestureSettings(val base: Settings) {

    /** How the content is clipped: 0 none; other values name the fork's clip modes (2 clips to [destRect]). */
    @JvmField var clipType = 0

    /** The rectangle the content is laid out into (the image's drawable rectangle). */
    @JvmField val destRect = RectF()

    /** How far past the bounds the content may be moved, as a factor of the bounds. */
    @JvmField var boundsScale = 1f

    var fillViewport: Boolean
        get() = base.isFillViewport
        set(value) { base.isFillViewport = value }

    /** Keeps the content inside the viewport (true) or lets it cover it (false). */
    var limitInside = false
        set(value) { field = value; applyBounds() }

    /** Whether the content is held to bounds at all. */
    var restrictBounds = true
        set(value) { field = value; applyBounds() }

    var minZoom: Float
        get() = base.minZoom
        set(value) { base.minZoom = value }

    var maxZoom: Float
        get() = base.maxZoom
        set(value) { base.maxZoom = value }

    var isPanEnabled: Boolean
        get() = base.isPanEnabled
        set(value) { base.isPanEnabled = value }

    fun setZoomEnabled(enabled: Boolean) { base.isZoomEnabled = enabled }

    var rotationEnabled: Boolean
        get() = base.isRotationEnabled
        set(value) { base.isRotationEnabled = value }

    var doubleTapEnabled: Boolean
        get() = base.isDoubleTapEnabled
        set(value) { base.isDoubleTapEnabled = value }

    var flingEnabled: Boolean
        get() = base.isFlingEnabled
        set(value) { base.isFlingEnabled = value }

    var overzoomFactor: Float
        get() = base.overzoomFactor
        set(value) { base.overzoomFactor = value }

    /** How the content is fitted, as the ordinal of the served Settings.Fit. */
    var fitMethod: Int
        get() = base.fitMethod.ordinal
        set(value) { base.fitMethod = Settings.Fit.values()[value] }

    /** How far (px) the content may be pulled past its bounds, both ways. */
    var overscrollDistance: Float
        get() = base.overscrollDistanceX
        set(value) { base.setOverscrollDistance(value, value) }

    val viewportWidth: Int get() = base.viewportW
    val viewportHeight: Int get() = base.viewportH

    /** The viewport's size, in the fork's float form. */
    val viewportW: Float get() = base.viewportW.toFloat()
    val viewportH: Float get() = base.viewportH.toFloat()
    val imageWidth: Int get() = base.imageW
    val imageHeight: Int get() = base.imageH

    private fun applyBounds() {
        base.boundsType = when {
            !restrictBounds -> Settings.Bounds.NONE
            limitInside -> Settings.Bounds.INSIDE
            else -> Settings.Bounds.NORMAL
        }
    }
}
