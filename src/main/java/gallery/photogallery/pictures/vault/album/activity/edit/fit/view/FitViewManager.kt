/*
 * Keeps the fit editor's state around a GPU sandwich view: the original and current source
 * bitmaps, a cached blurred bitmap, and the image matrix and gesture state that the overlay
 * updater reads. A blur is made by building a filter group (a GlFilter followed by a masked
 * CurveEffect) and running it through GPUImageV2 on Dispatchers.Default. The radius is read back
 * from the CurveEffect currently set on the sandwich view. updateBlurSrc and updateBlurBitmap swap
 * the view's bitmap, and a nanosecond key lets updateBlurBitmap drop results from superseded
 * requests. unbindEditor restores the composite group's settings and detaches every callback set
 * here.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Picture
import android.graphics.RectF
import android.os.SystemClock
import android.widget.ImageView
import host.ActivityHost
import com.alexvasilkov.gestures.a_2
import com.alexvasilkov.gestures.d_2
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.edit.composite.view.CompositeImageGroup
import com.lanbetec.photoeditor.gl.GPUImageSandwichView
import com.lanbetec.photoeditor.view.ViewManager
import app.filter.FilterGroup
import app.filter.GlFilter
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.SwitchSupplier
import jp.co.cyberagent.android.gpuimage.GPUImageV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.core.IMGMode
import app.render.pipeline.CurveEffect
import app.dispatch9.ActionRunnable

class FitViewManager(
    activity: ActivityHost,
    val originalBitmap: Bitmap
) : ViewManager<CompositeEditView, Bitmap>, a_2.c_2 {

    /**
     * Multiplied by the base scale in updateZoomLimits to give the controller's zoom bounds.
     */
    val scaleRange = 0.1f..3.0f

    /**
     * Last blurred result; updateBlurSrc reuses it only while effectEnabled is true.
     */
    var blurBitmap: Bitmap? = null
    var currentBitmap = originalBitmap
    var effectEnabled = true

    val sandwichView = GPUImageSandwichView(activity).apply {
        pendingUpdate = false
    }

    val gestureState = d_2()

    /**
     * These limits are copied back into the controller settings by unbindEditor.
     */
    var minZoom = 1f
    var maxZoom = 1f
    var layoutChangeListener: ImageLayoutListener? = null

    val imageMatrix = Matrix()

    /**
     * Built by SwitchSupplier(2) on first access without synchronization, and cast to Bitmap where
     * it is used.
     */
    val maskBitmapLazy = lazy(LazyThreadSafetyMode.NONE, SwitchSupplier(2))

    override fun onScaleChanged(scale: Float) {
        sandwichView.applyAnimationFrame(scale)
    }

    override fun onReset() {
        // Resetting passes a frame value of 1, the same value a scale of 1 would give through
        // onScaleChanged.
        sandwichView.applyAnimationFrame(1f)
    }

    fun buildBlurFilter(radius: Float): FilterGroup {
        val filterGroup = FilterGroup()
        val curveEffect = CurveEffect()
        val glFilter = GlFilter()

        // The GlFilter is added first and the CurveEffect second, with the merged list refreshed
        // after each add, so the curve runs on the GlFilter's output.
        filterGroup.filters.add(glFilter)
        filterGroup.updateMergedFilters()

        filterGroup.filters.add(curveEffect)
        filterGroup.updateMergedFilters()

        curveEffect.useOffscreen = true
        curveEffect.curveParams.maxSize = 540f

        val maskBitmap = maskBitmapLazy.value as Bitmap
        // The mask is applied through a task queued on the effect's draw path rather than set at
        // once.
        curveEffect.addRunOnDraw(ActionRunnable(curveEffect, maskBitmap, true, 2))

        curveEffect.setStrength(radius)

        return filterGroup
    }

    /**
     * Undoes the fit editor's hold on the group: it removes the background layer, the overlay
     * drawables and the callbacks, and puts back bounded, non-clipping zoom settings using the
     * stored minZoom and maxZoom.
     */
    override fun unbindEditor(editor: CompositeEditView) {
        val bindGroup = editor.compositeImageGroup

        bindGroup.backgroundGroup?.let {
            bindGroup.removeView(it)
        }
        bindGroup.backgroundGroup = null

        bindGroup.setClipToBackground(false)
        bindGroup.guidelineDrawable = null
        bindGroup.frontDatumDrawable = null

        bindGroup.controller.k()
        bindGroup.setOverBoundsCallback(null)
        bindGroup.setOnGestureInterceptor(null)

        bindGroup.controller.settings.apply {
            fillViewport = false
            limitInside = true
            restrictBounds = true
            boundsScale = 1.5f
            minZoom = this@FitViewManager.minZoom
            maxZoom = this@FitViewManager.maxZoom
            clipType = 0
        }

        bindGroup.stickerGroup.apply {
            setStableMode(false)
            mode = IMGMode.CLIP_LAYER
        }

        bindGroup.controller.apply {
            w = 2
            D = 0
            j.i = false
            f.clear()
            f.remove(null)
            j(FitViewListener::class.java)
            I.e = com.alexvasilkov.gestures.c_2(G)
        }
        // Only the layout listener stored in layoutChangeListener is removed; if that field is
        // null, nothing is detached.
        layoutChangeListener?.let {
            bindGroup.foregroundView?.view?.removeOnLayoutChangeListener(it)
        }
        sandwichView.setRegionChangeListener(null)
    }

    fun getResultBitmap(): Bitmap {
        // A missing CurveEffect counts as radius 0.
        val blurStrength = findBlurFilter()?.let { it.curveParams.radius } ?: 0f
        // Any radius below 0.0001, including negative values, returns the current bitmap object
        // itself, not a blurred copy; for example, a radius of 0 returns currentBitmap.
        if (blurStrength - 0f < 0.0001f) {
            return currentBitmap
        }

        val context = sandwichView.context
        val srcBitmap = currentBitmap
        return applyBlur(context, srcBitmap, blurStrength)
    }

    /**
     * Builds a fresh GPUImageV2 and a fresh filter group on every call and runs in the caller's
     * thread, so callers move it off the main thread with withContext.
     */
    fun applyBlur(context: Context, bitmap: Bitmap, blurRadius: Float): Bitmap {
        val glImage = GPUImageV2(context)
        glImage.e(bitmap)
        glImage.d(buildBlurFilter(blurRadius))
        return glImage.b(glImage.f)
    }

    /**
     * Accepts either a filter group, taking its first CurveEffect, or a bare CurveEffect; any
     * other filter type, or no filter at all, gives null.
     */
    fun findBlurFilter(): CurveEffect? {
        val imageFilter = sandwichView.getImageFilter() ?: return null
        return when (imageFilter) {
            is FilterGroup -> imageFilter.filters.firstOrNull { it is CurveEffect } as? CurveEffect
            is CurveEffect -> imageFilter
            else -> null
        }
    }

    // Records the group into a picture on the main thread, then renders it to a bitmap on the IO dispatcher.
    suspend fun getContentImage(editor: CompositeEditView): Bitmap {
        val compositeImageGroup = editor.compositeImageGroup
        val picture = Picture()
        withContext(Dispatchers.Main) {
            val canvas = picture.beginRecording(compositeImageGroup.width, compositeImageGroup.height)
            compositeImageGroup.draw(canvas)
            picture.endRecording()
        }
        return withContext(Dispatchers.IO) {
            // The size comes from the group at recording time; Bitmap.createBitmap throws if the
            // width or height is zero, for example before layout.
            val bitmap = Bitmap.createBitmap(
                compositeImageGroup.width,
                compositeImageGroup.height,
                Bitmap.Config.ARGB_8888
            )
            Canvas(bitmap).drawPicture(picture)
            bitmap
        }
    }

    fun getCurrentScale(): Float {
        // Falls back to 1 when gestureState.e is 0 or NaN, so callers never divide by zero.
        return gestureState.e.takeIf { it != 0f && !it.isNaN() } ?: 1f
    }

    fun updateZoomLimits(group: CompositeImageGroup, scale: Float) {
        val settings = group.controller.settings
        // With scale 2, the bounds become 0.2 to 6.0, and controller.E is set to 2.
        settings.minZoom = scaleRange.start * scale
        settings.maxZoom = scaleRange.endInclusive * scale
        group.controller.E = scale
    }

    suspend fun updateBlurBitmap() {
        // Stamped on the view before the slow blur starts; a later call overwrites it, which marks
        // this call's result as stale.
        val key = SystemClock.elapsedRealtimeNanos()
        sandwichView.setEffectedKey(key)

        val newBlurBitmap: Bitmap? = withContext(Dispatchers.Default) {
            applyBlur(sandwichView.context, currentBitmap, findBlurFilter()?.let { it.curveParams.radius } ?: 0f)
        }

        // Only apply the result if no newer request was started and the size still matches.
        with(sandwichView) {
            if (newBlurBitmap != null &&
                !newBlurBitmap.isRecycled &&
                key == effectedKey
            ) {
                val current = bitmap
                // The blurred image replaces the view's bitmap only when the view has none or the
                // sizes match, so a resized source is not drawn with the wrong dimensions.
                if (current == null || current.width == newBlurBitmap.width && current.height == newBlurBitmap.height) {
                    bitmap = newBlurBitmap
                    matrixDirty = false
                    invalidate()
                }
            }
        }

        // When the effect is off, the cache is filled with a second blur made from the original
        // bitmap rather than the current one.
        blurBitmap = if (effectEnabled) {
            newBlurBitmap
        } else {
            withContext(Dispatchers.Default) {
                applyBlur(sandwichView.context, originalBitmap, findBlurFilter()?.let { it.curveParams.radius } ?: 0f)
            }
        }
    }

    suspend fun updateBlurSrc(bitmap: Bitmap, enabled: Boolean) {
        effectEnabled = enabled
        // This check uses equals on Bitmap, so passing the current source again only refreshes the
        // view's matrix and leaves every bitmap as it was.
        if (bitmap == currentBitmap) {
            // Same source: only reset the view's drawable and matrix.
            sandwichView.apply {
                drawable = null
                this.imageMatrix.set(computeImageMatrix(availableRegion, scaleType))
                invalidate()
            }
            return
        }

        currentBitmap = bitmap

        // The cached blur is reused only if the effect is enabled and a cache exists; otherwise a
        // new blur of the new source is computed.
        val outBitmap = blurBitmap.takeIf { effectEnabled && it != null }
            ?: withContext(Dispatchers.Default) {
                applyBlur(sandwichView.context, currentBitmap, findBlurFilter()?.let { it.curveParams.radius } ?: 0f)
            }

        // setBitmap is called first, and the blurred result is then written over the view's bitmap
        // field with matrixDirty cleared.
        sandwichView.setBitmap(bitmap)
        if (outBitmap != null) {
            sandwichView.apply {
                this.bitmap = outBitmap
                this.matrixDirty = false
                invalidate()
            }
        }
    }

    /**
     * Adds no members of its own; FitOverlayUpdater implements it.
     */
    interface FitViewListener : a_2.e_2

    companion object {
        @JvmStatic
        fun getDrawableRect(imageView: ImageView): RectF {
            val rect = imageView.drawable?.let {
                RectF(0f, 0f, it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat())
            } ?: RectF(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())
            imageView.imageMatrix.mapRect(rect)
            return rect
        }
    }
}
