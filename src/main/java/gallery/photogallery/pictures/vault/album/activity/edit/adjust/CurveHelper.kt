/*
 * Runs the tone-curve panel of the photo editor: it slides the panel in and out, wires its buttons
 * and the curve view's touch callbacks, and turns the edited curve points into tone-curve values
 * for the selected depth region (all, front or back). init copies the editor's per-region filter
 * properties into depthCurveMap, then starts coroutines that replay history steps through
 * updateByStep, follow the depth status and selection, and light the undo and redo arrows. Each
 * finished drag or point deletion is stored as a history step by saveCurveStep. apply records one
 * adjust step for all regions unless no region's curve changed, while cancel reapplies the copy
 * taken in init. Both reset the flags and cancel runningJob.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.analytics.AnalyticsLogger
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.matting.cutout.Status
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.awaitLayout
import com.lanbetec.photoeditor.view.ToneCurveView
import app.adjust.history.AdjustStep
import app.depth.DepthCurveState as CurveStepState
import filter.DepthFilterBlender
import font.FontLoader
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.EmptyAnimatorListener
import gallery.photogallery.pictures.vault.album.activity.edit.HideViewOnEndListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import java.util.LinkedHashMap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import curves.CurveModel
import app.base.ToastHelper

/**
 * activity may be null: runInContinueScope then launches nothing and returns null, and
 * showOrHideSecondPanel needs it non-null because it reads adjustPanelBinding from it.
 */
