/*
 * Drives a photo editor's adjust panel: a list of adjustment options, one gradient slider,
 * compare, undo and redo buttons, an ignore-alpha toggle and depth tabs for all, front and back
 * parts. A slider move reaches handleSeekBarProgressChanged, which turns the integer progress into
 * a filter value on the live renderer, and when forced, applyProgress records a new step in the
 * editor's adjustState. Each step published on adjustState.currentStep then flows back through
 * collectors started in init and in initRv. Those collectors make the items' used marks, their
 * progress and the slider mirror that step. isSingleMode and editType select single, compose or
 * plain mode, which decide the visible options, whether depth tabs show and whether the
 * ignore-alpha toggle is wired. initRv must run before the panel is used, since it forces the
 * adapter (and so optionItems) into existence and starts the step collector that keeps the list in
 * sync.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.adjust.history.HistoryEntry as AdjustStep
import app.adjust.history.AdjustStep as CommonAdjustData
import app.adjust.history.CurveFilterState as CurveAdjustData
import app.adjust.history.FilterState as FxRangeAdjustData
import app.adjust.history.HslFilterState as HslAdjustData
import adapter.ItemAdapter
import app.dispatch9.MultiInvokeFunction2
import draleza.initBindingAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Parcelable
import android.util.SparseArray
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selvovan.util.ViewUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.AppEventBus
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.matting.cutout.Status
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import font.FontLoader
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DepthFunctionManager
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TextDecoder
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.utils.gone
import gallery.photogallery.pictures.vault.album.utils.invisible
import gallery.photogallery.pictures.vault.album.utils.setSingleClick
import gallery.photogallery.pictures.vault.album.utils.show
import gallery.photogallery.pictures.vault.album.utils.showOrGone
import gallery.photogallery.pictures.vault.album.utils.showOrInvisible
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import layers.LayerInfo
import lib.editor.widget.CustomGradientKt
import app.logging.Logger2
import me.selnotec.imaging.view.image.erase.StickEraseView
import prefs.Prefs
import app.util8.AppUtils
import analytics.EventTracker

/**
 * The activity, panel binding, slider, compare, undo and redo views and the editor all come from
 * the caller and are shared with it. imageManager and depthManager may be null: the per-step
 * selection key then falls back to 0, the selected depth part reads as ALL, and depth switching
 * returns at once.
 */
