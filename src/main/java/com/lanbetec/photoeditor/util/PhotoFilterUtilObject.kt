package com.lanbetec.photoeditor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.view.doOnLayout
import com.lanbetec.photoeditor.view.PartScaleAndMosaicView
import com.lib.subscaleview.SubsamplingScaleImageView
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The photo-filter helpers of this package, called as PhotoFilterUtil.x(...); each hands on to the top-level function. */
object PhotoFilterUtil {
    suspend fun awaitViewPost(view: View): Any = view.awaitViewPost()

    /** Returns once the view has been laid out. */
    suspend fun awaitLayout(view: View) {
        if (view.isLaidOut && !view.isLayoutRequested) return
        suspendCancellableCoroutine<Unit> { cont -> view.doOnLayout { cont.resume(Unit) } }
    }

    /** Lays the editor view out again and redraws it. */
    fun refreshEditorView(view: View) {
        view.requestLayout()
        view.invalidate()
    }

    fun initScaleView(view: SubsamplingScaleImageView) = view.configureScaleView()

    fun configureScaleView(view: SubsamplingScaleImageView) = view.configureScaleView()

    fun drawVisibleFrameBorder(view: PartScaleAndMosaicView, canvas: Canvas, paint: Paint) =
        com.lanbetec.photoeditor.util.drawVisibleFrameBorder(view, canvas, paint)

    fun scaleBitmapToFit(bitmap: Bitmap, maxPixels: Int, maxSidePx: Int): Bitmap =
        com.lanbetec.photoeditor.util.scaleBitmapToFit(bitmap, maxPixels, maxSidePx)

    fun buildGpuFilterGroup(property: FilterProperty, context: Context) = property.buildGpuFilterGroup(context)
}
