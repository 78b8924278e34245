/*
 * Provides a GLSurfaceView that previews through a BeautyRenderer on OpenGL ES 2 and redraws only
 * when asked. The attribute constructor sets up the EGL context, installs the renderer and picks
 * dirty-only rendering. The gesture listeners send scale, double-tap and scroll work to the GL
 * thread through queueEvent. The view records window detachment in detached, and it hides itself
 * by alpha instead of visibility.
 */
package com.renvalio.beautylib.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import app.beauty.BeautyRenderer
import beauty.ScrollTask

import com.renvalio.beautylib.ScaleRunnable

import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask

/**
 * 美颜预览控件
 */
open class GPUPixelView : GLSurfaceView {

    @JvmField
    var renderer: BeautyRenderer? = null
    @JvmField
    var detached = false


    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // init must run first, because the EGL client version has to be set before a renderer is
        // installed.
        init()
        renderer = BeautyRenderer(getContext())
        // The cast selects GLSurfaceView's setRenderer, which starts the GL thread; the class's
        // own setRenderer only stores the field.
        setRenderer(renderer as GLSurfaceView.Renderer)
        // The render mode is set after setRenderer because the GL thread it configures exists only
        // from that point.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    fun init() {
        setEGLContextClientVersion(2) // 指定渲染版本
        preserveEGLContextOnPause = true
        ScaleGestureDetector(context, ScaleListener())
        GestureDetector(context, GestureListener())
    }

    fun getRenderer(): BeautyRenderer? {
        return renderer
    }

    /**
     * Only the field is replaced here; the GL thread keeps drawing with the renderer installed in
     * the constructor.
     */
    fun setRenderer(renderer: BeautyRenderer?) {
        this.renderer = renderer
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
    }

    /**
     * 设置分离状态
     */
    override fun setDetached(detached: Boolean) {
        this.detached = detached
    }

    /**
     * 设置渲染器的就绪状态
     */
    fun setInit(init: Boolean) {
        // Does nothing when no renderer has been set.
        renderer?.ready = init
    }

    override fun setVisibility(visibility: Int) {
        // 使用透明度代替可见性
        alpha = if (visibility == VISIBLE) 1f else 0f
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor

            // The task runs later on the GL thread and not on the UI thread that delivered the
            // gesture.
            queueEvent(ScaleRunnable(scaleFactor, this@GPUPixelView, 2))

            return true
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val task = CollageTask(this@GPUPixelView, 22)
            this@GPUPixelView.queueEvent(task)

            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {

                val task = ScrollTask(distanceX, distanceY, this@GPUPixelView)
                this@GPUPixelView.queueEvent(task)


            return true
        }
    }
}
