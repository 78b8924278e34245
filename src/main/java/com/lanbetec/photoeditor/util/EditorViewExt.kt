package com.lanbetec.photoeditor.util

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lib.subscaleview.SubsamplingScaleImageView
import com.lanbetec.photoeditor.view.BaseEditorView
import com.lanbetec.photoeditor.view.PartScaleAndMosaicView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun drawVisibleFrameBorder(
    view: PartScaleAndMosaicView,
    canvas: Canvas,
    paint: Paint,
) {
    val frame = view.bitmapVisibleFrame ?: return
    canvas.save()
    frame.left += 1f
    frame.top += 1f
    frame.right -= 1f
    frame.bottom -= 1f
    canvas.drawRect(frame, paint)
    canvas.restore()
}

fun SubsamplingScaleImageView.configureScaleView() {
    maxScale = 2.0f
    setMaxLimitScale(10.0f)
    setOneToOneZoomEnabled(false)
    setRotationEnabled(false)
    setFingerRotationEnabled(false)
    setScaleType(ImageView.ScaleType.FIT_CENTER)
}

fun BaseEditorView.getViewLifecycleScope(): LifecycleCoroutineScope? =
    (this.context as? LifecycleOwner)?.lifecycleScope

suspend fun View.awaitViewPost(): Any =
    suspendCancellableCoroutine { cont ->
        this.post {
            cont.resume(Unit)
        }
    }

/** Waits for the layout pass that follows (the view's next post), after which measured sizes are set. */
suspend fun View.awaitLayout() {
    awaitViewPost()
}
