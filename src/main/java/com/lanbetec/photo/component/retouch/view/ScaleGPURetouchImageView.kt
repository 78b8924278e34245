/*
 * Stacks a zoomable photo view under a GPU surface that previews a retouch, and routes beautify
 * work to an external ProcessCallback. setImage sizes an alpha mask to the photo, loads the photo
 * into the zoomable view, copies that view's current bitmap onto the GPU surface, and then waits
 * on the callback in the host's lifecycle scope. setRetouchBitmap sizes the overlays to the
 * visible image frame and picks compression settings. It then either hands the image to the
 * callback or starts GPU processing itself. Every use of the callback is null-safe, so
 * setRetouchListener must run first or those steps are skipped.
 */
package com.lanbetec.photo.component.retouch.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import app.net.ProcessCallback
import com.lanbetec.photoeditor.retouch.BaseRetouchImageView
import com.lanbetec.photoeditor.view.RetouchStarAminView
import app.resource.AddImageHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import matrix.copyMatrix
import kotlin.math.max

/**
 * The constructor alone leaves both child views null, and each call on them then does nothing.
 * create attaches them.
 */
class ScaleGPURetouchImageView : BaseRetouchImageView {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Can only be assigned through setRetouchListener. It supplies options, priority and stored
     * responses, and receives results.
     */
    var retouchListener: ProcessCallback? = null
        private set

    /**
     * Java callers see the getter as getGPUScaleImageView.
     */
    @get:JvmName("getGPUScaleImageView")
    var gpuScaleImageView: RetouchSurfaceView? = null
    var scaleImageView: ScaleImageView? = null
    var starAnimView: RetouchStarAminView? = null

    /**
     * ALPHA_8 stores one byte per pixel. setImage replaces the mask whenever the incoming bitmap's
     * width or height differs from it.
     */
    var maskBitmap: Bitmap? = null

    override fun setImage(bitmap: Bitmap) {

        // Alpha mask kept at the same size as the shown image
        if (maskBitmap == null) {
            // On the first call a 1080x1920 photo gets a 1080x1920 mask.
            maskBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        }
        var newH = maskBitmap
        val width = bitmap.width
        // The mask already matches in both dimensions, so only the photo is reloaded. Any size
        // mismatch falls into a branch that allocates a new mask first.
        if (newH != null && width == newH.width) {
            val height = bitmap.height
            if (newH != null && height == newH.height) {
                scaleImageView?.apply {
                    setMinScale(0.5f)
                    setImage(bitmap)
                }
                // Both layers start from the bitmap the scale view now holds.
                gpuScaleImageView?.mShowBitmap = scaleImageView?.currentBitmap

            } else {
                maskBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
                scaleImageView?.apply {
                    setMinScale(0.5f)
                    setImage(bitmap)
                }
                gpuScaleImageView?.mShowBitmap = scaleImageView?.currentBitmap
            }
        } else {
            maskBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
            scaleImageView?.apply {
                setMinScale(0.5f)
                setImage(bitmap)
            }
            gpuScaleImageView?.mShowBitmap = scaleImageView?.currentBitmap
        }
        // realBitmap keeps the input. setRetouchBitmap later replaces it only with a bitmap larger
        // in both dimensions.
        realBitmap = bitmap
        val lco = context
        // A scope exists only when the context is a LifecycleOwner. Otherwise nothing is launched
        // and job becomes null.
        val scope = if (lco is LifecycleOwner) lco.lifecycleScope else null

        // The wait is cancelled either with the lifecycle scope or in onDetachedFromWindow.
        job = scope?.launch {
            retouchListener?.awaitComplete()
        }
    }

    /**
     * Suspends only while the GPU surface reports busy, by waiting on its beauty helper. It
     * returns at once if the surface is idle or absent.
     */
    override suspend fun awaitSnapshot() {
       gpuScaleImageView?.apply {
            if(this.busy){
                helper.beautyHelper.awaitProcessing()
            }
       }
    }