class AdjustRVHelper(
    @JvmField
    val activity: Activity,
    @JvmField
    val binding: EditorAdjustPanelBinding,
    @JvmField
    val seekBar: CustomGradientKt,
    private val panelLayout: android.view.ViewGroup,
    @JvmField
    val compareView: ImageView,
    val undoView: ImageView,
    val redoView: ImageView,
    @JvmField
    val photoEditor: PhotoEditor,
    val hslHelper: HslHelper,
    val isSingleMode: Boolean = false,
    private val editType: EditType = EditType.ADJUST,
    val imageManager: AddImageManager? = null,
    val depthManager: DepthFunctionManager? = null
) {
    /** The editor the panel drives, under the name the collage screen reads. */
    val editor: PhotoEditor get() = photoEditor

    /**
     * Last slider value converted to a filter value by handleSeekBarProgressChanged. The coroutine
     * launched there reads this field when it runs, so it sees whatever value the latest call
     * stored.
     */
    private var progressScale = 0f

    var pendingReset: Boolean = false
    var pendingApply: Boolean = false
    /**
     * Set when the compare button turns visible while the panel is showing. seekbarTouchTask
     * clears it on the next press and logs once, so each appearance of the button is logged at
     * most one time on press.
     */
    var compareEventLogged: Boolean = false
    /**
     * Last item made selected by updateSelection or syncItemState. It is written here and not read
     * here.
     */
    var currentItem: AdjustOptionItem? = null
    /**
     * Job of the step collector started in initRv, or null when the activity is not a
     * LifecycleOwner.
     */
    var continueJob: Job? = null
    @JvmField
    val optionItems = linkedMapOf<AdjustOptionType, AdjustOptionItem>()
    /**
     * The init block collects this, so each new value re-evaluates the depth tabs. resetSelection
     * sets it back to NONE, which shows the tabs again in plain mode.
     */
    private val _selectedOption = MutableStateFlow(AdjustOptionType.NONE)
    val selectedOptionFlow = _selectedOption.asStateFlow()
    /** How each adjust session ends (cancelled, kept); the collage undoes or keeps the piece's edit on it. */
    val adjustFlow = kotlinx.coroutines.flow.MutableSharedFlow<AdjustResult>(extraBufferCapacity = 1)
    /** Each option tapped in the list; the editor's coordinator opens the option's own panel (fix range, curve, HSL). */
    val dirty = kotlinx.coroutines.flow.MutableSharedFlow<AdjustOptionType>(extraBufferCapacity = 1)
    /**
     * Selected item per composite-view step, keyed by getCurrentStepHashCodeKey(), or 0 without an
     * imageManager. Switching steps therefore switches the selection that selectedItem reports.
     * updateSelection clears the whole map when no adjust step can be undone.
     */
    private val selectedItemsByStep = hashMapOf<Int, AdjustOptionItem>()
    /**
     * Refilled in initRv with the editor's property map for no part and no property, replacing
     * anything left from an earlier session.
     */
    val lastPartMap = linkedMapOf<DepthTypeOptions, FilterProperty>()
    /**
     * Snapshot of the composite image view's hierarchy taken in initRv. restoreStickerState falls
     * back to it for steps that carry no hierarchy state of their own.
     */
    private var hierarchyState: SparseArray<Parcelable> = SparseArray()
    /**
     * Options offered for the mode. Single mode gets three and compose mode gets two. Plain mode
     * gets an empty list here. isComposeAdjust() can be called during construction because
     * editType is a constructor property and is already set.
     */
    @JvmField
    val visibleOptions: ArrayList<AdjustOptionType> =
        if (isSingleMode) {
            arrayListOf(
                AdjustOptionType.FX_RANGE,
                AdjustOptionType.CURVE,
                AdjustOptionType.VIGNETTE
            )
        } else {
            if (isComposeAdjust()) {
                arrayListOf(
                    AdjustOptionType.FX_RANGE,
                    AdjustOptionType.CURVE
                )
            } else {
                arrayListOf()
            }
        }

    /**
     * The factory is built only on first access. initRv touches the adapter before it reads
     * optionItems, so the items exist by then.
     */
    private val adapterLazy = lazy {
        // The factory fills optionItems, wires the slider and compare view, and binds the list.
        EditorPanelFactory(this, 1).invoke() as ItemAdapter
    }

    private val adapter: ItemAdapter by adapterLazy

    /**
     * Each collector runs only when runInContinueScope can launch, that is, when the activity is a
     * LifecycleOwner. Otherwise none of these observers run and the panel does not react to step
     * changes on its own.
     */
    init {
        runInContinueScope {
            // resetDepth is true here, so selecting VIGNETTE or FX_RANGE in plain mode forces the
            // depth part back to ALL.
            selectedOptionFlow.collect { type -> updateDepthTabsVisibility(type, true) }
        }
        runInContinueScope {
            // With no depthManager the safe calls make this block finish at once. Null options are
            // skipped so the tabs keep their last highlight.
            depthManager?.selectedOption?.collect { option ->
                if (option != null) {
                    updateDepthTabs(option)
                }
            }
        }
        // The depth part chosen (subject, background, all) becomes the part the sliders edit; the preview blinks it once matted.
        runInContinueScope { observeDepthOptions() }
        runInContinueScope { observeBlinkFlag() }
        runInContinueScope {
            // Two separate collectors on the same step flow: this one refreshes the FX_RANGE used
            // mark, and the next one restores sticker state. Each step is delivered to both.
            photoEditor.realEditor().adjustState.currentStep.collect { step -> syncFxRangeModify(step) }
        }
        runInContinueScope {
            // The step's id is passed as the sticker id, so a step with id 0 clears sticker focus.
            photoEditor.realEditor().adjustState.currentStep.collect { step -> restoreStickerState(step, step.id) }
        }
    }

    /**
     * Looked up again on every read rather than cached. Its value follows the composite view's
     * current step, and it is null until updateSelection or syncItemState stores an item for that
     * step.
     */
    val selectedItem: AdjustOptionItem?
        get() = selectedItemsByStep[imageManager?.compositeView()?.getCurrentStepHashCodeKey() ?: 0]

    fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Always deselects every item. With resetProgress it also clears each item's used mark and
     * progress, and scrolls the list to the top. Setting the option to NONE notifies the init
     * collector, which re-evaluates the depth tabs.
     */
    fun resetSelection(resetProgress: Boolean = false) {
        for ((_, item) in optionItems) {
            item.isSelected = false
        }
        if (resetProgress) {
            for ((_, item) in optionItems) {
                item.isUsed = false
                item.progress = 0
            }
            selectedItem?.isSelected = false
            binding.rvAdjust.scrollToPosition(0)
        }
        _selectedOption.value = AdjustOptionType.NONE
    }

    /**
     * Puts each model back to its start values in place: o, p and q become 0 and f becomes {0, 1,
     * 1}. An empty list does nothing.
     */
    fun resetHslModels(list: List<HSlModel>) {
        for (model in list) {
            model.o = 0
            model.p = 0
            model.q = 0
            model.f = floatArrayOf(0.0f, 1.0f, 1.0f)
        }
    }

    /**
     * Copies only the progress field that belongs to the item's type. TINT reads
     * hueAdjustProgress. HSL, CURVE, FX_RANGE and any other type leave the item's progress as it
     * is.
     */
    fun updateItemProgress(property: FilterProperty, item: AdjustOptionItem) {
        when (item.type) {
            AdjustOptionType.BRIGHTNESS -> item.progress = property.filterProgress.brightnessProgress
            AdjustOptionType.EXPOSURE -> item.progress = property.filterProgress.exposureProgress
            AdjustOptionType.CONTRAST -> item.progress = property.filterProgress.contrastProgress
            AdjustOptionType.SATURATION -> item.progress = property.filterProgress.saturationProgress
            AdjustOptionType.SHARPEN -> item.progress = property.filterProgress.sharpenProgress
            AdjustOptionType.HIGHLIGHT -> item.progress = property.filterProgress.highlightsProgress
            AdjustOptionType.SHADOW -> item.progress = property.filterProgress.shadowsProgress
            AdjustOptionType.WARMTH -> item.progress = property.filterProgress.warmthProgress
            AdjustOptionType.TINT -> item.progress = property.filterProgress.hueAdjustProgress
            AdjustOptionType.VIGNETTE -> item.progress = property.filterProgress.vignetteProgress
            AdjustOptionType.FADE -> item.progress = property.filterProgress.fadeProgress
            else -> {}
        }
    }

    // HSL, curve and fx range steps carry no single progress value
    fun getStepProgress(step: AdjustStep): Int {
        // -200 is outside every range setProgressType gives the slider (-100..100 and 0..100), so
        // callers can tell that a step has no single value.
        var progress = -200
        when (step.type) {
            AdjustOptionType.HSL, AdjustOptionType.CURVE, AdjustOptionType.FX_RANGE -> {}
            else -> progress = (step.data as CommonAdjustData).progress
        }
        return progress
    }

    /**
     * Shows the compare button when any part's property is used with alpha ignored, and hides it
     * otherwise (invisible, so it keeps its space). In compose mode updateCompareForLayer may then
     * override this per layer.
     */
    fun updateCompareByMap(map: Map<*, FilterProperty>) {
        val used = map.entries.firstOrNull { it.value.isUsedAdjustIgnoreAlpha() }
        if (used != null) {
            // The event is logged only on the change from hidden to visible while the panel is
            // showing, which also arms compareEventLogged for the next compare press.
            if (!ViewUtil.isVisible(compareView) && ViewUtil.isVisible(panelLayout)) {
                compareEventLogged = true
                if (isSingleMode) {
                    EventTracker.logEvent(TextDecoder.decode("", ""))
                } else if (!isComposeAdjust()) {
                    EventTracker.logEditEvent(TextDecoder.decode("", ""))
                }
            }
            compareView.show()
        } else {
            compareView.showOrInvisible(false)
        }
        updateCompareForLayer()
    }

    /**
     * Mirrors a step onto the list and the slider. It clones the selected depth part's property,
     * or uses a blank FilterPropertyWithPart when that part is missing. It then copies each
     * option's progress into its item and moves the slider to the selected item's value. Any
     * exception, such as a failed cast, is printed and the sync is skipped.
     */
    fun syncStepProgress(step: AdjustStep) {
        try {
            if (step.data != null) {
                val map = getPropertyMap(step)
                val option = depthManager?.selectedOption?.value ?: DepthTypeOptions.ALL
                // For FX_RANGE steps getPropertyMap holds only ALL. With FRONT selected the lookup
                // therefore misses, a blank property is used, and the next branch supplies its fix
                // ranges.
                val property = map[option]?.clone() ?: FilterPropertyWithPart()
                if (step.type == AdjustOptionType.FX_RANGE) {
                    val fxProperty = (step.data as FxRangeAdjustData).getFilterProperty()
                    // toMutableList makes a new list, so the clone does not share the step's
                    // fix-range list.
                    property.listFixRange = (fxProperty as FilterPropertyWithPart).lastPartStep.fixRanges.toMutableList()
                }
                val progress = getSelectedProgress(property)
                for (item in optionItems.values) {
                    updateItemProgress(property, item)
                }
                seekBar.setProgress(progress)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs for every step from the init collector, but only FX_RANGE steps are handled. The step's
     * map must hold an entry for the selected part (ALL by default), or the cast to
     * FilterPropertyWithPart throws inside that collector. The FX_RANGE item is marked used when
     * any of its fix ranges differs from the default.
     */
    fun syncFxRangeModify(step: AdjustStep) {
        if (step.type == AdjustOptionType.FX_RANGE) {
            val data = step.data as FxRangeAdjustData
            val option = depthManager?.selectedOption?.value ?: DepthTypeOptions.ALL
            val property = data.propertyMap[option]
            setPartModify(AdjustListUtils.hasNonDefaultProperty((property as FilterPropertyWithPart).lastPartStep.fixRanges))
        }
    }

    /**
     * Acts only in compose mode. It restores the image view's hierarchy from the step, or from the
     * initRv snapshot when the step has none. Then it sets sticker focus: id 0 clears it, and any
     * other id focuses the StickEraseView with that id, leaving focus as it was when none matches.
     * Stickers and the preview are refreshed afterwards.
     */
    fun restoreStickerState(step: AdjustStep, stickerId: Int) {
        if (isComposeAdjust()) {
            val state = step.hierarchyState ?: hierarchyState
            imageManager?.compositeView()?.getIMGView()?.restoreHierarchyState(state)
            if (stickerId == 0) {
                imageManager?.compositeView()?.getIMGView()?.clearStickerFocus()
            } else if (imageManager != null && stickerId != 0) {
                val sticker = imageManager.compositeView().getIMGView().getAllStickers().firstOrNull {
                    it is StickEraseView && it.id == stickerId
                }
                if (sticker != null) {
                    imageManager.compositeView().getIMGView().focusSticker = sticker
                }
            }
            imageManager?.refreshStickers()
            imageManager?.refreshPreview()
        }
    }

    /**
     * Writes progress into the given property, or into the editor's current filter when none is
     * passed. It then builds the property map for the selected depth part and records a new step
     * in adjustState. That new step reaches the currentStep collectors, which resync the list.
     * Types without a single progress field still record a step, with the property unchanged.
     */
    fun applyProgress(type: AdjustOptionType, progress: Int, property: FilterProperty? = null) {
        val target = property ?: photoEditor.getRealEditor().getCurrentFilter()
        when (type) {
            AdjustOptionType.BRIGHTNESS -> target.filterProgress.brightnessProgress = progress
            AdjustOptionType.EXPOSURE -> target.filterProgress.exposureProgress = progress
            AdjustOptionType.CONTRAST -> target.filterProgress.contrastProgress = progress
            AdjustOptionType.SATURATION -> target.filterProgress.saturationProgress = progress
            AdjustOptionType.SHARPEN -> target.filterProgress.sharpenProgress = progress
            AdjustOptionType.HIGHLIGHT -> target.filterProgress.highlightsProgress = progress
            AdjustOptionType.SHADOW -> target.filterProgress.shadowsProgress = progress
            AdjustOptionType.WARMTH -> target.filterProgress.warmthProgress = progress
            AdjustOptionType.TINT -> target.filterProgress.hueAdjustProgress = progress
            AdjustOptionType.VIGNETTE -> target.filterProgress.vignetteProgress = progress
            AdjustOptionType.FADE -> target.filterProgress.fadeProgress = progress
            else -> {}
        }
        val option = depthManager?.selectedOption?.value ?: DepthTypeOptions.ALL
        val map = photoEditor.buildPropertyMap(option, target)
        photoEditor.realEditor().adjustState.newStep(type, map, progress, option)
        // Compare and ignore-alpha visibility are refreshed only while an item is selected for the
        // current step.
        val itemType = selectedItem?.type
        if (itemType != null) {
            updateCompareVisibility(itemType)
            updateIgnoreAlphaVisibility(target)
        }
    }

    /**
     * Safe casts turn mismatched or missing data into an empty map, so callers never see a cast
     * failure here. FX_RANGE steps yield a one-entry map under ALL, built from a clone of the
     * step's filter property or from a blank one.
     */
    fun getPropertyMap(step: AdjustStep): Map<DepthTypeOptions, FilterProperty> {
        return when (step.type) {
            AdjustOptionType.HSL -> (step.data as? HslAdjustData)?.propertyMap ?: emptyMap()
            AdjustOptionType.CURVE -> (step.data as? CurveAdjustData)?.propertyMap ?: emptyMap()
            AdjustOptionType.FX_RANGE -> {
                val data = step.data as? FxRangeAdjustData
                val property = data?.getFilterProperty()?.clone() ?: FilterPropertyWithPart()
                mapOf(DepthTypeOptions.ALL to property)
            }
            else -> (step.data as? CommonAdjustData)?.propertyMap ?: emptyMap()
        }
    }

    /**
     * The order of steps matters here. Items are first synced to the property, so the progress
     * read next is the property's value for the step's type. The adapter list is then rebuilt from
     * optionItems, followed by the selection, the step's own item state, and a reset of anything
     * the property does not use. step.type must not be null, since both non-null assertions throw
     * on null.
     */
    fun syncItems(
        property: FilterProperty,
        step: AdjustStep,
        showSeekBar: Boolean = false,
        followStep: Boolean = true
    ) {
        syncItemsWithProperty(property)
        val item = optionItems[step.type!!]
        val progress = item?.progress ?: 0
        adapter.setItems(optionItems.map { it.value })
        val stepType = step.type
        // With followStep false the current selection is kept. For example, if CONTRAST is
        // selected and a BRIGHTNESS step arrives, CONTRAST stays selected while the BRIGHTNESS
        // item still gets its progress.
        val type = if (followStep) stepType else selectedItem?.type ?: stepType
        updateSelection(type, showSeekBar, property.isUsedAdjustIgnoreAlpha(), followStep)
        val option = photoEditor.realEditor().getCurrentDepthType()
        // followStep also decides whether syncItemState selects the item and moves the slider.
        syncItemState(option, stepType!!, progress, step, followStep)
        if (isEditableMode()) {
            resetUnusedItemsForEditable(property)
        } else {
            resetUnusedItems(property)
        }
    }

    /**
     * Returns null and runs nothing when the activity is not a LifecycleOwner. Otherwise the block
     * runs in the activity's lifecycleScope once it is at least CREATED, and it is cancelled when
     * the activity is destroyed.
     */
    fun runInContinueScope(block: suspend () -> Unit): Job? {
        val lifecycleOwner = activity as? LifecycleOwner ?: return null
        return lifecycleOwner.lifecycleScope.launchWhenCreated {
            block()
        }
    }

    /** The compare button's press / release (the coroutine its touch listener starts): the picture without the adjustment while it is held. */
    fun seekbarTouchTask(event: android.view.MotionEvent): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
        if (event.action == android.view.MotionEvent.ACTION_DOWN) {
            if (compareEventLogged) {
                compareEventLogged = false
                if (isSingleMode) {
                    app.analytics.AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
                } else if (!isComposeAdjust()) {
                    app.analytics.AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                }
            }
            // The button is dimmed while pressed, and loadImage shows the photo without the
            // current adjustment. ACTION_UP puts the adjustment back and undims the button.
            compareView.alpha = 0.5f
            photoEditor.loadImage()
        } else if (event.action == android.view.MotionEvent.ACTION_UP) {
            photoEditor.showCurrentAdjust()
            compareView.alpha = 1f
        }
    }

    /**
     * Used in single and compose modes. For each option the property no longer uses, it zeroes the
     * item's progress and used mark, and zeroes the slider too when that option is selected.
     * Unlike resetUnusedItems it has no EXPOSURE, VIGNETTE, CURVE or FX_RANGE checks. Exceptions
     * are printed and stop the loop.
     */
    fun resetUnusedItemsForEditable(property: FilterProperty) {
        try {
            for ((type, item) in optionItems) {
                if (type == AdjustOptionType.BRIGHTNESS && !property.useBrightness()) {
                    if (selectedItem?.type == AdjustOptionType.BRIGHTNESS) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.CONTRAST && !property.useContrast()) {
                    if (selectedItem?.type == AdjustOptionType.CONTRAST) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.SATURATION && !property.useSaturation()) {
                    if (selectedItem?.type == AdjustOptionType.SATURATION) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.SHARPEN && !property.useSharpen()) {
                    if (selectedItem?.type == AdjustOptionType.SHARPEN) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.HIGHLIGHT && !property.useHighlights()) {
                    if (selectedItem?.type == AdjustOptionType.HIGHLIGHT) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.SHADOW && !property.useShadows()) {
                    if (selectedItem?.type == AdjustOptionType.SHADOW) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.WARMTH && !property.useWarmth()) {
                    if (selectedItem?.type == AdjustOptionType.WARMTH) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.TINT && !property.useHueAdjustTint()) {
                    if (selectedItem?.type == AdjustOptionType.TINT) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                // HSL has no single slider value, so only the item is cleared.
                if (type == AdjustOptionType.HSL && !property.useHSL()) {
                    item.progress = 0
                    item.isUsed = false
                }
                if (type == AdjustOptionType.FADE && !property.useFade()) {
                    if (selectedItem?.type == AdjustOptionType.FADE) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Enables or disables all three depth tabs together.
     */
    fun setDepthTabsEnabled(enabled: Boolean) {
        binding.layoutDof.tvBack.isEnabled = enabled
        val dof = binding.layoutDof
        dof.tvFront.isEnabled = enabled
        dof.tvAll.isEnabled = enabled
    }

    /**
     * Loads HSL models into hslHelper for the given step. If the step's own filter property has no
     * HSL models, the passed property's list is reset to start values in place and loaded.
     * Otherwise HSL and CURVE steps load the step's list, while common and fx-range steps load the
     * passed property's list. The selected color index always comes from the passed property. Step
     * data outside HSL and CURVE must be CommonAdjustData or FxRangeAdjustData, or the final cast
     * throws.
     */
    fun syncHslModels(step: AdjustStep, property: FilterProperty) {
        val type = step.type
        if (type == AdjustOptionType.HSL) {
            val data = step.data as HslAdjustData
            if (data.getFilterProperty().hslModelList.getHSlModelList().size == 0) {
                val list = property.hslModelList.getHSlModelList()
                resetHslModels(list)
                updateHslModels(list)
                hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
                return
            }
            val list = data.getFilterProperty().hslModelList.getHSlModelList()
            updateHslModels(list)
            hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
        } else if (type == AdjustOptionType.CURVE) {
            val data = step.data as CurveAdjustData
            if (data.getFilterProperty().hslModelList.getHSlModelList().size == 0) {
                val list = property.hslModelList.getHSlModelList()
                resetHslModels(list)
                updateHslModels(list)
                hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
                return
            }
            val list = data.getFilterProperty().hslModelList.getHSlModelList()
            updateHslModels(list)
            hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
        } else {
            val data = step.data
            if (data is CommonAdjustData) {
                // For common steps the empty-list reset is skipped in single and compose modes, so
                // there the property's list is loaded as it is.
                if (data.getFilterProperty().hslModelList.getHSlModelList().size == 0 && !isEditableMode()) {
                    val list = property.hslModelList.getHSlModelList()
                    resetHslModels(list)
                    updateHslModels(list)
                    hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
                    return
                }
                val list = property.hslModelList.getHSlModelList()
                updateHslModels(list)
                hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
            } else {
                if ((data as FxRangeAdjustData).getFilterProperty().hslModelList.getHSlModelList().size == 0) {
                    val list = property.hslModelList.getHSlModelList()
                    resetHslModels(list)
                    updateHslModels(list)
                    hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
                    return
                }
                val list = property.hslModelList.getHSlModelList()
                updateHslModels(list)
                hslHelper.selectColorIndex = property.hslModelList.getSelectColorIndex(isEditableMode())
            }
        }
    }

    /**
     * A non-empty list replaces the helper's items with each model's a() result. An empty list
     * instead clears HSL on the helper's editor and resets the helper. The editor call gets
     * !hslHelper.isCompose and false as its two flags.
     */
    fun updateHslModels(list: List<HSlModel>) {
        if (list.isNotEmpty()) {
            val models = hslHelper.getItemList()
            models.clear()
            for (model in list) {
                models.add(model.a())
            }
        } else {
            hslHelper.photoEditor.realEditor().clearHsl(!hslHelper.isCompose, false)
            hslHelper.resetHsl()
        }
    }

    /**
     * Sets the FX_RANGE item's used mark and redraws the whole list at once. Compare visibility is
     * updated in a launched coroutine, so it may run after this returns.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setPartModify(isModified: Boolean) {
        runInContinueScope {
            updateCompareVisibility()
        }
        optionItems[AdjustOptionType.FX_RANGE]?.isUsed = isModified
        adapter.notifyDataSetChanged()
    }

    /**
     * DEFALUT and STARTZERO set the gradient colors, the left-right flag and the ranges -100..100
     * and 0..100. GRAINTONE and GRAINTWO turn the left-right flag off and set no colors here. They
     * post setProgress so the selected item's value is applied on the UI thread after the current
     * message, with 0 when nothing is selected.
     */
    fun setProgressType(type: ProgressType) {
        when (type) {
            ProgressType.DEFALUT -> {
                seekBar.setLeftAndRight(true)
                seekBar.setRange(-100, 100)
                seekBar.setGradientColors(
                    CompatUtil.getColor(2131100041),
                    CompatUtil.getColor(2131100041),
                    CompatUtil.getColor(2131100041)
                )
            }
            ProgressType.STARTZERO -> {
                seekBar.setLeftAndRight(true)
                seekBar.setRange(0, 100)
                seekBar.setGradientColors(
                    CompatUtil.getColor(2131100041),
                    CompatUtil.getColor(2131100041),
                    CompatUtil.getColor(2131100041)
                )
            }
            ProgressType.GRAINTONE -> {
                seekBar.setLeftAndRight(false)
                seekBar.setRange(-100, 100)
                seekBar.post { seekBar.setProgress(selectedItem?.progress ?: 0) }
            }
            ProgressType.GRAINTWO -> {
                seekBar.setLeftAndRight(false)
                seekBar.setRange(-100, 100)
                seekBar.post { seekBar.setProgress(selectedItem?.progress ?: 0) }
            }
        }
    }

    /**
     * Zeroes progress and the used mark for every item whose option the property does not use,
     * dispatching on the item's type. The slider is zeroed only when the cleared option is the
     * selected one. HSL and FX_RANGE items are cleared without touching the slider.
     */
    fun resetUnusedItems(property: FilterProperty) {
        for ((_, item) in optionItems) {
            when (item.type) {
                AdjustOptionType.BRIGHTNESS -> if (!property.useBrightness()) {
                    if (selectedItem?.type == AdjustOptionType.BRIGHTNESS) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.CONTRAST -> if (!property.useContrast()) {
                    if (selectedItem?.type == AdjustOptionType.CONTRAST) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.SATURATION -> if (!property.useSaturation()) {
                    if (selectedItem?.type == AdjustOptionType.SATURATION) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.SHARPEN -> if (!property.useSharpen()) {
                    if (selectedItem?.type == AdjustOptionType.SHARPEN) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.HIGHLIGHT -> if (!property.useHighlights()) {
                    if (selectedItem?.type == AdjustOptionType.HIGHLIGHT) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.SHADOW -> if (!property.useShadows()) {
                    if (selectedItem?.type == AdjustOptionType.SHADOW) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.WARMTH -> if (!property.useWarmth()) {
                    if (selectedItem?.type == AdjustOptionType.WARMTH) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.TINT -> if (!property.useHueAdjustTint()) {
                    if (selectedItem?.type == AdjustOptionType.TINT) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.VIGNETTE -> if (!property.useVignette()) {
                    if (selectedItem?.type == AdjustOptionType.VIGNETTE) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.FADE -> if (!property.useFade()) {
                    if (selectedItem?.type == AdjustOptionType.FADE) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.HSL -> if (!property.useHSL()) {
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.CURVE -> if (!property.useToneCurve()) {
                    if (selectedItem?.type == AdjustOptionType.CURVE) {
                        seekBar.setProgress(0)
                    }
                    item.progress = 0
                    item.isUsed = false
                }
                AdjustOptionType.FX_RANGE -> if (!property.isUseFixArrange()) {
                    item.progress = 0
                    item.isUsed = false
                }
                else -> {}
            }
        }
    }

    /**
     * Four cases. A null type deselects everything and returns. HSL, FX_RANGE and CURVE leave item
     * selection alone because they open their own panels. Any other type selects just the matching
     * item and stores it for the current step. Finally, when resetWhenEmpty holds and either no
     * adjust step can be undone or the type is RESTORE, all selection is dropped and the slider is
     * hidden.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(
        type: AdjustOptionType?,
        showSeekBar: Boolean = false,
        usedIgnoreAlpha: Boolean = false,
        resetWhenEmpty: Boolean = true
    ) {
        if (type == null) {
            for ((_, item) in optionItems) {
                item.isSelected = false
            }
            adapter.notifyDataSetChanged()
            return
        }
        if (type != AdjustOptionType.HSL && type != AdjustOptionType.FX_RANGE && type != AdjustOptionType.CURVE) {
            for ((_, item) in optionItems) {
                if (item.type == type) {
                    item.isSelected = true
                    currentItem = item
                    selectedItemsByStep[imageManager?.compositeView()?.getCurrentStepHashCodeKey() ?: 0] = item
                    continue
                }
                item.isSelected = false
            }
            // The row for the newly stored selection is redrawn, or row 0 when none was stored.
            adapter.notifyItemChanged(selectedItem?.position ?: 0)
        }
        if (showSeekBar) {
            val selectedType = selectedItem?.type
            if (selectedType != null &&
                (selectedType == AdjustOptionType.HSL || selectedType == AdjustOptionType.FX_RANGE ||
                    selectedType == AdjustOptionType.CURVE)
            ) {
                // invisible rather than gone, so the slider keeps its layout space while a
                // sub-panel option is selected.
                seekBar.invisible()
            } else if (usedIgnoreAlpha && selectedItem != null) {
                if (selectedItem?.type != AdjustOptionType.HSL) {
                    seekBar.show()
                }
            }
        }
        val hasAdjustStep = photoEditor.realEditor().canUndoAdjust
        // For example, on first opening with no adjust step, selecting BRIGHTNESS is undone
        // straight away by this block. selectedItem is read for the row to redraw before the
        // per-step map is cleared.
        if (resetWhenEmpty && (!hasAdjustStep || type == AdjustOptionType.RESTORE)) {
            for ((_, item) in optionItems) {
                item.isSelected = false
            }
            adapter.notifyItemChanged(selectedItem?.position ?: 0)
            selectedItemsByStep.clear()
            seekBar.invisible()
        }
    }

    /**
     * Only plain mode shows depth tabs. Tabs are hidden when the type is VIGNETTE, or when any
     * type other than NONE arrives while VIGNETTE is the selected item. For example, NONE with
     * VIGNETTE selected shows the tabs. Single and compose modes always hide them.
     */
    fun updateDepthTabsVisibility(type: AdjustOptionType, resetDepth: Boolean) {
        var isVignette = false
        if (!isSingleMode && !isComposeAdjust()) {
            // Vignette and fix range apply to the whole picture here, so the part is forced back
            // to ALL and the tabs resynced.
            if (resetDepth && (type == AdjustOptionType.VIGNETTE || type == AdjustOptionType.FX_RANGE)) {
                depthManager?.selectedOptions = DepthTypeOptions.ALL
                depthManager?.syncOptions()
            }
            if (type != AdjustOptionType.VIGNETTE) {
                if (type != AdjustOptionType.NONE && selectedItem?.type == AdjustOptionType.VIGNETTE) {
                    isVignette = true
                }
            } else {
                isVignette = true
            }
            binding.layoutDof.root.showOrGone(!isVignette)
            return
        }
        binding.layoutDof.root.showOrGone(false)
    }

    /**
     * Zeroes the slider before hiding it together with the panel. The compare button is made
     * invisible.
     */
    fun hidePanel() {
        seekBar.setProgress(0)
        panelLayout.gone()
        compareView.invisible()
    }

    /**
     * In compose mode inside EditorActivity, the compare button shows only when the selected layer
     * has an adjustment and the current filter is used with alpha ignored. No selected view or no
     * stored layer means the button is hidden. A non-null view implies imageManager was non-null,
     * so the later access needs no safe call.
     */
    fun updateCompareForLayer() {
        if (isComposeAdjust() && activity is EditorActivity) {
            val view = imageManager?.selectedView()
            val layer = if (view != null) imageManager.layerStore().find(view.id) as LayerInfo? else null
            val isAdjusted = if (layer != null) layer.adjustState.isAdjusted() else false
            val usedIgnoreAlpha = photoEditor.getRealEditor().getCurrentFilter().isUsedAdjustIgnoreAlpha()
            compareView.showOrInvisible(isAdjusted && usedIgnoreAlpha)
        }
    }

    /**
     * Checks the editor's current edit type rather than editType. It uses the activity's own
     * addImageManager, not imageManager. The toggle is shown only when the selected layer's stored
     * property is used with alpha ignored, and is gone otherwise.
     */
    fun updateIgnoreAlphaForLayer() {
        if (photoEditor.getCurrentEditType() == EditType.COMPOSE_ADJUST) {
            val activity = this.activity
            if (activity is EditorActivity) {
                val manager = activity.addImageManager
                val view = manager.selectedView()
                var usedIgnoreAlpha = false
                if (view != null) {
                    val layer = manager.layerStore().find(view.id) as LayerInfo?
                    if (layer != null) {
                        usedIgnoreAlpha = (layer.adjustState.property as FilterProperty).isUsedAdjustIgnoreAlpha()
                    }
                }
                binding.layoutBottom.llIgnoreAlpha.showOrGone(usedIgnoreAlpha)
            }
        }
    }

    /**
     * Refreshes the used mark only for the open CURVE or HSL option, from the current filter.
     * Other selected options change nothing.
     */
    fun syncCurveHslUsed() {
        val property = photoEditor.getRealEditor().getCurrentFilter()
        if (_selectedOption.value == AdjustOptionType.CURVE) {
            optionItems[AdjustOptionType.CURVE]?.isUsed = property.useToneCurve()
        } else if (_selectedOption.value == AdjustOptionType.HSL) {
            optionItems[AdjustOptionType.HSL]?.isUsed = property.useHSL()
        }
    }

    fun showDefaultSeekBar() {
        showSeekBar(ProgressType.DEFALUT)
    }

    /**
     * The panel and slider are shown first, then given the range and colors for the type.
     */
    fun showSeekBar(type: ProgressType) {
        panelLayout.show()
        seekBar.show()
        setProgressType(type)
    }

    /**
     * Exactly one tab ends up selected, with the selected typeface; the other two get the normal
     * one. The typefaces are reloaded on every call.
     */
    fun updateDepthTabs(type: DepthTypeOptions) {
        val selectedTypeface = FontLoader.load(2131296260, activity)
        val normalTypeface = FontLoader.load(2131296261, activity)
        val dof = binding.layoutDof
        when (type) {
            DepthTypeOptions.ALL -> {
                dof.tvAll.isSelected = true
                dof.tvAll.typeface = selectedTypeface
                dof.tvFront.isSelected = false
                dof.tvFront.typeface = normalTypeface
                dof.tvBack.isSelected = false
                dof.tvBack.typeface = normalTypeface
            }
            DepthTypeOptions.BACK -> {
                dof.tvAll.isSelected = false
                dof.tvAll.typeface = normalTypeface
                dof.tvFront.isSelected = false
                dof.tvFront.typeface = normalTypeface
                dof.tvBack.isSelected = true
                dof.tvBack.typeface = selectedTypeface
            }
            DepthTypeOptions.FRONT -> {
                dof.tvAll.isSelected = false
                dof.tvAll.typeface = normalTypeface
                dof.tvFront.isSelected = true
                dof.tvFront.typeface = selectedTypeface
                dof.tvBack.isSelected = false
                dof.tvBack.typeface = normalTypeface
            }
        }
    }

    /**
     * Picks the slider mode for the item. BRIGHTNESS, EXPOSURE, CONTRAST, SATURATION, HIGHLIGHT
     * and SHADOW use DEFALUT. SHARPEN, VIGNETTE and FADE use STARTZERO. WARMTH uses GRAINTONE and
     * TINT uses GRAINTWO. HSL hides the panel and posts true on the event bus. CURVE, FX_RANGE and
     * other types leave the slider alone.
     */
    fun applySeekBarForItem(item: AdjustOptionItem) {
        val type = item.type
        if (type != AdjustOptionType.BRIGHTNESS && type != AdjustOptionType.EXPOSURE &&
            type != AdjustOptionType.CONTRAST && type != AdjustOptionType.SATURATION
        ) {
            if (type == AdjustOptionType.SHARPEN) {
                seekBar.show()
                setProgressType(ProgressType.STARTZERO)
            } else if (type == AdjustOptionType.HIGHLIGHT) {
                seekBar.show()
                setProgressType(ProgressType.DEFALUT)
            } else if (type == AdjustOptionType.SHADOW) {
                seekBar.show()
                setProgressType(ProgressType.DEFALUT)
            } else if (type == AdjustOptionType.WARMTH) {
                seekBar.show()
                setProgressType(ProgressType.GRAINTONE)
            } else if (type == AdjustOptionType.TINT) {
                seekBar.show()
                setProgressType(ProgressType.GRAINTWO)
            } else if (type == AdjustOptionType.HSL) {
                panelLayout.gone()
                AppEventBus.getInstance().with(TextDecoder.decode("", "")).post(true)
            } else if (type == AdjustOptionType.VIGNETTE) {
                seekBar.show()
                setProgressType(ProgressType.STARTZERO)
            } else if (type == AdjustOptionType.FADE) {
                seekBar.show()
                setProgressType(ProgressType.STARTZERO)
            }
        } else {
            seekBar.show()
            setProgressType(ProgressType.DEFALUT)
        }
        // The slider always takes the item's progress. The editor then gets setEditState(2) while
        // the slider is visible, and resetEditState otherwise.
        seekBar.setProgress(item.progress)
        if (ViewUtil.isVisible(seekBar)) {
            photoEditor.setEditState(2)
        } else {
            photoEditor.resetEditState()
        }
    }

    /** The adjust panel's actions, under the name the panel callbacks (PanelEnableAction, EditorSupplier) use. */
    fun setAdjustEnabled(enabled: Boolean) = setActionsEnabled(enabled)

    /** The panel's cancel/confirm, disabled while a sub-panel (fix range) is open. */
    fun setPanelEnabled(enabled: Boolean) = setActionsEnabled(enabled)

    /**
     * Same effect as setAdjustEnabled and setPanelEnabled.
     */
    fun setPanelActive(active: Boolean) = setActionsEnabled(active)

    /** Shows every option's used mark and value as the photo's current adjustment has them. */
    fun resetAll() = syncItemsWithProperty(photoEditor.getRealEditor().getCurrentFilter())

    /** Shows the compare button and the panel as the current adjustment needs them. */
    fun refreshBrightness() = updateCompareVisibility()

    /**
     * The slider is hidden whether the buttons are being enabled or disabled.
     */
    fun setActionsEnabled(enabled: Boolean) {
        binding.layoutBottom.btnCancel.isEnabled = enabled
        binding.layoutBottom.btnConfirm.isEnabled = enabled
        seekBar.gone()
    }

    /**
     * The default BRIGHTNESS skips hiding the slider. The panel is shown when an adjust step can
     * be undone or redone, and never hidden here. The compare button shows when the filter uses an
     * adjustment and the panel condition holds, shows for a LUT filter alone, and is hidden
     * otherwise. photoEditor must be a RealPhotoEditor, or the casts throw.
     */
    fun updateCompareVisibility(type: AdjustOptionType = AdjustOptionType.BRIGHTNESS) {
        if (type == AdjustOptionType.HSL || type == AdjustOptionType.CURVE) {
            seekBar.gone()
        }
        val showPanel = photoEditor.realEditor().canUndoAdjust ||
            (photoEditor as RealPhotoEditor).canRedoAdjust()
        if (showPanel) {
            panelLayout.show()
        }
        val editor = photoEditor as RealPhotoEditor
        if (editor.getCurrentFilter().isUsedAdjust()) {
            // Logs only on the change from hidden to visible while the panel shows, and arms
            // compareEventLogged for the next compare press.
            if (!ViewUtil.isVisible(compareView) && ViewUtil.isVisible(panelLayout)) {
                compareEventLogged = true
                if (isSingleMode) {
                    EventTracker.logEvent(TextDecoder.decode("", ""))
                } else if (!isComposeAdjust()) {
                    EventTracker.logEditEvent(TextDecoder.decode("", ""))
                }
            }
            compareView.showOrInvisible(showPanel)
            updateCompareForLayer()
        } else if (editor.getCurrentFilter().useLutFilter()) {
            compareView.show()
        } else {
            compareView.invisible()
        }
    }

    /**
     * Touches only adapter items of the given type. For CURVE and HSL, the used mark comes from
     * the step's map for the part, with progress 0. For other types, a non-zero progress marks the
     * item used and stores the value, and with select it also selects the item, moves the slider
     * and stores it for the current step. Zero clears the item. Other items are not deselected
     * here. The whole list is redrawn even when the adapter has no items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun syncItemState(
        options: DepthTypeOptions,
        type: AdjustOptionType,
        progress: Int,
        step: AdjustStep?,
        select: Boolean
    ) {
        val items = adapter.items
        if (items != null) {
            for (item in items) {
                if (item is AdjustOptionItem && item.type == type) {
                    // A missing part in the step's map falls back to a fresh FilterProperty, which
                    // leaves the item unused.
                    if (type == AdjustOptionType.CURVE && step?.data is CurveAdjustData) {
                        val property = (step.data as CurveAdjustData).propertyMap[options] ?: FilterProperty()
                        item.isUsed = property.useToneCurve()
                        item.progress = 0
                    } else if (type == AdjustOptionType.HSL && step?.data is HslAdjustData) {
                        val property = (step.data as HslAdjustData).propertyMap[options] ?: FilterProperty()
                        item.isUsed = property.useHSL()
                        item.progress = 0
                    } else if (progress != 0) {
                        item.isUsed = true
                        item.progress = progress
                        if (select) {
                            item.isSelected = true
                            currentItem = item
                            seekBar.setProgress(progress)
                            selectedItemsByStep[imageManager?.compositeView()?.getCurrentStepHashCodeKey() ?: 0] = item
                        }
                    } else {
                        item.isUsed = false
                        item.progress = 0
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing without a depthManager or when the part is already selected. Otherwise it
     * records the switch, stores the new part, and then does one of three things. If matting has
     * succeeded, it scrolls to the back tab when needed and syncs. If matting is running, it
     * waits. Otherwise it starts dealToDepthBitmap(manager, option) in a coroutine.
     */
    fun dealToDepthBitmap(option: DepthTypeOptions) {
        val manager = depthManager ?: return
        if (option == manager.selectedOption.value) {
            return
        }
        photoEditor.realEditor().recordDepthSwitch()
        val count = photoEditor.realEditor().getDepthSwitchCount()
        // The event is logged only while the count read after recording is below 2.
        if (count < 2) {
            EventTracker.logEditEvent(TextDecoder.decode("", ""))
        }
        // The choice is stored before the status checks, so it is kept even while matting is still
        // running.
        manager.selectedOptions = option
        if (manager.status == Status.SUCCESS) {
            if (option == DepthTypeOptions.BACK) {
                val dof = binding.layoutDof
                dof.rootView.smoothScrollTo(dof.tvBack.right, 0)
            }
            manager.syncOptions()
            return
        }
        if (manager.isProcessing()) {
            return
        }
        runInContinueScope {
            dealToDepthBitmap(manager, option)
        }
    }

    /**
     * Returns 0 when nothing is selected or the selected type has no single progress field, such
     * as HSL, CURVE or FX_RANGE.
     */
    fun getSelectedProgress(property: FilterProperty): Int {
        return when (selectedItem?.type) {
            AdjustOptionType.BRIGHTNESS -> property.filterProgress.brightnessProgress
            AdjustOptionType.EXPOSURE -> property.filterProgress.exposureProgress
            AdjustOptionType.CONTRAST -> property.filterProgress.contrastProgress
            AdjustOptionType.SATURATION -> property.filterProgress.saturationProgress
            AdjustOptionType.SHARPEN -> property.filterProgress.sharpenProgress
            AdjustOptionType.HIGHLIGHT -> property.filterProgress.highlightsProgress
            AdjustOptionType.SHADOW -> property.filterProgress.shadowsProgress
            AdjustOptionType.WARMTH -> property.filterProgress.warmthProgress
            AdjustOptionType.TINT -> property.filterProgress.hueAdjustProgress
            AdjustOptionType.VIGNETTE -> property.filterProgress.vignetteProgress
            AdjustOptionType.FADE -> property.filterProgress.fadeProgress
            else -> 0
        }
    }

    /**
     * Marks the selected item used when progress is non-zero. It converts the progress into the
     * renderer's filter value and writes both onto the live property, then renders with isTouchUp.
     * With forceApply it also records a step through applyProgress. With no renderer only the step
     * is recorded. The list is redrawn even when nothing is selected.
     */
    fun handleSeekBarProgressChanged(progress: Int, forceApply: Boolean, isTouchUp: Boolean) {
        selectedItem?.isUsed = progress != 0
        val item = selectedItem
        if (item != null) {
            when (item.type) {
                AdjustOptionType.BRIGHTNESS -> {
                    // Brightness is scaled by 1/1000, so 100 gives 0.1 and -100 gives -0.1.
                    progressScale = progress / 1000.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.brightness = progressScale
                            property.filterProgress.brightnessProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.BRIGHTNESS, progress)
                        }
                    }
                }
                AdjustOptionType.EXPOSURE -> {
                    // Exposure is progress/100, so 100 gives 1.0.
                    progressScale = progress / 100.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.exposure = progressScale
                            property.filterProgress.exposureProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.EXPOSURE, progress)
                        }
                    }
                }
                AdjustOptionType.CONTRAST -> {
                    // Contrast centers on 1 with a 0.3 spread. -100 gives 0.7, 0 gives 1.0 and 100
                    // gives 1.3.
                    progressScale = progress / 100.0f * 0.3f + 1
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.contrast = progressScale
                            property.filterProgress.contrastProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.CONTRAST, progress)
                        }
                    }
                }
                AdjustOptionType.SATURATION -> {
                    val value = progress / 100.0f
                    // Only positive saturation is stretched by 1.05. 100 gives 2.05, -100 gives
                    // 0.0 and 0 gives 1.0.
                    progressScale = (if (value > 0.0f) value * 1.05f else value) + 1
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.saturation = progressScale
                            property.filterProgress.saturationProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.SATURATION, progress)
                        }
                    }
                }
                AdjustOptionType.SHARPEN -> {
                    // Sharpen is progress/100 on its 0..100 slider, so 50 gives 0.5.
                    progressScale = progress / 100.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.sharpen = progressScale
                            property.filterProgress.sharpenProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.SHARPEN, progress)
                        }
                    }
                }
                AdjustOptionType.HIGHLIGHT -> {
                    // Highlights center on 1 with a 0.75 spread. 100 gives 1.75 and -100 gives
                    // 0.25.
                    progressScale = (progress * 0.75f + 100.0f) / 100.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.highlights = progressScale
                            property.filterProgress.highlightsProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.HIGHLIGHT, progress)
                        }
                    }
                }
                AdjustOptionType.SHADOW -> {
                    // Shadows center on 1 with a 0.55 spread. 100 gives 1.55 and -100 gives 0.45.
                    progressScale = (progress * 0.55f + 100.0f) / 100.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.shadows = progressScale
                            property.filterProgress.shadowsProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.SHADOW, progress)
                        }
                    }
                }
                AdjustOptionType.WARMTH -> {
                    // Warmth is progress/100, so -100 gives -1.0.
                    progressScale = progress / 100.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.warmth = progressScale
                            property.filterProgress.warmthProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.WARMTH, progress)
                        }
                    }
                }
                AdjustOptionType.TINT -> {
                    // Tint divides by 10 and is stored negated as hue, so 50 gives hue -5.0.
                    progressScale = progress / 10.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.hue = -progressScale
                            property.filterProgress.hueAdjustProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.TINT, progress)
                        }
                    }
                }
                AdjustOptionType.VIGNETTE -> {
                    // Vignette divides by 80, so 100 on its 0..100 slider gives 1.25.
                    progressScale = progress / 80.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.vignette = progressScale
                            property.filterProgress.vignetteProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.VIGNETTE, progress)
                        }
                    }
                }
                AdjustOptionType.FADE -> {
                    // Fade is progress/100, so 40 gives 0.4.
                    progressScale = progress / 100.0f
                    runInContinueScope {
                        val renderer = photoEditor.realEditor().adjustRenderer
                        if (renderer != null) {
                            val property = renderer.property as FilterProperty
                            property.fade = progressScale
                            property.filterProgress.fadeProgress = progress
                            renderer.render(isTouchUp)
                        }
                        if (forceApply) {
                            applyProgress(AdjustOptionType.FADE, progress)
                        }
                    }
                }
                else -> Unit
            }
        }
        notifyAdapter()
    }

    /** Switches the adjust to the photo's [option] part (subject, background or all), matting the photo when needed. */
    fun changeDepthOption(option: DepthTypeOptions) {
        // Unlike dealToDepthBitmap(option), this skips the same-part check, the switch count and
        // the status checks, and always launches the work.
        val manager = depthManager ?: return
        runInContinueScope { dealToDepthBitmap(manager, option) }
    }

    /**
     * Acts only when the dot is visible: it hides the dot and stores false under its preference
     * key.
     */
    fun hideNewDot() {
        Logger2.d(TextDecoder.decode("", ""), TextDecoder.decode("", ""))
        val dot = binding.layoutDof.viewNewDot
        if (ViewUtil.isVisible(dot)) {
            binding.layoutDof.viewNewDot.gone()
            val key = TextDecoder.decode("", "")
            Prefs.put(false, key)
        }
    }

    /**
     * Sets up one panel session. It snapshots the image view hierarchy first, so
     * restoreStickerState has a fallback. It creates the adapter before resetSelection walks
     * optionItems. It dims undo and redo, and starts collecting steps. It then wires the buttons
     * and depth tabs, which are shown only in plain mode.
     */
    fun initRv() {
        val state = SparseArray<Parcelable>()
        imageManager?.compositeView()?.getIMGView()?.saveHierarchyState(state)
        hierarchyState = state
        // Touching the delegate forces the lazy factory to run, which fills optionItems and binds
        // the list.
        adapter
        binding.layoutBottom.llIgnoreAlpha.showOrInvisible(false)
        resetSelection(resetProgress = true)
        val map = photoEditor.buildPropertyMap(null, null)
        lastPartMap.clear()
        lastPartMap.putAll(map)
        undoView.alpha = 0.5f
        redoView.alpha = 0.5f
        hideNewDot()
        continueJob = runInContinueScope {
            // currentStep is a MutableStateFlow, so its current step is delivered first and the
            // panel syncs at once. collectLatest drops the handling of a step that is still
            // suspended when a newer one arrives.
            photoEditor.realEditor().adjustState.currentStep.asStateFlow().collectLatest { step ->
                syncStepProgress(step)
                updateCompareByMap(getPropertyMap(step))
            }
        }
        setSingleClick({ photoEditor.realEditor().undo() }, undoView)
        setSingleClick({ photoEditor.realEditor().redo() }, redoView)
        if (isEditableMode()) {
            // The ignore-alpha toggle gets a click handler only in single and compose modes.
            setSingleClick({ photoEditor.realEditor().toggleIgnoreAlpha() }, binding.layoutBottom.llIgnoreAlpha)
        }
        // The HSL helper drives the same slider instance as this panel.
        hslHelper.seekBar = seekBar
        // Depth tabs are only offered in the plain adjust mode
        val showDepth = !isComposeAdjust() && !isSingleMode
        EventTracker.logEditEvent(TextDecoder.decode("", ""))
        val dof = binding.layoutDof
        dof.root.showOrGone(showDepth)
        if (!showDepth) {
            hideNewDot()
        }
        val typeface = FontLoader.load(2131296260, activity)
        if (showDepth) {
            updateDepthTabs(DepthTypeOptions.ALL)
            if (Prefs.getBoolean(TextDecoder.decode("", ""), false)) {
                dof.viewNewDot.show()
            }
            // Each tab's width is measured with the typeface updateDepthTabs uses for a selected
            // tab, and set fixed. A tab therefore keeps its width when its typeface changes.
            dof.tvAll.updateLayoutParams {
                width = AppUtils.measureTextViewWidth(typeface, dof.tvAll, activity)
            }
            dof.tvAll.setOnClickListener { dealToDepthBitmap(DepthTypeOptions.ALL) }
            dof.tvFront.updateLayoutParams {
                width = AppUtils.measureTextViewWidth(typeface, dof.tvFront, activity)
            }
            dof.tvFront.setOnClickListener { dealToDepthBitmap(DepthTypeOptions.FRONT) }
            dof.tvBack.updateLayoutParams {
                width = AppUtils.measureTextViewWidth(typeface, dof.tvBack, activity)
            }
            dof.tvBack.setOnClickListener { dealToDepthBitmap(DepthTypeOptions.BACK) }
        }
    }

    fun isComposeAdjust(): Boolean = editType == EditType.COMPOSE_ADJUST

    /**
     * Single and compose modes both count as editable. That mode wires the ignore-alpha toggle and
     * picks resetUnusedItemsForEditable over resetUnusedItems.
     */
    fun isEditableMode(): Boolean = isSingleMode || isComposeAdjust()

    /**
     * Does nothing for a null property or in plain mode. Otherwise the toggle shows while the
     * property is used with alpha ignored, logging in single mode when it first appears, and goes
     * away otherwise. The per-layer check then runs and can change it in compose mode.
     */
    fun updateIgnoreAlphaVisibility(property: FilterProperty?) {
        if (property != null && isEditableMode()) {
            val bottom = binding.layoutBottom
            if (property.isUsedAdjustIgnoreAlpha()) {
                if (!ViewUtil.isVisible(bottom.llIgnoreAlpha) && isSingleMode) {
                    EventTracker.logEvent(TextDecoder.decode("", ""))
                }
                bottom.llIgnoreAlpha.showOrGone(isEditableMode())
            } else {
                bottom.llIgnoreAlpha.gone()
            }
            updateIgnoreAlphaForLayer()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyAdapter() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Resyncs the whole panel for the editor's current step. The order is: items, the slider for
     * the selected item, HSL models from a clone of the property, compare (in a coroutine), and
     * ignore-alpha. stepId defaults to 0, so a call without it counts as a different step whenever
     * the current step's id is not 0.
     */
    fun refresh(property: FilterProperty? = null, showSeekBar: Boolean = false, stepId: Int = 0) {
        val step = photoEditor.realEditor().getState()
        val isSameStep = stepId == step.id
        val target = property ?: photoEditor.getRealEditor().getCurrentFilter()
        syncItems(target, step, showSeekBar)
        selectedItem?.let { applySeekBarForItem(it) }
        val copy = target.clone()
        syncHslModels(step, copy)
        runInContinueScope {
            updateCompareVisibility()
        }
        updateIgnoreAlphaVisibility(target)
        // In compose mode, moving to another step whose property has no adjustment hides the
        // slider and clears the selection. For example, stepId 0 against step id 5 with nothing
        // adjusted takes this branch.
        if (isComposeAdjust() && !isSameStep) {
            if (!target.isUsedAdjust()) {
                seekBar.gone()
                syncItemsWithProperty(target)
                updateSelection(null, showSeekBar, target.isUsedAdjustIgnoreAlpha())
            }
        }
    }

    /**
     * Copies each option's used mark and progress from the property, and moves the slider when
     * that option's item is selected. HSL and CURVE get only the used mark. FX_RANGE and other
     * types are left unchanged.
     */
    fun syncItemsWithProperty(property: FilterProperty) {
        for ((_, item) in optionItems) {
            when (item.type) {
                AdjustOptionType.BRIGHTNESS -> {
                    item.isUsed = property.useBrightness()
                    item.progress = property.filterProgress.brightnessProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.EXPOSURE -> {
                    item.isUsed = property.useExposure()
                    item.progress = property.filterProgress.exposureProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.CONTRAST -> {
                    item.isUsed = property.useContrast()
                    item.progress = property.filterProgress.contrastProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.SATURATION -> {
                    item.isUsed = property.useSaturation()
                    item.progress = property.filterProgress.saturationProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.SHARPEN -> {
                    item.isUsed = property.useSharpen()
                    item.progress = property.filterProgress.sharpenProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.HIGHLIGHT -> {
                    item.isUsed = property.useHighlights()
                    item.progress = property.filterProgress.highlightsProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.SHADOW -> {
                    item.isUsed = property.useShadows()
                    item.progress = property.filterProgress.shadowsProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.WARMTH -> {
                    item.isUsed = property.useWarmth()
                    item.progress = property.filterProgress.warmthProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.TINT -> {
                    item.isUsed = property.useHueAdjustTint()
                    item.progress = property.filterProgress.hueAdjustProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.VIGNETTE -> {
                    item.isUsed = property.useVignette()
                    item.progress = property.filterProgress.vignetteProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.FADE -> {
                    item.isUsed = property.useFade()
                    item.progress = property.filterProgress.fadeProgress
                    if (item.isSelected) {
                        seekBar.setProgress(item.progress)
                    }
                }
                AdjustOptionType.HSL -> item.isUsed = property.useHSL()
                AdjustOptionType.CURVE -> item.isUsed = property.useToneCurve()
                else -> {}
            }
        }
    }
}
