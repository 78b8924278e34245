package me.selnotec.imaging.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.EGL14
import android.opengl.GLES10
import android.view.MotionEvent
import android.view.View
import kotlin.coroutines.cancellation.CancellationException

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

// Creates a throwaway pbuffer context just to read GL_MAX_TEXTURE_SIZE.
fun queryMaxTextureSize(): Int {
    val egl = EGLContext.getEGL() as EGL10
    val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
    val vers = IntArray(2)
    // EGL must be initialized before a config, surface or context can be created. vers receives
    // the major and minor version.
    egl.eglInitialize(dpy, vers)
    val configAttr = intArrayOf(
        EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
        EGL10.EGL_LEVEL, 0,
        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
        EGL10.EGL_NONE
    )
    val configs = arrayOfNulls<EGLConfig>(1)
    val numConfig = IntArray(1)
    egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig)
    val config = configs[0]
    val surfAttr = intArrayOf(
        EGL10.EGL_WIDTH, 64,
        EGL10.EGL_HEIGHT, 64,
        EGL10.EGL_NONE
    )
    val surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr)
    val ctxAttrib = intArrayOf(
        EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
        EGL14.EGL_NONE
    )
    // Client version 1 matches the GLES10 query below.
    val ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib)
    // GL queries need a current context on this thread. The 64x64 pbuffer exists only so one can
    // be made current.
    egl.eglMakeCurrent(dpy, surf, surf, ctx)
    val maxSize = IntArray(1)
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)
    // Unbind before destroying, so that the surface and context are actually released.
    egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
    egl.eglDestroySurface(dpy, surf)
    egl.eglDestroyContext(dpy, ctx)
    egl.eglTerminate(dpy)
    return maxSize[0]
}

fun isBitmapValid(bitmap: Bitmap?): Boolean {
    return bitmap != null && !bitmap.isRecycled
}

fun isValidBitmap(bitmap: Bitmap?): Boolean = isBitmapValid(bitmap)

fun Bitmap?.isUsable(): Boolean = isBitmapValid(this)

// Runs the action up to `time` times and returns the first non-null result, or null.
suspend fun <T : Any> retryWithSuspend(time: Int, action: suspend () -> T?): T? {
    // If time is zero or less, action never runs and null is returned.
    repeat(time) {
        try {
            // A null result moves on to the next attempt. Exceptions and OutOfMemoryError are
            // logged and retried as well; a cancellation is rethrown.
            return action() ?: return@repeat
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }
    return null
}

// Maps an event from the parent's coordinates into the child's local coordinates.
fun transformMotionEventToChild(parent: View, transformedEvent: MotionEvent, child: View) {
    // The offset moves the event into the child's untransformed frame, counting the parent's
    // scroll. The inverted child matrix then undoes the child's translation, scale and rotation.
    transformedEvent.offsetLocation((parent.scrollX - child.left).toFloat(), (parent.scrollY - child.top).toFloat())
    val matrix = Matrix()
    child.matrix.invert(matrix)
    transformedEvent.transform(matrix)
}