    var job: Job? = null
    var realBitmap: Bitmap? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
    }

    override fun setJumpReset(jumpRest: Boolean) {
        scaleImageView?.setJumpReset(jumpRest)
    }

    /**
     * Returns null when the scale view or its matrix is absent.
     */
    override fun getCurrentMatrix(): Matrix? {
        return scaleImageView?.currentMatrix?.let { return it.copyMatrix() }
    }

    /**
     * Acts only when the result has at least one face. It shows and enables the GPU surface, then
     * forwards the result and render flag to applyOptions.
     */
    fun showSuccess(
        result: BeautifyDownloadResult?,
        isSmoothRender: Boolean
    ) {
        val faceInfo = result?.infoPackage?.faces
        if (faceInfo?.isNotEmpty() == true) {
            // Only the first face is checked. A missing box ends the call before the surface is
            // touched.
            val faceBox = faceInfo[0].faceBox ?: return
            gpuScaleImageView?.visibility = View.VISIBLE
            gpuScaleImageView?.isEnabled = true
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (max(realBitmap?.width ?: 0, realBitmap?.height ?: 0) > 2024) {
                    postDelayed({
                    }, 1500)
                } else {
                    postDelayed({
                    }, 1200)
                }
            } else {
                if (max(realBitmap?.width ?: 0, realBitmap?.height ?: 0) > 2024) {
                    postDelayed(
                        {
                        }, 800
                    )
                } else {
                    postDelayed({
                    }, 800)
                }
            }
            retouchListener?.applyOptions(result, isSmoothRender)
        }
    }

    /**
     * Same face check as showSuccess, but it hides the GPU surface while leaving it enabled and
     * reports through onBeautifyResult.
     */
    fun hideResult(
        result: BeautifyResult,
        isSmoothRender: Boolean
    ) {
        val faceInfo = result.infoPackage?.faces
        if (faceInfo?.isNotEmpty() == true) {
            val faceBox = faceInfo[0].faceBox ?: return
            gpuScaleImageView?.visibility = View.INVISIBLE
            gpuScaleImageView?.isEnabled = true
            retouchListener?.onBeautifyResult(result, isSmoothRender)
        }
    }

    fun getBitmapVisibleFrame(): RectF? = scaleImageView?.bitmapVisibleFrame

    /**
     * Resizes the overlays, sets compression, then starts processing on one of three paths chosen
     * below. It does nothing past the resizing if realBitmap is null or recycled.
     */
    fun setRetouchBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            // A null realBitmap counts as 0x0, so any bitmap is taken. Over 800x600, a 1000x800
            // bitmap is taken but 1000x500 is not.
            if ((realBitmap?.width ?: 0) < bitmap.width && (realBitmap?.height ?: 0) < bitmap.height) {
                realBitmap = bitmap
            }
        }
        scaleImageView?.apply {
            visibility = VISIBLE
        }
        gpuScaleImageView?.apply {
            // The overlay takes the visible frame's size so its pixels line up with the photo. A
            // null frame gives 0x0.
            val frame = getBitmapVisibleFrame()
            this.layoutParams?.width = frame?.width()?.toInt() ?: 0
            this.layoutParams?.height = frame?.height()?.toInt() ?: 0
            (this.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            this.requestLayout()
        }
        starAnimView?.apply {
            val frame = getBitmapVisibleFrame()
            this.layoutParams?.width = frame?.width()?.toInt() ?: 0
            this.layoutParams?.height = frame?.height()?.toInt() ?: 0
            this.requestLayout()
        }
        val beautifyOptions = retouchListener?.getBeautifyOptions()
        var newBitmap: Bitmap? = null
        val realBitmap1 = realBitmap
        if (realBitmap1 != null && !realBitmap1.isRecycled) {
            // An enabled callback gets quality 100. Otherwise quality comes from getPriority,
            // defaulting to 95 without a listener.
            if (retouchListener?.isEnabled() == true) {
                gpuScaleImageView?.apply {
                    helper.beautyHelper.apply {
                        this.compressFormat = Bitmap.CompressFormat.PNG
                        this.compressQuality = 100
                    }
                }
            } else {
                val compressPriority = retouchListener?.getPriority() ?: 95
                gpuScaleImageView?.apply {
                    helper.beautyHelper.apply {
                        this.compressFormat = Bitmap.CompressFormat.PNG
                        this.compressQuality = compressPriority
                    }
                }
            }
            realBitmap?.width
            realBitmap?.height
            // If options exist, the callback processes realBitmap and reports back through a
            // RetouchResultListener. Otherwise the stored response decides the path below.
            if (beautifyOptions != null) {
                realBitmap?.let {
                    retouchListener?.onBitmapProcessed(it, beautifyOptions, RetouchResultListener(this,beautifyOptions))
                }
            }  else {
                val beautifyResponse = retouchListener?.getBeautifyResponse()
                // With no stored response, the GPU surface loads the source and the current bitmap
                // itself.
                if (beautifyResponse == null) {
                    val sourceBitmap = realBitmap
                    newBitmap = scaleImageView?.currentBitmap
                    if (sourceBitmap != null && newBitmap != null) {
                        gpuScaleImageView?.loadImages(sourceBitmap, newBitmap, RetouchCallbackAdapter(this))
                    }
                } else {
                    // A stored response is replayed: the overlay is hidden first, then the
                    // response is applied on the GPU surface.
                    hideResult(beautifyResponse, true)
                    val sourceBitmap = realBitmap
                    newBitmap = scaleImageView?.currentBitmap
                    if (sourceBitmap != null && newBitmap != null) {
                        gpuScaleImageView?.apply {
                            val addImageHolder =
                                AddImageHolder(this@ScaleGPURetouchImageView)
                            val newBitmap = newBitmap
                            // mode and mPic are set before either branch below, so the surface has
                            // the source bitmap whether beautify runs now or is deferred.
                            this.mode = 2
                            this.mPic = sourceBitmap
                            // The shown bitmap is swapped only if one was already set.
                            if (this.mShowBitmap != null) {
                                this.mShowBitmap = newBitmap
                            }
                            // A ready surface beautifies immediately. Otherwise the response and
                            // holder are stored in params instead.
                            if (this.ready) {
                                this.helper.beautify(sourceBitmap, beautifyResponse, addImageHolder)
                            } else {
                                this.params =
                                    RetouchSurfaceView.Params(beautifyResponse, addImageHolder)
                            }
                        }

                    }
                }
            }
        }
    }

    fun setRetouchListener(listener: ProcessCallback) {
        retouchListener = listener
    }

    companion object {
        const val ZERO = 0

        /** The retouch view with its layers: the photo, and over it the GPU preview of the result. */
        fun create(context: Context): ScaleGPURetouchImageView =
            ScaleGPURetouchImageView(context, null, 0).apply {
                val gpu = RetouchSurfaceView(context)
                val scale = ScaleImageView(context).also { it.brotherView = gpu }
                // The scale view is added first, so the GPU surface added next draws over it.
                addView(scale, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                addView(gpu, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                // The GPU layer stays hidden until showSuccess makes it visible.
                gpu.visibility = View.INVISIBLE
                gpuScaleImageView = gpu
                scaleImageView = scale
            }
    }
}
