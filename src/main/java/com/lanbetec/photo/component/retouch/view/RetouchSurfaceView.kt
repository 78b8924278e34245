/*
 * A GL view that takes a source bitmap and, depending on an integer mode, runs beauty processing,
 * shows a stored result with its mask, or re-applies saved parameters. Images arrive through
 * loadImages, but work starts only once the renderer's ready callback has fired, so whichever
 * comes last calls process(mode). Processing goes through a RetouchOperatorImpl whose beautyHelper
 * is attached to this view, the bitmap and the context's lifecycle scope. Intensity setters queue
 * runnables onto the render target's GL thread.
 */
package com.lanbetec.photo.component.retouch.view

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.util.AttributeSet

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.beauty.BeautyRenderer
import app.net.ProcessCallback
import app.resource.AddImageHolder

import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.BeautyIntensityRunnable
import com.renvalio.beautylib.IntensityRunnable
import com.renvalio.beautylib.RetouchIntensityRunnable
import com.renvalio.beautylib.SmoothIntensityRunnable
import com.renvalio.beautylib.view.GPUPixelView
import com.lanbetec.photo.component.retouch.RetouchConfig
import com.lanbetec.photo.component.retouch.RetouchOperatorImpl

import android.graphics.RectF
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult as BeautyResult

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RetouchSurfaceView : GPUPixelView {
    val helper: RetouchOperatorImpl
    /**
     * Set only by the renderer's ready callback; until then loadImages just stores the images.
     */
    var ready = false
    /**
     * Set by process for any mode except 2 and cleared only by loadImages, so each load allows one
     * pass.
     */
    var busy = false
    /**
     * Starts at 0, which sends process to the beauty-processing branch; 1 shows mResult and mMask,
     * and 2 re-applies params.
     */
    var mode = RENDER_MODE_WHEN_DIRTY
    var mPic: Bitmap? = null
    var mShowBitmap: Bitmap? = null
    /**
     * Must be assigned before process runs with mode 1, or reading this lateinit property throws.
     */
    lateinit var mResult: Bitmap
    lateinit var mMask: Bitmap
    private lateinit var mRetouchListener: ProcessCallback
    var params: Params? = null

    constructor(context: Context?) : super(context) {
        init()
        //设置opengl es surface渲染
        setRenderer(BeautyRenderer(getContext()).also { renderer = it } as GLSurfaceView.Renderer)
        //设置lazy模式
        renderMode = RENDER_MODE_WHEN_DIRTY
        //渲染器准备完成回调
        renderer?.onReady = {
            ready = true
            process(mode)
        }
        helper = RetouchOperatorImpl(this, RetouchConfig.maxCacheBytes)

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // This constructor sets no renderer, so the hook is attached only if the superclass
        // already created one.
        renderer?.onReady = {
            ready = true
            process(mode)
        }
        helper = RetouchOperatorImpl(this, RetouchConfig.maxCacheBytes)
    }

    fun process(mode: Int) {
        // Skips the busy check and returns silently if the source bitmap, params or either of its
        // fields is null.
        if (mode == 2) { // Re-apply the saved parameters
            val p: Bitmap? = mPic
            if (p == null) return
            val pam: Params? = params
            if (pam != null) {
                helper.beautify(p, pam.first ?: return, pam.second ?: return)
            }
        } else {
            // Busy is set even when mPic is null, so a later call does nothing until loadImages
            // runs again.
            if (busy) return
            busy = true
            val p: Bitmap? = mPic
            if (p != null) {
                if (mode == 1) { // Show the stored result with its mask
                    val rst: Bitmap = mResult
                    val mst: Bitmap = mMask
                    // Without a lifecycle scope, attaching and applying are skipped, but the
                    // listener below is still notified.
                    val scope = getLifecycleScope()
                    if (scope != null) {
                        helper.beautyHelper.attach(this, p, scope)
                        helper.updateTargetSize(p)
                        helper.beautyHelper.applyResult(rst, mst)
                    }
                    mRetouchListener.applyOptions(BeautifyDownloadResult(0), true)
                } else {  // Run the beauty processing
                    val listener = mRetouchListener
                    val scope = getLifecycleScope()
                    if (scope != null) {
                        helper.beautyHelper.attach(this, p, scope)
                        helper.updateTargetSize(p)
                        // Results are reported through a WeakProcessCallback that holds both the
                        // helper and this listener.
                        helper.processing = true
                        helper.beautyHelper.setCallback(
                            RetouchOperatorImpl.WeakProcessCallback(
                                helper,
                                listener
                            )
                        )
                    }
                }
            }
        }
    }

    private fun getLifecycleScope(): LifecycleCoroutineScope? {
        // Only a LifecycleOwner context yields a scope; any other context returns null and callers
        // skip their helper work.
        return if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycleScope
        } else {
            null
        }
    }

    /**
     * 加载原始图片和显示用图片
     * @param pic
     * @param showBitmap
     * @param listener
     */
    fun loadImages(pic: Bitmap, showBitmap: Bitmap, listener: ProcessCallback) {
        mPic = pic
        mShowBitmap = showBitmap
        mRetouchListener = listener
        busy = false
        // If the renderer isn't ready yet, its onReady callback will call process with the current
        // mode instead.
        if (!ready) return
        process(this.mode)
    }

    /**
     * 磨皮程度
     * @param intensity
     */
    fun setSmoothIntensity(intensity: Float) {
        val beautyHelper = helper.beautyHelper
        // Each setter checks readiness, then applies the change on the GL thread; with no render
        // target or GL view, the change is dropped.
        BeautyHelper.checkReady()
        beautyHelper.renderTarget?.glView?.queueEvent(SmoothIntensityRunnable(intensity, beautyHelper))
    }

    /**
     * 设置美白程度
     * @param intensity
     */
    fun setSkinWhiteIntensity(intensity: Float) {
        val beautyHelper = helper.beautyHelper
        BeautyHelper.checkReady()
        // Uses the same runnable as setMaskIntensity, told apart only by the last argument: 0
        // here, 1 there.
        beautyHelper.renderTarget?.glView?.queueEvent(IntensityRunnable(intensity, beautyHelper, 0))
    }

    /**
     * 遮罩程度
     * @param intensity
     */
    fun setMaskIntensity(intensity: Float) {
        val beautyHelper = helper.beautyHelper
        BeautyHelper.checkReady()
        beautyHelper.renderTarget?.glView?.queueEvent(IntensityRunnable(intensity, beautyHelper, 1))
    }

    /**
     * 修图程度
     * @param intensity
     */
    fun setRetouchIntensity(intensity: Float) {
        val beautyHelper = helper.beautyHelper
        BeautyHelper.checkReady()
        beautyHelper.renderTarget?.glView?.queueEvent(RetouchIntensityRunnable(intensity, beautyHelper))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release runs in a new MainScope, not one tied to this view, so detaching does not cancel
        // it.
        MainScope().launch { helper.beautyHelper.release() }
    }

    fun setBeautyIntensity(intensity:Float){
        val beautyHelper = helper.beautyHelper
        BeautyHelper.checkReady()
        beautyHelper.renderTarget?.glView?.queueEvent(BeautyIntensityRunnable(intensity, beautyHelper))
    }

    class Params(val first: BeautyResult?, val second: AddImageHolder?)

    companion object {
        /**
         * Value 0, equal to GLSurfaceView.RENDERMODE_WHEN_DIRTY, so the view redraws only on
         * request.
         */
        const val RENDER_MODE_WHEN_DIRTY = 0
    }
}
