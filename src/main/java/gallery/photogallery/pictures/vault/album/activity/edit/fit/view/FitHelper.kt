/*
 * Drives the fit editing panel: it sizes the bottom sheet, shows four pages (ratio, background,
 * border, size) in a pager tied to a tab strip, and turns view-model output into changes on the
 * composite edit view. setupViews must run first. It registers LiveData observers and two
 * lifecycle-bound flow collectors, attaches gesture and transform listeners to the image
 * controller, and sets up the gradient slider whose visibility setBlurVisible manages. applyEffect
 * is the central dispatcher that turns an EditEffect into a background, blur, border, canvas-ratio
 * or zoom change. apply commits the edit and then calls release and removeFragments, so another
 * setupViews is needed before the helper is used again.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.analytics.AnalyticsLogger
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.SizeF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.sticker.overlay.BorderDrawable
import com.alexvasilkov.gestures.a_2
import com.alexvasilkov.gestures.d_2
import com.applovin.impl.sdk.MainThreadTask
import com.selvovan.util.isVisible
import com.selvovan.util.setGone
import com.selvovan.util.setVisible
import com.selvovan.util.setVisibleOrGone
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.lanbetec.photoeditor.view.ImageSandwichView
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.detect.MediaQueries
import app.dispatch8.CallbackWrapper
import editor.state.EditEffect
import editor.state.FitAction
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.LayoutEditFitBinding
import jp.co.cyberagent.android.gpuimage.GPUImageViewV2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging.Logger2
import me.selnotec.imaging.view.ColorAbsorbView
import app.query.QueryFunction
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

class FitHelper(
    val activity: EditorActivity,
    val binding: LayoutEditFitBinding,
    val viewModel: FitViewModel
) {

    /**
     * Tab labels in page order; their count is the pager's item count, so it must match the four
     * fragments added in setupViews.
     */
    val titles = listOf(
        activity.getString(R.string.aspect_ratio),
        activity.getString(R.string.back_ground),
        activity.getString(R.string.Border),
        activity.getString(R.string.size)
    )
    /**
     * Editor that apply hands the final commit to, together with a callback wrapper.
     */
    val fitHandler = activity.fitEditor
    /**
     * Last non-null bitmap from the loading flow, stored even when recycled; only a non-recycled
     * one also becomes currentModel.
     */
    var cachedBitmap: Bitmap? = null
    /**
     * Backing instance for visibleRect; the getter returns this same Rect every time, so anything
     * that fills it is shared with every reader.
     */
    val temp = Rect()
    /** The rect a touch is checked against (the panel's visible area). */
    val visibleRect: Rect get() = temp
    /**
     * Together with previousBgType this gates the slider: setBlurVisible can show it only while
     * both are BLUR.
     */
    var currentBgType = FitBgType.BLUR
    var previousBgType = FitBgType.BLUR
    /**
     * Counts "show" loading events in this session; setBlurVisible will not show the slider in the
     * blur case until this reaches 2.
     */
    var visibleCount = 0
    var pageType = PageType.BG_COLOR
    /**
     * Last ImgBorder model applied with isApply set to true.
     */
    var lastColorModel: EditEffect? = null
    /**
     * Last background model kept: a BgDrawable or BgBlurStrength applied with isApply true, or a
     * drawable built from a loaded bitmap.
     */
    var currentModel: EditEffect? = null
    /**
     * Set by applyEffect and by the transform listener's e callback, and cleared only at setup.
     */
    var applying = false
    /**
     * Page instances in tab order; the pager adapter hands out these exact objects, and
     * removeFragments later detaches them.
     */
    val fragments = ArrayList<Fragment>()
    /**
     * Collector jobs from setupViews, kept so that release can cancel them.
     */
    val jobs = ArrayList<Job>()
    /**
     * Observer references are kept only so release can unregister them. The pairing is fitObserver
     * on eventLiveData, valueObserver on progressLiveData, progressObserver on stateLiveData and
     * stateObserver on bitmapResult.
     */
    var fitObserver: FitStateObserver? = null
    var valueObserver: FitResultObserver? = null
    var progressObserver: EditCallbackObserver? = null
    var stateObserver: BitmapChangeObserver? = null
    /**
     * hideSpinner removes any pending post of this task from the main handler before hiding the
     * stamp frame.
     */
    val hideRunnable = MainThreadTask(this, 10)
    /**
     * Bottom sheet behavior of contentLayout, resolved and configured in setupViews.
     */
    var behavior: ViewPagerBottomSheetBehavior<View>? = null
    /**
     * Colour picker overlay, created on the first showPickerView call and dropped by
     * removeColorAbsorb.
     */
    var colorAbsorbView: ColorAbsorbView? = null
    /**
     * Records the visibility last given to the slider in the blur branch of setBlurVisible.
     */
    var blurPending = false
    /**
     * Last relative zoom published by gestureListener; starting at 0 means the first positive
     * scale is always published.
     */
    var lastScale = 0f
    /**
     * Being an ArraySet, repeated entries are stored once.
     */
    val historyLog = androidx.collection.ArraySet<String>(0)
    var animator: ValueAnimator? = null
    /**
     * Counts applyBitmap calls since setup; release resets it to 0.
     */
    var updateCount = 0
    var needLog = true

    /**
     * Page indices that match the fragment order; the ratio page is index 0 and is written as a
     * literal where it is used.
     */
    val backgroundTabIndex = 1
    val borderTabIndex = 2
    val sizeTabIndex = 3

    // ---------------- INIT ----------------

    fun setupViews(context: Context): Int {

        // The panel height comes from the smallest screen width in dp. Below 360 the small
        // dimension is used, so 320 picks editor_opt_bottom_height_small and 411 picks
        // editor_opt_bottom_height. A null configuration gives 0 and so also picks the small one.
        // The same height is returned to the caller.
        val screenHeight = context.resources.configuration?.smallestScreenWidthDp ?: 0
        val bottomHeight =
            if (screenHeight < 360) context.resources.getDimensionPixelSize(R.dimen.editor_opt_bottom_height_small) else
                context.resources.getDimensionPixelSize(R.dimen.editor_opt_bottom_height)
        // New params, rather than edited ones, make the root full width at exactly the panel
        // height.
        binding.root.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight)

        binding.run {
            // The content layout gets the same height so the sheet content fills the panel.
            val layoutParams = contentLayout.layoutParams
            layoutParams.height = bottomHeight
            contentLayout.layoutParams = layoutParams
        }

        // Both flags start enabled; the first transform callback later clears canApply.
        viewModel.run {
            canReset = true
            canApply = true
        }

        applying = false
        viewModel.startFitMode(activity)

        // While the activity is at least CREATED, each loaded bitmap is cached, and if not
        // recycled it is wrapped as the current background model. collectLatest cancels unfinished
        // handling of an older value when a newer one arrives.
        val job1 = activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loadingStateFlow.collectLatest { bitmap ->
                    bitmap?.let {
                        cachedBitmap = it
                        if (!it.isRecycled) {
                            val drawable = toDrawable(it)
                            currentModel = EditEffect.BgDrawable(drawable, true)
                        }
                    }
                }
            }
        }
        // Loading events toggle the slider: a true event first bumps visibleCount and then asks to
        // show it, and false hides it.
        val job2 = activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loadingEvents.collectLatest { show ->
                    if (show) {
                        visibleCount++
                        setBlurVisible(true)
                    } else {
                        setBlurVisible(false)
                    }
                }
            }
        }

        // Observers are bound to the activity's lifecycle, and each reference is stored for
        // release.
        val fitStateObserver = FitStateObserver(this)
        viewModel.eventLiveData.observe(activity, fitStateObserver)
        fitObserver = fitStateObserver
        val fitResultObserver = FitResultObserver(this)
        viewModel.progressLiveData.observe(activity, fitResultObserver)
        valueObserver = fitResultObserver
        val editCallbackObserver = EditCallbackObserver(this, 0)
        viewModel.stateLiveData.observe(activity, editCallbackObserver)
        progressObserver = editCallbackObserver

        jobs.add(job1)
        jobs.add(job2)

        // gestureListener is added through a() and transformListener is assigned to d; release
        // undoes both by removing from controller.e and setting d to null.
        val controller = activity.binding.compositeEditView.compositeImageGroup.controller
        controller.a(gestureListener)
        controller.d = transformListener

        val bitmapChangeObserver = BitmapChangeObserver(this)
        viewModel.bitmapResult.observe(activity, bitmapChangeObserver)
        stateObserver = bitmapChangeObserver

        // Reset after the collectors are launched, so the count for this session starts from zero
        // whatever it held before.
        visibleCount = 0

        // Setup depends on the content layout being a CoordinatorLayout child with a
        // ViewPagerBottomSheetBehavior. Either mismatch throws IllegalArgumentException instead of
        // leaving behavior null.
        binding.contentLayout.run {
            val params = layoutParams
            if (params !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
            val behaviorParams = params.behavior
            if (behaviorParams !is ViewPagerBottomSheetBehavior<*>) {
                throw IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior")
            }
            @Suppress("UNCHECKED_CAST")
            behavior = behaviorParams as ViewPagerBottomSheetBehavior<View>
        }
        // The sheet cannot be hidden, and its peek height equals the panel height.
        behavior?.isHideable = false
        behavior?.state = 4
        behavior?.peekHeight = bottomHeight

        // The list is rebuilt on each setup; clearing first stops pages from an earlier session
        // from piling up ahead of the new ones.
        fragments.clear()
        fragments.add(FitRatioFragment())
        fragments.add(FitBackgroundFragment())
        fragments.add(FitBorderFragment())
        fragments.add(FitSizeFragment())

        binding.viewPager.run {
            // createFragment returns the stored instances instead of new ones, so the helper keeps
            // references to the very pages shown.
            adapter = object : FragmentStateAdapter(activity) {
                override fun getItemCount(): Int = titles.size

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }
            }
            // A limit of 4 with 4 pages keeps every page alive. Swiping is off, so pages change
            // only through tabs. Saving state is off, and the pager opens on the background page
            // without animation.
            offscreenPageLimit = 4
            isUserInputEnabled = false
            isSaveEnabled = false
            setCurrentItem(1, false)
        }
        historyLog.add(CommonHelper.decodeString("", ""))

        // Captured by the listener below: it is false until the first onTabSelected has finished,
        // so the key-based log at the end of that callback is skipped once.
        var ignoreFirst = false
        binding.tabLayout.run {
            setSelectedTabIndicator(R.drawable.layer_tab_selector)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Styles the selected tab's text, lets the slider show only on the background
                // page, and posts the FitType matching the position.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val view = tab.customView
                    if (view != null && view is TextView) {
                        view.typeface = ResourcesCompat.getFont(view.context, R.font.common_sf_medium)
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.md_theme_onSurface
                            )
                        )
                    }

                    setBlurVisible(tab.position == backgroundTabIndex)

                    val pos = tab.position

                    // Positions map in page order; any unknown position falls back to BACKGROUND.
                    val tabType = when (pos) {
                        0 -> FitType.RATIO
                        backgroundTabIndex -> FitType.BACKGROUND
                        borderTabIndex -> FitType.BORDER
                        sizeTabIndex -> FitType.SIZE
                        else -> FitType.BACKGROUND
                    }
                    viewModel.postEvent(FitAction.FitSelectType(tabType))

                    // Each known page logs once here and also yields the key used for the later,
                    // first-skipping log.
                    val key = when (tab.position) {
                        0 -> {
                            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
                            CommonHelper.decodeString("", "")
                        }

                        backgroundTabIndex -> {
                            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
                            CommonHelper.decodeString("", "")
                        }

                        borderTabIndex -> {
                            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
                            CommonHelper.decodeString("", "")
                        }

                        sizeTabIndex -> {
                            AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
                            CommonHelper.decodeString("", "")
                        }

                        else -> CommonHelper.decodeString("", "")
                    }
                    // The first selection happens during setup and is not logged
                    if (ignoreFirst) {
                        AnalyticsLogger.logEditFit(key)
                    }
                    ignoreFirst = true
                }

                // An unselected tab keeps the same font but takes the muted onSurfaceVariant
                // colour.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val view = tab?.customView
                    if (view != null && view is TextView) {
                        view.typeface = ResourcesCompat.getFont(view.context, R.font.common_sf_medium)
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.md_theme_onSurfaceVariant
                            )
                        )
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // The mediator is attached after the listener is added, with auto refresh off;
            // FitTabHandler configures each tab. The null ripple colour removes the touch ripple.
            TabLayoutMediator(this, binding.viewPager, false, FitTabHandler(this@FitHelper)).attach()
            setTabRippleColor(null)
        }

        // Range 0..100 starting at 50. All three gradient stops use the same inversePrimary
        // colour, so the track is a flat colour. Progress changes go to FitProgressListener.
        activity.binding.gradientSlider.run {
            setNeedNoTouchArea(true)
            setLeftAndRight(true)
            setNeedShowDot(false)
            setRange(0, 100)
            setProgress(50)
            setGradientColors(
                CompatUtil.getColor2(R.color.md_theme_inversePrimary),
                CompatUtil.getColor2(R.color.md_theme_inversePrimary),
                CompatUtil.getColor2(R.color.md_theme_inversePrimary)
            )
            setOnProgressChangedListener(FitProgressListener(this@FitHelper))
        }

        return bottomHeight
    }

    // Maps the zoom relative to the base scale onto the size slider
    val gestureListener = object : a_2.e_2 {
        // Turns the controller zoom into a zoom relative to the fit view's base scale and
        // publishes it as a Size style. Up to 100 percent, the range 10..100 maps onto -200..0;
        // above it, 101..300 maps onto 1..200. For example, zoom 2.0 over base 1.0 gives 200
        // percent and uses the upper range.
        override fun f(state: d_2) {
            var newScale = 0f

            activity.fitViewManager?.let { fitView ->
                val customController =
                    activity.binding.compositeEditView.compositeImageGroup.controller
                val baseScale = fitView.getCurrentScale()
                // Near-equal zooms (within 0.0001) snap to exactly 1. Other ratios snap to the
                // nearest integer when within 0.0001, so 1.99999 becomes 2, which keeps the
                // percentage from jittering.
                newScale = if (abs(customController.state.zoom - baseScale) < 0.0001f) {
                    1f
                } else {
                    val r = customController.state.zoom / baseScale
                    val round = Math.rint(r.toDouble()).toFloat()
                    if (abs(r - round) < 0.0001f) round else r
                }
            }
            // Without a fit view newScale stays 0 and nothing is published. A repeat of the last
            // value is also dropped, so the slider is not reposted.
            if (newScale <= 0f || newScale == lastScale) {
                return
            }

            lastScale = newScale

            // The percentage is truncated, so 0.999 gives 99 and not 100.
            val percent = (newScale * 100).toInt()
            val progress = if (percent <= 100) {
                FitViewModel.mapRange(percent, 10, 100, -200, 0)
            } else {
                FitViewModel.mapRange(percent, 101, 300, 1, 200)
            }

            // LiveData.setValue must run on the main thread, which this callback relies on.
            viewModel.progressLiveData.value = PhotoStyle.Size(progress)
        }
    }

    val transformListener = object : a_2.f_2 {
        // Marks the helper as applying. Only the first call while canApply is true clears it and
        // logs, so later transforms do not log again.
        override fun e() {
            applying = true
            historyLog.add(CommonHelper.decodeString("", ""))
            if (viewModel.canApply) {
                viewModel.run { canApply = false }
                AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
            }
        }

        override fun g() {
            historyLog.add(CommonHelper.decodeString("", ""))
        }

        override fun b(
            e: MotionEvent,
            e1: MotionEvent
        ) {
            historyLog.add(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Commits the fit edit in a fixed order. It hides the spinner, clears the pending operation,
     * drops the guideline and datum overlays, refreshes a stale blur bitmap, removes the picker
     * and hides the slider. It then hands off to the editor and posts Confirm. release and
     * removeFragments run last, so view-model updates after Confirm no longer reach this helper.
     */
    suspend fun apply() {
        AnalyticsLogger.logEditFit("fit_save_total")

        hideSpinner()

        activity.operateCoordinator.clearOperation()
        // The fit view is read through the coordinator's activity reference, not through this
        // helper's own activity field.
        val editorActivity = activity.operateCoordinator.activity
        editorActivity.fitViewManager?.let { fitView ->
            val compositeImageGroup = editorActivity.binding.compositeEditView.compositeImageGroup
            compositeImageGroup.guidelineDrawable = null
            compositeImageGroup.frontDatumDrawable = null
            val sandwich = fitView.sandwichView
            // The blur bitmap is regenerated only when the sandwich view has a bitmap but no
            // drawable and its matrix was flagged dirty, as the real-time blur path does.
            if (sandwich.drawable == null && sandwich.bitmap != null && sandwich.matrixDirty) {
                fitView.updateBlurBitmap()
            }
        }
        removeColorAbsorb()
        setBlurVisible(false)

        fitHandler.apply(CallbackWrapper(this@FitHelper, 19))

        viewModel.postEvent(FitAction.Confirm)

        release()
        removeFragments()
    }

    /**
     * True only when the current style is a Pattern and the fit state reports isVip; a null fit
     * state gives false.
     */
    fun isEffectEnabled(): Boolean {
        return viewModel.progressLiveData.value is PhotoStyle.Pattern && viewModel.fitStateLiveData.value?.isVip == true
    }

    /**
     * For a Pattern style, it takes the text after the last marker in the path (or the whole path
     * if the marker is absent), drops a trailing suffix and prefixes an underscore. Any other
     * style returns null, and any exception while doing this also returns null.
     */
    fun getEffectSuffix(): String? {
        return if (viewModel.progressLiveData.value is PhotoStyle.Pattern) {
            try {
                val path = (viewModel.progressLiveData.value as PhotoStyle.Pattern).path
                val name = path
                    ?.let {
                        val match = CommonHelper.decodeString("", "")
                        val i = it.lastIndexOf(match)
                        if (i != -1) it.substring(i + match.length, it.length) else it
                    }
                    ?.let { it.removeSuffix(CommonHelper.decodeString("", "")) }
                "_$name"
            } catch (_: Exception) {
                null
            }
        } else null
    }

    /**
     * Only pages that are still added are removed. commitNowAllowingStateLoss runs each removal at
     * once, even after the activity has saved its state.
     */
    fun removeFragments() {
        fragments.forEach {
            if (it.isAdded) {
                val manager = activity.supportFragmentManager
                manager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }
    }

    fun hideSpinner() {
        ThreadUtils.mainHandler.removeCallbacks(hideRunnable)
        activity.binding.stampFrame.setGone()
    }

    /**
     * Leaves the slider alone if it is already in the requested state. It can be shown only on the
     * background page while both background types are BLUR, and showing there also needs
     * visibleCount of at least 2. For example, a show request with visibleCount 1 returns without
     * showing. In every other case the slider is forced gone.
     */
    fun setBlurVisible(show: Boolean) {
        val view = activity
        if (show && view.binding.gradientSlider.isVisible()
            || !show && !view.binding.gradientSlider.isVisible()
        ) {
            return
        }
        if (binding.viewPager.currentItem == backgroundTabIndex
            && currentBgType == FitBgType.BLUR && previousBgType == FitBgType.BLUR
        ) {
            if (show && visibleCount < 2) {
                return
            }
            blurPending = show
            view.binding.gradientSlider.setVisibleOrGone(show)
            return
        }
        view.binding.gradientSlider.setGone()
    }

    /**
     * Detaches the picker only while the activity is alive. If it is finishing or destroyed, the
     * reference is kept, because the view is neither removed nor cleared.
     */
    fun removeColorAbsorb() {
        if (colorAbsorbView != null) {
            val activity = activity
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (activity.binding.compositeEditView.indexOfChild(colorAbsorbView!!) != -1) {
                    activity.binding.compositeEditView.removeView(colorAbsorbView)
                }
                colorAbsorbView = null
            }
        }
    }

    /**
     * Marks the helper as applying, clears the pending operation and does the work in a coroutine
     * on the activity's lifecycleScope, so it stops if the activity is destroyed. isApply decides
     * whether the model is recorded as currentModel or lastColorModel; with false the change is
     * shown but not remembered.
     */
    fun applyEffect(model: EditEffect, isApply: Boolean) {
        applying = true
        activity.operateCoordinator.clearOperation()
        activity.lifecycleScope.launch {
            when (model) {
                is EditEffect.BgDrawable -> {
                    if (isApply) {
                        currentModel = model
                    }

                    activity.fitViewManager?.let { fitView ->
                        val drawable = model.drawable
                        // A blur-source model carrying a BitmapDrawable sends its bitmap to
                        // updateBlurSrc along with the isFitSrc flag. Any other drawable is set
                        // straight on the sandwich view.
                        val useCache = model.isForBlur
                        val isOriginal = model.isFitSrc

                        if (useCache && drawable is BitmapDrawable) {
                            val bitmap = drawable.bitmap
                            fitView.updateBlurSrc(bitmap, isOriginal)
                        } else {
                            fitView.sandwichView.applyDrawable(drawable)
                        }
                    }
                }

                is EditEffect.BgBlurStrength -> {
                    historyLog.add(CommonHelper.decodeString("", ""))
                    historyLog.add(CommonHelper.decodeString("", ""))
                    if (isApply) {
                        currentModel = model
                    }
                    // In real time, the 0..100 strength is scaled to 0..1 and then by 1.5, so 60
                    // becomes 0.9 on the blur filter. The view is then redrawn with matrixDirty
                    // set, which is the flag apply checks before calling updateBlurBitmap.
                    // Otherwise the blur bitmap is rebuilt at once.
                    if (model.isRealTime) {
                        val strength = model.strength / 100f
                        activity.fitViewManager?.let { fitView ->
                            val blurEffect = fitView.findBlurFilter()
                            blurEffect?.let {
                                it.setStrength(strength * 1.5f)
                                fitView.sandwichView.run {
                                    (sandwichView as GPUImageViewV2?)?.let { gpuView ->
                                        gpuView.b()
                                        matrixDirty = true
                                        invalidate()
                                    }
                                }
                            }
                        }
                    } else {
                        activity.fitViewManager?.updateBlurBitmap()
                    }
                }

                is EditEffect.ImgBorder -> {
                    if (isApply) {
                        lastColorModel = model
                    }

                    if (activity.fitViewManager != null) {
                        val compositeEditView = activity.binding.compositeEditView
                        val borderColor = model.borderColor
                        val borderSize = model.borderSize
                        val foregroundView = compositeEditView.compositeImageGroup.foregroundView
                        // The border lives in the foreground of the image view: an existing
                        // BorderDrawable is reused, otherwise a new one is installed. An empty
                        // clip rect is first set from the drawable's on-screen rect.
                        val view = foregroundView?.view as ImageView?
                        if (view != null) {
                            val foreground = view.foreground
                            val border: BorderDrawable
                            if (foreground is BorderDrawable) {
                                border = foreground
                            } else {
                                border = BorderDrawable()
                                view.foreground = border
                            }
                            val imageRect = border.clipRect
                            val empty = RectF(imageRect).isEmpty()
                            val borderRect = border.frame
                            if (empty) {
                                imageRect.set(FitViewManager.getDrawableRect(view))
                                borderRect.set(imageRect)
                            }

                            // Maps the border size from 0..100 onto 0..30 dp
                            val value = BigDecimal(borderSize.toString())
                            val inMin = BigDecimal("0")
                            val inMax = BigDecimal("100")
                            val outMin = BigDecimal("0")
                            val outMax = BigDecimal("30")
                            var mapped = outMin
                            if (inMax != inMin) {
                                mapped = value.subtract(inMin).multiply(outMax.subtract(outMin))
                                    .divide(inMax.subtract(inMin), 2, RoundingMode.HALF_UP).add(outMin)
                            }
                            val width = DimensionUtil.dpToPx(
                                compositeEditView.context,
                                mapped.setScale(2, RoundingMode.HALF_UP).toFloat()
                            ).toInt()

                            val strokePaint = border.strokePaint
                            // A width of 0 leaves the stroke width and frame untouched, and only
                            // the colours below change. A stroke is drawn centred on its path, so
                            // above the threshold the frame is inset by half the width (20 px
                            // insets 10 px per side) to keep the stroke inside the image.
                            if (width > 0) {
                                if (!imageRect.isEmpty()) {
                                    borderRect.set(imageRect)
                                    val strokeWidth = width.toFloat()
                                    if (strokeWidth > border.threshold) {
                                        val half = strokeWidth * 0.5f
                                        borderRect.inset(half, half)
                                    }
                                }
                                strokePaint.strokeWidth = width.toFloat()
                            }
                            // Both paints take the colour even when the width is 0, and
                            // invalidateSelf redraws the border.
                            border.borderPaint.setColor(borderColor)
                            strokePaint.color = borderColor
                            border.invalidateSelf()
                        }
                    }
                }

                is EditEffect.ImgRatio -> {
                    val fitView = activity.fitViewManager
                    if (fitView != null) {
                        val compositeEditView = activity.binding.compositeEditView
                        val ratio = model.ratio
                        val ratioWidth = ratio.width
                        val ratioHeight = ratio.height
                        val compositeImageGroup = compositeEditView.compositeImageGroup
                        val controller = compositeImageGroup.controller
                        // The start state is taken from the live state when the controller is
                        // neither animating nor flinging, and from controller.B otherwise.
                        val isIdle = !controller.isAnimatingState
                        val currentState = controller.state
                        val startState: d_2
                        if (isIdle && !controller.isAnimatingFling) {
                            startState = d_2().apply { e(currentState) }
                        } else {
                            startState = d_2()
                            startState.e(controller.B)
                        }
                        val sandwich = fitView.sandwichView
                        val availableRegion = sandwich.availableRegion
                        val viewMatrix = sandwich.viewMatrix
                        controller.l()
                        // The region before the ratio change is copied after controller.l() and
                        // before applyRatio, which returns the target region.
                        val fromRegion = RectF(sandwich.availableRegion)
                        // A 0:0 ratio keeps the image's own proportions
                        val isOriginal = ratioWidth == 0f && ratioHeight == 0f
                        val source = fitView.originalBitmap
                        val ratioPoint = if (isOriginal) {
                            PointF(1f, source.height.toFloat() / source.width)
                        } else {
                            PointF(ratioWidth, ratioHeight)
                        }
                        val targetRegion = sandwich.applyRatio(ratioPoint.x, ratioPoint.y, false)
                        // Without a visible content rect, the full bitmap bounds are used.
                        val visibleRect = compositeImageGroup.contentImageVisibleRectF
                            ?: RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
                        val appliedState = fitView.gestureState
                        // Compared before appliedState is overwritten below, so this reflects the
                        // state from before the ratio change.
                        val unchanged = appliedState == startState
                        val contentSize = SizeF(visibleRect.width(), visibleRect.height())
                        val targetState = d_2()
                        val settings = controller.settings
                        // For the original ratio the target is centred on the viewport. Otherwise
                        // the content is scaled to fit the target region: a 1000×500 region with
                        // 2000×2000 content gives min(0.5, 0.25) = 0.25.
                        if (isOriginal) {
                            val viewport = RectF(
                                0f,
                                0f,
                                settings.viewportWidth.toFloat(),
                                settings.viewportHeight.toFloat()
                            )
                            targetState.j(0.8333333f, viewport.centerX(), viewport.centerY())
                        } else {
                            val width = targetRegion.width()
                            val height = targetRegion.height()
                            targetState.d(
                                0f,
                                0f,
                                (width / contentSize.width).coerceAtMost(height / contentSize.height),
                                0f
                            )
                            // The image bounds, mapped through the target state's matrix, are
                            // centred in the rounded-out region with Gravity.CENTER. The top-left
                            // corner of the centred rect is passed to targetState.g.
                            val imageWidth = settings.imageWidth.toFloat()
                            val imageHeight = settings.imageHeight.toFloat()
                            val rect = Rect()
                            val bounds = Rect()
                            targetRegion.roundOut(bounds)
                            val matrix = Matrix()
                            targetState.a(matrix)
                            val imageRect = RectF()
                            imageRect.set(0f, 0f, imageWidth, imageHeight)
                            matrix.mapRect(imageRect)
                            val imageW = Math.round(imageRect.width())
                            val imageH = Math.round(imageRect.height())
                            val container = Rect()
                            container.set(bounds.left, bounds.top, bounds.right, bounds.bottom)
                            Gravity.apply(Gravity.CENTER, imageW, imageH, container, rect)
                            targetState.g(rect.left.toFloat(), rect.top.toFloat())
                        }
                        // Read before appliedState and the zoom limits are updated; the factor is
                        // applied around the pivot only when it is not 1.
                        val zoomFactor = startState.e / fitView.getCurrentScale()
                        appliedState.e(targetState)
                        fitView.updateZoomLimits(compositeImageGroup, appliedState.e)
                        // When the state changed, the old content centre is carried into the new
                        // region by a FILL rect-to-rect matrix. With fromRegion 0..1000 square and
                        // toRegion y from 250 to 750, the point (500,100) maps to (500,300).
                        if (!unchanged) {
                            val toRegion = RectF(targetRegion)
                            val startRect = RectF(visibleRect)
                            val startMatrix = Matrix()
                            startState.a(startMatrix)
                            startMatrix.mapRect(startRect)
                            val startCenter = PointF(startRect.centerX(), startRect.centerY())
                            val x = startCenter.x
                            val y = startCenter.y
                            val regionMatrix = Matrix()
                            regionMatrix.setRectToRect(fromRegion, toRegion, Matrix.ScaleToFit.FILL)
                            val points = floatArrayOf(x, y)
                            regionMatrix.mapPoints(points)
                            val mappedX = points[0]
                            val mappedY = points[1]
                            // Keep the pivot inside the new region
                            val pivot = if (toRegion.contains(mappedX, mappedY)) {
                                PointF(mappedX, mappedY)
                            } else {
                                PointF(
                                    toRegion.left.coerceAtLeast(mappedX.coerceAtMost(toRegion.right)),
                                    toRegion.top.coerceAtLeast(mappedY.coerceAtMost(toRegion.bottom))
                                )
                            }
                            val pivotX = pivot.x
                            val pivotY = pivot.y
                            val targetRect = RectF(visibleRect)
                            val targetMatrix = Matrix()
                            targetState.a(targetMatrix)
                            targetMatrix.mapRect(targetRect)
                            val targetCenter = PointF(targetRect.centerX(), targetRect.centerY())
                            // The gap between the pivot and the target content centre is passed to
                            // targetState.f. If the f values of target and start differ, c is
                            // applied with the start's value about the same pivot.
                            targetState.f(pivotX - targetCenter.x, pivotY - targetCenter.y)
                            if (zoomFactor != 1f) {
                                targetState.i(zoomFactor, pivotX, pivotY)
                            }
                            val targetRotation = targetState.f
                            val startRotation = startState.f
                            if (targetRotation != startRotation) {
                                targetState.c(startRotation, pivotX, pivotY)
                            }
                        }
                        // The region animates only when the live state equals targetState;
                        // otherwise the matrix and region are set in one step.
                        val animate = currentState == targetState
                        val matrix = sandwich.computeImageMatrix(targetRegion, sandwich.scaleType)
                        // Any running region animation is cancelled first. RegionState then holds
                        // the nine current matrix values and the nine target values.
                        sandwich.animator?.cancel()
                        val transition = ImageSandwichView.RegionState(availableRegion, targetRegion)
                        sandwich.regionState = transition
                        val fromValues = transition.startValues
                        viewMatrix.getValues(fromValues)
                        val toValues = transition.endValues
                        matrix.getValues(toValues)
                        if (animate) {
                            val regionAnimator = ValueAnimator.ofFloat(0f, 1f)
                            regionAnimator.interpolator = AccelerateDecelerateInterpolator()
                            // The animation is 300 ms with ease in and out; each frame goes to
                            // applyAnimationFrame, and the listener receives both value sets and
                            // regions for the end.
                            regionAnimator.duration = 300L
                            regionAnimator.addUpdateListener { sandwich.applyAnimationFrame(it.animatedFraction) }
                            regionAnimator.addListener(
                                ImageSandwichView.RegionAnimatorListener(
                                    sandwich,
                                    fromValues,
                                    availableRegion,
                                    toValues,
                                    targetRegion
                                )
                            )
                            regionAnimator.start()
                            sandwich.animator = regionAnimator
                        } else {
                            // Without the animation the canvas goes straight to the new ratio.
                            sandwich.setMatrixAndRegion(
                                toValues,
                                targetRegion.left,
                                targetRegion.top,
                                targetRegion.right,
                                targetRegion.bottom
                            )
                        }
                        // The target state is handed to the controller with false, the fit view is
                        // added to controller.f, and the group is redrawn.
                        controller.c(targetState, false)
                        controller.f.add(fitView)
                        compositeImageGroup.invalidate()
                    }
                }

                is EditEffect.ImgSize -> {
                    activity.fitViewManager?.let { fitView ->
                        val compositeEditView = activity.binding.compositeEditView
                        // Size is a percentage of the base scale: 150 gives a zoom of 1.5 ×
                        // getCurrentScale(). It zooms about the centre of the movement area only
                        // when the scale lies in scaleRange and differs from the current zoom.
                        val scale = model.size / 100f
                        val compositeImageGroup = compositeEditView.compositeImageGroup
                        val targetZoom = fitView.getCurrentScale() * scale
                        val state = compositeImageGroup.controller.state
                        if (scale in fitView.scaleRange && targetZoom != state.zoom) {
                            val pivot = PointF()
                            val settings = compositeImageGroup.controller.settings
                            val area = RectF()
                            compositeImageGroup.controller.stateController.getMovementArea(state, area)
                            pivot.set(area.centerX(), area.centerY())
                            state.zoomTo(targetZoom, pivot.x, pivot.y)
                            compositeImageGroup.controller.g()
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Counts the call and hides the spinner even for a recycled bitmap. Only a usable bitmap is
     * applied, as a remembered background drawable.
     */
    fun applyBitmap(bitmap: Bitmap, isMain: Boolean) {
        updateCount++
        hideSpinner()

        if (bitmap.isRecycled) {
            return
        }

        val drawable = toDrawable(bitmap)
        applyEffect(EditEffect.BgDrawable(drawable, true, isMain), true)
    }

    /**
     * Anti-aliasing, dithering and bitmap filtering make the drawable smoother when scaled.
     */
    fun toDrawable(bitmap: Bitmap): BitmapDrawable {
        val drawable = BitmapDrawable(activity.resources, bitmap)
        drawable.setAntiAlias(true)
        drawable.setDither(true)
        drawable.isFilterBitmap = true
        return drawable
    }

    /**
     * Undoes setupViews. It cancels collectors, unregisters the four observers and the controller
     * listeners, cancels the view model's decode jobs, empties the image caches and clears
     * bitmapResult.
     */
    fun release() {
        jobs.filter { it.isActive }.forEach { it.cancel() }
        jobs.clear()

        fitObserver?.let { viewModel.eventLiveData.removeObserver(it) }
        valueObserver?.let { viewModel.progressLiveData.removeObserver(it) }
        // Cleared after this helper's own observer is removed, so the helper is not fed the null
        // and a later observer does not receive a stale style.
        viewModel.progressLiveData.value = null
        progressObserver?.let { viewModel.stateLiveData.removeObserver(it) }
        stateObserver?.let { viewModel.bitmapResult.removeObserver(it) }
        val controller = activity.binding.compositeEditView.compositeImageGroup.controller
        controller.e.remove(gestureListener)
        controller.d = null

        updateCount = 0

        viewModel.decodeJobs.filter { it.isActive }.forEach { it.cancel() }
        viewModel.decodeJobs.clear()

        // Cache errors are logged rather than thrown, so the rest of release still runs.
        viewModel.imageMemoryCache?.let { cache ->
            try {
                cache.memoryCache.evictAll()
                cache.softCache.clear()
            } catch (e: Throwable) {
                Logger2.error("ImageMemoryCache", e)
            }
        }
        viewModel.bitmapResult.value = null
    }

    /**
     * Toggles the colour picker over the content image. The first call creates it, gives it the
     * bitmap and the available region as its pick area, and adds it to the edit view. Later calls
     * hide it if visible, or refresh the bitmap and area and show it again. A missing fit view or
     * content image does nothing.
     */
    suspend fun showPickerView() {
        val render = activity.fitViewManager ?: return

        val background = activity.binding.compositeEditView
        val bitmap = render.getContentImage(background) ?: return

        val fitView = activity.fitViewManager ?: return
        val createRectF = fitView.sandwichView.availableRegion

        val current = colorAbsorbView
        if (current == null) {
            val absorbView = ColorAbsorbView(
                activity,
                MediaQueries(24),
                BgColorActionHandler2(this@FitHelper, 2)
            )
            colorAbsorbView = absorbView
            absorbView.setBitmap(bitmap)
            colorAbsorbView?.setPickRectF(createRectF)
            activity.binding.compositeEditView.addView(colorAbsorbView)

            colorAbsorbView?.visibleListener = QueryFunction(19)
        } else if (current.visibility == View.VISIBLE) {
            colorAbsorbView?.setGone()
        } else {
            colorAbsorbView?.setBitmap(bitmap)
            colorAbsorbView?.setPickRectF(createRectF)
            colorAbsorbView?.setVisible()
        }
    }
}
