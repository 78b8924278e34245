package me.selnotec.imaging.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES10
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtils {
    /**
     * The block scan runs on Dispatchers.Default. A null bitmap yields an empty RectF at the
     * origin.
     */
    suspend fun findNonTransparentRectF(
        bitmap: Bitmap?,
        inverse: Boolean
    ): RectF {
        return withContext(Dispatchers.Default) {
            bitmap?.findNonTransparentRectBlock(inverse) ?: RectF(0f, 0f, 0f, 0f)
        }
    }

    /**
     * GL_MAX_TEXTURE_SIZE can only be read with a current context, so a throwaway 64x64 pbuffer
     * context is created for the query and torn down afterwards.
     */
    fun getMaxTextureSize(): Int {
        val egl = EGLContext.getEGL() as EGL10

        // 1. 获取默认显示
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

        // 2. 初始化
        val version = IntArray(2)
        egl.eglInitialize(display, version)

        // 3. 选择配置
        val configAttributes =
            intArrayOf(
                // 颜色缓冲类型：RGB
                0x303F,
                0x308E,
                // EGL_LEVEL 为 0
                0x3029,
                0,
                // 支持离屏渲染(Pbuffer)
                0x3033,
                1, // 终止符
                0x3038,
            )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfig = IntArray(1)
        egl.eglChooseConfig(display, configAttributes, configs, 1, numConfig)
        val config = configs[0]

        // 4. 创建 PBuffer (离屏 Surface)
        val surfaceAttributes =
            intArrayOf(
                0x3057,
                64, // width
                0x3056,
                64, // height
                0x3038,
            )
        val surface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes)

        // 5. 创建上下文
        val contextAttributes = intArrayOf(0x3098, 1, 0x3038)
        val context =
            egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes)

        // 6. 激活上下文
        egl.eglMakeCurrent(display, surface, surface, context)

        // 7. 查询纹理尺寸
        val result = IntArray(1)
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, result, 0)

        // 8. 释放/销毁 (关键！防止泄漏)
        egl.eglMakeCurrent(
            display,
            EGL10.EGL_NO_SURFACE,
            EGL10.EGL_NO_SURFACE,
            EGL10.EGL_NO_CONTEXT,
        )
        // The context is unbound first so the surface and context are not current when they are
        // destroyed.
        egl.eglDestroySurface(display, surface)
        egl.eglDestroyContext(display, context)
        egl.eglTerminate(display)
        // The value was copied into result before teardown, so it is still valid after
        // eglTerminate.
        return result[0]
    }

    /** A long picture: one side at least three times the other. A null bitmap is not long. */
    fun isLongExif(bitmap: Bitmap?): Boolean {
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) return false
        return maxOf(bitmap.width, bitmap.height) >= 3 * minOf(bitmap.width, bitmap.height)
    }

    fun isBitmapUsable(bitmap: Bitmap?): Boolean {
        return bitmap != null && !bitmap.isRecycled
    }

    /**
     * Makes up to `times` attempts and returns the first non-null result. Null results, exceptions
     * other than cancellation, and OutOfMemoryError each count as a failed attempt. Cancellation is
     * rethrown. If times <= 0, it returns null at once.
     */
    suspend fun <T> retryWithSuspend(times: Int, block: suspend () -> T?): T? {
        repeat(times) {
            try {
                block()?.let { return it }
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

    /**
     * Maps an event from group coordinates into child-local ones. It first offsets by scroll and
     * child position, then undoes the child's matrix. Example: scrollX 0, child.left 100, x 150
     * gives x 50. The passed event is mutated.
     */
    fun transformTouchEvent(group: ViewGroup, child: View, transformedEvent: MotionEvent) {
        // 将事件位置从 ViewGroup 的坐标系转换到 Child 的坐标系
        val offsetX = group.scrollX.toFloat() - child.left.toFloat()
        val offsetY = group.scrollY.toFloat() - child.top.toFloat()
        transformedEvent.offsetLocation(offsetX, offsetY)

        // 处理矩阵 (旋转、缩放)
        val inverseMatrix = Matrix()
        val matrix = child.matrix
        // If the matrix is not invertible, inverseMatrix stays identity and only the offset
        // applies.
        matrix.invert(inverseMatrix)
        transformedEvent.transform(inverseMatrix)
    }
}

/**
 * The bounds of the pixels that are not transparent (with [inverse], of the transparent ones),
 * scanned in blocks of 4 pixels; empty when there are none.
 */
private fun Bitmap.findNonTransparentRectBlock(inverse: Boolean): RectF {
    val step = 4
    var left = width
    var top = height
    var right = -1
    var bottom = -1
    val row = IntArray(width)
    var y = 0
    while (y < height) {
        getPixels(row, 0, width, 0, y, width, 1)
        var x = 0
        while (x < width) {
            val opaque = (row[x] ushr 24) != 0
            if (opaque != inverse) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
            x += step
        }
        y += step
    }
    if (right < 0) return RectF(0f, 0f, 0f, 0f)
    return RectF(
        left.toFloat(), top.toFloat(),
        minOf(right + step, width).toFloat(), minOf(bottom + step, height).toFloat()
    )
}
