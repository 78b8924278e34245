/*
 * Drives a native image-processing pipeline from a GLSurfaceView's GL thread. Surface creation
 * sets up the native target view and fires onReady. Each size change runs the queued pendingTasks
 * once an EGL context is current, then forwards the new size. Each frame renders the native source
 * and then drains frameTasks.
 */
package app.beauty

import android.content.Context
import android.opengl.EGL14
import android.opengl.GLSurfaceView
import android.util.Log
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.interop.GPUPixel
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class BeautyRenderer(context: Context) : GLSurfaceView.Renderer {
    /**
     * Nothing here sets this flag, so frames do no native work until outside code sets it to true.
     */
    var ready = false
    var onReady: (() -> Unit)? = null
    val pendingTasks = ArrayList<() -> Unit>()
    val frameTasks = ArrayList<() -> Unit>()

    override fun onDrawFrame(gl: GL10?) {
        if (ready) {
            GPUPixel.nativeSourceImageRender()
            for (t in frameTasks) {
                t()
            }
            // Each task runs once; tasks added before ready stay queued until the first ready
            // frame.
            frameTasks.clear()
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // Pending tasks need a current EGL context; without one they stay queued for a later size
        // change.
        val isNoContext = EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT
        val message = "onSurfaceChanged, width=${width}, height=${height}, isNoContext=${isNoContext}"
        // Logging is suppressed in release mode
        if (BeautyHelper.modeType != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
            Log.e("BeautyHelper", message)
        }
        if (!isNoContext) {
            for (t in pendingTasks) {
                t()
            }
            pendingTasks.clear()
        }
        GPUPixel.nativeTargetViewSizeChanged(width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        if (BeautyHelper.modeType != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
            Log.e("BeautyHelper", "onSurfaceCreated")
        }
        GPUPixel.nativeTargetViewCreate()
        onReady?.invoke()
    }

}
