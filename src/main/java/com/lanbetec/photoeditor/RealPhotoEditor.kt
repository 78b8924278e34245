/*
 * Runs one photo editing session over a BaseEditorView. setEditType opens a tool by building its
 * manager or finding its registered installer, and attaches a preview bitmap. applyEdit commits
 * and cancelEdit discards; both drop most managers and return currentEditType to NONE, or to
 * COMPOSE for composition sub-edits. stepManager's step list drives undo, redo, compare and save,
 * while adjustState holds the adjust tool's own undo stack, one per position, and hslListsByDepth
 * the per-part HSL models. The host context must be a LifecycleOwner: memory callbacks are
 * registered on create, and bitmaps and caches are dropped on destroy.
 */
package com.lanbetec.photoeditor

import kotlinx.coroutines.CoroutineScope
import android.content.ComponentCallbacks2
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.SparseArray
import android.view.View
import android.webkit.MimeTypeMap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.adjust.history.AdjustStep
import app.adjust.history.HistoryEntry
import app.adjust.history.HistoryManager
import app.depth.DepthStateHistory
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.adjust.AdjustFilterManager
import com.lanbetec.photoeditor.adjust.AdjustManagerOptions
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.adjust.localAdjust.LocalAdjustState
import com.lanbetec.photoeditor.adjust.localAdjust.PartAdjustManager
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.cache.EditSnapshotStore
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import com.lanbetec.photoeditor.crop.CropManager
import com.lanbetec.photoeditor.crop.PerspectiveManager
import com.lanbetec.photoeditor.crop.RotateManager
import com.lanbetec.photoeditor.croprotateperspective.CropHistory
import com.lanbetec.photoeditor.imageloader.MaxSizeDownsampleStrategy
import com.lanbetec.photoeditor.imageloader.loadImage
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.lookup.BaseLookupFilterEditor
import com.lanbetec.photoeditor.lookup.LookupFilter
import com.lanbetec.photoeditor.lookup.LookupFilterManager
import com.lanbetec.photoeditor.lookup.LookupFilterRepository
import com.lanbetec.photoeditor.lookup.LookupPresetConfig
import com.lanbetec.photoeditor.retouch.BaseRetouchImageView
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.EnhanceStep
import com.lanbetec.photoeditor.step.GraffitiStep
import com.lanbetec.photoeditor.step.OperationState
import com.lanbetec.photoeditor.step.StepBitmap
import com.lanbetec.photoeditor.step.StepState
import com.lanbetec.photoeditor.util.AdjustPropertyUtil
import com.lanbetec.photoeditor.util.HslDataUtil
import com.lanbetec.photoeditor.util.Utils
import com.lanbetec.photoeditor.util.copyHslModel
import com.lanbetec.photoeditor.util.getHue
import com.lanbetec.photoeditor.util.getViewLifecycleScope
import com.lanbetec.photoeditor.util.shiftHueBackward
import com.lanbetec.photoeditor.util.shiftHueForward
import com.lanbetec.photoeditor.view.BaseEditorView
import curves.CurveModel
import filter.DepthFilterBlender
import gallery.crop.AspectRatio
import gallery.crop.Size2
import com.lanbetec.photoeditor.croprotateperspective.CropState
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.Comparator
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.view.IMGView
import me.selnotec.imaging.utils.BitmapUtils
import me.selnotec.imaging.view.image.IStickImageView
import me.selnotec.imaging.view.image.erase.StickEraseView
import org.json.JSONArray
import photoeditor.adjust.state.AdjustHistory
import photoeditor.adjust.state.AdjustSnapshot
import selection.SelectionTracker

/**
 * The photo editor: it loads the photo, builds the manager of each edit mode on entry, attaches
 * the matching preview to editorView, records each applied edit as a step in stepManager and
 * replays the steps for undo, redo, compare and save.
 */
