/*
 * Runs the add-image (compose) tool panel of the photo editor. It builds the tool menu, opens and
 * closes the second-level panels for adjust, HSL, filter, eraser and opacity, and commits or
 * discards each tool's work through the shared AddImageManager. apply() and cancel() both branch
 * on the edit type of currentItem. Each tool branch hides its panel, clears currentItem and
 * returns the manager to ComposeEditType.NONE. The fallback branch commits or discards the whole
 * compose session. initPanel() must run before the menu, the undo/redo buttons and the step-state
 * listeners work, and the refresh-timer pair shares lastShowTime to time when the image view is
 * hidden.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photo.component.edit.composite.view.getCurrentFocusSticker
import com.lanbetec.photo.component.edit.composite.view.setAutoToCenterMode
import com.lanbetec.photo.component.edit.composite.view.setDoubleTapBehavior
import com.lanbetec.photo.component.edit.composite.view.setOutsideTouchHandle
import com.lanbetec.photo.component.edit.composite.view.autoToCenter
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import adapter.ItemAdapter
import analytics.EventTracker
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcelable
import android.util.Size
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.selvovan.util.ViewUtils
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photo.component.edit.composite.view.CompositeAttachHelper
import com.lanbetec.photoeditor.PhotoEditorController
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.UndoRedoState
import com.lanbetec.photoeditor.util.ViewAwaitUtils
import config.FeatureConfig
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.compose.ComposeViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EraserParamBean
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.EraserHelper
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.OpacityHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding
import gallery.photogallery.pictures.vault.album.utils.hide
import gallery.photogallery.pictures.vault.album.utils.onClick
import gallery.photogallery.pictures.vault.album.utils.show
import gallery.photogallery.pictures.vault.album.utils.showIf
import java.io.File
import java.util.Random
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.selnotec.imaging.view.image.erase.OptionType
import me.selnotec.imaging.view.image.erase.StickEraseView
import prefs.PrefUtils
import recyclers.RecyclerSetup
import viewstate.HierarchyState
import com.ga.editor.basecommon.baseUtil.CompatUtil
import kotlinx.coroutines.flow.FlowCollector
import app.sticker.state.StickerMaxState
import app.base.ToastHelper

/**
 * Holds the editor views and controllers for one compose session. The constructor's sessionTag is
 * pushed into the activity's AddImageManager in init, before any coroutine starts.
 */
