/*
 * Prepares the fit editing mode for the current photo. It takes the processed fit bitmap or a
 * freshly computed preview and blurs it on Dispatchers.Default, then waits for tcs before touching
 * any views. It then sets up the composite image group: gesture limits, guideline paints, a
 * foreground view holding the bitmap, and a sandwich background view that gets the blurred copy.
 * The view model's loading flag is false during this work and set true at the end, and an
 * analytics event records the whole seconds taken. Last, a one-time guide animation runs if a
 * stored preference allows it; otherwise the guide is marked finished.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import callback.CoordinatorListener
import com.selvovan.util.setGone
import com.selvovan.util.setVisible
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photo.component.edit.composite.view.GroupDrawableCallback
import com.lanbetec.photo.component.edit.composite.view.MultiTouchFilter
import com.lanbetec.photo.component.edit.composite.view.fit.FitForegroundView
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.view.SnapHelper
import app.sticker.overlay.BorderDrawable
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.GuidelineDrawable
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitFrameSizeProvider
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitOverlayUpdater
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewManager
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.ImageLayoutListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import me.selnotec.imaging.core.IMGMode
import prefs.PrefUtil

/**
 * FIT 模式准备工作
 */
internal suspend fun EditOperateCoordinator.prepareFitMode(
    startTime: Long,
    tcs: CompletableDeferred<Unit>
) {
    // When fit editing has no processed bitmap yet, a preview is computed from the editor; if both
    // are null the function returns early and setLoadingEnd(true) is never reached.
    val bitmap = activity.fitEditor.processedBitmap
        ?: (activity.photoEditor as RealPhotoEditor).computePreview() ?: run {
        return
    }

    activity.fitViewModel.setLoadingEnd(false)
    val viewModel = activity.fitViewModel

    // The bitmap is published through loadingState before any view work, so observers get it while
    // setup is still running.
    viewModel.loadingState.value = bitmap
    CommonHelper.decodeString("", "")
    bitmap.toString()
    val fitView = FitViewManager(activity, bitmap)
    // The manager is kept on the activity so later fit code works on this same instance.
    activity.fitViewManager = fitView
    // The same factor drives both the background blur job and the filter set on the sandwich view,
    // so changing it here keeps the two consistent.
    val blurFactor = 0.5f

    // Blurred background is produced in parallel while the layout is set up
    val blurBitmap = withContext(Dispatchers.Default) {
        async { fitView.applyBlur(activity, bitmap, blurFactor) }
    }
    // All view setup below waits until the caller completes tcs.
    tcs.await()
    CommonHelper.decodeString("", "")
    CommonHelper.decodeString("", "")
    val binding = activity.binding
    CommonHelper.decodeString("", "")
    val imageGroup = binding.compositeEditView
    val rp = imageGroup.compositeImageGroup

    rp.setOverBoundsCallback(FitFrameSizeProvider())
    rp.setOnGestureInterceptor(MultiTouchFilter())

    val ct = rp.controller
    ct.w = 4
    ct.D = 3
    ct.j.i = true
    val ch = com.alexvasilkov.gestures.c_2(ct.settings)
    val cts = ct.I
    cts.e = ch
    cts.f = 1.0f
    cts.g = 1.0f
    cts.h = true
    // Rotation stays on while double tap and fling are off. The zoom limits are copied into
    // fitView before the overzoom factor is set to 1, which allows no zooming past those limits.
    val gs = rp.getController().settings
    gs.rotationEnabled = true
    gs.doubleTapEnabled = false
    gs.flingEnabled = false
    fitView.maxZoom = gs.maxZoom
    fitView.minZoom = gs.minZoom
    gs.overzoomFactor = 1.0f
    gs.fitMethod = 1
    gs.overscrollDistance = 10.0f
    val sticker = rp.stickerGroup

    sticker.setStableMode(true)
    sticker.mode = IMGMode.CLIP

    // The solid and dashed guide lines share the thin 0.5dp stroke and colour. The align paint is
    // a thicker red 1dp line, so alignment hits stand out from plain guides.
    val guideLine = SnapHelper()
    val context = rp.getContext()
    val resources = context.resources
    val thin = DimensionUtil.dpToPx(context, 0.5f)
    val shadowColor = resources.getColor(2131099867, context.theme)
    val linePaint = guideLine.linePaint
    val pixel10 = 10f

    linePaint.style = Paint.Style.STROKE
    linePaint.strokeWidth = thin
    linePaint.color = -2130706433
    linePaint.setShadowLayer(1f, 0f, 0f, shadowColor)

    val dashPaint = guideLine.dashPaint

    dashPaint.style = Paint.Style.STROKE
    dashPaint.strokeWidth = thin
    dashPaint.color = -2130706433
    // Dashes are 10px drawn and then 10px skipped, starting at phase 0.
    dashPaint.pathEffect = DashPathEffect(floatArrayOf(pixel10, pixel10), 0f)

    val alignPaint = guideLine.alignPaint

    alignPaint.style = Paint.Style.STROKE
    alignPaint.strokeWidth = DimensionUtil.dpToPx(context, 1f)
    alignPaint.color = Color.RED
    alignPaint.setShadowLayer(1f, 0f, 0f, shadowColor)

    rp.guidelineDrawable = guideLine

    val datumSize = rp.getContext().resources.getDimension(2131165453)

    val fcs = GuidelineDrawable(
        datumSize
    )
    rp.frontDatumDrawable = fcs

    // The overlay updater gets the fit manager, the group, the guidelines and the datum drawable.
    // It is then registered on the controller so it can follow gesture changes.
    val fo = FitOverlayUpdater(fitView, rp, guideLine, fcs)
    rp.getController().a(fo)
    // The normal content and sticker layers are hidden, and the full-size, centred
    // FitForegroundView showing the bitmap takes their place.
    rp.contentImageView.visibility = View.INVISIBLE
    rp.stickerGroup.visibility = View.INVISIBLE
    val foregroundContext = rp.getContext()
    val fcv = FitForegroundView(foregroundContext)
    fcv.setImageBitmap(bitmap)
    val fparams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    fparams.gravity = Gravity.CENTER
    fcv.setLayoutParams(fparams)
    rp.foregroundLayer = fcv
    val add = fcv.view

    rp.addView(add, fparams)
    fcv.visibility = View.VISIBLE
    val fs = rp.foregroundView
    // The layout listener and the border are attached only if the foreground layer's view is an
    // ImageView; the listener is also stored on fitView.
    val fore = (fs?.view) as ImageView?
    fore?.let {
        val flcl = ImageLayoutListener(fitView, it, rp)
        it.addOnLayoutChangeListener(flcl)
        fitView.layoutChangeListener = flcl
        val b = BorderDrawable()
        it.foreground = b
    }
    val ctr = rp.getController()
    // The new state starts as a copy of the controller's current state. It is then passed the
    // factor 1/1.2 (about 0.833) and the viewport centre before being applied back to the
    // controller.
    val state = com.alexvasilkov.gestures.d_2()
    val rp2 = ctr.state
    state.e(rp2)

    val g5 = ctr.settings

    val bgw = g5.viewportWidth.toFloat()

    val bgh = g5.viewportHeight.toFloat()

    val coverR = RectF(0f, 0f, bgw, bgh)
    val w = 1f / 1.2f
    state.j(w, coverR.centerX(), coverR.centerY())
    ctr.c(state, true)

    val rm = fitView.gestureState
    // fitView's gesture state mirrors the applied state, and its zoom limits are recomputed from
    // it.
    rm.e(state)
    val mR = rm.e
    fitView.updateZoomLimits(rp, mR)
    val sandwich = fitView.sandwichView
    sandwich.setBitmap(fitView.originalBitmap)

    val image = sandwich.bitmap
    if (image == null) {
        sandwich.applyRatioAndFit(0f, 0f)
    } else {
        // The ratio is height over width; for example, a 1200x1600 bitmap gives 1600/1200 ≈ 1.333.
        // With no bitmap, 0 and 0 are passed instead.
        sandwich.applyRatioAndFit(1.0f, image.height * 1.0f / image.width)
    }
    sandwich.setHasFixedSize(true)
    val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    lp.gravity = Gravity.CENTER
    sandwich.setLayoutParams(lp)
    // Any earlier background group is removed first, so only one sandwich view is attached. Index
    // 0 places it beneath the other children.
    rp.backgroundGroup?.let {
        rp.removeView(it)
        rp.backgroundGroup = null
    }
    rp.backgroundGroup = sandwich
    rp.addView(sandwich, 0)
    // Invalidation requests from the sandwich foreground are routed to the group so that it
    // redraws.
    sandwich.foreground?.callback = GroupDrawableCallback(rp)
    rp.setClipToBackground(true)
    // Each region change moves the controller's destination rect to the new region and re-aligns
    // the group to it.
    sandwich.setRegionChangeListener(object : com.lanbetec.photoeditor.view.ImageSandwichView.RegionChangeListener {
        override fun onRegionChanged(region: RectF) {
            ct.G.destRect.set(region)
            rp.alignGroupToController()
        }
    })
    sandwich.setImageFilter(fitView.buildBlurFilter(blurFactor))
    // If the blur yields null, the sandwich keeps the original bitmap together with the blur
    // filter set above.
    val blurred = blurBitmap.await()
    val sandwichView = fitView.sandwichView
    if (blurred != null) {
        sandwichView.bitmap = blurred
        sandwichView.matrixDirty = false
        sandwichView.invalidate()
    }
    val loadingBinding = activity.binding
    CommonHelper.decodeString("", "")
    loadingBinding.fitLoading.setGone()
    val endTime = System.currentTimeMillis()
    val time = (endTime - startTime) / 1000.toDouble()
    // Elapsed time is floored to whole seconds; for example, 2700 ms gives the event
    // fit_loading_time_2.
    val count = Math.floor(time).toInt()
    AnalyticsLogger.logEvent("fit_loading_time_" + count)
    CommonHelper.decodeString("", "")
    activity.fitViewModel.setLoadingEnd(true)
    withContext(Dispatchers.IO) {
    }
    // The preference defaults to true, so the guide shows on first entry. It is written false
    // right after the guide starts, and the touch and animator listeners on the guide layer handle
    // its dismissal.
    if (PrefUtil.getBoolean(CommonHelper.decodeString("", ""), true)) {
        val editorActivity = activity
        val guideBinding = editorActivity.binding
        CommonHelper.decodeString("", "")
        guideBinding.fitGuideLayer.setVisible()
        editorActivity.binding.fitGuideAnimation.playAnimation()
        editorActivity.binding.fitGuideAnimation.addAnimatorListener(CoordinatorListener(this, 7))
        val guideKey = CommonHelper.decodeString("", "")
        PrefUtil.put(false, guideKey)
        editorActivity.binding.fitGuideLayer.setOnTouchListener(FitGuideTouchListener(this))
    } else {
        isGuideFinished = true
    }
}