class CurveHelper(
    private val activity: EditorActivity?,
    val activityBinding: ActivityEditorBinding,
    val curvePanelBinding: EditorCurvePanelBinding,
    val editor: PhotoEditor,
    private val adjustController: EditorPanelAnimator,
    private val depthManager: DepthFunctionManager?,
) {

    /**
     * These three flags are only ever set to false, by apply and cancel.
     */
    var isAdjusting = false
    var isDragging = false
    var isCancelling = false
    /**
     * Set when the current filter starts using the tone curve, and cleared by the first compare
     * press after that, so that press is logged once.
     */
    var toneCurveUsed = false
    /**
     * Channel index as the colour buttons set it: 0 RGB, 1 red, 2 green, 3 blue.
     */
    var curveType: Int = 0
    /**
     * Holds only the coroutine that follows the depth manager's selected option; apply and cancel
     * cancel it and clear it.
     */
    private var runningJob: Job? = null

    private val toneCurveView: ToneCurveView = curvePanelBinding.curveView

    /**
     * True only while a drag is in progress on a selected point (see onPointSelected); apply and
     * cancel force it back to false.
     */
    private val toneCurveEnabledFlow = MutableStateFlow(false)
    val toneCurveEnabledState = toneCurveEnabledFlow.asStateFlow()

    /**
     * Holds the dragged point on the 0..255 level scale: a view point of (0.5, 0.25) is stored as
     * (127.5, 63.75).
     */
    private val selectedPointFlow = MutableStateFlow(PointF(0F, 0F))
    val selectedPointState = selectedPointFlow.asStateFlow()

    /** The dragged point's levels and whether a point is being dragged, as the editor's label shows them. */
    val touchPoint get() = selectedPointState
    val touchVisible get() = toneCurveEnabledState

    /**
     * Copy of the editor's per-region filter properties taken in init; cancel reapplies it to undo
     * the session, and apply empties it.
     */
    private val depthCurveMap = LinkedHashMap<DepthTypeOptions, FilterProperty>()
    /**
     * Region the panel was opened on; init uses it to decide whether the compare button starts
     * visible.
     */
    private var depthOption = DepthTypeOptions.ALL

    val curveModel = CurveModel()

    /**
     * highlightColorButton walks this list and selects the button whose id matches.
     */
    private val colorButtons = with(curvePanelBinding) {
        listOf(cbRgb, cbBlue, cbGreen, cbRed)
    }

    /**
     * Starts at construction time, so the point-limit toast cannot appear within the first 2000 ms
     * after the helper is created.
     */
    private var lastToastTime = System.currentTimeMillis()

    /**
     * Hiding plays three animators together with an accelerate curve: the container slides down by
     * the panel's measured height (300 ms), the curve content fades out (300 ms) and the adjust
     * panel fades back in (400 ms). Showing adds the panel to the emptied container, waits for
     * layout so the height is known, then slides and fades it in.
     */
    private suspend fun showOrHideSecondPanel(
        binding: EditorCurvePanelBinding,
        show: Boolean,
    ) {
        if (!show) {
            val adjustPanelBinding = activity!!.adjustPanelBinding
            adjustPanelBinding.root.alpha = 1F
            val panelView: View = binding.root
            val d = ValueAnimator.ofFloat(1F, 0F)
            d.duration = 300
            d.addUpdateListener {
                // The value runs from 1 to 0, so the offset grows from 0 to the full height; with
                // a 600 px panel, a value of 0.5 gives 300 px.
                activityBinding.secondPanelContainer.translationY =
                    panelView.measuredHeight * (1F - it.animatedValue as Float)
            }

            val d2 = ValueAnimator.ofFloat(0F, 1F)
            d2.duration = 400
            d2.addUpdateListener {
                adjustPanelBinding.root.alpha = it.animatedValue as Float
            }

            val d3 = ValueAnimator.ofFloat(1F, 0F)
            d3.duration = 300
            d3.addUpdateListener {
                binding.curveContent.alpha = it.animatedValue as Float
            }

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(d3, d2, d)
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.start()
            // When the set ends, the listener clears the container, so the panel view is detached
            // only after it has slid out.
            animatorSet.addListener(HideViewOnEndListener(activityBinding) {
                activityBinding.secondPanelContainer.removeAllViews()
            })
            return
        }
        val frameLayout = activityBinding.secondPanelContainer
        // The container is hidden and emptied first so the curve panel is its only child when it
        // is measured.
        frameLayout.setGone()
        frameLayout.removeAllViews()
        frameLayout.addView(binding.root)
        // 等待面板完成布局后再取其测量高度
        frameLayout.awaitLayout()

        val adjustPanelBinding = activity!!.adjustPanelBinding
        val panelView: View = binding.root
        // Starts the container a full panel height below its resting place, so the slide begins
        // off-screen.
        frameLayout.translationY = panelView.measuredHeight.toFloat()

        val d = ValueAnimator.ofFloat(0F, 1F)
        d.duration = 300
        d.addUpdateListener {
            frameLayout.translationY = panelView.measuredHeight * (1F - it.animatedValue as Float)
        }

        val d2 = ValueAnimator.ofFloat(0F, 1F)
        d2.duration = 300
        d2.addUpdateListener {
            binding.curveContent.alpha = it.animatedValue as Float
        }

        val d3 = ValueAnimator.ofFloat(1F, 0F)
        d3.duration = 300
        d3.addUpdateListener {
            adjustPanelBinding.root.alpha = it.animatedValue as Float
        }

        frameLayout.visibility = View.VISIBLE

        val animatorSet = AnimatorSet()
        // d2 starts only after both d3 and d end; d and d3 have no order between them and run
        // together. The panel slides up while the adjust panel fades out (300 ms), then the curve
        // content fades in (300 ms).
        animatorSet.play(d2).after(d3).after(d)
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
        // d2 only writes alpha once it starts, so the content is set to 0 here to keep it hidden
        // during the slide.
        binding.curveContent.alpha = 0F
        frameLayout.setVisibleOrGone(true)
        animatorSet.addListener(EmptyAnimatorListener())
    }

    /**
     * Closes the panel and keeps the edit. It resets the flags and panel state, then compares each
     * region's tone-curve value in the editor state with the one in getDepthProperties, treating a
     * missing entry as FilterProperty.ORIGINAL. If every region matches, the curve state is reset
     * and no step is recorded. Otherwise each changed channel of the current region is logged and,
     * in ADJUST mode, cloned copies of all region properties are pushed to adjustState as a CURVE
     * step.
     */
    fun apply() {
        isAdjusting = false
        isDragging = false
        isCancelling = false
        toneCurveUsed = false
        runInContinueScope {
            showOrHideSecondPanel(curvePanelBinding, false)
        }
        editor.getRealEditor().setCurveEditing(false)
        toneCurveEnabledFlow.value = false
        curveModel.reset()
        depthCurveMap.clear()
        activityBinding.progressIndicator.setVisibleOrGone(false)
        depthManager?.setDepthEnabled(false)

        with(toneCurveView) {
            CurveModel(
                CurveModel.copyPoints(pointsRGB),
                CurveModel.copyPoints(pointsRed),
                CurveModel.copyPoints(pointsGreen),
                CurveModel.copyPoints(pointsBlue),
                curCurveType
            )
        }

        with(editor as RealPhotoEditor) {
            getState().state?.filters?.let { filters ->
                val cachedFilters = getDepthProperties()
                // Checks every DepthTypeOptions entry, so a change in any region, not only the
                // current one, counts as an edit.
                val allEqual = DepthTypeOptions.entries.all { option ->
                    val oldProperty = filters[option] ?: FilterProperty.ORIGINAL
                    val newProperty = cachedFilters[option] ?: FilterProperty.ORIGINAL
                    newProperty.toneCurveValue.equals(oldProperty.toneCurveValue)
                }
                if (allEqual) {
                    resetCurveState()
                    return@let
                }

                val option = getCurrentDepthType()

                val newValue = cachedFilters[option]?.toneCurveValue
                val oldValue = filters[option]?.toneCurveValue
                // Per-channel logging only runs when both the old and the new value exist for the
                // current region; points are compared by content, not by reference.
                if (oldValue != null && newValue != null) {
                    if (!newValue.allPoints.contentEquals(oldValue.allPoints)) {
                        AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                    }
                    if (!newValue.redPoints.contentEquals(oldValue.redPoints)) {
                        AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                    }
                    if (!newValue.greenPoints.contentEquals(oldValue.greenPoints)) {
                        AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                    }
                    if (!newValue.bluePoints.contentEquals(oldValue.bluePoints)) {
                        AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                    }
                }

                if (currentEditType == EditType.ADJUST) {
                    val depthFilters = getDepthProperties()
                    val curOption = getCurrentDepthType()
                    val copyCachedFilters = LinkedHashMap<DepthTypeOptions, FilterProperty>()
                    for (entry in DepthTypeOptions.entries) {
                        // Regions with no cached property are left out of the step rather than
                        // stored as ORIGINAL.
                        val property = depthFilters[entry] ?: continue
                        copyCachedFilters[entry] = property.clone()
                    }
                    val curveHistory = adjustState
                    curveHistory.newStep(
                        AdjustOptionType.CURVE, copyCachedFilters, 0, curOption
                    )
                }

                // Only reached when some region changed, because the all-equal case returns before
                // this.
                activityBinding.depthLoadingView.visibility = View.GONE
            }
        }

        runningJob?.cancel()
        runningJob = null
    }

    /**
     * Closes the panel and drops the edit: the coroutine reapplies the properties copied in init
     * and restores the bottom bar, while the rest clears curve editing, the model, the depth mode
     * and the flags directly.
     */
    fun cancel() {
        runInContinueScope {
            editor.applyProperties(depthCurveMap)
            showOrHideSecondPanel(curvePanelBinding, false)
            activityBinding.bottomBar.visibility = View.VISIBLE
            activityBinding.depthLoadingView.visibility = View.GONE
        }

        toneCurveEnabledFlow.value = false

        // 重置曲线参数状态
        editor.getRealEditor().setCurveEditing(false)
        (editor as RealPhotoEditor).resetCurveState()
        curveModel.reset()
        activityBinding.progressIndicator.setVisibleOrGone(false)
        depthManager?.setDepthEnabled(false)

        isAdjusting = false
        isDragging = false
        isCancelling = false
        toneCurveUsed = false
        runningJob?.cancel()
        runningJob = null
    }

    /**
     * Switches the depth region being edited. Picking the current region does nothing. Only the
     * first switch is logged, since the count is 1 after the first recordDepthSwitch. The new
     * option is stored before the status checks, so even while processing is still running it is
     * the one that ends up selected.
     */
    fun selectDepthOption(g: DepthTypeOptions) {
        val f = depthManager ?: return
        if (g == f.selectedOption.value) {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            return
        }
        editor.getRealEditor().recordDepthSwitch()
        val c0 = editor.getRealEditor().getDepthSwitchCount()
        CommonHelper.decodeString("", "")
        if (c0 < 2) {
            AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
        }
        f.selectedOptions = g
        // With depth data ready, choosing BACK scrolls the option strip so the back label's right
        // edge is reached, and syncOptions applies the choice.
        if (f.statusState.value == Status.SUCCESS) {
            if (g == DepthTypeOptions.BACK) {
                val dof = curvePanelBinding.layoutDof
                dof.rootView.smoothScrollTo(dof.tvBack.right, 0)
            }
            f.syncOptions()
            return
        }
        // While depth data is being built, the stored option is left for that run; no second run
        // is started.
        if (f.isProcessing()) {
            return
        }
        runInContinueScope {
            dealToDepthBitmap1(f, g)
            highlightDepthOption(g)
        }
    }

    /**
     * Applies a history step. The step's saved points become the model for step.option; that model
     * replaces any entry for the same option in step.curves, while the other regions keep their
     * saved models. Every model is then converted to a ToneCurveValue through the curve view's
     * toPointArray, and both maps go to the editor together.
     */
    suspend fun updateByStep(step: CurveStepState) {
        val newModel = CurveModel().apply {
            rgbPoints = step.rgbPoints
            redPoints = step.redPoints
            greenPoints = step.greenPoints
            bluePoints = step.bluePoints
            curveType = step.curveType
        }

        // 合并当前选中 option 的新模型到 curves map
        val newCurves = LinkedHashMap<DepthTypeOptions, CurveModel>()
        val newCurvesStaus = LinkedHashMap<DepthTypeOptions, ToneCurveValue>()
        newCurves.putAll(step.curves)
        newCurves[step.option] = newModel

        // 转换 CurveModel → ToneCurveValue
        newCurvesStaus.putAll(newCurves.mapValues { (_, model) ->
            ToneCurveValue().apply {
                setAllPoints(toneCurveView.toPointArray(model.rgbPoints))
                setRedPoints(toneCurveView.toPointArray(model.redPoints))
                setGreenPoints(toneCurveView.toPointArray(model.greenPoints))
                setBluePoints(toneCurveView.toPointArray(model.bluePoints))
                setSkipTone(false)
            }
        })

        // 更新编辑器中曲线数据
        editor.updateCurves(newCurves, newCurvesStaus)

        // 更新当前 UI 中的 CurveModel
        val updatedModel = editor.getRealEditor().getCurrentFilter().curveModel
        curveModel.copyFrom(updatedModel)

        // step 属于当前选中的 option 时使用其保存的 curveType，否则使用更新后的 model 的曲线类型
        val typeToUse = if (step.option == editor.getRealEditor().getCurrentDepthType()) {
            step.curveType
        } else {
            updatedModel.curveType
        }

        updateByModel(typeToUse)
    }

    /**
     * Loads curveModel into the view on channel type. When the view is shown, switchCurve redraws
     * it with the depth and apply flags set; when it is hidden, the tone-curve value is pushed to
     * the editor straight away, and the delete button looks enabled only with more than two points
     * and a selection (two points give 0.5).
     */
    suspend fun updateByModel(type: Int) {
        curveType = type
        refreshCurveView(type)
        val view = toneCurveView
        if (view.isVisible()) {
            view.mParseCurveByDepth = true
            view.isApply = true
            view.switchCurve(type)
        } else {
            updateToneCurveValue()
            val curPointList = toneCurveView.curPointList
            curvePanelBinding.ivDeletePoint.alpha =
                if (curPointList.size > 2 && toneCurveView.isPointSelected()) 1f else 0.5f
        }
    }

    /** Opens the curve panel on [depthTypeOptions]' curve (the part of the photo the adjust edits). */
    fun setCurve(depthTypeOptions: DepthTypeOptions) = init(depthTypeOptions)

    /**
     * Opens the panel for one depth region. It copies the editor's filters into depthCurveMap and,
     * when that region has a property, loads its curve into curveModel. It then starts the
     * slide-in followed by the history-step collector, wires every button and the curve view
     * listener, and starts collectors for the selected depth option, the depth status and the
     * history state. The listener on ivCompare returns false, so it never consumes a touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun init(depthTypeOptions: DepthTypeOptions) {
        with(curvePanelBinding) {
            layoutDof.root.scrollTo(0, 0)
            AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            depthOption = depthTypeOptions
            val filters = editor.getRealEditor().getState().state?.filters
            // This copy is what cancel restores, so it must be taken before any curve edit reaches
            // the editor.
            depthCurveMap.run {
                clear()
                putAll(DepthFilterBlender.cloneProperties(filters))
            }
            depthCurveMap[depthTypeOptions]?.let {
                curveModel.copyFrom(it.curveModel)
            }

            runInContinueScope {
                showOrHideSecondPanel(curvePanelBinding, true)

                // collectLatest cancels an unfinished updateByStep when a newer step arrives. The
                // collection never finishes, so nothing after it in this coroutine would run.
                editor.getRealEditor().redoHistoryManager.stepFlow.asStateFlow().collectLatest { step ->
                    updateByStep(step)
                }
            }

            ivPointMode.setVisibleOrInvisible(true)
            ivDeletePoint.setVisibleOrGone(true)
            cbRgb.setVisibleOrGone(true)
            cbBlue.setVisibleOrGone(true)
            cbGreen.setVisibleOrGone(true)
            cbRed.setVisibleOrGone(true)
            layoutBottom.ivConfirm.setVisibleOrGone(true)
            layoutBottom.ivCancel.setVisibleOrGone(true)
            layoutBottom.ivConfirm.setDebouncedClickListener { apply() }
            layoutBottom.ivCancel.setDebouncedClickListener { cancel() }
            setCurveSelected(true)
            // The arrows start hidden; the history-state collector at the end of init decides when
            // they appear.
            ivUndo.setVisibleOrGone(false)
            ivRedo.setVisibleOrGone(false)
            ivRedo.setDebouncedClickListener {
                ClickDispatcher(this@CurveHelper, 0).invoke(it)
            }
            ivUndo.setDebouncedClickListener {
                CurveTabClickHandler(this@CurveHelper).invoke(it)
            }
            // Leaves the compare button untouched when the region has no copied property.
            depthCurveMap[depthOption]?.let {
                ivCompare.setVisibleOrGone(it.useToneCurve())
            }
            // Each colour button stores its channel index, redraws that channel and lights only
            // itself; the indices match the mapping in refreshCurveView.
            cbRgb.setDebouncedClickListener {
                curveType = 0
                toneCurveView.switchCurve(curveType)
                highlightColorButton(cbRgb.id)
            }
            cbBlue.setDebouncedClickListener {
                curveType = 3
                toneCurveView.switchCurve(curveType)
                highlightColorButton(cbBlue.id)
            }
            cbGreen.setDebouncedClickListener {
                curveType = 2
                toneCurveView.switchCurve(curveType)
                highlightColorButton(cbGreen.id)
            }
            cbRed.setDebouncedClickListener {
                curveType = 1
                toneCurveView.switchCurve(curveType)
                highlightColorButton(cbRed.id)
            }
            // The channel comes from the model loaded above, so reopening a region shows the
            // channel it was last edited on.
            curveType = curveModel.curveType
            refreshCurveView(curveType)
            ivPointMode.isSelected = true
            ivPointMode.setDebouncedClickListener {
                setCurveSelected(!ivPointMode.isSelected)
            }
            val curPointList = curveView.curPointList
            if (curPointList != null) {
                ivDeletePoint.alpha =
                    if (curPointList.size > 2 && curveView.isPointSelected()) 1f else 0.5f
            }
            // Deleting a point counts as an edit, so it is saved as a history step just like a
            // finished drag.
            ivDeletePoint.setDebouncedClickListener {
                if (curveView.isPointSelected()) {
                    curveView.removeSelectedPoint()
                    saveCurveStep(curveView)
                }
            }
            ivCompare.setOnTouchListener { _, _ -> false }

            // Local state shared by the listener callbacks. changedFlag says whether the current
            // filter already used the tone curve when the gesture began, so the first-use log
            // fires once. changedStart keeps the last change value passed to onPointSelected.
            var changedFlag = false
            var changedStart = false

            curveView.setOnChangedListener(object : ToneCurveView.OnChangedListener {
                // Shows the limit toast at most once per 2000 ms: a hit 1500 ms after the last
                // toast is silent, and one 2000 ms after it shows again.
                override fun onPointLimitReached() {
                    val now = System.currentTimeMillis()
                    if (now - lastToastTime >= 2000) {
                        lastToastTime = now
                        ToastHelper.showWithDefaults(
                            2131232041,
                            2131232474,
                            CompatUtil.getString(2131886505)
                        )
                    }
                }

                // While a drag is in progress the controls are hidden so only the curve and the
                // level label stay visible. When it ends they come back, but undo and redo
                // reappear only if one of them is lit (alpha 1).
                override fun onPointSelected(point: PointF, change: Boolean) {
                    changedStart = change
                    toneCurveEnabledFlow.value = change && curveView.isPointSelected()
                    selectedPointFlow.value = PointF(point.x * 255F, point.y * 255F)
                    val bool = !change
                    ivPointMode.setVisibleOrInvisible(bool)
                    ivDeletePoint.setVisibleOrInvisible(bool)
                    if (change) {
                        ivCompare.setVisibleOrGone(false)
                    }
                    val rupBool =
                        !change && (ivUndo.alpha == 1F || ivRedo.alpha == 1F)
                    ivUndo.setVisibleOrInvisible(rupBool)
                    ivRedo.setVisibleOrInvisible(rupBool)
                    cbRgb.setVisibleOrInvisible(bool)
                    cbBlue.setVisibleOrInvisible(bool)
                    cbGreen.setVisibleOrInvisible(bool)
                    cbRed.setVisibleOrInvisible(bool)
                    layoutBottom.ivConfirm.setVisibleOrInvisible(bool)
                    layoutBottom.ivCancel.setVisibleOrInvisible(bool)

                    layoutDof.root.setVisibleOrInvisible(bool)
                }

                // A changed gesture becomes a history step. The delete button looks enabled only
                // when the selected point is neither the first nor the last: with four points,
                // index 3 gives 0.5.
                override fun onChangedStop(changed: Boolean) {
                    if (changed) {
                        saveCurveStep(curveView)
                    }
                    val property = editor.getRealEditor().getCurrentFilter()
                    property.useToneCurve()

                    if (property.useToneCurve()) {
                        if (!changedFlag) {
                            toneCurveUsed = true
                            AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                            changedFlag = property.useToneCurve()
                        }
                    }
                    ivCompare.setVisibleOrGone(property.useToneCurve())
                    val selectedIndex = curveView.selectedIndex
                    ivDeletePoint.alpha =
                        if (curveView.isPointSelected() && selectedIndex != 0 && selectedIndex != curveView.curPoints.size - 1) {
                            1.0f
                        } else {
                            0.5f
                        }
                }

                // Pushes the curve to the editor live while it moves. changedFlag is only
                // refreshed when no drag is in progress.
                override fun onCurveChanged(changed: Boolean) {
                    runInContinueScope {
                        if (changed) {
                            updateToneCurveValue()
                        }
                        if (!changedStart) {
                            changedFlag = editor.getRealEditor().getCurrentFilter().useToneCurve()
                        }
                    }
                }

                // Records whether the tone curve was already in use before the gesture, so
                // onChangedStop logs only a gesture that first turns it on.
                override fun onChangedStart() {
                    val useToneCurve = editor.getRealEditor().getCurrentFilter().useToneCurve()
                    changedFlag = useToneCurve
                }
            })

            val dof = layoutDof
            dof.root.setVisibleOrGone(true)
            val narrowFont = FontLoader.load(2131296260, root.context)

            // ALL is lit at first; the selected-option collector below then lights whatever option
            // the depth manager holds.
            highlightDepthOption(DepthTypeOptions.ALL)
            dof.tvAll.setOnClickListener {
                selectDepthOption(DepthTypeOptions.ALL)
            }
            dof.tvFront.setOnClickListener {
                selectDepthOption(DepthTypeOptions.FRONT)
            }
            dof.tvBack.setOnClickListener {
                selectDepthOption(DepthTypeOptions.BACK)
            }
            // Posting sets the typeface after the current layout pass instead of during init.
            root.post {
                dof.tvAll.typeface = narrowFont
            }

            // Kept in runningJob so apply and cancel can stop following the selection.
            runningJob = runInContinueScope {
                depthManager?.selectedOption?.collectLatest { option ->
                    highlightDepthOption(option)
                }
            }

            // Whenever depth processing reports SUCCESS, the stored option is applied through
            // syncOptions.
            runInContinueScope {
                depthManager?.statusState?.collectLatest { status ->
                    if (status == Status.SUCCESS) {
                        depthManager.syncOptions()
                    }
                }
            }
            // The arrows follow the curve history: shown once there is a step, each lit by what it can do.
            runInContinueScope {
                editor.getRealEditor().redoHistoryManager.state.collectLatest { init21(it) }
            }
        }
    }

    /**
     * launchWhenCreated runs the block once the activity is at least CREATED and pauses it while
     * the activity is below that state. The returned Job lets callers cancel it; with no activity
     * nothing runs and null is returned.
     */
    fun runInContinueScope(block: suspend () -> Unit): Job? {
        return activity?.lifecycleScope?.launchWhenCreated {
            block()
        }
    }

    /** The compare button's press / release (the coroutine its touch listener starts), as the HSL panel does. */
    fun compareTouchTask(event: android.view.MotionEvent, binding: EditorCurvePanelBinding): suspend () -> Unit = {
        when (event.action) {
            // Pressing dims the button and calls the editor's loadImage. Releasing calls
            // showCurrentAdjust and restores full alpha. Any other action does nothing.
            android.view.MotionEvent.ACTION_DOWN -> {
                if (toneCurveUsed) {
                    AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                    toneCurveUsed = false
                }
                binding.ivCompare.alpha = 0.5f
                editor.loadImage()
            }
            android.view.MotionEvent.ACTION_UP -> {
                editor.showCurrentAdjust()
                binding.ivCompare.alpha = 1f
            }
        }
    }

    /**
     * Stores the view's current points as a history step, only in ADJUST mode. Each point list is
     * cloned so later drags do not change the saved step. The current region's points go into the
     * step's own fields, while every other region keeps a copy of its curve model, or an empty
     * CurveModel when it has none.
     */
    @Suppress("UNCHECKED_CAST")
    private fun saveCurveStep(view: ToneCurveView) {
        val points = view.pointsRGB.clone() as MutableList<PointF>
        val redPoints = view.pointsRed.clone() as MutableList<PointF>
        val greenPoints = view.pointsGreen.clone() as MutableList<PointF>
        val bluePoints = view.pointsBlue.clone() as MutableList<PointF>
        val curCurveType = view.curCurveType
        val b = editor.getRealEditor()
        val currentOption = (editor as RealPhotoEditor).getCurrentDepthType()
        if (b.currentEditType == EditType.ADJUST) {
            val filters = b.getDepthProperties()

            val otherFilters = filters.filter { it.key != currentOption }
            val curveM = otherFilters.mapValues {
                it.value.curveModel?.copy() ?: CurveModel()
            }
            val oldS = CurveStepState(currentOption, curveM)
            oldS.curveType = curCurveType
            oldS.rgbPoints = points
            oldS.redPoints = redPoints
            oldS.greenPoints = greenPoints
            oldS.bluePoints = bluePoints
            b.redoHistoryManager.addStep(oldS)
        }
    }

    /**
     * Switches between curve mode, where the grid and curve are shown and the mask hidden, and
     * mask mode, where the mask is shown. The icon and the button's selected state follow the
     * mode, and postInvalidate redraws the curve when it comes back.
     */
    fun setCurveSelected(selected: Boolean) {
        val g = toneCurveView
        with(curvePanelBinding) {
            if (selected) {
                ivPointMode.isSelected = true
                ivPointMode.setImageDrawable(CompatUtil.getDrawableRes(2131231711))
                curveGrid.setVisible()
                curveMask.setInvisible()
                g.setVisible()
                g.postInvalidate()
            } else {
                ivPointMode.isSelected = false
                ivPointMode.setImageDrawable(CompatUtil.getDrawableRes(2131231712))
                curveGrid.setVisibleOrInvisible(false)
                curveMask.setVisible()
                g.setVisibleOrInvisible(false)
            }
        }
    }

    /**
     * Reloads every point list of the view from curveModel, shows channel value and lights the
     * matching colour button; any value outside 0..3 lights RGB. Here the delete button depends
     * only on whether a point is selected.
     */
    fun refreshCurveView(value: Int) {
        CommonHelper.decodeString("", "")
        val color = curveModel
        color.toString()
        with(toneCurveView) {
            curPoints.clear()
            rgbPointList.clear()
            bluePointList.clear()
            greenPointList.clear()
            redPointList.clear()
            setPointsRGB(color.rgbPoints)
            setPointsRed(color.redPoints)
            setPointsGreen(color.greenPoints)
            setPointsBlue(color.bluePoints)
            switchCurve(value)
            with(curvePanelBinding) {
                val id = when (value) {
                    0 -> {
                        cbRgb.id
                    }

                    1 -> {
                        cbRed.id
                    }

                    2 -> {
                        cbGreen.id
                    }

                    3 -> {
                        cbBlue.id
                    }

                    else -> {
                        cbRgb.id
                    }
                }
                highlightColorButton(id)

                ivDeletePoint.alpha = if (isPointSelected()) 1.0f else 0.5f
            }
        }
    }

    /**
     * Public entry to createToneCurveValue, which reads the composite and per-channel points from
     * the given view.
     */
    fun buildToneCurveValue(view: ToneCurveView): ToneCurveValue = createToneCurveValue(view)

    private fun createToneCurveValue(view: ToneCurveView): ToneCurveValue {
        return ToneCurveValue().apply {
            setAllPoints(view.rgbCompositePoints)
            setRedPoints(view.redPoints)
            setGreenPoints(view.greenPoints)
            setBluePoints(view.bluePoints)
        }
    }

    /**
     * Pushes the view's curve to the editor. The log and toneCurveUsed fire only on the change
     * from not using the tone curve to using it: false before and true after logs, while true
     * before and true after does not. The compare button follows the result.
     */
    suspend fun updateToneCurveValue() {
        val filterValue = createToneCurveValue(toneCurveView)

        val currentEditor = editor
        val before = currentEditor.getRealEditor().getCurrentFilter().useToneCurve()
        currentEditor.applyToneCurve(filterValue)
        val property = editor.getRealEditor().getCurrentFilter()
        if (property.useToneCurve() && !before) {
            toneCurveUsed = true
            AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
        }
        curvePanelBinding.ivCompare.setVisibleOrGone(property.useToneCurve())
    }

    /**
     * An id matching no button deselects all four.
     */
    fun highlightColorButton(selectedId: Int) {
        colorButtons.forEach { it.isSelected = selectedId == it.id }
    }

    /**
     * Lights the chosen region label with the narrow font and sets the other two to the regular
     * font; both fonts are loaded again on each call.
     */
    fun highlightDepthOption(param: DepthTypeOptions) {
        val context = curvePanelBinding.root.context
        val narrowFont = FontLoader.load(2131296260, context)
        val regularFont = FontLoader.load(2131296261, context)

        with(curvePanelBinding.layoutDof) {
            when (param) {
                DepthTypeOptions.FRONT -> {
                    tvAll.isSelected = false
                    tvAll.setTypeface(regularFont)
                    tvFront.isSelected = true
                    tvFront.setTypeface(narrowFont)
                    tvBack.isSelected = false
                    tvBack.setTypeface(regularFont)
                }

                DepthTypeOptions.BACK -> {
                    tvAll.isSelected = false
                    tvAll.setTypeface(regularFont)
                    tvFront.isSelected = false
                    tvFront.setTypeface(regularFont)
                    tvBack.isSelected = true
                    tvBack.setTypeface(narrowFont)
                }

                DepthTypeOptions.ALL -> {
                    tvAll.isSelected = true
                    tvAll.setTypeface(narrowFont)
                    tvFront.isSelected = false
                    tvFront.setTypeface(regularFont)
                    tvBack.isSelected = false
                    tvBack.setTypeface(regularFont)
                }
            }
        }
    }

}