class AddImageRVHelper(
    val activity: EditorActivity,
    @JvmField
    val editorBinding: ActivityEditorBinding,
    @JvmField
    val addImagePanel: EditorAddImagePanelBinding,
    val photoEditor: PhotoEditorController,
    val opacityHelper: OpacityHelper,
    var sessionTag: String,
    val panelTransition: PanelTransition
) {

    /**
     * Rebuilt from scratch on every initPanel() call and then submitted to the adapter, so it
     * always mirrors the adapter's item list.
     */
    val menuItems = ArrayList<ComposeMenuItem>()
    val editTypeFlow = MutableStateFlow(ComposeEditType.NONE)
    var pendingPath = ""
    @JvmField
    val imageManager: AddImageManager = activity.addImageManager
    /**
     * Stays null until initPanel() runs. Until then refreshItemSelection() finds no items and does
     * nothing.
     */
    var itemAdapter: ItemAdapter? = null
    val zoomRatio = 1.5f
    @JvmField
    var adjustHelper: AdjustRVHelper? = null
    @JvmField
    var hslHelper: HslHelper? = null
    /**
     * Flags that track the panel state. resetState() clears the three *Shown flags and isPanelBusy
     * together.
     */
    var busy = false
    var isLookupShown = false
    var isAdjustShown = false
    var isCropShown = false
    /**
     * Set back to NONE by resetState(), cancelAdjust(), cancelLookUp() and the lookup and adjust
     * commits.
     */
    var currentType = ComposeEditType.NONE
    val pendingIds = linkedSetOf<Long>()
    /**
     * Used by startRefreshTimer() as the delay for its posted callback.
     */
    val refreshDelay = 500L
    /**
     * Minimum time, counted from lastShowTime, before resetRefreshTimer() hides the image view.
     * The remaining part of this window is used as the delay.
     */
    val panelDelay = 800L
    var currentItem: ComposeMenuItem? = null
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must happen on one thread
     * only. These bindings are inflated with the activity's layout inflater on first use.
     */
    val adjustPanelBinding: EditorAdjustPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorAdjustPanelBinding.inflate(activity.layoutInflater)
    }
    private val hslPanelBinding: EditorHslPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorHslPanelBinding.inflate(activity.layoutInflater)
    }
    val filterPanelBinding: EditorFilterPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorFilterPanelBinding.inflate(activity.layoutInflater)
    }
    /** The filter list of this panel's own filter panel. */
    private val lookupHelper by lazy(LazyThreadSafetyMode.NONE) {
        // Built on the filter panel's own gradient view, container and image view, with
        // EditType.COMPOSE_LOOKUP, so filter work here is recorded as compose lookup steps.
        filterPanelBinding.let { LookupInitHelper(it, it.gradientView, it.frameContainer, it.imageView, photoEditor, editType = EditType.COMPOSE_LOOKUP) }
    }
    /**
     * Forces creation of lookupHelper, and with it inflation of filterPanelBinding, on the first
     * call.
     */
    fun helper(): LookupInitHelper = lookupHelper
    val composeViewModel: ComposeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Scoped to the activity, so every user that asks the same provider shares one
        // ComposeViewModel.
        ViewModelProvider(activity)[ComposeViewModel::class.java]
    }
    /**
     * Returns the input bitmap unchanged when either argument is null, or when the GL handler
     * gives back null. Otherwise it returns the filtered bitmap.
     */
    val mLutCallback: (suspend (Bitmap?, FilterProperty?) -> Bitmap?) = { bitmap, fp ->
        if (bitmap == null || fp == null) bitmap
        else imageManager.glAttachHandler().generateBitmapWithFilter(fp, bitmap) ?: bitmap
    }
    /**
     * Keyed by Long ids. Filled from eraserHelper.paramMap when the eraser is applied or
     * cancelled, and emptied by resetState().
     */
    val eraserParams: HashMap<Long, EraserParamBean> = HashMap()
    /**
     * setSelectedTab() stores the chosen tab index here under the current image's viewId. The
     * opacity commit reads the opacity helper's own map, not this one.
     */
    val opacityMap: HashMap<Long, Int> = HashMap()
    @JvmField
    var selectedTab = 7
    var lastTag = ""
    var isPanelBusy = false
    var animator: ValueAnimator? = null
    /**
     * Cancelled both when the adjust tool is committed and by cancelAdjust().
     */
    var scopeJob: Job? = null
    /**
     * isDelayActive is true between startRefreshTimer() and resetRefreshTimer(). lastShowTime is
     * the timestamp the hide delay is measured from.
     */
    var isDelayActive = false
    var lastShowTime = 0L
    /**
     * Set to null when the eraser is cancelled but kept after apply(). Both paths merge its
     * paramMap into eraserParams.
     */
    var eraserHelper: EraserHelper? = null

    init {
        activity.addImageManager.sessionTag = sessionTag
        // Launched with launchWhenCreated, so it waits until the activity reaches at least
        // CREATED.
        runInContinueScope {
            initTapState()
        }
    }

    private suspend fun initTapState() {}

    /**
     * Leaves the adjust tool without saving. It hides the adjust panel and clears the adjust
     * helper's pending apply, reset and compare-logged flags so the next session starts clean. It
     * then returns the manager to NONE, resets the photo editor's edit state, re-enables editing
     * and cancels scopeJob. getAdjustHelper() creates the helper if it does not exist yet.
     */
    suspend fun cancelAdjust() {
        hideSecondPanel(adjustPanelBinding.root)
        currentItem = null
        val helper = getAdjustHelper()
        helper.pendingApply = false
        helper.pendingReset = false
        helper.compareEventLogged = false
        imageManager.setCurrentEditType(ComposeEditType.NONE)
        photoEditor.resetEditState()
        imageManager.updateState()
        imageManager.setEditingEnabled(true)
        currentType = ComposeEditType.NONE
        scopeJob?.cancel(null)
    }

    /**
     * Same teardown as cancelAdjust() but for the filter tool. It also hides the filter container
     * and the compare button, and it does not touch scopeJob.
     */
    suspend fun cancelLookUp() {
        hideSecondPanel(filterPanelBinding.root)
        currentItem = null
        val binding = editorBinding
        binding.filterContainer.showIf(false)
        imageManager.setCurrentEditType(ComposeEditType.NONE)
        binding.filterCompare.showIf(false)
        photoEditor.resetEditState()
        imageManager.updateState()
        imageManager.setEditingEnabled(true)
        currentType = ComposeEditType.NONE
    }

    /**
     * Only StickEraseView children of the image view are toggled. hidden=true sets them to GONE,
     * false sets them to VISIBLE, and other children keep their visibility.
     */
    fun setEraseViewsHidden(hidden: Boolean) {
        val imgView = editorBinding.compositeEditView.getIMGView()
        for (index in 0 until imgView.childCount) {
            val child = imgView[index]
            if (child is StickEraseView) {
                child.visibility = if (!hidden) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The container is cleared before the layout is added, so it only ever holds the panel being
     * shown.
     */
    suspend fun showSecondPanel(layout: View, type: ComposeEditType) {
        val container = editorBinding.secondPanelContainer
        container.show()
        container.removeAllViews()
        container.addView(layout)
        // Wait until the panel has been laid out before animating it in
        ViewAwaitUtils.awaitLayout(container)
        // The transition is given both the new layout and the add-image panel root, so it animates
        // between the two.
        panelTransition.showPanel(editorBinding.secondPanelContainer, layout, addImagePanel.root, { }, { })
    }

    /**
     * The COMPOSE_ADD item gets addEnabled and every other menu item gets othersEnabled. For
     * example, (true, false) leaves only "add" usable, which is what startRefreshTimer() does when
     * no image sticker exists.
     */
    fun refreshItemSelection(addEnabled: Boolean, othersEnabled: Boolean) {
        val items = itemAdapter?.items?.filterIsInstance<ComposeMenuItem>()
        items?.forEach { item ->
            if (item.editType() == ComposeEditType.COMPOSE_ADD) {
                item.enabled = addEnabled
            } else {
                item.enabled = othersEnabled
            }
        }
        // Rebinds every row, because any number of items may have changed their enabled state.
        itemAdapter?.notifyDataSetChanged()
    }

    fun hideImageView() {
        // Alpha 0 makes the view invisible but keeps its layout, unlike GONE.
        imageManager.compositeView().getIMGView().alpha = 0f
    }

    /**
     * With no currentItem the type falls back to NONE, which takes the else branch and commits the
     * whole compose session instead of a single tool.
     */
    fun apply() {
        val type = currentItem?.editType() ?: ComposeEditType.NONE
        val manager = imageManager
        when (type) {
            ComposeEditType.COMPOSE_ERASER -> {
                trackAction(manager.getCurrentImgData().viewId.toString())
                eraserHelper?.applyErase()
                // An absent eraser helper contributes an empty map, so existing entries stay
                // untouched.
                eraserParams.putAll(eraserHelper?.paramMap ?: emptyMap())
                val binding = editorBinding
                binding.compositeEditView.setChargeMultiFinger(false)
                val editView = binding.compositeEditView
                // Mode 1 plus autoToCenter() re-centres the canvas after the eraser's zoomed
                // editing.
                editView.setAutoToCenterMode(1)
                editView.autoToCenter()
                manager.stickerView.getIMGView().setImageStickerStable(false)
                currentItem = null
                EventTracker.logEvent(CommonHelper.decode("", ""))
            }
            ComposeEditType.COMPOSE_OPACITY -> {
                trackAction(manager.getCurrentImgData().viewId.toString())
                val helper = opacityHelper
                helper.hideSecondPanel(helper.binding)
                val opacityManager = imageManager
                val progressMap = helper.opacityMap
                val firstChange = HashMap<Long, Int>()
                // First pass: it stops at the first sticker whose alpha, converted to progress,
                // differs from the helper's stored progress. The result only selects between two
                // event names for the save event.
                for (sticker in opacityManager.stickerView.imgView.allStickers.filterIsInstance<me.selnotec.imaging.view.image.IStickImageView>()) {
                    val imgData = sticker.imgData
                    val progress = helper.alphaToProgress(imgData.imgAlpha)
                    if (progressMap[imgData.viewId] != progress) {
                        firstChange[imgData.viewId] = imgData.imgAlpha
                        break
                    }
                }
                EventTracker.logEvent(
                    "opacity_save".plus(
                        if (firstChange.isEmpty()) CommonHelper.decode("", "") else CommonHelper.decode("", "")
                    )
                )
                val changedAlpha = HashMap<Long, Int>()
                var stateChanged = false
                for (sticker in opacityManager.stickerView.imgView.allStickers.filterIsInstance<me.selnotec.imaging.view.image.IStickImageView>()) {
                    val imgData = sticker.imgData
                    // Alpha is converted to a 0–100 progress value, rounded up. For example, alpha
                    // 128 gives 50.2, which becomes 51; alpha 255 gives 100 and alpha 0 gives 0.
                    val progress = ceil(imgData.imgAlpha / (255 * 1.0f) * 100).toInt()
                    val states = SparseArray<Parcelable>()
                    // The current view hierarchy is saved and compared, key by key, with the
                    // hierarchy stored in step 0, using the string form of imageDataJson. The
                    // first mismatch sets stateChanged and stops the key loop.
                    opacityManager.compositeView().getIMGView().saveHierarchyState(states)
                    for (index in 0 until states.size()) {
                        val key = states.keyAt(index)
                        val state = states.get(key)
                        val savedState = opacityManager.stepFactory.steps[0].hierarchyState.get(key)
                        if (state is HierarchyState && savedState is HierarchyState) {
                            if (state.imageDataJson?.toString() != savedState.imageDataJson?.toString()) {
                                stateChanged = true
                                break
                            }
                            // stateChanged is declared outside the sticker loop. For a sticker
                            // where no key pair is compared, it keeps the previous sticker's
                            // value.
                            stateChanged = false
                        }
                    }
                    // A sticker counts as changed when its progress differs from the opacity
                    // helper's map, or when the hierarchy differs from step 0. Its current alpha
                    // is then recorded.
                    if (progressMap[imgData.viewId] != progress || stateChanged) {
                        changedAlpha[imgData.viewId] = imgData.imgAlpha
                    }
                }
                // Each changed alpha is written back to its sticker, and that sticker's filter
                // state is marked dirty. A missing sticker makes the lookup use key 0.
                for ((viewId, alpha) in changedAlpha) {
                    val view = opacityManager.findSticker(viewId)
                    if (view != null) {
                        view.imgData.imgAlpha = alpha
                    }
                    val filterState = opacityManager.stickerList.get(view?.getId() ?: 0)
                    filterState?.setDirty(true)
                }
                // Posts one compose change that lists every changed sticker id. The list is empty
                // when nothing changed.
                opacityManager.postComposeChange(ComposeEditType.COMPOSE_OPACITY, stickerIds = ArrayList(changedAlpha.keys))
                opacityManager.updateState()
                val panel = helper.binding
                panel.ivUndo.visibility = View.INVISIBLE
                panel.ivRedo.visibility = View.INVISIBLE
                // The opacity panel's own undo history is emptied and its index reset to 0, so its
                // steps do not carry into the next opacity session. Its undo and redo icons were
                // hidden above to match.
                val recorder = helper.getHistory()
                recorder.steps.clear()
                recorder.currentIndex = 0
                recorder.updateState()
                currentItem = null
            }
            ComposeEditType.COMPOSE_LOOKUP -> {
                // Runs in a lifecycle coroutine, so currentItem and the edit type are cleared when
                // the coroutine runs, not when apply() returns.
                runInContinueScope {
                    hideSecondPanel(filterPanelBinding.root)
                    filterPanelBinding.gradientView.showIf(false)
                    currentItem = null
                    val selectedIds = imageManager.selectedViewIds()
                    imageManager.saveStep(ComposeEditType.COMPOSE_LOOKUP) { }
                    currentType = ComposeEditType.NONE
                    imageManager.updateState()
                    imageManager.setCurrentEditType(ComposeEditType.NONE)
                }
            }
            ComposeEditType.COMPOSE_ADJUST -> {
                // Also deferred to a coroutine. It logs which adjust properties changed, saves one
                // adjust step and clears the adjust helper's flags, as cancelAdjust() does.
                runInContinueScope {
                    hideSecondPanel(adjustPanelBinding.root)
                    for (viewId in imageManager.selectedViewIds()) {
                        trackAction(viewId.toString())
                    }
                    currentItem = null
                    val adjustManager = imageManager
                    val allStickers = adjustManager.compositeView().getIMGView().getAllStickers()
                    var brightnessChanged = false
                    var contrastChanged = false
                    var saturationChanged = false
                    var sharpenChanged = false
                    var highlightsChanged = false
                    var shadowsChanged = false
                    var warmthChanged = false
                    var hueChanged = false
                    var hslChanged = false
                    var vignetteChanged = false
                    var fadeChanged = false
                    // Only StickEraseView stickers are checked. A property counts as changed when
                    // it is enabled on the current FilterProperty and differs from the origin. A
                    // null origin counts as different for any non-null property value.
                    for (sticker in allStickers) {
                        if (sticker is StickEraseView) {
                            val filterState = adjustManager.stickerList.get(sticker.getId())
                            val current = filterState?.filterState?.current as FilterProperty?
                            val original = filterState?.filterState?.origin as FilterProperty?
                            if (current != null && current.useBrightness() && current.brightness != original?.brightness) {
                                brightnessChanged = true
                            }
                            if (current != null && current.useContrast() && current.contrast != original?.contrast) {
                                contrastChanged = true
                            }
                            if (current != null && current.useSaturation() && current.saturation != original?.saturation) {
                                saturationChanged = true
                            }
                            if (current != null && current.useSharpen() && current.sharpen != original?.sharpen) {
                                sharpenChanged = true
                            }
                            if (current != null && current.useHighlights() && current.highlights != original?.highlights) {
                                highlightsChanged = true
                            }
                            if (current != null && current.useShadows() && current.shadows != original?.shadows) {
                                shadowsChanged = true
                            }
                            if (current != null && current.useWarmth() && current.warmth != original?.warmth) {
                                warmthChanged = true
                            }
                            if (current != null && current.useHue() && current.hue != original?.hue) {
                                hueChanged = true
                            }
                            if (current != null && current.useHSL() && current.hslPropertyList != original?.hslPropertyList) {
                                hslChanged = true
                            }
                            if (current != null && current.useFade() && current.fade != original?.fade) {
                                fadeChanged = true
                            }
                            if (current != null && current.useVignette() && current.vignette != original?.vignette) {
                                vignetteChanged = true
                            }
                        }
                    }
                    // Each property event fires at most once per commit, no matter how many
                    // stickers changed that property.
                    if (brightnessChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (contrastChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (saturationChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (sharpenChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (highlightsChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (shadowsChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (warmthChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (hueChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (hslChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (vignetteChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    if (fadeChanged) {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                    }
                    // The step is saved before updateState(), so the undo/redo state includes this
                    // adjust commit.
                    imageManager.saveStep(ComposeEditType.COMPOSE_ADJUST, null)
                    currentType = ComposeEditType.NONE
                    imageManager.updateState()
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                    val helper = getAdjustHelper()
                    helper.pendingApply = false
                    helper.pendingReset = false
                    helper.compareEventLogged = false
                    scopeJob?.cancel(null)
                    imageManager.setCurrentEditType(ComposeEditType.NONE)
                }
            }
            else -> {
                // resetState() tears down the panel UI and flags before the manager applies the
                // session's edits.
                resetState()
                manager.applyEdits()
                EventTracker.logEvent(CommonHelper.decode("", ""))
                // The sticker count is appended to the event name, for example "add_quantity_3"
                // for three image stickers.
                EventTracker.logEvent("add_quantity_" + manager.stickerView.getComposeImageStickerCount())
                // Log which kinds of steps the applied history contains
                val steps = manager.stepFactory
                // Each sublist runs from index 1 to currentIndex inclusive. Step 0 and any undone
                // steps after currentIndex are skipped. For example, five steps with currentIndex
                // 2 examine indices 1 and 2 only. hasSteps() is checked first, so the sublist is
                // never built on an empty history.
                val hasLookup = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.lookupData != null && it.type == ComposeEditType.COMPOSE_LOOKUP }
                val hasAdjust = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_ADJUST && it.adjustData != null }
                val hasCrop = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_CROP && it.cropData != null }
                val hasCutout = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_CUTOUT }
                val hasReplace = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_REPLACE }
                val hasOpacity = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_OPACITY }
                val hasEraser = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.eraserData != null && it.type == ComposeEditType.COMPOSE_ERASER }
                val hasAdd = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_ADD }
                val hasDelete = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_DELETE }
                val hasMoveScale = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_MOVE_SCALE && it.moveScaleData?.rect != null }
                val hasFlip = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.type == ComposeEditType.COMPOSE_FLIP }
                val hasCopy = steps.hasSteps() && steps.stepList.subList(1, steps.currentIndex + 1)
                    .any { it.copyData != null && it.type == ComposeEditType.COMPOSE_COPY }
                // One event per kind of step found in the applied history, each logged at most
                // once.
                if (hasAdd) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasCrop) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasCopy) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasFlip) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasAdjust) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasCutout) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasDelete) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasEraser) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasLookup) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasOpacity) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasReplace) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
                if (hasMoveScale) {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                }
            }
        }
    }

    /**
     * Discards the work of the open tool, or the whole compose session when no tool item is
     * current.
     */
    fun cancel() {
        val type = currentItem?.editType() ?: ComposeEditType.NONE
        val manager = imageManager
        when (type) {
            ComposeEditType.COMPOSE_ERASER -> {
                val eraser = eraserHelper
                // The eraser panel is restored only when its transition is idle and its panel is
                // visible. The cleanup below the if block runs in every case.
                if (eraser != null && eraser.panelTransition.isIdle() && eraser.panelView.visibility == View.VISIBLE) {
                    eraser.resetPanel(eraser.panelBinding)
                    eraser.restoreStickers()
                    val eraserManager = eraser.imageManager
                    eraserManager.setEditingEnabled(true)
                    // selectMode 0, touch off and OptionType.NONE take the canvas out of erasing
                    // before the paths are put back.
                    eraserManager.compositeView().selectMode = 0
                    val eraseView = eraser.eraseView
                    eraseView.touchEnabled = false
                    eraseView.drawPathListener?.applyOptionType(OptionType.NONE, true)
                    // Put back the erase paths the sticker had before this session
                    val entries = eraser.originalPaths
                    // Only the focused sticker, and only if it is a StickEraseView, gets its paths
                    // back. The list is cleared and refilled in place, so imgData keeps the same
                    // list object.
                    val currentEraseView = eraserManager.compositeView().currentFocusSticker as? StickEraseView
                    if (currentEraseView != null) {
                        val eraseDrawPathList = currentEraseView.imgData.eraseDrawPathList
                        eraseDrawPathList.clear()
                        eraseDrawPathList.addAll(entries)
                        currentEraseView.setDrawPaths(eraseDrawPathList)
                    }
                }
                // The helper's paramMap is merged even on cancel, before the helper reference is
                // dropped below.
                eraserParams.putAll(eraserHelper?.paramMap ?: emptyMap())
                val binding = editorBinding
                binding.compositeEditView.setChargeMultiFinger(false)
                val editView = binding.compositeEditView
                editView.setAutoToCenterMode(1)
                editView.autoToCenter()
                manager.stickerView.getIMGView().setImageStickerStable(false)
                eraserHelper = null
                currentItem = null
                manager.setCurrentEditType(ComposeEditType.NONE)
                EventTracker.logEvent(CommonHelper.decode("", ""))
            }
            ComposeEditType.COMPOSE_OPACITY -> {
                val helper = opacityHelper
                // The same guard as the eraser branch: panel work happens only when the transition
                // is idle and the opacity panel is visible.
                if (panelTransition.isIdle() && helper.binding.root.visibility == View.VISIBLE) {
                    val panel = helper.binding
                    helper.hideSecondPanel(panel)
                    panel.ivUndo.visibility = View.INVISIBLE
                    panel.ivRedo.visibility = View.INVISIBLE
                    val opacityManager = imageManager
                    // The viewId is captured before restoreState(), so the same sticker can be
                    // found and focused again.
                    val viewId = opacityManager.getCurrentImgData().viewId
                    // Touch is turned off on every erase view and the canvas switches to
                    // selectMode 1 before the saved state is restored.
                    opacityManager.stickerView.imgView.allStickers.filterIsInstance<StickEraseView>().forEach { it.touchEnabled = false }
                    opacityManager.compositeView().selectMode = 1
                    val view = opacityManager.findSticker(viewId)
                    if (view != null) {
                        opacityManager.compositeView().getIMGView().focusSticker = view
                    }
                    // restoreState(false) rolls back the opacity edits. Focus is then cleared and
                    // the opacity history emptied, as in apply().
                    opacityManager.restoreState(false)
                    opacityManager.stickerView.imgView.clearStickerFocus()
                    opacityManager.updateState()
                    val recorder = helper.getHistory()
                    recorder.steps.clear()
                    recorder.currentIndex = 0
                    recorder.updateState()
                }
                currentItem = null
                manager.setCurrentEditType(ComposeEditType.NONE)
                EventTracker.logEvent(CommonHelper.decode("", ""))
            }
            ComposeEditType.COMPOSE_LOOKUP -> {
                runInContinueScope {
                    EventTracker.logEvent(CommonHelper.decode("", ""))
                    cancelLookUp()
                }
            }
            ComposeEditType.COMPOSE_ADJUST -> {
                // When the HSL sub-panel is open, cancel only steps back to the adjust panel. It
                // selects the option at the fourth key (null if there are fewer than four), hides
                // HSL without animation and shows the default seek bar again.
                if (getHslHelper().isShowing()) {
                    getAdjustHelper().updateSelection(getAdjustHelper().optionItems.keys.elementAtOrNull(3))
                    getHslHelper().hidePanel(animate = false)
                    getAdjustHelper().notifyAdapterChanged()
                    getAdjustHelper().showDefaultSeekBar()
                    getAdjustHelper().seekBar.show()
                } else {
                    runInContinueScope {
                        EventTracker.logEvent(CommonHelper.decode("", ""))
                        cancelAdjust()
                    }
                    // Runs right away, before the coroutine that calls cancelAdjust() and sets
                    // NONE again.
                    manager.setCurrentEditType(ComposeEditType.NONE)
                }
            }
            else -> {
                // Clears the panel UI and flags, then has the manager discard the session's edits.
                resetState()
                manager.cancel()
                manager.stickerView.post { }
            }
        }
    }

    /**
     * Created on first call and cached. Creating it also inflates adjustPanelBinding and creates
     * or reuses the HSL helper.
     */
    fun getAdjustHelper(): AdjustRVHelper {
        return adjustHelper ?: AdjustRVHelper(
            activity = activity,
            binding = adjustPanelBinding,
            seekBar = adjustPanelBinding.gradientBar,
            panelLayout = adjustPanelBinding.contentLayout,
            compareView = adjustPanelBinding.firstIcon,
            undoView = adjustPanelBinding.secondIcon,
            redoView = adjustPanelBinding.thirdIcon,
            photoEditor = photoEditor,
            hslHelper = getHslHelper(),
            editType = EditType.COMPOSE_ADJUST,
            imageManager = imageManager
        ).also {
            adjustHelper = it
        }
    }

    /**
     * Created on first call and cached. maxScrollHeight is read once from the toolbar's
     * measuredHeight at that moment, which is 0 if the toolbar has not been measured yet.
     */
    fun getHslHelper(): HslHelper {
        return hslHelper ?: HslHelper(
            activity = activity,
            panelContainer = editorBinding.root,
            bezierRecycler = editorBinding.hslContainer,
            hueBar = editorBinding.compositeEditView,
            colorWheel = editorBinding.gradientView,
            filterRecycler = editorBinding.bottomLayout,
            maxScrollHeight = editorBinding.toolbarLayout.measuredHeight,
            panelBinding = hslPanelBinding,
            adjustPanelBinding = adjustPanelBinding,
            photoEditor = photoEditor,
            panelTransition = panelTransition,
            editType = EditType.COMPOSE_ADJUST,
            imageManager = null
        ).also {
            hslHelper = it
        }
    }

    /**
     * Hides only when the container is visible and no transition is running. A call made during an
     * animation is ignored.
     */
    fun hideSecondPanel(layout: View) {
        val container = editorBinding.secondPanelContainer
        if (ViewUtils.isVisible(container) && panelTransition.isIdle()) {
            panelTransition.hidePanel(editorBinding.secondPanelContainer, layout, addImagePanel.root, { }, { })
        }
    }

    /**
     * Runs the block in the activity's lifecycleScope. It is suspended while the lifecycle is
     * below CREATED and cancelled when the activity is destroyed. The returned Job lets callers
     * cancel it.
     */
    fun runInContinueScope(
        block: suspend () -> Unit
    ): Job? {
        return activity.lifecycleScope.launchWhenCreated { block() }
    }

    /**
     * Records the tab index under the current image's viewId, then restarts the hide timing
     * through resetRefreshTimer().
     */
    fun setSelectedTab(index: Int) {
        val viewId = imageManager.getCurrentImgData().viewId
        opacityMap[viewId] = index
        selectedTab = index
        resetRefreshTimer()
    }

    /**
     * Order matters here. The panel is shown, the menu is rebuilt and bound, the listeners are
     * attached, the click handlers are set, the refresh timer starts, and only then does the
     * coordinator show the panel.
     */
    fun initPanel() {
        showAddImagePanel()
        val items = menuItems
        items.clear()
        // One item per entry in ComposeMenuItem.types. When cutout is not available, the
        // COMPOSE_CUTOUT item is left out and the other items keep their type order.
        for (index in 0 until ComposeMenuItem.types.size) {
            if (FeatureConfig.isCutoutAvailable()) {
                items.add(ComposeMenuItem(index))
            } else {
                val item = ComposeMenuItem(index)
                if (item.editType() != ComposeEditType.COMPOSE_CUTOUT) {
                    items.add(item)
                }
            }
        }
        val recyclerView = addImagePanel.recyclerView
        RecyclerSetup.configure(recyclerView, 30)
        // The tools' items (EditorItemAdjustBinding), bound by EditorRedoAction(…, 2): a tap opens the tool (AddImageClickHandler).
        val adapter = RecyclerSetup.bindAdapter(recyclerView) { ItemWidthBinder(this@AddImageRVHelper, 0).invoke(this, null) }
        addImagePanel.recyclerView.adapter = adapter
        adapter.submit(items)
        addImagePanel.tipBinding.tipLayout.hide()
        itemAdapter = adapter
        isDelayActive = false
        val confirmBtn = addImagePanel.undoButton
        // Undo and redo start at half alpha, which looks disabled, until the step-state listener
        // sets them from the history.
        confirmBtn.alpha = 0.5f
        addImagePanel.redoButton.alpha = 0.5f
        initStateListeners()
        onClick(UndoClickHandler(this, 0), confirmBtn)
        onClick(EditorRedoAction(this, 0), addImagePanel.redoButton)
        // The confirm button starts the coordinator's compose apply in a new lifecycle coroutine.
        onClick({ activity.lifecycleScope.launch { activity.operateCoordinator.applyCompose() } }, addImagePanel.bottomPanel.ivConfirm)
        // Returning false leaves compare touches unconsumed.
        addImagePanel.compareButton.setOnTouchListener { _, _ -> false }
        if (!PrefUtils.getBoolean(CommonHelper.decode("", ""), false)) {
            recyclerView.setListener { }
            recyclerView.post { }
        }
        onClick({ }, hslPanelBinding.bottomPanel.cancelButton)
        val trackButton = hslPanelBinding.bottomPanel.applyButton
        onClick({ }, trackButton)
        onClick({ }, activity.eraserPanelBinding.bottomPanel.cancelButton)
        onClick({ }, activity.eraserPanelBinding.bottomPanel.applyButton)
        onClick({ }, activity.opacityPanelLazy.value.ivCb.cancelButton)
        onClick({ }, activity.opacityPanelLazy.value.ivCb.applyButton)
        // Lets the manager hide the image view through this helper.
        imageManager.hideCallback = { hideImageView() }
        // Sets lastShowTime, which the later resetRefreshTimer() measures its delay from.
        startRefreshTimer()
        activity.lifecycleScope.launch {
            activity.operateCoordinator.showPanel(addImagePanel.root)
        }
    }

    /**
     * Starts one collector coroutine per flow, each tied to the activity lifecycle. Calling this
     * again adds another set of collectors.
     */
    fun initStateListeners() {
        runInContinueScope {
            // Undo and redo each get full alpha when available and half otherwise. Both buttons
            // share one visibility, shown when either action is available.
            imageManager.stepFactory.stepState.collect { state ->
                addImagePanel.undoButton.alpha = if (state.undo) 1f else 0.5f
                addImagePanel.redoButton.alpha = if (state.redo) 1f else 0.5f
                addImagePanel.undoButton.visibility = if (state.undo || state.redo) View.VISIBLE else View.INVISIBLE
                addImagePanel.redoButton.visibility = addImagePanel.undoButton.visibility
            }
        }
        runInContinueScope {
            composeViewModel.selectedFlow.collectLatest { }
        }
        runInContinueScope {
            imageManager.bitmapFlow.collect { }
        }
        runInContinueScope {
            imageManager.stickerFlow.collectLatest { }
        }
        runInContinueScope {
            imageManager.anchorFlow.collectLatest { }
        }
        runInContinueScope {
            imageManager.stepManager.state.collectLatest { }
        }
        runInContinueScope {
            imageManager.eventFlow.collectLatest { }
        }
        // Places a copied sticker on a free spot of the visible image, or at a random point inside it
        editorBinding.compositeEditView.getIMGView().copyCallback = { targetSize, contentSize ->
            val compositeGroup = editorBinding.compositeEditView.compositeImageGroup
            val imageView = compositeGroup.contentImageView
            val bitmapFrame = imageView.bitmapVisibleFrame
            val contentRect = if (bitmapFrame != null) {
                // roundOut expands the float frame to the smallest integer rect that contains it.
                Rect().also { bitmapFrame.roundOut(it) }
            } else {
                // With no visible bitmap frame, the whole composite group is used as the content
                // area.
                Rect(0, 0, compositeGroup.width, compositeGroup.height)
            }
            val contentOriginalFrame = Rect(contentRect)
            if (targetSize.width > contentRect.width() || targetSize.height > contentRect.height()) {
                // When the target is larger than the content area, the area is shifted up and left
                // by half the content size. For example, content 200×100 moves it by (−100, −50).
                val contentPosition = PointF(
                    -(contentSize.width / 2).toFloat(),
                    -(contentSize.height / 2).toFloat()
                )
                contentRect.offset(contentPosition.x.toInt(), contentPosition.y.toInt())
            }
            val avoidRects = compositeGroup.stickerGroup.allStickers.map { RectF(it.x, it.y, it.x + it.width, it.y + it.height) }
            val filterBounds = RectF(0f, 0f, targetSize.width.toFloat(), targetSize.height.toFloat())
            val dropRect = RectF(contentRect)
            var clampedDropRect = CompositeAttachHelper.findAttachRect(dropRect, avoidRects, filterBounds)
            var contentX = 0f
            var contentY = 0f
            if (clampedDropRect.isEmpty) {
                // When no free spot is found, a default rect inside the target-sized frame is used
                // instead.
                val frameSize = Size(
                    filterBounds.width().toInt(),
                    filterBounds.height().toInt()
                )
                val roundedRect = Rect()
                dropRect.roundOut(roundedRect)
                clampedDropRect = CompositeAttachHelper.defaultAttachRect(roundedRect, frameSize)
            }
            if (!contentOriginalFrame.contains(
                    clampedDropRect.centerX().toInt(),
                    clampedDropRect.centerY().toInt()
                )
            ) {
                // If the chosen rect's centre lies outside the original content frame, the rect is
                // moved to centre on a random point in that frame. nextInt needs a positive bound,
                // so the frame must have non-zero width and height here.
                val random = Random()
                contentX = contentOriginalFrame.left.toFloat() + random.nextInt(contentOriginalFrame.width())
                contentY = contentOriginalFrame.top.toFloat() + random.nextInt(contentOriginalFrame.height())
                // Centres the rect on the random point. For example, a 100×60 rect at point (300,
                // 200) gets left 250 and top 170.
                clampedDropRect.offsetTo(
                    contentX - clampedDropRect.width() / 2f,
                    contentY - clampedDropRect.height() / 2f
                )
            }
            PointF(clampedDropRect.left, clampedDropRect.top)
        }
    }

    /**
     * The parent is everything before the last separator, so "/a/b/c.jpg" checks "/a/b". A path
     * with no separator yields null and therefore false. The existence check runs on the IO
     * dispatcher, and any exception gives false.
     */
    suspend fun isExitsParentPath(path: String): Boolean = runCatching {
        val parentPath = if (path.isNotEmpty()) {
            val lastIndexOf = path.lastIndexOf(File.separator)
            if (lastIndexOf != -1) path.substring(0, lastIndexOf) else null
        } else {
            ""
        }
        withContext(Dispatchers.IO) {
            parentPath?.let { File(it).exists() } ?: false
        }
    }.getOrDefault(false)

    /**
     * Undo, redo and compare are INVISIBLE rather than GONE, so they keep their space until the
     * step-state listener shows them.
     */
    fun showAddImagePanel() {
        val composeButton = editorBinding.mainToolLayout
        composeButton.show()
        val addPanel = addImagePanel
        val optionPanel = addPanel.topBar
        optionPanel.show()
        addPanel.root.visibility = View.VISIBLE
        addPanel.undoButton.visibility = View.INVISIBLE
        addPanel.redoButton.visibility = View.INVISIBLE
        addPanel.compareButton.visibility = View.INVISIBLE
        addPanel.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Clears the tool state for the whole session. It sets selectMode 0, hides the coordinator's
     * current panel, clears the selection, hides the toolbar and menu, and resets the flags and
     * eraserParams.
     */
    fun resetState() {
        val coordinator = activity.operateCoordinator
        coordinator.activity.binding.compositeEditView.selectMode = 0
        val panel = coordinator.currentPanel
        if (panel != null) {
            coordinator.hidePanel(panel)
        }
        trackAction("")
        val addPanel = addImagePanel
        addPanel.topBar.visibility = View.INVISIBLE
        addPanel.recyclerView.visibility = View.GONE
        imageManager.stickerView.getIMGView().canOnlyOperateImage = false
        isAdjustShown = false
        isCropShown = false
        isLookupShown = false
        addPanel.undoButton.hide()
        addPanel.redoButton.hide()
        addPanel.compareButton.hide()
        eraserParams.clear()
        currentType = ComposeEditType.NONE
        isPanelBusy = false
    }

    /**
     * Passes the same value to both the view model's selection and the photo editor's file
     * selection.
     */
    fun trackAction(action: String) {
        composeViewModel.updateSelected(action)
        photoEditor.selectFile(action)
    }

    /**
     * Records when the panel was shown. With no image sticker yet, only the add item is enabled.
     */
    fun startRefreshTimer() {
        isDelayActive = true
        lastShowTime = System.currentTimeMillis()
        if (imageManager.stickerView.getComposeImageStickerCount() == 0) {
            refreshItemSelection(true, false)
        }
        val handler = MainHandler.get()
        handler.postDelayed({ }, refreshDelay)
    }

    /**
     * Re-centres the canvas first, then replaces the focused sticker's image or adds a new
     * sticker. onComplete runs from the replace callback, or after addNewSticker in a coroutine.
     * The content-view and outside-touch settings below are applied at once, before an add has
     * finished.
     */
    fun startImageEdit(path: String, isReplace: Boolean, onComplete: () -> Unit) {
        val binding = editorBinding
        binding.compositeEditView.setAutoToCenterMode(1)
        val editView = binding.compositeEditView
        editView.setDoubleTapBehavior(2)
        editView.autoToCenter()
        if (isReplace) {
            imageManager.replaceStickerImage(ComposeEditType.COMPOSE_REPLACE, path, false, null) { onComplete() }
        } else {
            runInContinueScope { imageManager.addNewSticker(path); onComplete() }
        }
        editView.setContentViewEnable(false)
        editView.setOutsideTouchHandle { false }
    }

    fun resetRefreshTimer() {
        isDelayActive = false
        // Whatever remains of panelDelay since lastShowTime, never below 0. For example, 300 ms
        // elapsed gives 500 ms, and 1000 ms elapsed gives 0.
        val delay = (panelDelay - (System.currentTimeMillis() - lastShowTime)).coerceAtLeast(0L)
        // All items are enabled only when the sticker count is above 0 and below the view's limit.
        // At 0 or at the limit the selection is left as it was.
        val shouldRefresh = imageManager.stickerView.getComposeImageStickerCount() > 0 &&
                imageManager.stickerView.getComposeImageStickerCount() < imageManager.stickerView.getIMGView()
                    .getStickerLimitCount()
        if (shouldRefresh) {
            refreshItemSelection(true, true)
        }
        MainHandler.get().postDelayed(
            { hideImageView() },
            delay
        )
    }

    /**
     * Reacts to sticker-limit changes. The add item follows isEnable and the other items stay
     * enabled. When adding is disabled and a toast is requested, it shows the limit count
     * formatted into the error string.
     */
    class StickerLimitCollector(private val helper: AddImageRVHelper) :
        FlowCollector<StickerMaxState> {
        override suspend fun emit(value: StickerMaxState) {
            helper.refreshItemSelection(value.isEnable, true)
            helper.imageManager.updateState()
            if (!value.isEnable && value.isShowToast) {
                val string = CompatUtil.getString(R.string.cannot_add_sticker_more)
                val stickerLimitCount =
                    helper.imageManager.stickerView.imgView.stickerLimitCount
                ToastHelper.show(
                    R.drawable.ic_error_limit,
                    R.drawable.bg_toast_error,
                    String.format(string, stickerLimitCount)
                )
            }
        }
    }
}
