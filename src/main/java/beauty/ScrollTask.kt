package beauty

import android.opengl.GLSurfaceView
import com.renvalio.beautylib.interop.GPUPixel

/** Moves the shown photo by a drag's distance on the GL thread, then redraws it. */
class ScrollTask(private val dx: Float, private val dy: Float, private val view: GLSurfaceView) : Runnable {
    override fun run() {
        GPUPixel.nativeSetTranslateDistance(dx, dy)
        view.requestRender()
    }
}