open class RealPhotoEditor(
    internal val editorView: BaseEditorView,
    val stepManager: EditHistory,
    val adjustState: HistoryManager,
    val modelRegistry: DepthStateHistory,
    val selectionTracker: SelectionTracker,
    val gpuRenderer: AdjustHistory,
    val bitmapCache: BitmapCache,
    initialStateLabels: List<String>,
    val enabled: Boolean,
) : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource,
    DefaultLifecycleObserver {

    /** The view the photo and its stickers are shown in. */
    fun getEditorView(): BaseEditorView = editorView

    /** The largest side a decoded photo may have: the GPU's texture limit. */
    internal val maxSize: Int
        get() = MaxSizeDownsampleStrategy.maxSize

    /** Host context used for resource loading and file operations. */
    @get:JvmName("editorContext")
    val context: Context = this.editorView.context

    /** Path to the source image file on disk: the first of the paths handed in. */
    @get:JvmName("imagePathValue")
    val imagePath: String = initialStateLabels.firstOrNull() ?: ""

    /** Null when the view has no lifecycle owner. */
    internal val lifecycleScope: LifecycleCoroutineScope? = this.editorView.getViewLifecycleScope()

    /**
     * Built with the view's lifecycle scope, or with a new MainScope when the view has none. The
     * third argument is the current time in milliseconds as a string. onDestroy clears the store
     * on a separate MainScope.
     */
    internal val snapshotStore = EditSnapshotStore(
        this.editorView.context,
        this.editorView.getViewLifecycleScope() ?: MainScope(),
        System.currentTimeMillis().toString()
    )

    /** Current active editing operation type. */
    internal var currentEditType: EditType = EditType.NONE

    /** The open tool, as the editor screen's panel code names it. */
    val editType: EditType get() = currentEditType
    /**
     * Reports the same value as editType, the tool that is open now.
     */
    val orientation: EditType get() = currentEditType

    /**
     * One manager per built-in tool. setEditType creates the manager for the tool being opened,
     * and applyEdit or cancelEdit normally sets it back to null, so a non-null manager usually
     * means that tool is open. Composition sub-edits and PART_ADJUST reuse adjustManager and
     * lookupManager without rebuilding them. Installed tools such as cutout, retouch, enhance,
     * text, graffiti and vignette have no field here and are reached through
     * getInstallerByEditType.
     */
    var cropManager: CropManager? = null
    var rotateManager: RotateManager? = null
    var perspectiveManager: PerspectiveManager? = null
    var adjustManager: BaseAdjustManager? = null
    var lookupManager: BaseLookupFilterEditor? = null
    var blurManager: BlurManager? = null
    var blurEffectManager: BlurEffectManager? = null

    /** Callback interface for responding to filter application events. */
    var adjustCallback: FixRangeOptionListener? = null

    /** The original bitmap of the image being edited. */
    var originalBitmap: Bitmap? = null

    /** Downsized decode used in preview mode; kept apart from originalBitmap. */
    var _previewBitmap: Bitmap? = null

    /** Bitmap used for preview rendering. */
    var previewBitmap: Bitmap? = null

    /** The bitmap shown before showOriginal, put back by showCurrent for sticker steps. */
    var cachedBitmap: Bitmap? = null
    /** How the sticker layer drew when the compare button was pressed; its release draws so again. */
    private var comparedDrawType = IMGView.DRAW_NONE

    /**
     * Set by showStepBitmap and, in the lookup tool, by isStepApplied from the view's current
     * photo.
     */
    var currentBitmap: Bitmap? = null

    /** Cached step bitmap; cleared on undo and redo. */
    var cachedStep: StepBitmap? = null

    /**
     * The key getBitmapByStep reads from lookupCache.
     */
    private var cacheKey: String = ""

    /**
     * Weak references let cached lookup bitmaps be collected. The same map is handed to every
     * LookupFilterManager, so entries outlive a manager rebuild. Values may be cleared at any
     * time, so a present key does not guarantee a bitmap.
     */
    val lookupCache = ConcurrentHashMap<String, WeakReference<Bitmap?>>()

    /**
     * Both maps are filled by registerStep. editClassByType maps a tool's EditType to the class it
     * was registered under, and classToInstaller maps that class to its installer, so
     * getInstallerByEditType resolves a type in two lookups. Both maps keep insertion order, and
     * registering the same type or class again replaces the earlier entry.
     */
    val editClassByType = LinkedHashMap<EditType, Class<*>>()
    val classToInstaller = LinkedHashMap<Class<*>, InstallManager>()

    /**
     * One mutable list of HSL models per depth part, each empty at the start. onUpdated replaces
     * the lists, storeHslModels refills the current part's list, and addHslColor inserts into it.
     * clearPendingSteps removes the keys themselves. After that, getHslModels and
     * getCurrentHslModels fall back to empty lists, addHslColor adds nothing, and storeHslModels
     * puts a new list back.
     */
    val hslListsByDepth = linkedMapOf<DepthTypeOptions, MutableList<HSlModel>>(
        DepthTypeOptions.FRONT to arrayListOf(),
        DepthTypeOptions.BACK to arrayListOf(),
        DepthTypeOptions.ALL to arrayListOf()
    )

    /**
     * Built on the first read without thread-safety (mode NONE), so that first read has to happen
     * on one thread. The constructor receives cachedStep, adjustManager and currentEditType as
     * they are at that moment. Later changes reach the manager only through the fields this class
     * sets on it, such as editType and adjustEditor.
     */
    val localAdjustView: Lazy<PartAdjustManager> = lazy(LazyThreadSafetyMode.NONE) {
        PartAdjustManager(gpuRenderer, adjustState, editorView, cachedStep, adjustManager, this, 1f, currentEditType)
    }

    init {
        MutableStateFlow(LocalAdjustState())
    }

    /**
     * Registered on the application context in onCreate and unregistered in onDestroy. Both memory
     * paths empty the bitmap cache's LRU memory cache and its soft cache. Any Throwable raised
     * while doing so is logged and swallowed, so it never leaves the system callback.
     */
    internal val componentCallbacks = object : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {}

        override fun onLowMemory() {
            val memoryCache: ImageMemoryCache = this@RealPhotoEditor.bitmapCache.memoryCache
            try {
                memoryCache.memoryCache.evictAll()
                memoryCache.softCache.clear()
            } catch (e: Throwable) {
                GLog.logErrorWithMessage("ImageMemoryCache", e)
            }
        }

        override fun onTrimMemory(level: Int) {
            // Only trim levels of 40 or higher clear the caches. For example, level 20 leaves them
            // intact and level 60 empties both.
            if (level >= 40) {
                val memoryCache: ImageMemoryCache = this@RealPhotoEditor.bitmapCache.memoryCache
                try {
                    memoryCache.memoryCache.evictAll()
                    memoryCache.softCache.clear()
                } catch (e: Throwable) {
                    GLog.logErrorWithMessage("ImageMemoryCache", e)
                }
            }
        }
    }

    init {
        (this.context as LifecycleOwner).lifecycle.addObserver(this);
    }

    /**
     * Commits the open tool and returns what its manager or installer reports; a missing manager
     * or installer counts as false. The adjust branches also wipe the depth, renderer, selection
     * and adjust histories, which all belong to the session being committed. Afterwards,
     * composition sub-edits go back to COMPOSE without a step state update. Every other type
     * updates the step state and returns to NONE, and all of them except text, compose, fit and
     * graffiti refresh the view first.
     */
    override suspend fun applyEdit(): Boolean {
        val apply = when (this.currentEditType) {
            EditType.ADJUST -> {
                val applied = adjustManager?.applyEdit(editorView)
                modelRegistry.clearHistory()
                gpuRenderer.clearHistory()
                selectionTracker.entries.clear()
                selectionTracker.currentIndex = -1
                selectionTracker.notifyChanged()
                adjustState.reset();
                adjustManager = null;
                applied == true
            }

            EditType.LOOKUP -> {
                // The lookup tool commits through isReady. Its answer is the result, and the
                // manager is dropped whether or not it is ready.
                val applied = lookupManager?.isReady();
                lookupManager = null;
                applied == true
            }

            EditType.CROP -> {
                val applied = cropManager?.applyEdit();
                cropManager = null;
                applied == true
            }

            EditType.BLUR -> {
                val applied = blurManager?.applyEdit();
                blurManager = null;
                applied == true
            }

            EditType.ROTATE -> {
                val applied = rotateManager?.applyEdit();
                rotateManager = null;
                applied == true
            }

            EditType.PERSPECTIVE -> {
                val applied = perspectiveManager?.applyEdit();
                perspectiveManager = null;
                applied == true
            }

            // Installed tools keep their installer after applying; only the built-in managers are
            // nulled.
            EditType.CUTOUT -> {
                this.getInstallerByEditType(EditType.CUTOUT)?.applyEdit() == true
            }

            EditType.ENHANCE -> {
                this.getInstallerByEditType(EditType.ENHANCE)?.applyEdit() == true
            }

            EditType.RETOUCH -> {
                this.getInstallerByEditType(EditType.RETOUCH)?.applyEdit() == true
            }

            EditType.TILT_SHIFT, EditType.BLUR_EFFECT -> {
                val applied = blurEffectManager?.applyEdit();
                blurEffectManager = null;
                applied == true
            }

            // Unlike ADJUST, adjustManager is not cleared here, so it is still set after the
            // switch back to COMPOSE.
            EditType.COMPOSE_ADJUST -> {
                val applied = adjustManager?.applyEdit(editorView);
                modelRegistry.clearHistory()
                gpuRenderer.clearHistory()
                selectionTracker.entries.clear()
                selectionTracker.currentIndex = -1
                selectionTracker.notifyChanged()
                adjustState.reset()
                applied == true
            }

            // Only asks the lookup manager whether it is ready. The manager is kept and no history
            // is cleared.
            EditType.COMPOSE_LOOKUP -> {
                lookupManager?.isReady() == true
            }

            // Looks the installer up by the current type, which in this branch is VIGNETTE.
            EditType.VIGNETTE -> {
                this.getInstallerByEditType(this.currentEditType)?.applyEdit() == true
            }

            else -> {
                false
            }
        };
        // Runs for every type. On a first use it also builds the lazy local adjust manager.
        this.getLocalAdjustView().editType = EditType.NONE;
        when (this.currentEditType) {
            // Sub-edits of a composition return to the composition instead of closing it.
            EditType.COMPOSE_ADJUST, EditType.COMPOSE_LOOKUP -> {
                this.currentEditType = EditType.COMPOSE
            }

            else -> {
                when (this.currentEditType) {
                    EditType.TEXT, EditType.COMPOSE, EditType.FIT, EditType.GRAFFITI -> {
                        // These keep the current view.
                    }

                    else -> {
                        this.editorView.refreshView()
                    }
                }
                this.stepManager.updateState()
                this.currentEditType = EditType.NONE
            }
        }
        return apply
    }

    /**
     * 应用编辑事件到当前 Bitmap
     *
     * @param event 编辑事件对象，包含模糊或滤镜参数
     * @return 是否成功应用编辑效果
     * @throws NoWhenBranchMatchedException 处理不支持的编辑事件类型
     */
    override suspend fun applyOperation(event: EditorEvent): Boolean {
        // Blur stores the event's progress as the manager's blur size and re-renders with it.
        // Blur2 re-renders the blur effect. Filter hands the lookup filter, its duration and step
        // flag to the lookup manager. Each of these returns false when its manager is absent, and
        // any other event type throws.
        if (event is EditorEvent.Blur) {
            return blurManager?.let { manager ->
                manager.blurSize = event.progress
                manager.useBlur(manager.blurSize, false)
            } ?: false
        } else if (event is EditorEvent.Blur2) {
            return blurEffectManager?.renderBlurEffect(
            ) ?: false
        }
        if (event is EditorEvent.Filter) {

            return lookupManager?.applyFilter(
                enabled, event.lookupFilter,
                event.duration,
                event.isStepToGetBitmap
            ) == true
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Picks the bitmap filters start from, in this order. When enabled, the usable preview bitmap
     * itself is returned, not a copy. In the adjust tool, the manager's unadjusted bitmap is used,
     * or the view's bitmap when there is none. When the current step's type does not draw from the
     * preview, a mutable copy of the preview is used. Otherwise the view's bitmap is used.
     */
    override suspend fun filterSource(): Bitmap? {
        // 优先使用预览图
        if (enabled && BitmapUtils.isBitmapUsable(previewBitmap)) {
            return previewBitmap!!
        }
        // 否则尝试基于步骤获取
        val step = stepManager.currentStep()
        if (currentEditType == EditType.ADJUST) {
            return adjustManager?.getNoAdjustBitmap() ?: editorView.getBitmap()
        }
        step.type.let { type ->
            if (!type.usePreviewToDraw && BitmapUtils.isBitmapUsable(previewBitmap)) {
                val source = previewBitmap!!
                // Bitmap.getConfig can return null, so the copy falls back to ARGB_8888. Being a
                // copy, it keeps drawing off the shared preview bitmap.
                return source.copy(source.config ?: Bitmap.Config.ARGB_8888, true)
            }
        }

        return editorView.getBitmap()
    }

    /**
     * 显示当前步骤的 Bitmap
     */
    open suspend fun showCurrent() {
        // Undoes a compare press (see showOriginal). In the adjust and lookup tools, when the view
        // is not loading, showCurrentMain runs on the main thread; the adjust tool otherwise just
        // resets the view. Text, compose and graffiti steps take back cachedBitmap. Other steps
        // reuse cachedStep only when it belongs to the current step and is still usable, and are
        // rebuilt otherwise. When no usable bitmap results, the step is redrawn through
        // showBitmapByStep.
        editorView.imgView.visibility = View.VISIBLE
        if (!editorView.isLoading() && (currentEditType == EditType.ADJUST || currentEditType == EditType.LOOKUP)) {
            withContext(Dispatchers.Main) {
                showCurrentMain()
            }
            return
        }
        if (currentEditType == EditType.ADJUST) {
            editorView.resetView()
            return
        }
        val currentStep = stepManager.currentStep()
        var currentBitmap = when (currentStep.type) {
            EditType.TEXT, EditType.COMPOSE, EditType.GRAFFITI -> cachedBitmap
            else -> if (cachedStep == null || !(cachedStep!!.step === currentStep) || !BitmapUtils.isBitmapUsable(cachedStep!!.bitmap)
            ) {
                if (currentEditType == EditType.ADJUST) applyStepDefaults(
                    currentStep, false
                )
                else applyStepDefaults(
                    currentStep, true
                )
            } else {
                cachedStep!!.bitmap
            }
        }
        // Cleared after every read, so a later call cannot bring back the bitmap saved by an
        // earlier compare.
        cachedBitmap = null
        if (BitmapUtils.isBitmapUsable(currentBitmap)) {
            when (currentEditType) {
                EditType.LOOKUP -> {
                    editorView.setLookupBitmap(currentBitmap!!)
                }

                else -> {
                    editorView.showBitmap(currentBitmap!!)
                    // Puts back the draw type that showOriginal saved before switching the sticker
                    // layer to DRAW_NONE.
                    editorView.imgView.setDrawType(comparedDrawType)
                }
            }
            return
        }

        showBitmapByStep(stepManager.currentStep(), null)
    }

    /**
     * 显示上一步的 Bitmap
     */
    open suspend fun showLastStepBitmapByAdjustDiff() {
        // Same flow as showCurrent, except that cachedBitmap is neither read nor cleared, the
        // sticker draw type is not restored, and text steps are rebuilt even when cachedStep
        // matches them.
        if (!editorView.isLoading() && (currentEditType == EditType.ADJUST || currentEditType == EditType.LOOKUP)) {
            withContext(Dispatchers.Main) {
                showLastStepAdjustDiffMain()
            }
            return
        }
        if (currentEditType == EditType.ADJUST) {
            editorView.resetView()
            return
        }
        var currentBitmap = if (cachedStep == null || !(cachedStep!!.step === stepManager.currentStep()
            ) || !BitmapUtils.isBitmapUsable(cachedStep!!.bitmap)
        ) {
            if (currentEditType == EditType.ADJUST) applyStepDefaults(
                stepManager.currentStep(), false
            )
            else applyStepDefaults(
                stepManager.currentStep(), true
            )
        } else {
            // Text steps are always rebuilt with defaults instead of reusing the cached step
            // bitmap.
            if (stepManager.currentStep().type == EditType.TEXT) {
                applyStepDefaults(
                    stepManager.currentStep()
                )
            } else {
                cachedStep!!.bitmap
            }
        }

        if (BitmapUtils.isBitmapUsable(currentBitmap)) {
            when (currentEditType) {
                EditType.LOOKUP -> {
                    editorView.setLookupBitmap(currentBitmap!!)
                }

                else -> {
                    editorView.showBitmap(currentBitmap!!)
                }
            }
            return
        }

        showBitmapByStep(stepManager.currentStep(), null)
    }

    /**
     * 显示原始图片
     */
    open suspend fun showOriginal() {
        // The draw type and displayed bitmap are saved before anything changes, because
        // showCurrent needs both to return. getFirstBitmap(false) decodes the photo again when
        // originalBitmap is unusable, and caches it under the first step. Hiding the sticker
        // layer, drawing nothing and clearing focusSticker keeps stickers and their selection off
        // the original.
        comparedDrawType = editorView.imgView.drawType
        cachedBitmap = editorView.getBitmap()
        val original = getFirstBitmap(false)
        if (original != null) editorView.showBitmap(original)
        with(editorView.imgView) {
            setVisibility(View.INVISIBLE)
            setDrawType(IMGView.DRAW_NONE)
            focusSticker = null
        }

    }


    /**
     * 撤销当前编辑步骤
     */
    override suspend fun undo() {
        // Runs only while no tool is open. The index never drops below 0; at step 0 the state is
        // still refreshed and step 0 redrawn. cachedStep is dropped after the redraw.
        if (currentEditType != EditType.NONE) return
        val currentStep = stepManager.let { steps ->
            if (steps.currentIndex > 0) {
                --steps.currentIndex
            }
            steps.updateState()
            steps.steps[steps.currentIndex]
        }
        showBitmapByStep(currentStep, null)
        cachedStep = null
    }

    /**
     * Enter events switch the view into the single or multi mode of a tool. modeChange receives
     * true for compose and false for every other enter event. modeChange is optional, so a view
     * without a listener just switches mode.
     */
    override fun onEditEvent(event: EditEvent) {
        when(event) {
            is EditEvent.EnterEditEvent -> {
                when(event.event) {
                    EnterEvent.COMPOSE -> editorView.modeChange?.invoke(true)
                    EnterEvent.CUTOUT_SINGLE -> {
                        editorView.enterCutoutSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.CUTOUT_MULTI -> {
                        editorView.enterCutoutMulti()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.RETOUCH_SINGLE -> {
                        editorView.enterRetouchSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.RETOUCH_MULTI -> {
                        editorView.enterRetouchMulti()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.ENHANCE_SINGLE -> {
                        editorView.enterEnhanceSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.ENHANCE_MULTI -> {
                        editorView.enterEnhanceMulti()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.GRAFFITI_SINGLE -> {
                        editorView.enterGraffitiSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.GRAFFITI_MULTI -> {
                        editorView.enterGraffitiMulti()
                        editorView.modeChange?.invoke(false)
                    }
                }
            }
            EditEvent.CloseEditEvent -> {
                // The detach runs on lifecycleScope; when the view has no lifecycle owner the
                // scope is null and nothing is detached.
                lifecycleScope?.launch { editorView.detach(DetachAction.CropAction(null)) }
            }
            EditEvent.CancelEditEvent -> {
                val cacheBitmap = editorView.getEditModePhotoBitmap()
                // The current step is shown again only when the view still holds a live edit-mode
                // bitmap. Exiting edit mode and reporting false to modeChange happen either way.
                if (BitmapUtils.isBitmapUsable(cacheBitmap)) {
                    // The redraw is launched and may finish after exitEditMode and modeChange
                    // below have already run.
                    lifecycleScope?.launch { showBitmapByStep(stepManager.currentStep(), null) }
                }
                editorView.exitEditMode()
                editorView.modeChange?.invoke(false)
            }
            EditEvent.CompleteEditEvent -> {
                val cacheBitmap = editorView.getEditModePhotoBitmap()
                // The edit-mode bitmap becomes the displayed bitmap.
                if (BitmapUtils.isBitmapUsable(cacheBitmap)) {
                    editorView.showBitmap(cacheBitmap)
                }
                editorView.exitEditMode()
                editorView.modeChange?.invoke(false)
            }
        }
    }


    /**
     * Applies the adjustment parameters from the UI controls to the image.
     * Implements [PhotoEditor.EditorCallback.FilterSource] interface requirement.
     * Retrieves the adjustment configuration from [adjustManager] and applies it through [applyAdjust].
     *
     * @param callback Receiver for the updated step bitmap after adjustment is applied.
     */
    override fun getOptionAdjust(callback: OptionAdjustCallback) {
        // Returns at once when no adjust tool is open. Otherwise the manager's lookup bitmap is
        // fetched in a coroutine and passed to callback later. With no lifecycle scope, callback
        // is never called.
        val option = adjustManager ?: return
        lifecycleScope?.launch {
            callback.onAdjusted(option.getLookupBitmap())
        }
    }

    /**
     * Identifies the path for image storage
     */
    fun getImagePath(): String {
        return imagePath
    }


    /**
     * Cancels the currently active editing operation and reverts to the previous state.
     *
     * Behavior varies based on the current edit type:
     * - For most tools: reverts the image view to the current step
     * - For [EditType.COMPOSE_ADJUST] and [EditType.COMPOSE_LOOKUP]: preserves the view state
     *
     * After calling this method, the edit type is reset to [EditType.NONE] unless it was
     * a compose operation, in which case it becomes [EditType.COMPOSE].
     */
    override suspend fun cancelEdit() {
        // Outside composition sub-edits the current step is redrawn first, so the tool's preview
        // leaves the committed photo on screen.
        if (currentEditType != EditType.COMPOSE_ADJUST && currentEditType != EditType.COMPOSE_LOOKUP)
            showBitmapByStep(stepManager.currentStep(), null)

        // Crop, rotate and perspective detach their preview through their own manager's view, and
        // adjust and lookup reset their managers. Installed tools are released but stay
        // registered.
        when (currentEditType) {
            EditType.CROP -> {
                cropManager?.let {
                    it.editorView.detach(DetachAction.CropAction(null))
                    cropManager = null
                }
            }

            EditType.ROTATE -> {
                rotateManager?.let {
                    it.editorView.detach(DetachAction.CropAction(null))
                    rotateManager = null
                }
            }

            EditType.PERSPECTIVE -> {
                perspectiveManager?.let {
                    it.editorView.detach(DetachAction.CropAction(null))
                    perspectiveManager = null
                }
            }

            EditType.ADJUST -> {
                adjustManager?.let {
                    it.prepare()
                    adjustManager = null
                }
            }

            EditType.LOOKUP -> {
                lookupManager?.let {
                    it.reset()
                    lookupManager = null
                }
            }

            EditType.COMPOSE -> Unit
            EditType.TEXT -> Unit
            // Composition sub-edits reset the settings but keep the manager, since the composition
            // stays open.
            EditType.COMPOSE_ADJUST -> {
                adjustManager?.let {
                    it.prepare()
                }
            }

            EditType.COMPOSE_LOOKUP -> {
                lookupManager?.let {
                    it.reset()
                }
            }

            EditType.NONE -> Unit
            EditType.FIT -> Unit
            EditType.BLUR -> {
                blurManager?.let {
                    it.cancelEdit()
                    blurManager = null
                }
            }

            EditType.BLUR2, EditType.BLUR_EFFECT -> {
                blurEffectManager?.let {
                    // The detach is handed the manager's original bitmap.
                    it.editorView.detach(DetachAction.BlurEffectAction(it.originalBitmap))
                    blurEffectManager = null
                }
            }

            EditType.RETOUCH -> {
                getInstallerByEditType(EditType.RETOUCH)?.release()
            }
            EditType.CUTOUT -> {
                getInstallerByEditType(EditType.CUTOUT)?.release()
            }
            EditType.GRAFFITI -> {
                getInstallerByEditType(EditType.GRAFFITI)?.release()
            }
            EditType.ENHANCE -> {
                getInstallerByEditType(EditType.ENHANCE)?.release()
            }
            else -> Unit
        }
        if (currentEditType != EditType.COMPOSE_ADJUST && currentEditType != EditType.COMPOSE_LOOKUP) {
            stepManager.updateState()
            currentEditType = EditType.NONE
        } else {
            currentEditType = EditType.COMPOSE
        }
        // These run for every cancel, whatever the tool. The depth, selection, renderer and adjust
        // histories are emptied, and the local adjust manager goes back to NONE.
        modelRegistry.clearHistory()
        // Drop all selections and notify the tracker
        selectionTracker.entries.clear()
        selectionTracker.currentIndex = -1
        selectionTracker.notifyChanged()
        gpuRenderer.clearHistory()
        adjustState.reset()
        getLocalAdjustView().editType = EditType.NONE

    }

    /**
     * Restores the previously undone editing step.
     *
     * This method:
     * - Only works when no edit operation is active
     * - Moves forward in the step history
     * - Updates the view to the next step
     * - Clears the cached step bitmap
     */
    override suspend fun redo() {
        // Mirror of undo. The index stops at the last step, and the state is refreshed and the
        // step redrawn even when nothing is left to redo.
        if (currentEditType != EditType.NONE)
            return
        stepManager.apply {
            if (currentIndex < steps.lastIndex) {
                currentIndex++
            }
            updateState()
            showBitmapByStep(steps[currentIndex], null)
            cachedStep = null
        }
    }

    /**
     * Releases all resources held by the photo editor.
     *
     * This method:
     * - Clears all bitmap caches
     * - Releases the image editor
     * - Optionally releases the editor view
     *
     * @param releaseView If true, also releases the [BaseEditorView].
     */
    fun release(releaseView: Boolean) {
        // The bitmap cache and renderer history are cleared at once. The adjust manager's prepare
        // runs later in a coroutine and reads adjustManager again at that time, so it is skipped
        // if the field was cleared in between, and also when there is no lifecycle scope.
        bitmapCache.clear()
        adjustManager?.let { lifecycleScope?.launch { adjustManager?.prepare() } }
        gpuRenderer.clearHistory()
        if (releaseView) {
            editorView.needsImageLoad()
        }
    }


    /**
     * Loads an image for editing, using either the given bitmap or loading it from file.
     *
     * @param onChange Receives whether a bitmap is available after loading
     * @param cachedBitmap cached bitmap
     */
    open suspend fun loadImage(
        onChange: (Boolean) -> Unit,
        cachedBitmap: Bitmap? = null
    ) {

       // When the view needs no load, originalBitmap is taken from the view and onChange is not
       // called. Otherwise a passed bitmap wins over a decode from disk, and onChange reports
       // whether any bitmap resulted. A bitmap is cached under the first step, which requires a
       // non-empty step list because first() throws on an empty one. The view is handed the
       // result, null included.
       if (!editorView.needsImageLoad()) {
           originalBitmap = editorView.getCurrentPhotoBitmap()
           return
       }
       originalBitmap = cachedBitmap ?: loadImageBitmap(false)
       onChange(originalBitmap != null)
       originalBitmap?.let {
           // The loaded bitmap is cached against the first step in the history.
           bitmapCache.putBitmap(stepManager.steps.first(), it)
       }
       editorView.showBitmap(originalBitmap)

   }

    /**
     * Decodes a bitmap from file path limited to the given size, using inSampleSize optimization.
     */
    internal suspend fun decodeSampledBitmap(context: Context, path: String, maxSize: Int): Bitmap? {
        // Two passes. The first reads only the bounds, and a file that cannot be decoded leaves
        // them at 0 or below, giving null. The sample size comes from Utils.calculateInSampleSize
        // against a maxSize square. The requested size is the full size divided by that sample
        // size: 4000x3000 with a sample size of 2 asks loadImage for 2000x1500.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null

        val inSampleSize = Utils.calculateInSampleSize(options, maxSize, maxSize, 1F)
        return loadImage(path, context, options.outWidth / inSampleSize, options.outHeight / inSampleSize)
    }

    /**
     * Checks whether the image is a RAW file or the step history requires it to be treated as one.
     */
    private fun isRawImage(): Boolean {
        // True when the history carries a shape offset, when the file extension maps to one of the
        // listed RAW mime types, or when the history has edits and a blur step. The mime lookup is
        // skipped entirely when the shape offset already decides the result. An unknown extension
        // yields a null mime type, so only the history condition can then make it true.
        val isRaw = stepManager.hasShapeOffset() || run {
            var result = false
            val extension = MimeTypeMap.getFileExtensionFromUrl(imagePath)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            if (mimeType == "image/x-sony-arw" || mimeType == "image/x-canon-cr2" || mimeType == "image/x-canon-crw" || mimeType == "image/x-kodak-dcr" || mimeType == "image/x-adobe-dng" || mimeType == "image/x-epson-erf" || mimeType == "image/x-kodak-k25" || mimeType == "image/x-kodak-kdc" || mimeType == "image/x-minolta-mrw" || mimeType == "image/x-nikon-nef" || mimeType == "image/x-olympus-orf" || mimeType == "image/x-pentax-pef" || mimeType == "image/x-fuji-raf" || mimeType == "image/x-panasonic-raw" || mimeType == "image/x-sony-sr2" || mimeType == "image/x-sony-srf" || mimeType == "image/x-sigma-x3f" || (stepManager.hasEditHistory() && stepManager.findBlurStep() != null)) {
                result = true
            }
            result
        }

        imagePath.endsWith(".gif", true)
        return isRaw
    }

    internal suspend fun restoreTextAndSetBitmap(
        step: EditStep,
        bitmap: Bitmap,
        states: SparseArray<Parcelable>
    ) {
        // Only text steps are restored; any other step returns at once. The bitmap becomes the
        // view's photo, the text sticker view's bitmap and the sticker layer's image. Then the
        // saved hierarchy state brings the text stickers back, and their images are reloaded.
        if (step.type != EditType.TEXT) return

        with(editorView) {
            // The photo view and the editor's current photo take the step's own photo, as for other steps.
            showBitmap(bitmap)
            textStickerView.bitmap = bitmap

            imgView.setImageBitmap(bitmap)
            imgView.restoreHierarchyState(states)
            loadStickerImages(step)
            textStickerView.visibility = View.VISIBLE

            imgView.visibility = View.VISIBLE
            imgView.setDrawType(1)

            // previewBitmap is set in a posted runnable, so it changes only after the current
            // main-thread work ends. A save started before the post runs still reads the old
            // value.
            post { previewBitmap = bitmap }
        }
    }

    internal suspend fun restoreComposeAndSetBitmap(
        step: EditStep,
        bitmap: Bitmap,
        states: SparseArray<Parcelable>
    ) {
        // Rejects an unusable bitmap before checking the type; only compose steps continue.
        if (!BitmapUtils.isBitmapUsable(bitmap)) {
            return
        }
        if (step.type != EditType.COMPOSE) return

        with(editorView) {
            showBitmap(bitmap)
            imgView.setImageBitmap(bitmap)
            imgView.restoreHierarchyState(states)
            loadStickerImages(step)
            // The step's photo holds its added images, as the tick kept it: their live copies leave the layer, not drawn twice.
            clearIMGView()

            imgView.visibility = View.VISIBLE
            imgView.setDrawType(1)

            post { previewBitmap = bitmap }
        }
    }


    /**
     * Saves the preview bitmap at quality 100 directly to newFilePath: as PNG when the path ends
     * in .png, in any case, and as JPEG otherwise. No tree URI is passed and keepOriginal is
     * false. Returns null when there is no usable preview. Only a plain file result has its EXIF
     * orientation copied here; the other branches of the inner saveAsFile write it themselves for
     * JPEGs.
     */
    override suspend fun saveAsFile(
        newFilePath: String,
    ): PhotoEditor.EditResult? {
        val result =
            withContext(Dispatchers.IO) {
                // return@withContext null leaves only the IO block, and the outer function then
                // returns that null.
                val bitmap = previewBitmap?.takeIf { BitmapUtils.isBitmapUsable(it) } ?: return@withContext null
                saveAsFile(
                    bitmap,
                    null,
                    false,
                    newFilePath,
                    100,
                    newFilePath.endsWith(".png", true),
                    imagePath,
                )
            }

        if (result is PhotoEditor.EditResult.Success) {
            withContext(Dispatchers.IO) {
                Utils.writeExifOrientation(
                    context,
                    Uri.fromFile(result.file),
                    imagePath,
                )
            }
        }

        return result
    }

    /**
     * Three ways to write. A given fileUri writes into that document tree and returns
     * SuccessNew(true, ...). keepOriginal false, or a device below Android 10, writes a plain file
     * and returns Success. Otherwise the image goes into MediaStore and SuccessNew(false, ...) is
     * returned. Each way returns null when it cannot write, and exceptions in the tree and
     * MediaStore ways are printed and turned into null.
     */
    internal fun saveAsFile(
        bitmap: Bitmap,
        fileUri: Uri?,
        keepOriginal: Boolean,
        newFilePath: String,
        quality: Int,
        isPng: Boolean,
        originalFilePath: String,
    ): PhotoEditor.EditResult? {
        if (fileUri != null) { // write into the document tree the user picked
            var newUri: Uri? = null
            try {
                // The tree URI is turned into its root document's URI, under which the new
                // document is created with newFilePath as its display name.
                val targetUri =
                    DocumentsContract.buildDocumentUriUsingTree(
                        fileUri,
                        DocumentsContract.getTreeDocumentId(fileUri)
                    )
                val mimeType = if (isPng) "image/png" else "image/jpeg"
                newUri =
                    DocumentsContract.createDocument(
                        context.contentResolver,
                        targetUri,
                        mimeType,
                        newFilePath
                    )
                if (newUri != null) {
                    val os = context.contentResolver.openOutputStream(newUri)
                    // A null output stream means nothing was written, so the URI is dropped and
                    // the method returns null.
                    if (os != null) {
                        bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, os)
                        os.close()
                        // EXIF orientation is copied only into JPEG output; PNGs get none.
                        if (!isPng) {
                            Utils.writeExifOrientation(context, newUri, originalFilePath)
                        }
                    } else {
                        newUri = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                newUri = null
            }
            if (newUri != null) {
                return PhotoEditor.EditResult.SuccessNew(true, newUri, isPng)
            }
        } else {
            // keepOriginal true selects MediaStore only on Android 10 (Q) and up. Every other
            // combination writes a plain file through Utils.saveBitmap.
            if (!keepOriginal || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val newFile =
                    Utils.saveBitmap(
                        quality,
                        bitmap,
                        newFilePath,
                        isPng
                    )
                if (newFile != null) {
                    return PhotoEditor.EditResult.Success(
                        newFile.absolutePath,
                        newFile,
                        isPng,
                        null
                    )
                }
                return null
            }
            // Insert as a pending MediaStore entry and publish it once the image is written
            var uri: Uri? = null
            try {
                val contentValues = ContentValues()
                // newFilePath is split at its last separator: the part after it becomes
                // DISPLAY_NAME and the part before it RELATIVE_PATH. For example,
                // Pictures/Edits/a.jpg gives a.jpg and Pictures/Edits. A path without a separator
                // makes lastIndexOf return -1, and substring(0, -1) then throws, which the catch
                // turns into null.
                val displayName = newFilePath.substring(newFilePath.lastIndexOf(File.separator) + 1)
                val mimeType = if (isPng) "image/png" else "image/jpeg"
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, newFilePath.substring(0, newFilePath.lastIndexOf(File.separator)))
                // IS_PENDING 1 keeps the entry hidden from other apps while it is written. It is
                // set back to 0 only after the image and its EXIF are in.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

                uri = context.contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)
                if (uri != null) {
                    val os = context.contentResolver.openOutputStream(uri)
                    if (os != null) {
                        bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, os)
                        os.close()
                        if (!isPng) {
                            Utils.writeExifOrientation(context, uri, originalFilePath)
                        }

                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        context.contentResolver.update(uri, contentValues, null, null)
                    } else {
                        uri = null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                uri = null
            }
            if (uri != null) {
                return PhotoEditor.EditResult.SuccessNew(false, uri, isPng)
            }
        }
        return null
    }

    /**
     * Does nothing when the requested tool is already open, so reopening the same tool never
     * rebuilds its manager. The type is stored before the switch, so a branch that returns early
     * for lack of a step bitmap still leaves the type set, with nothing attached.
     */
    override suspend fun setEditType(
        editType: EditType,
        options: OptionsInstallListener?
    ) {
        if (currentEditType == editType) {
            return
        }
        getLocalAdjustView().editType = editType
        currentEditType = editType

        when (editType) {
            EditType.ADJUST, EditType.ADJUSTMENTS -> {
                // The manager receives originalBitmap as it stands now, possibly null.
                adjustManager = AdjustFilterManager(
                    stepManager,
                    adjustState,
                    editorView,
                    bitmapCache,
                    originalBitmap,
                    enabled,
                    snapshotStore
                )
                getLocalAdjustView().adjustEditor = adjustManager
                // Without a photo source, the manager starts from the options' filter property,
                // and the current adjust history entry is overwritten with a NONE step that holds
                // a clone of it. With a photo source, the current step's bitmap is attached as a
                // GPU preview instead.
                if (!editorView.hasPhotoSource()) {
                    val parameters = (options as? AdjustManagerOptions)?.filterProperty
                    if (parameters != null) {
                        adjustManager?.applyPropertyCopy(parameters)

                        //每次更新之后，修改最新的步骤为这个参数
                        adjustState.current().state = AdjustStep(
                            AdjustOptionType.NONE,
                            parameters.clone()
                        )
                    }
                } else {
                    val value = applyStepDefaults(
                        stepManager.currentStep(),
                        false
                    ) ?: return
                    editorView.attach(
                        AttachAction.GPUAction(
                            value
                        )
                    )
                    // Adjust and retouch pass true to their preview's setJumpReset; every other
                    // tool here that calls it passes false.
                    editorView.adjustPreview?.setJumpReset(true)
                }
            }

            EditType.LOOKUP -> {
                if (!editorView.hasPhotoSource()) {
                    // Without a photo source, the original is taken from the view before the
                    // manager is built, so the manager receives that photo.
                    originalBitmap = editorView.getCurrentPhotoBitmap()
                }
                // Lookup
                lookupManager = LookupFilterManager(
                    stepManager = stepManager,
                    editorView = editorView,
                    bitmapCache = bitmapCache,
                    sourceBitmap = originalBitmap,
                    noLookupCache = lookupCache
                )
                if (!editorView.hasPhotoSource()) {
                    val parameters = (options as? AdjustManagerOptions)?.filterProperty
                    if (parameters != null) {
                        (lookupManager)?.loadProperty(parameters)
                    }
                } else {
                    val value = applyStepDefaults(stepManager.currentStep(), false) ?: return
                    editorView.attach(
                        AttachAction.LookupAction(
                            value
                        )
                    )
                    editorView.adjustPreview?.setJumpReset(false)
                }
            }

            EditType.PART_ADJUST -> {
                // Reuses the adjust manager that is already open, possibly null, instead of
                // building one. With no manager the options' property is not applied, but the
                // history entry is still overwritten when options carry a property.
                val adjustEditor = adjustManager
                getLocalAdjustView().adjustEditor = adjustEditor
                val parameters = (options as? AdjustManagerOptions)?.filterProperty
                if (parameters != null) {
                    adjustEditor?.applyPropertyCopy(parameters)
                    //每次更新之后，修改最新的步骤为这个参数
                    adjustState.current().state = AdjustStep(
                        AdjustOptionType.NONE,
                        parameters.clone()
                    )
                }
            }

            EditType.FILTER -> {
                // Only feeds the options into an existing lookup manager; none is created here.
                val parameters = (options as? AdjustManagerOptions)?.filterProperty
                if (parameters != null) {
                    (lookupManager)?.loadProperty(parameters)
                }
            }

            EditType.CUTOUT -> {
                // The step bitmap is attached first, and the cutout installer then captures its
                // view with the same bitmap. The redraw is launched in a coroutine.
                val bitmap = applyStepDefaults(
                    stepManager.currentStep(),
                    false,
                ) ?: return
                editorView.attach(
                    AttachAction.CutOutAction(
                        bitmap
                    )
                )
                editorView.cutOutView?.setJumpReset(false)

                val cutOutInstall = getInstallerByEditType(EditType.CUTOUT)
                cutOutInstall?.captureView(options, bitmap)
                lifecycleScope?.launch {
                    editorView.invalidate()
                }
            }

            EditType.RETOUCH -> {
                val bitmap = applyStepDefaults(
                    stepManager.currentStep(),
                    false,
                ) ?: return

                // Returns early, with the type already RETOUCH and nothing attached, when no
                // retouch installer is registered or its content view is not a
                // BaseRetouchImageView.
                val retouchInstall = getInstallerByEditType(EditType.RETOUCH) ?: return
                retouchInstall.captureView(options, bitmap)
                val baseRetouchImageView =
                    retouchInstall.getContentView() as? BaseRetouchImageView ?: return
                editorView.attach(
                    AttachAction.RetouchAction(
                        bitmap = bitmap,
                        retry = false,
                        retouchImageView = baseRetouchImageView
                    )
                )
                editorView.retouchViewGroup?.setJumpReset(true)
            }

            EditType.TEXT -> {
                val addText = getInstallerByEditType(EditType.TEXT)
                // The text installer is handed the options and no bitmap.
                addText?.captureView(options, null)
            }

            EditType.ROTATE -> {
                rotateManager = RotateManager(
                    stepManager = stepManager,
                    editorView = editorView,
                    bitmapCache = bitmapCache
                )
                // Rotate, perspective and crop all attach a RotateAction. Unlike the other tools,
                // they attach even when the step bitmap is null.
                val bitmap = applyStepDefaults(stepManager.currentStep(), false)
                editorView.attach(AttachAction.RotateAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            EditType.PERSPECTIVE -> {
                perspectiveManager = PerspectiveManager(
                    stepManager = stepManager,
                    editorView = editorView,
                    bitmapCache = bitmapCache
                )
                val bitmap = applyStepDefaults(stepManager.currentStep(), false)
                editorView.attach(AttachAction.RotateAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            EditType.CROP -> {
                cropManager = CropManager(
                    stepManager = stepManager,
                    editorView = editorView,
                    bitmapCache = bitmapCache
                )
                val bitmap = applyStepDefaults(stepManager.currentStep(), false)
                editorView.attach(AttachAction.RotateAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            // The bitmap handed to the enhance installer is that of the nearest earlier step that
            // is not an enhance step. For example, steps [original, crop, enhance, enhance] with
            // current index 3 skip index 2 and pick the crop step. When the current step is not an
            // enhance, it is used as is, and it is also the fallback when every earlier step is an
            // enhance.
            EditType.BEAUTY -> {
                // Use the latest step before the current one that is not an enhance step
                val excludeType = EditType.ENHANCE
                var currentStep: EditStep? = stepManager.currentStep()
                if (currentStep?.type == excludeType) {
                    val steps: List<EditStep> = stepManager.steps
                    currentStep = null
                    for (i in stepManager.currentIndex - 1 downTo 0) {
                        if (steps[i].type != excludeType) {
                            currentStep = steps[i]
                            break
                        }
                    }
                }
                currentStep = currentStep ?: stepManager.currentStep()
                val value = applyStepDefaults(currentStep, false) ?: return
                val enhanceInstall = getInstallerByEditType(EditType.ENHANCE) ?: return
                enhanceInstall.captureView(options, value)
            }

            EditType.BLUR -> {
                if (!editorView.hasPhotoSource()) {
                    originalBitmap = editorView.getCurrentPhotoBitmap()
                }
                blurManager = BlurManager(
                    stepManager = stepManager,
                    editorView = editorView,
                    bitmapCache = bitmapCache,
                    sourceBitmap = originalBitmap
                )
                val bitmap = applyStepDefaults(
                    stepManager.currentStep(),
                    false,
                ) ?: return
                editorView.attach(AttachAction.BlurAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            EditType.BLUR_EFFECT -> {
                // The blur effect needs a bitmap; without one no manager is built and no preview
                // is attached.
                val bitmap = applyStepDefaults(
                    stepManager.currentStep(),
                    false,
                )
                // Blur
                if (bitmap == null) {
                    return
                }
                blurEffectManager = BlurEffectManager(
                    stepHistory = stepManager,
                    editorView = editorView,
                    bitmapCache = bitmapCache,
                    originalBitmap = bitmap
                )
                // The same bitmap is passed as origin, mask and subject.
                editorView.attach(
                    AttachAction.BlurEffectAction(
                        origin = bitmap,
                        mask = bitmap,
                        subject = bitmap
                    )
                )
                editorView.blurEffectPreview?.setJumpReset(false)
            }
            else -> {

            }
        }
    }

    /**
     * Returns the first sticker of the image view that is an IStickImageView with this viewId, or
     * null. Other sticker kinds are skipped.
     */
    fun findStickerById(viewId: Long): IStickImageView? {
        val stickers = editorView.imgView.allStickers
        return stickers.firstNotNullOfOrNull { item ->
            if (item is IStickImageView && item.imgData.viewId == viewId) {
                item
            } else {
                null
            }
        }
    }


    override fun onOptionSelected(index: Int) {}

    override fun getStepStateFlow(): StateFlow<StepState> = stepManager.state.asStateFlow()

    override fun getCurrentResult() {
        editorView.requestCurrentResult()
    }

    /**
     * Adjust redo is possible while the cursor sits before the last entry. canUndoAdjust below
     * needs the cursor past entry 0.
     */
    fun canRedoAdjust(): Boolean = adjustState.cursor < adjustState.steps.lastIndex

    override fun getFilterProperty(): FilterProperty? {
        // A clone, so callers cannot change the stored entry's filter. Null when the current entry
        // has no state.
        return adjustState.current().state?.defaultFilter?.clone()
    }


    val canUndoAdjust: Boolean
        get() = adjustState.cursor > 0
    override fun getCropRotateFlow(): SharedFlow<CropHistory> {
        return editorView.cropHistory

    }

    /** Set while the HSL preview must not be redrawn from the adjust manager. */
    var skipAdjustPreview = false

    /**
     * Does nothing outside the adjust tool or while skipAdjustPreview is set. Otherwise, once the
     * lifecycle is at least created, it reads the manager's restoreState and saveState results as
     * bitmaps, along with its property map. The HSL preview is redrawn only when all three are
     * present.
     */
    fun updateAdjustPreviewByHsl() {
        if (currentEditType != EditType.ADJUST) {
            return
        }

        if (skipAdjustPreview) {
            return
        }
        lifecycleScope?.launchWhenCreated {
            val source = adjustManager?.restoreState() as? Bitmap
            val depth = adjustManager?.saveState() as? Bitmap
            val propertyMap = adjustManager?.getPropertyMap()
            if (source != null && depth != null && propertyMap != null) {
                updateAdjustPreviewByHsl(source, depth, propertyMap)
            }
        }
    }

    override fun getSelectedIndex(): Int {
        // The blur strength index of the history's blur step, or 0 when there is no blur step.
        return stepManager.findBlurStep()?.blurOperation?.stepIndex ?: 0
    }


    // Keeps the shape selection of the last part step in sync with the preview; falls back to the
    // newest fix range, then to the first shape.
    fun syncLocalAdjustSelection() {
        val adjustView = getLocalAdjustView()
         // The current entry's default filter must be a FilterPropertyWithPart, and the preview's
         // shapes must be a non-null list. These casts sit outside the try below, so a mismatch
         // reaches the caller.
         val um = adjustState.current()
         val filterPropertyWithPart =
             um.state?.defaultFilter as FilterPropertyWithPart

         val adjustPreview = adjustView.editorView.adjustPreview
         val shapes = adjustPreview?.scaleImageView?.shapes as MutableList<AdjustShape>

         try {
             var ssShape = -1L
             for (aShape in shapes) {
                 if (aShape.selected) {
                     ssShape = aShape.id
                     break
                 }
             }
             var selected = false
             // Selects in the part step the adjustment whose id matches the selected preview
             // shape, and deselects all others. When no shape is selected, the marker stays -1.
             for (aShape in filterPropertyWithPart.lastPartStep.adjustments) {
                 if (aShape.id == ssShape) {
                     aShape.selected = true
                     selected = true
                 } else {
                     aShape.selected = false
                 }
             }
             if (!selected) {
                 // With no match, the newest fix range, the one with the largest addTime, is used:
                 // the adjustment whose id equals that addTime is selected.
                 var maxTimeRemove: FixRangeProperty? = null
                 if (filterPropertyWithPart.lastPartStep.filterProperties.size > 0) {
                     maxTimeRemove =
                         filterPropertyWithPart.lastPartStep.filterProperties
                             .maxByOrNull { fixRangeProperty ->
                                 fixRangeProperty.addTime
                             }
                 }
                 // With no ranges, or no shapes on the preview, the adjustments stay deselected
                 // from the first pass.
                 if (maxTimeRemove != null && shapes.size > 0) {
                     for (aShape in filterPropertyWithPart.lastPartStep.adjustments) {
                         if (aShape.id == maxTimeRemove.addTime) {
                             aShape.selected = true
                             selected = true
                         } else {
                             aShape.selected = false
                         }
                     }
                     // Still no match: only the first adjustment is selected.
                     if (!selected) {
                         var item = 0
                         while (item < filterPropertyWithPart.lastPartStep.adjustments.size) {
                             if (item == 0) {
                                 filterPropertyWithPart.lastPartStep.adjustments[item].selected =
                                     true
                             } else {
                                 filterPropertyWithPart.lastPartStep.adjustments[item].selected =
                                     false
                             }
                             item++
                         }
                     }
                 }
             }
         } catch (e: Exception) {
             e.printStackTrace()
         }
    }

    /**
     * Brings back a tool's working view without committing anything. Lookup reloads its state,
     * blur shows the unblurred bitmap, and the blur effect preview becomes visible; resetEdit
     * hides it again.
     */
    override suspend fun applyEdit(type: EditType) {
        when (type) {
            EditType.LOOKUP -> lookupManager?.loadState()
            EditType.BLUR -> blurManager?.showNoOperationBitmap()
            EditType.BLUR2 -> {
                blurEffectManager?.editorView?.blurEffectPreview?.visibility = View.VISIBLE
            }

            else -> Unit
        }
    }

    /**
     * Each installer first clears its own cache on the given scope. The memory caches are then
     * emptied, with failures logged as in the memory callbacks.
     */
    fun releaseCaches(effectViews: CoroutineScope) {
        classToInstaller.values.forEach { it.clearCache(context, effectViews) }
        val memoryCache = bitmapCache.memoryCache
        try {
            memoryCache.memoryCache.evictAll()
            memoryCache.softCache.clear()
        } catch (e: Throwable) {
            GLog.logErrorWithMessage("ImageMemoryCache", e)
        }
    }

    /**
     * Rotates the view by -90 degrees. clear rotates by 90, refresh mirrors and commit flips, each
     * through performAction.
     */
    override fun reset() {
        editorView.performAction(EditAction.RotateAction(-90f))

    }

    fun refreshRenderer() {
        modelRegistry.clearHistory()
    }

    override fun refresh() {
        editorView.performAction(EditAction.MirrorAction)
    }

    override fun commit() {
        editorView.performAction(EditAction.FlipAction)
    }

    /**
     * Steps the adjust history back and applies the entry it gets. In preview mode, the entry's
     * depth filters go to the manager; otherwise the manager restores the step against the view.
     * The entry is returned either way. adjustStepRedo does the same forward.
     */
    override suspend fun adjustStepUndo(): HistoryEntry {
        val previous = adjustState.undo()
        val adjustView = editorView
        if (adjustView.isPreviewMode()) {
            applyAdjustState(previous)
        } else {
            adjustManager?.restoreStep(previous, adjustView)
        }
        return previous
    }

    override suspend fun adjustStepRedo(): HistoryEntry {
        val current = adjustState.redo()
        val adjustView = editorView
        if (adjustView.isPreviewMode()) {
            applyAdjustState(current)
        } else {
            adjustManager?.restoreStep(current, adjustView)
        }
        return current
    }

    /**
     * Walks the adjust history from the cursor back to entry 0, so undone entries are left out,
     * and skips NONE entries. Option types are grouped by each entry's depth part, with ALL when
     * the entry has none. Lists run newest first and keep repeats. For example, [NONE, HSL at
     * FRONT, HSL without depth] with the cursor at 2 gives ALL to [HSL] first, then FRONT to
     * [HSL].
     */
    fun groupAdjustOptionsByDepth(): LinkedHashMap<DepthTypeOptions, MutableList<AdjustOptionType>> {
        val output = LinkedHashMap<DepthTypeOptions, MutableList<AdjustOptionType>>()
        for (index in adjustState.cursor downTo 0) {
            if (adjustState.steps[index].optionType != AdjustOptionType.NONE) {
                val customOptions =
                    adjustState.steps[index].state?.depthType ?: DepthTypeOptions.ALL
                val optionType = adjustState.steps[index].optionType
                if (output.containsKey(customOptions)) {
                    val list = output[customOptions]
                    list?.add(optionType)
                } else {
                    output[customOptions] = mutableListOf(optionType)
                }
            }
        }
        return output
    }


    /**
     * Only reads the preview's source on the IO dispatcher; nothing is rendered.
     */
    suspend fun getCurrentStepBitmap() = withContext(Dispatchers.IO) {
        getPreviewSource()
    }

    fun getPreviewSource(): Bitmap? {
        return editorView.adjustPreview?.source
    }

    override fun setIntensity(alpha: Float) {
        editorView.setTransformV(alpha)
    }

    /**
     * Redraws a step from its blur data on the main thread, at once when already there. A
     * blur-effect operation is decoded at the view's size and shown as the lookup bitmap, and
     * nothing is shown when decoding gives null. A blur operation makes the blur manager show
     * either its blurred or its unblurred bitmap. Steps without blur data also show the unblurred
     * bitmap. Without a blur manager, only the blur-effect case draws anything.
     */
    open suspend fun showBitmapByStep(step: EditStep) {
        withContext(Dispatchers.Main.immediate) {
            val blurOperation = step.getBlurOperation()
            val blurEffectOperation = step.blur2Operation

            if (blurEffectOperation != null) {
                blurEffectOperation.decodeScaled(context, editorView.width, editorView.height)
                    ?.let { editorView.setLookupBitmap(it) }
                return@withContext
            }

            if (blurOperation != null) {
                // A zero strength is the unblurred bitmap; any other strength is blurred again.
                if (blurOperation.stepIndex == 0) blurManager?.showNoOperationBitmap()
                else blurManager?.showOperationBitmap()
                return@withContext
            }

            blurManager?.showNoOperationBitmap()
        }
    }

    /**
     * Always returns all three depth keys. Each holds a clone of the manager's property, or
     * ORIGINAL when the property is missing or no manager exists. Clones keep edits to the map
     * away from the manager; ORIGINAL is the shared object itself, not a copy. When both target
     * arguments are given, targetProperty replaces its part's entry as passed, without cloning.
     */
    final override fun buildPropertyMap(
        targetType: DepthTypeOptions?,
        targetProperty: FilterProperty?
    ): EnumMap<DepthTypeOptions, FilterProperty> {
        val baseMap = adjustManager?.getPropertyMap()
        // Create a new map with three keys, one of each depth type
        val map = EnumMap<DepthTypeOptions, FilterProperty>(DepthTypeOptions::class.java)
        if (baseMap == null) {
            // If no adjusts, initialize all with ORIGINAL
            map[DepthTypeOptions.ALL] = FilterProperty.ORIGINAL
            map[DepthTypeOptions.FRONT] = FilterProperty.ORIGINAL
            map[DepthTypeOptions.BACK] = FilterProperty.ORIGINAL
        } else {
            map[DepthTypeOptions.FRONT] =
                baseMap[DepthTypeOptions.FRONT]?.clone() ?: FilterProperty.ORIGINAL
            map[DepthTypeOptions.BACK] =
                baseMap[DepthTypeOptions.BACK]?.clone() ?: FilterProperty.ORIGINAL
            map[DepthTypeOptions.ALL] =
                baseMap[DepthTypeOptions.ALL]?.clone() ?: FilterProperty.ORIGINAL
        }
        if (targetProperty != null && targetType != null) {
            map[targetType] = targetProperty
        }
        return map
    }

    /** How often the adjust and curve panels switched the depth part; the first switches are logged. */
    @get:JvmName("depthSwitchCountValue")
    var depthSwitchCount = 0

    /** The curve panel's undo/redo history of depth curve states. */
    val redoHistoryManager: DepthStateHistory get() = modelRegistry

    /** The curve panel is open; its steps go to [redoHistoryManager]. */
    @set:JvmName("assignCurveEditing")
    var curveEditing = false

    fun setCurveEditing(editing: Boolean) {
        curveEditing = editing
    }

    /** Drops the curve panel's undo/redo history when the panel closes. */
    fun resetCurveState() {
        curveEditing = false
        redoHistoryManager.clearHistory()
    }

    /** The adjust panel's "ignore alpha" switch: the adjust is previewed on the opaque image only. */
    var ignoreAlpha = false

    /**
     * Redraws at once, subject to the checks in updateAdjustPreviewByHsl.
     */
    fun toggleIgnoreAlpha() {
        ignoreAlpha = !ignoreAlpha
        updateAdjustPreviewByHsl()
    }

    /** Clears the HSL models of every depth part ([all]) or of the current one, and optionally the preview. */
    fun clearHsl(all: Boolean, updatePreview: Boolean) {
        if (all) hslListsByDepth.values.forEach { it.clear() } else hslListsByDepth[getCurrentDepthType()]?.clear()
        if (updatePreview) updateAdjustPreviewByHsl()
    }

    fun recordDepthSwitch() {
        depthSwitchCount++
    }

    fun getDepthSwitchCount(): Int = depthSwitchCount

    /** The part of the photo (all, subject, background) whose curve the curve panel edits. */
    fun getCurveData(): DepthTypeOptions = getCurrentDepthType()

    fun getCurrentDepthType(): DepthTypeOptions {
        // The adjust manager's selected part, or ALL without a manager. The per-part HSL helpers
        // all key off this value.
        return adjustManager?.getTypeOptions() ?: DepthTypeOptions.ALL
    }

    /**
     * Asks the open manager of that tool for its bitmap. Other types, or a missing manager, give
     * null.
     */
    final override suspend fun renderEdit(editType: EditType): Bitmap? {
        val lookupEditor: LookupFilterRepository? = lookupManager
        return when (editType) {
            EditType.ADJUST -> adjustManager?.saveState() as? Bitmap
            EditType.BLUR -> blurManager?.getNoBlurBitmap()
            EditType.LOOKUP -> lookupEditor?.loadLookupImage("")
            EditType.COMPOSE_LOOKUP -> lookupEditor?.loadBitmap(editorView.getCurrentBitmapKey())
            EditType.COMPOSE -> lookupEditor?.loadBitmap("")
            else -> null
        }
    }

    /**
     * The bitmap of [step]: the cached one, or the photo replayed up to the step. Without
     * defaults, text steps are left out of the replay.
     */
    internal suspend fun applyStepDefaults(step: EditStep, useDefaults: Boolean = true): Bitmap? =
        getBitmapByStep2(false, step, !useDefaults, false)

    /**
     * Two separately loaded originals. Preview mode decodes loadImageBitmap(true) into
     * _previewBitmap and never caches it. Normal mode decodes into originalBitmap and caches it
     * under the first step. Each is decoded again whenever it is missing or no longer usable, for
     * example after recycling.
     */
    suspend fun getFirstBitmap(previewMode: Boolean): Bitmap? {
        if (previewMode) {
            // In preview mode, use _previewBitmap
            if (!BitmapUtils.isBitmapUsable(_previewBitmap)) {
                _previewBitmap = loadImageBitmap(true)
            }
            return _previewBitmap
        } else {
            // In normal mode, use originalBitmap
            if (BitmapUtils.isBitmapUsable(originalBitmap)) {
                return originalBitmap
            }
            originalBitmap = loadImageBitmap(false)
            val bitmap = originalBitmap
            if (bitmap != null) {
                val firstStep = stepManager.steps.first()
                bitmapCache.putBitmap(firstStep, bitmap)
            }
            return originalBitmap
        }
    }

    final override fun setScale(degree: Float) {
        editorView.setDegreeByScroll(degree)
    }

    /** The kinds of edit made so far (the steps up to the current one). */
    fun getEditStatistics(): EditStatistics =
        EditStatistics(stepManager.steps.subList(0, stepManager.currentIndex + 1))

    fun getHslModels(depthType: DepthTypeOptions): List<HSlModel> {
        return hslListsByDepth[depthType] ?: emptyList()
    }

    final override fun getRealEditor(): RealPhotoEditor {
        return this@RealPhotoEditor
    }

    fun getCurrentHslModels(): List<HSlModel> {
        return hslListsByDepth[getCurrentDepthType()] ?: ArrayList()
    }

    override suspend fun loadImage() {
        // Only redraws the current step; decoding from disk happens in loadImage(onChange,
        // cachedBitmap).
        showCurrent()
    }

    /** The installed tools, each under the interfaces it implements (the text tool's Resettable …). */
    val components: Map<Class<*>, InstallManager>
        get() = buildMap {
            // Each installer is listed under every interface declared directly on its class and
            // its superclasses; interfaces that those interfaces extend are not collected.
            // putIfAbsent keeps the first installer, in registerStep order, when two share an
            // interface. The map is rebuilt on every read.
            for (installer in classToInstaller.values) {
                var type: Class<*>? = installer.javaClass
                while (type != null) {
                    type.interfaces.forEach { putIfAbsent(it, installer) }
                    type = type.superclass
                }
            }
        }

    val services: Map<Class<*>, InstallManager> get() = components

    /**
     * Null when the type was never registered. getInstallerByKey does the same lookup, passing a
     * missing class straight to the map.
     */
    fun getInstallerByEditType(editType: EditType): InstallManager? {
        val editClass = editClassByType[editType] ?: return null
        return classToInstaller[editClass]
    }

    /**
     * Ignored unless the crop tool is open.
     */
    final override fun setAspectRatio(aspectRatio: AspectRatio) {
        if (currentEditType == EditType.CROP) {
            editorView.setCropAspectRatio(aspectRatio)
        }
    }

    fun getInstallerByKey(editType: EditType): InstallManager? {
        return classToInstaller[editClassByType[editType]]
    }

    final override fun selectFile(key: String) {
        // An empty key clears every cached lookup bitmap; any other key removes just that entry.
        if (key.isEmpty()) {
            lookupCache.clear()
        } else {
            lookupCache.remove(key)
        }
    }

    /**
     * Builds the flags from the history up to the current step. Crop and rotate come from the crop
     * operation of the current step only; rotate is set by any crop step with a flip mode or a
     * non-zero angle. isCutoutPng is true when the history has a transparent cutout, or when the
     * image path does not end in .jpg or .jpeg; photo.png gives true even without a cutout.
     */
    fun getEditStatus(): OperationState {
        val history = stepManager
        // With no edit history, every flag takes OperationState's defaults.
        if (!history.hasEditHistory()) return OperationState()

        val hasShape = history.hasShapeOffset()
        val cropOps = history.currentStep().getCropOperation()?.cropper?.cropSteps

        val hasRotate = cropOps?.any { it.flipMode != 0 || it.rotateAngle != 0f } == true
        val hasCrop = cropOps?.any { it.doCrop } == true

        // Steps from the one after the original image up to the current one
        val steps = history.steps.subList(1, history.currentIndex + 1)

        // The remaining flags scan steps 1 through currentIndex, which is empty at index 0.
        // Cutout, retouch and compose also require the step's type to match its operation, and
        // adjust counts only ADJUST steps with a secondary lookup.
        val hasAdjust = steps.any { (if (it.type == EditType.ADJUST) it.secondaryLookup else null) != null }
        val hasFilter = steps.any { it.getLookupOperation() != null }
        val hasText = steps.any { it.textOperation != null }
        val hasCutout = steps.any { it.cutoutOperation != null && it.type == EditType.CUTOUT }
        val hasRetouch = steps.any { it.stickerOperation != null && it.type == EditType.RETOUCH }
        val hasFit = steps.any { it.type == EditType.FIT }
        val hasTransparent = if (history.hasTransparentCutout()) true
        else imagePath.let { it.endsWith(".jpg", true) or it.endsWith(".jpeg", true) }.not()
        val hasAddImg = steps.any { it.composeOperation != null && it.type == EditType.COMPOSE }
        val hasEnhance = steps.any { (it as? EnhanceStep)?.let { enhance -> enhance.operation.filterId > -1 } == true }
        val hasGraffiti = steps.any { it.type == EditType.GRAFFITI }

        return OperationState(
            hasFilter = hasFilter,
            hasAdjust = hasAdjust,
            hasCrop = hasCrop,
            hasRotate = hasRotate,
            hasPerspective = hasShape,
            hasText = hasText,
            hasCutout = hasCutout,
            hasRetouch = hasRetouch,
            isCutoutPng = hasTransparent,
            hasAddImg = hasAddImg,
            hasFit = hasFit,
            hasEnhance = hasEnhance,
            hasGraffiti = hasGraffiti
        )
    }

    /**
     * prepare and flush both cancel the open tool.
     */
    final override suspend fun prepare() {
        cancelEdit()
    }

    fun getLocalAdjustView(): PartAdjustManager = localAdjustView.value

    /** The local adjust manager, under the names the fix range panel's sliders use. */
    fun getPartAdjustManager(): PartAdjustManager = getLocalAdjustView()

    fun getAdjustHelper(): PartAdjustManager = getLocalAdjustView()

    final override suspend fun mergeProperties(
        previewMap: LinkedHashMap<DepthTypeOptions, FilterProperty>?,
        finalMap: LinkedHashMap<DepthTypeOptions, FilterProperty>?
    ) {
        previewMap?.let { adjustManager?.applyProperties(it) }
    }

    /**
     * Switches the preview to the given part, using the manager's property map for it. Does
     * nothing without an adjust manager.
     */
    fun refreshDepthPreview(option: DepthTypeOptions) {
        Logger2.debugTag("jdoe", "options:$option")
        val filterPropertyMap = adjustManager?.emptyPropertyMap(option)
        filterPropertyMap?.let {
            editorView.adjustPreview?.setDepthType(option, it)
        }
    }

    final override fun release() {
        // Increments the adjust manager's position, the value getStepCount reports.
        adjustManager?.let { it.position++ }
    }

    /**
     * The view is redrawn only when it is not suppressing invalidation. With no preview, the
     * comparison of null to false fails and nothing is redrawn.
     */
    fun setHideAllPoints(hide: Boolean) {
        val view = getLocalAdjustView().editorView
        view.adjustPreview?.scaleImageView?.setNeedHideAllPoint(hide)
        if (view.adjustPreview?.scaleImageView?.suppressInvalidate == false) {
            view.adjustPreview?.scaleImageView?.invalidate()
        }
    }

    /** The undo arrow's step back (EditOperateCoordinator.flushPendingHomeLog). */
    suspend fun flushPending() = undo()

    /** The redo arrow's step forward (EditOperateCoordinator.flushQueuedHomeLog). */
    suspend fun flushPendingEdits() = redo()

    final override suspend fun flush() {
        cancelEdit()
    }

    /**
     * Stores the listener, hands it to the local adjust manager, makes that manager the preview's
     * callback and switches fix-range mode on. Without a preview, only adjustCallback changes.
     */
    fun bindAdjustListener(listener: FixRangeOptionListener?) {
        adjustCallback = listener
        val editor = getLocalAdjustView()
        val callbackListener = adjustCallback

        editor.editorView.adjustPreview?.scaleImageView?.apply {
            setFixArrange(true)
            editor.optionListener = callbackListener
            setCallback(editor)
        }
    }

    final override fun setZoom(value: Float) {
        editorView.setTransformH(value)
    }

    /**
     * Replaces the preview's shapes with the given list. The first selected shape becomes the
     * manager's current values, which stay unchanged when none is selected. With
     * suppressInvalidate, hidden points are shown again. The view flag is reset to false
     * afterwards in every case, and the view is invalidated only when the caller did not ask to
     * suppress it. An open popup is dismissed either way.
     */
    fun applyLocalAdjustShape(shape: List<AdjustShape>, suppressInvalidate: Boolean) {
        val editor = getLocalAdjustView()
        editor.editorView.adjustPreview?.scaleImageView?.apply {
            this.suppressInvalidate = suppressInvalidate
            shapes.clear()
            shapes.addAll(shape)
            if (this.suppressInvalidate) {
                this.pointsHidden = false
            }
            // Notify the callback about the first active shape only
            shapes.firstOrNull { it.selected }?.let { shape -> editor.currentValues = shape }
            this.suppressInvalidate = false
            if (!suppressInvalidate) invalidate()

            popupWindow?.dismiss()
        }
    }

    /**
     * Whether the lookup manager wants to apply this filter; false when no lookup tool is open.
     */
    final override fun applyLookup(lookupFilter: LookupFilter, forceUpdate: Boolean): Boolean {
        return lookupManager?.shouldUpdate(lookupFilter, forceUpdate) ?: false
    }


    /**
     * Has to run before the tool is opened, since setEditType, applyEdit and cancelEdit find
     * installers only through these maps. The installer also receives this editor and its view.
     */
    fun registerStep(
        editType: EditType,
        cls: Class<*>,
        installer: InstallManager,
    ) {
        editClassByType[editType] = cls
        classToInstaller[cls] = installer
        installer.photoEditor = this
        installer.photoEditorView = editorView
    }



    /**
     * Same as applyOperation, including the exception for event types it does not handle.
     */
    override suspend fun validateSource(event: EditorEvent): Boolean {
        return applyOperation(event)
    }


    /** Shows or hides the scope circle of the selected fix-range point. */
    fun setScopeIndicatorVisible(visible: Boolean) {
        val part = getLocalAdjustView()
        // Visibility is stored as the current values' selected flag, so hiding the indicator also
        // deselects them.
        part.currentValues?.selected = visible
        part.editorView.adjustPreview?.scaleImageView?.invalidate()
    }

    /** Shows or hides the fix-range points drawn over the photo. */
    fun setMaskVisible(visible: Boolean) {
        val view = getLocalAdjustView().editorView.adjustPreview?.scaleImageView ?: return
        view.setNeedHideAllPoint(!visible)
        view.invalidate()
    }

    /**
     * Selects the current values' shape on the preview and deselects the rest. The scope radius is
     * half of getPreviewMaxSize scaled by the percentage: 2000, 0.5 and 30 give 2000 × 0.5 × 30 /
     * 100 = 300. Without animate, a running scale animation is cancelled first and its shape
     * deselected. Nothing happens without current values.
     */
    fun updateScopeRadius(radiusPercent: Int, animate: Boolean, checkSelection: Boolean) {
        val editor = getLocalAdjustView()
        editor.currentValues?.let { currentAdjust ->
            currentAdjust.selected = true
            val shapeId = currentAdjust.id
            val scaleView = editor.editorView.adjustPreview?.scaleImageView
            scaleView?.apply {
                for (shape in this.shapes) {
                    shape.selected = (shape.id == shapeId)
                }
            }
            val scopeRadius =
                editor.getPreviewMaxSize() * 0.5f * radiusPercent.toFloat() / 100.0f
            if (!animate) {
                editor.editorView.adjustPreview?.scaleImageView?.run {
                    scaleAnimator?.let {
                        it.cancel()
                        lastScopeShape?.selected = false
                        scaleAnimator = null
                    }
                }
            }
            editor.editorView.adjustPreview?.scaleImageView?.setScopeRadius(scopeRadius)
        }
    }

    /**
     * Per tool: the adjust manager's isAdjustUnused; true when the crop view reports no transform;
     * the lookup manager's answer; true when the blur step's strength equals the manager's current
     * blur size; and, for BLUR2, true when the blur step's strength is 0. Other types and missing
     * managers give false, and null is never returned.
     */
    final override fun hasChanges(): Boolean? {
        return when (currentEditType) {
            EditType.ADJUST -> adjustManager?.isAdjustUnused() == true
            EditType.CROP -> cropManager?.let {
                return@let it.editorView.getCropView()?.isTransformed() != true
            } ?: false

            EditType.LOOKUP -> lookupManager?.hasChanges() ?: false
            EditType.BLUR -> blurManager?.let {
                return@let it.stepManager.findBlurStep()?.getBlurOperation()?.stepIndex == it.blurSize
            } ?: false

            EditType.BLUR2 -> blurEffectManager?.let {
                return@let it.stepHistory.findBlurStep()?.getBlurOperation()?.stepIndex == 0
            } ?: false

            else -> false
        }
    }

    final override suspend fun restoreState(): Any? {
        return adjustManager?.restoreState()
    }

    fun isAdjustIgnoreAlphaUsed(): Boolean {
        return getCurrentFilter().isUsedAdjustIgnoreAlpha()
    }

    /**
     * forceRebuild is passed through to HslDataUtil.buildHslModels. The stored models are copied,
     * so later edits to the lists leave the history entry untouched. Depths whose stored list is
     * empty keep the rebuilt models.
     */
    override fun onUpdated(forceRebuild: Boolean, notifyListeners: Boolean) {
        getDepthProperties().let { map ->
            // Rebuild the HSL lists of every depth from its filter properties
            for (depthTypeOptions in DepthTypeOptions.entries) {
                val hslPropertiesList = map[depthTypeOptions]?.hslProperty ?: HslProperty()
                val newHslList = ArrayList<HSlModel>()
                HslDataUtil.buildHslModels(newHslList, hslPropertiesList, forceRebuild)
                hslListsByDepth[depthTypeOptions] = newHslList
            }
            // Replace them with the models stored in the current filter state, if any
            adjustState.current().state?.filters?.let { filters ->
                for ((depth, filtersMap1) in filters) {
                    val currentHslList =
                        hslListsByDepth[depth] ?: ArrayList<HSlModel>()
                    val hslPropertiesList1 = filtersMap1.hslModelList
                    if (hslPropertiesList1 != null) {
                        val hslList: List<HSlModel> = hslPropertiesList1.hSlModelList
                        if (hslList.isNotEmpty()) {
                            currentHslList.clear()
                            val newHslList = ArrayList<HSlModel>()
                            for (hslModel in hslList) {
                                newHslList.add(copyHslModel(hslModel))
                            }
                            currentHslList.addAll(newHslList)
                            hslListsByDepth[depth] = currentHslList
                        }
                    }
                }
            }
        }
    }

    final override suspend fun applyBatch(list: List<Any?>, map: Map<Any?, Any?>) {
        adjustManager?.setHslPropertyList(list, map)
    }

    fun hasMultipleSteps(): Boolean {
        return selectionTracker.entries.size > 1
    }

    final override fun getIntensity(): Float {
        return editorView.getPerspectiveHorizontalReal()
    }

    final override fun getStepCount(): Int {
        // 0 without an adjust manager.
        return adjustManager?.position ?: 0
    }

    fun isUseFixArrange(): Boolean {
        val manager = getLocalAdjustView()
        // Reads the local adjust manager's editor state. Any exception, a state that is not a
        // FilterProperty, or no editor gives false.
        return runCatching { return (manager.adjustEditor?.state as? FilterProperty)?.isUseFixArrange() ?: false }.getOrNull() ?: run {false}
    }

    final override fun isReady(): Boolean {
        // True whenever a tool type is set, whether or not its manager exists.
        return currentEditType != EditType.NONE
    }

    final override suspend fun loadSession(curve: CurveModel) {
        adjustManager?.applyCurveModel(curve, getCurrentDepthType())
    }

    /**
     * Gives each compose sticker of the step its bitmap. Stickers not in the view, with no
     * loadable bitmap, or with a recycled one are skipped. A missing visible rect becomes a square
     * at the origin whose side comes from a dimension resource. Erasable stickers also take the
     * stored alpha and image paths, lose their erase marks and become immutable.
     */
    suspend fun loadComposeBitmap(state: EditStep) {
        val compose = state.composeOperation ?: return
        val dataList = compose.stickerInfo ?: return
        // Square size used when a sticker has no stored visible rect
        val screenSize = context.resources.getDimensionPixelSize(2131165412)

        for (data in dataList) {
            val view = findStickerById(data.viewId) ?: continue
            val bitmap = loadStickerBitmap(data) ?: continue
            if (bitmap.isRecycled) continue

            val rect = data.visibleRect ?: RectF(0f, 0f, screenSize.toFloat(), screenSize.toFloat())
            view.setBitmapWithRect(bitmap, rect)
            val info = view.imgData.also {
                it.currentBitmap = bitmap
            }
            if (view is StickEraseView) {
                info.imgAlpha = data.imgAlpha
                info.currentImagePath = data.currentImagePath
                info.currentImagePathForStep = data.currentImagePathForStep
                view.clearErase()
                view.setImmutable(true)
            }
        }
    }

    override suspend fun showCurrentAdjust() {
        // Toggles adjust mode. In adjust mode the view leaves it only when the adjust tool is
        // open; otherwise it enters adjust mode on the main thread.
        if (editorView.isInAdjustMode()) {
            if (currentEditType == EditType.ADJUST) editorView.exitAdjustMode()
        } else {
            withContext(Dispatchers.Main) {
                editorView.enterAdjustMode()
            }
        }
    }

    final override fun setMaxSteps(count: Int) {
        editorView.setMaxSteps(count)
    }

    suspend fun loadGraffitiBitmaps(step: GraffitiStep) {
        // Only image items among the graffiti paths carry stickers. Unlike compose, a missing rect
        // becomes an empty RectF and the bitmap is not checked for recycling here.
        val dataList = step.operation.paths.filterIsInstance<IMGImageData>()

        for (data in dataList) {
            val view = findStickerById(data.viewId) ?: continue
            val bitmap = loadStickerBitmap(data) ?: continue

            val rect = data.visibleRect ?: RectF()
            view.setBitmapWithRect(bitmap, rect)
            view.imgData.currentBitmap = bitmap
        }
    }

    override fun setEnabled(isCrop: Boolean) {
        editorView.setIsCrop(isCrop)
    }

    /**
     * Same as setEditType with the installer as its options.
     */
    override suspend fun installAndApply(
        type: EditType,
        installer: OptionsInstallListener,
    ) = setEditType(type, installer)

    override suspend fun applyFilterAtDepth(
        property: FilterProperty,
        options: DepthTypeOptions,
    ) {
        adjustManager?.updateProperty(property, options)
    }

    override fun canUndo() = editorView.canUndo()

    /** The adjust tool's manager while it is open, which renders the sliders' changes. */
    val adjustRenderer: BaseAdjustManager?
        get() = adjustManager

    /** The local (fix range) adjust manager, under the name the fix range panel uses. */
    val propertyMap: PartAdjustManager
        get() = localAdjustView.value

    /** Set by the fix range panel: a range was drawn, and the point selection is to be cleared on the next touch. */
    var hasDrawn = false
    var pendingSelectionReset = false

    /** While on, a touch on the photo adds a local-adjust point. */
    fun setAddShapeMode(enabled: Boolean) {
        editorView.adjustPreview?.scaleImageView?.addRectWithTouch = enabled
    }

    /** Redraws the local-adjust preview. */
    fun refreshPreview() = propertyMap.refreshPreview()

    /** Whether the current filter carries local (fix range) adjustments. */
    fun hasFixRange(): Boolean = editorView.getCurrentFilterProperty()?.listFixRange?.isNotEmpty() == true

    /** How many local-adjust points are placed on the photo. */
    fun getRangeCount(): Int = editorView.adjustPreview?.scaleImageView?.shapes?.size ?: 0

    /** Whether the editor view is still busy with a change, e.g. an animation. */
    fun isBusy(): Boolean = editorView.isBusy()

    /** Whether the photo carries an edit that can be undone. */
    fun isEdited(): Boolean = canUndo()

    /** Whether the history holds any step, done or undone. */
    fun isModified(): Boolean = canUndo() || canRedo()

    override fun canRedo() = editorView.canRedo()

    /**
     * Returns the compare bitmap when one is held, else the original. reload drops the compare
     * bitmap first, so the original is returned.
     */
    suspend fun loadImageInternal(reload: Boolean) =
        withContext(Dispatchers.Main.immediate) {
            if (reload) {
                cachedBitmap = null
            }
            cachedBitmap ?: originalBitmap
        }

    override fun getAspectRatio(): Size2 = editorView.getAspectRatio()

    override fun getState(): HistoryEntry = adjustState.current()

    override fun getHistoryFlow(): StateFlow<CropState> = editorView.cropState.asStateFlow()

    /**
     * Three sources, in order: the data's own bitmap if usable, then the cache's bitmap for the
     * path if usable, then the cache again on the IO dispatcher. That last result is returned
     * unchecked and may be null.
     */
    suspend fun loadStickerBitmap(data: IMGImageData): Bitmap? {
        val currentBitmap = data.currentBitmap
        if (currentBitmap != null && BitmapUtils.isBitmapUsable(currentBitmap)) {
            return data.currentBitmap
        }
        val currentImagePath = data.currentImagePath
        if (BitmapUtils.isBitmapUsable(bitmapCache.getBitmap(currentImagePath))) {
            return bitmapCache.getBitmap(data.currentImagePath)
        }
        val bitmap =
            withContext(Dispatchers.IO) {
                bitmapCache.getBitmap(data.currentImagePath)
            }
        return bitmap
    }

    /**
      * Loads the compose step and the graffiti step that belong to [step].
      */
    suspend fun loadStickerImages(step: EditStep) {
        // For any other step, the compose and graffiti steps are looked up with findStepOfType at
        // the step's position, so both kinds of stickers get their bitmaps whichever step is
        // restored.
        val composeStep =
            if (step.type == EditType.COMPOSE) {
                step
            } else {
                stepManager.findStepOfType(EditType.COMPOSE, step.position)
            }
        if (composeStep != null) {
            loadComposeBitmap(composeStep)
        }
        val graffitiStep =
            step as? GraffitiStep
                ?: stepManager.findStepOfType(EditType.GRAFFITI, step.position) as? GraffitiStep
        if (graffitiStep != null) {
            loadGraffitiBitmaps(graffitiStep)
        }
    }

    fun clearPendingSteps() {
        // Removes the depth keys themselves, not just their models; see hslListsByDepth for how
        // readers cope.
        hslListsByDepth.clear()
    }

    /**
     * Always a clone, so callers may edit it. In adjust mode, the manager's state is used, or a
     * new FilterPropertyWithPart when it is absent or not a FilterProperty; otherwise the view's
     * current property, or a new FilterProperty. getDefaultFilter returns the same objects without
     * cloning.
     */
    override fun getCurrentFilter(): FilterProperty {
        if (editorView.isAdjustMode()) {
            return (adjustManager?.state as? FilterProperty)?.clone()
                ?: FilterPropertyWithPart()
        } else {
            return editorView.getCurrentFilterProperty()?.clone()
                ?: FilterProperty()
        }
    }

    /**
     * Without a manager, every depth part maps to its own new FilterPropertyWithPart.
     */
    override fun getDepthProperties(): Map<DepthTypeOptions, FilterProperty> =
        adjustManager?.getPropertyMap()
            ?: LinkedHashMap<DepthTypeOptions, FilterProperty>().apply {
                DepthTypeOptions.entries.forEach {
                    put(it, FilterPropertyWithPart())
                }
            }

    suspend fun applyCachedSteps(array: SparseArray<*>) {
        // The cast is unchecked, so an array of anything but Parcelable states fails only when the
        // view restores it.
        @Suppress("UNCHECKED_CAST")
        editorView.imgView.restoreHierarchyState(array as SparseArray<Parcelable>)
    }

    override fun getDefaultFilter(): FilterProperty {
        if (editorView.isAdjustMode()) {
            return adjustManager?.state as? FilterProperty ?: FilterPropertyWithPart()
        } else {
            return editorView.getCurrentFilterProperty() ?: FilterProperty()
        }
    }

    /**
     * With no used adjustment and the cursor at entry 0, nothing is added and the current entry is
     * returned. For non-HSL changes, each incoming property takes a clone of the HSL models stored
     * at the cursor for its depth, so the new step keeps them. This writes into the caller's
     * properties before they are cloned into the step. Outside adjust mode, the step is pushed
     * under the current step's hash code key.
     */
    override fun getAdjustedState(
        optionType: AdjustOptionType,
        filterProperties: Map<DepthTypeOptions, FilterProperty>,
        index: Int,
        depthType: DepthTypeOptions,
    ): HistoryEntry {
        val filters = filterProperties.filterValues { it.isUsedAdjust() }
        if (filters.isEmpty() && adjustState.cursor <= 0) {
            return adjustState.current()
        }
        if (optionType != AdjustOptionType.HSL) {
            // Keep the HSL models of the current step for every depth.
            val last = adjustState.steps.getOrNull(adjustState.cursor)
            filterProperties.forEach { (depth, property) ->
                val entry = last?.state?.filters?.get(depth) ?: return@forEach
                property.hslModelList = entry.hslModelList.clone()
            }
        }
        if (editorView.isAdjustMode()) {
            return adjustState.newStep(optionType, DepthFilterBlender.cloneProperties(filterProperties), index, depthType)
        } else {
            val hashCodeKey = this.editorView.getCurrentStepHashCodeKey()
            return adjustState.newStep(optionType, DepthFilterBlender.cloneProperties(filterProperties), index, depthType, hashCodeKey)
        }
    }

    /**
     * Sets the manager's HSL data. Properties are replaced by hslProperty, and models are copied
     * from the current part's list or, with fromHistory, from the current entry's default filter
     * together with its saved selection index. The state cast throws when the manager's state is
     * not a FilterProperty. Without a manager, nothing happens.
     */
    override fun applyHsl(
        hslProperty: List<HslProperty>,
        index: Int,
        position: Int,
        save: Boolean,
        fromHistory: Boolean,
    ) {
        var hslListToUse: List<HSlModel> = getCurrentHslModels()
        var lastIndexToUse = index
        if (fromHistory) {
            val filterState = adjustState.current().state
            val defaultFilter = filterState?.defaultFilter
            val hslList = defaultFilter?.hslModelList
            hslListToUse = hslList?.getHSlModelList() ?: ArrayList<HSlModel>()
            lastIndexToUse = adjustState.current().state?.defaultFilter?.hslLastSelectIndex ?: 0
        }

        adjustManager?.run {
            val hslCopy = ArrayList<HSlModel>()
            hslListToUse.forEach { hslListCopy ->
                hslCopy.add(copyHslModel(hslListCopy))
            }
            val filterProperty = state as FilterProperty
            filterProperty.hslPropertyList?.clear()
            filterProperty.hslPropertyList?.addAll(hslProperty)
            filterProperty.hslModelList.setHSlModelList(hslCopy)
            filterProperty.hslLastSelectIndex = lastIndexToUse
            updateState(position, 2, save, false)
        }
    }

    /**
     * Only while the local adjust manager is in the adjust tool. The current snapshot, with the
     * preview's shapes as its adjustments, becomes the part step of a cloned property, which is
     * pushed as a new adjust entry; then the local history is cleared and the preview redrawn.
     * Exceptions are swallowed, and steps already done stay done.
     */
    fun applyLocalAdjust(map: LinkedHashMap<*, *>) {
        val localAdjust = getLocalAdjustView()
        val history = localAdjust.stepHistory
        if (localAdjust.editType == EditType.ADJUST) {
            try {
                val property = localAdjust.adjustEditor?.state as FilterProperty? ?: FilterPropertyWithPart()
                val part = (property as FilterPropertyWithPart).clone()
                val snapshot = history.snapshots[history.position]
                val shapes = localAdjust.editorView.adjustPreview?.scaleImageView?.shapes
                // The part step keeps the shapes drawn on the preview with the snapshot's ranges.
                part.lastPartStep = snapshot.copy().also { it.adjustments = ArrayList(shapes ?: emptyList()) }
                val entry = AdjustHistory.createFilterState(part)
                // The manager gets its own clone, separate from the one stored in the entry.
                localAdjust.adjustEditor?.setFilterProperty(part.clone())
                adjustState.pushStep(entry)
                history.clearHistory()
                localAdjust.refreshPreview()
            } catch (e: Exception) {
            }
        }
    }

    override suspend fun applyToneCurve(value: ToneCurveValue) {
        adjustManager?.applyToneCurve(value, getCurrentDepthType())
    }

    override fun getHistory(): ArrayList<LookupFilter> {
        // Builds the preset list from the bundled JSON: the original filter first, then one filter
        // per array item at full intensity, with missing fields taking optString and optBoolean
        // defaults. Malformed JSON throws JSONException.
        val arr = JSONArray(LookupPresetConfig.presetsJson)
        val list = ArrayList<LookupFilter>()
        list.add(LookupFilter.createOriginal())
        for (i in 0 until arr.length()) {
            val obj = arr.getJSONObject(i)
            val filter =
                LookupFilter(
                    obj.optString("name"),
                    obj.optString("lookupImageName"),
                    1.0f,
                    obj.optBoolean("local"),
                    obj.optString("remoteUrl"),
                    obj.optString("md5"),
                    obj.optBoolean("isVip"),
                )
            list.add(filter)
        }
        return list
    }

    /**
      * 重置调整
      */
    fun resetAdjust() {
        getLocalAdjustView().refreshPreview()
        setHideAllPoints(false)
        gpuRenderer.clearHistory()
    }

    suspend fun prepareDepth(
        alphaBitmap: Bitmap,
        depthBitmap: Bitmap,
    ) {
        Logger2.debugTag("jdoe", "prepareDepth,alphaBitmap :$alphaBitmap")
        // The depth preview gets the manager's property map, or an empty map without an adjust
        // tool.
        val properties = adjustManager?.getPropertyMap() ?: emptyMap()
        editorView.adjustPreview?.prepareDepth(alphaBitmap, depthBitmap, properties, true)
    }

    override fun getPerspectiveVerticalReal(): Float = editorView.getPerspectiveVerticalReal()

    override fun cancel() = editorView.cancelEdit()

    /**
     * Saves the preview bitmap to the given path through saveAsFile.
     */
    override suspend fun applyLookupPath(filter: String) = saveAsFile(filter)

    override suspend fun loadResult() {
        showLastStepBitmapByAdjustDiff()
    }

    /**
     * Loads with the given bitmap, and callback receives originalBitmap instead of the onChange
     * flag. callback is not called when the view needs no load.
     */
    override suspend fun applyBitmapEdit(
        callback: (Bitmap?) -> Unit,
        original: Bitmap,
    ) = loadImage({ callback(originalBitmap) }, original)

    override val editor: RealPhotoEditor
        get() = this

    override fun getContext() = context

    override fun clear() {
        editorView.performAction(
            EditAction.RotateAction(90f),
        )
    }

    override fun getCurrentEditType(): EditType = currentEditType

    override fun onCreate(owner: LifecycleOwner) {
        Logger2.debugTag("photoEditor", "create real editor instance")
        context.applicationContext.registerComponentCallbacks(componentCallbacks)
    }

    /**
     * Unregisters the memory callbacks and drops references to the original, cached step and
     * preview bitmaps without recycling them. It then empties the memory caches and clears the
     * snapshot store on a new MainScope, since the lifecycle scope is cancelled on destroy.
     * Finally it calls onInit on every installer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.debugTag("photoEditor", "destroy real editor instance")
        context.applicationContext.unregisterComponentCallbacks(componentCallbacks)
        originalBitmap = null
        cachedStep = null
        val memoryCache = bitmapCache.memoryCache
        try {
            memoryCache.memoryCache.evictAll()
            memoryCache.softCache.clear()
        } catch (e: Throwable) {
            GLog.logErrorWithMessage("ImageMemoryCache", e)
        }
        previewBitmap = null
        val scope = MainScope()
        snapshotStore.clear(scope)
        classToInstaller.forEach {
            it.value.onInit(context)
        }
    }

    suspend fun applyAdjustState(state: HistoryEntry) {
        // An entry without state applies an empty map.
        adjustManager?.applyProperties(state.state?.filters ?: emptyMap())
    }

    /**
     * Redraws the current step, then marks no tool as open on both this editor and the local
     * adjust manager. Managers and installers are left as they are.
     */
    suspend fun resetEditType(array: SparseArray<Matrix>?) {
        val beforeStep = stepManager.currentStep()
        showStepBitmap(beforeStep, array)

        if (currentEditType != EditType.NONE) {
            currentEditType = EditType.NONE
            getLocalAdjustView().editType = currentEditType
        }
    }

    // 显示步骤
    private suspend fun showStepBitmap(step: EditStep, array: SparseArray<Matrix>?) {
        withContext(Dispatchers.Main.immediate) {
            // currentBitmap changes only when a bitmap comes back.
            val bitmap = getBitmapByStep(step, true, false) ?: return@withContext
            currentBitmap = bitmap
        }
    }

    final override suspend fun getBitmapByStep(step: EditStep, updatePreview: Boolean, canNotTouchDrag: Boolean): Bitmap? =
        withContext(Dispatchers.IO) {
            // Null when the entry is missing or its bitmap was collected.
            lookupCache[cacheKey]?.get()
        }

    fun setAllShapesSelected(isSelect: Boolean) {
        getLocalAdjustView().editorView.adjustPreview?.scaleImageView?.shapes?.forEach { shape ->
            shape.selected = isSelect
        }
    }

    final override fun finish() {
        editorView.finish()
    }

    fun setFixedPosition(fixed: Boolean) {
        val adjustPreview = editorView.adjustPreview ?: return
        val touchView = adjustPreview.scaleImageView
        // A fixed position stops panning; unfixing allows it again.
        touchView.isPanEnabled = !fixed
        if (touchView.scale != 0f) {
            // Animate to the source point under the middle of the view
            val center = touchView.viewToSourceCoord(PointF(touchView.width / 2f, touchView.height / 2f))!!
            touchView.animateCenter(center)?.start()
        }
    }

    final override suspend fun applyProperties(properties: LinkedHashMap<DepthTypeOptions, FilterProperty>) {
        adjustManager?.applyProperties(properties)
    }

    /**
     * Enabling turns on four preview settings; disabling turns off only touch-to-add and leaves
     * the others as they were.
     */
    fun setLocalAdjustEnabled(enabled: Boolean) {
        val adjustView = getLocalAdjustView().editorView
        if (enabled) {
            adjustView.adjustPreview?.scaleImageView?.setRestNormal(false)
            adjustView.adjustPreview?.scaleImageView?.setFixArrange(true)
            adjustView.adjustPreview?.scaleImageView?.setEyesAddPoint(true)
            adjustView.adjustPreview?.scaleImageView?.setAddRectWithTouch(true)
        } else {
            adjustView.adjustPreview?.scaleImageView?.setAddRectWithTouch(false)
        }
    }

    /**
     * Searches back from the current step to step 1 for the nearest lookup step. The search stops
     * at an adjust step or at a step that makes a new bitmap, so a filter applied before such a
     * step is not reported. A found step gives its property's name, image path and intensity;
     * otherwise the original filter is returned.
     */
    final override val lookupFilter: LookupFilter
        get() {
            var lastLookupStep: EditStep? = null
            if (stepManager.hasEditHistory()) {
                for (index in stepManager.currentIndex downTo 1) {
                    val step = stepManager.steps[index]
                    if (step.type == EditType.ADJUST || step.type.isNewBitmapType()) {
                        break
                    }
                    if (step.type == EditType.LOOKUP) {
                        lastLookupStep = step
                        break
                    }
                }
            }
            val lastFilterProperty = lastLookupStep?.getLookupOperation()?.defaultProperty
            if (lastFilterProperty != null) {
                return LookupFilter(
                    lastFilterProperty.name ?: "",
                    lastFilterProperty.lookupImagePath ?: "",
                    lastFilterProperty.lookupIntensity
                )
            }
            return LookupFilter("Original", "")
        }

    fun getShapeCount(): Int {
        val manager = getLocalAdjustView()
        var count = 0
        try {
            count = manager.editorView.adjustPreview?.scaleImageView?.getShapes()?.size!!
        } catch (e: Exception) {
            // No preview or shapes yet: the count stays 0
        }
        return count
    }

    final override suspend fun computePreview(): Bitmap? = getBitmapByStep(stepManager.currentStep(), true, false)

    /**
     * The hue in degrees is divided by 360 and placed in a band. For example, 30 degrees gives
     * 0.0833, which lies in [0.0417, 0.125) and yields ORANGE; 200 degrees gives 0.556, which
     * yields CYAN. Hues from 0.9167 upward wrap to RED.
     */
    fun addHslColor(color: Int): HSlModel {
        val hue = getHue(color) / 360f
        val type = if (0f <= hue && hue < 0.04166667) {
            HSlModel.HslType.RED
        } else {
            val hueValue = hue.toDouble()
            when {
                hueValue >= 0.04166667 && hueValue < 0.125 -> HSlModel.HslType.ORANGE
                hueValue >= 0.125 && hueValue < 0.19444445 -> HSlModel.HslType.YELLOW
                hueValue >= 0.20833333 && hueValue < 0.41666667 -> HSlModel.HslType.GREEN
                hueValue >= 0.41666667 && hueValue < 0.61666667 -> HSlModel.HslType.CYAN
                hueValue >= 0.61666667 && hueValue < 0.7277778 -> HSlModel.HslType.BLUE
                hueValue >= 0.7277778 && hueValue < 0.791666667 -> HSlModel.HslType.PURPLE
                hueValue >= 0.791666667 && hueValue < 0.9166667 -> HSlModel.HslType.MAGENTA
                else -> HSlModel.HslType.RED
            }
        }
        val hueStart = shiftHueBackward(color)
        val hueEnd = shiftHueForward(color)
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        val hsvColor = Color.HSVToColor(hsv)
        val model = HSlModel(
            1,
            type,
            hueStart,
            hueEnd,
            hsvColor,
            floatArrayOf(0f, 1f, 1f),
            true,
            color,
            System.currentTimeMillis()
        )
        model.c = shiftHueBackward(color)
        model.d = shiftHueForward(color)
        // A copy goes into the current part's list at index 1, so that list needs at least one
        // model already or add throws. The uncopied model is inserted at index 1 of the current
        // part's list in every HSL history entry; it is the same object in each, and the same one
        // returned.
        hslListsByDepth[getCurrentDepthType()]?.add(1, copyHslModel(model))
        for (step in adjustState.steps) {
            if (step.optionType == AdjustOptionType.HSL) {
                step.state?.getFilter(getCurrentDepthType())?.hslModelList?.hSlModelList?.add(1, model)
            }
        }
        return model
    }

    fun setEyesAddPointEnabled(ate: Boolean) {
        getLocalAdjustView().editorView.adjustPreview?.scaleImageView?.setEyesAddPoint(ate)
    }

    final override fun setPreviewEnabled(enable: Boolean) {
        editorView.setShowGrid(enable)
    }

    /**
     * Copies, not references, so later edits to the list leave property untouched.
     */
    fun storeHslModels(property: FilterProperty) {
        var list = hslListsByDepth[getCurrentDepthType()]
        if (list == null) {
            list = ArrayList()
            hslListsByDepth[getCurrentDepthType()] = list
        } else {
            list.clear()
        }
        val hSlModelList = property.hslModelList.hSlModelList
        list.addAll(hSlModelList.map { copyHslModel(it) })
    }

    fun enableScaleTouch() {
        editorView.adjustPreview?.scaleImageView?.isPanEnabled = true
    }

    /**
     * Switches the tool's working data to the item at position. Returns false while the view is
     * busy, and for tools other than lookup and adjust. Lookup takes the view's photo and binds
     * its filter property, and gives false when the view has no photo.
     */
    override fun isStepApplied(position: Int): Boolean {
        if (editorView.isBusy()) {
            return false
        }
        when (currentEditType) {
            EditType.LOOKUP -> {
                val bitmap = editorView.getCurrentPhotoBitmap() ?: return false
                currentBitmap = bitmap
                editorView.getCurrentFilterProperty()?.let { lookupManager?.bindProperty(it) }
                return true
            }

            EditType.ADJUST -> {
                val manager = adjustState
                try {
                    // 先更新原数据;
                    manager.stepsByKey[manager.selectedKey] = manager.steps
                    manager.cursorByKey[manager.selectedKey] = manager.cursor
                    manager.undoRedoState.value = StepState(false, false)
                    // 更新数据为新状态
                    manager.selectedKey = position
                    val entries = manager.stepsByKey[position] ?: ArrayList()
                    manager.steps = entries
                    if (entries.isEmpty()) {
                        manager.addInitialStep(null)
                    }
                    manager.cursor = manager.cursorByKey[position] ?: 0
                    manager.updateUndoRedoState()
                } catch (e: Throwable) {
                    GLog.logFatal(e)
                }

                // The manager loads from the view and receives a clone of the view's filter
                // property with the map from buildPropertyMap. At cursor 0, the base entry is
                // reset to that property, and the current part's HSL list is refilled from it.
                adjustManager?.loadFromView(editorView)
                // 不能直接直接使用, 因为 filterProperty 被我们使用了
                editorView.getCurrentFilterProperty()?.clone()?.let { property ->
                    adjustManager?.applyFilterProperty(property, buildPropertyMap(null, null))
                    if (manager.cursor == 0) {
                        manager.current().state =
                            AdjustStep(AdjustOptionType.NONE, property.clone())
                    }

                    storeHslModels(property)
                }
                return true
            }

            else -> {}
        }
        return false
    }

    fun setPartTouchEnabled(enabled: Boolean) {
        getLocalAdjustView().editorView.adjustPreview?.scaleImageView?.isEnabled = enabled
    }

    /**
     * Counterpart of applyEdit(type): lookup resets, blur shows the unblurred bitmap, and the blur
     * effect preview is hidden with GONE.
     */
    override suspend fun resetEdit(type: EditType) {
        when (type) {
            EditType.LOOKUP -> lookupManager?.reset()
            EditType.BLUR -> blurManager?.showNoOperationBitmap()
            EditType.BLUR2 -> blurEffectManager?.let { manager ->
                manager.editorView.blurEffectPreview?.visibility = View.GONE
            }
            else -> {}
        }
    }
}
