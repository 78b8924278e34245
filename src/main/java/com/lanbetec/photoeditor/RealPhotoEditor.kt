package com.lanbetec.photoeditor

import photoeditor.adjust.state.AdjustHistory
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.adjust.localAdjust.LocalAdjustState
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.cache.EditSnapshotStore
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import com.lanbetec.photoeditor.crop.CropManager
import com.lanbetec.photoeditor.crop.PerspectiveManager
import com.lanbetec.photoeditor.crop.RotateManager
import com.lanbetec.photoeditor.imageloader.MaxSizeDownsampleStrategy
import com.lanbetec.photoeditor.install.InstallerRegistry
import com.lanbetec.photoeditor.lookup.BaseLookupFilterEditor
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.StepBitmap
import com.lanbetec.photoeditor.util.getViewLifecycleScope
import com.lanbetec.photoeditor.view.BaseEditorView
import app.depth.DepthStateHistory
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener
import app.adjust.history.HistoryManager
import kotlinx.coroutines.D_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.LazyThreadSafetyMode
import kotlin.collections.q_2
import logging.Logger
import selection.SelectionTracker
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

open class RealPhotoEditor constructor(
    internal val editorView: BaseEditorView,
    internal val historyManager: EditHistory,
    internal val resultCache: HistoryManager,
    internal val tabManager: DepthStateHistory,
    internal val renderHistory: SelectionTracker,
    internal val selectionRepo: AdjustHistory,
    internal val stateStorage: BitmapCache,
    initialStateLabels: List<String>,
    internal val isResourceHost: Boolean,
) : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource,
    DefaultLifecycleObserver {

    internal var flipRotateManager: RotateManager? = null
    internal var geometryCalibrationManager: PerspectiveManager? = null
    internal var adjustCallback: FixRangeOptionListener? = null;
    internal var pendingGalleryImage: Bitmap? = null
    internal var unmodifiedPreview: Bitmap? = null;
    internal var cachedDisplayImage: StepBitmap? = null
    internal var _adjustedOverlayBitmap: Bitmap? = null
    internal var adjustViewManager: BaseAdjustManager? = null
    internal var filterManager: BaseLookupFilterEditor? = null
    internal var blurCompositeManager: BlurManager? = null
    internal var blurShaderManager: BlurEffectManager? = null
    internal var rotateCropManager: CropManager? = null

    internal val appContext: Context = this.editorView.context
    private val resolvedAssetPath: String? = q_2.i0(initialStateLabels)
    private val effectConfigs = LinkedHashMap<Int, MutableList<EffectConfig>>()

    internal val viewScope: LifecycleCoroutineScope? = this.editorView.getViewLifecycleScope()

    /**
     * The millisecond timestamp names this store, so two editors created in the same millisecond
     * get the same name.
     */
    private val outputStore = EditSnapshotStore(
        this.editorView.context,
        this.editorView.getViewLifecycleScope() ?: D_2.b(),
        System.currentTimeMillis().toString()
    )

    internal var currentEditType: EditType = EditType.NONE

    /**
     * Values are weak references that may be cleared at any time, so a present key does not
     * guarantee a bitmap.
     */
    internal val bitmapPool: ConcurrentHashMap<String, WeakReference<Bitmap>> = ConcurrentHashMap()

    /**
     * This lazy value has no locking, so its first access must come from a single thread.
     */
    internal val resourceHost by lazy(LazyThreadSafetyMode.NONE) { InstallerRegistry(this) }

    private val targetDpi = LinkedHashMap<Int, HslAdjustmentLayer>()
    private val auxiliaryStates = LinkedHashMap<Any, Any>()

    init {
        MutableStateFlow(LocalAdjustState(0L, AdjustOptionType.NONE))
    }

    // At most 70% of the squared max decode size, capped at 10M pixels.
    private val pixelBudget = run {
        val settings = this.editorView.context.resources.displayMetrics
        val maxSize = MaxSizeDownsampleStrategy.maxSize
        if (maxSize > 0) {
            // With a max decode size of 4000, 4000 * 4000 * 0.7 gives 11.2M, so the 10M cap wins;
            // with 3000 the budget is 6.3M.
            10_000_000.coerceAtMost((maxSize * maxSize * 0.7f).toInt())
        } else {
            10_000_000
        }
    }

    private val resourceEffect = object : ComponentCallbacks2 {
        override fun onConfigurationChanged(newConfig: Configuration) {}

        override fun onLowMemory() {
            val memoryCache: ImageMemoryCache = this@RealPhotoEditor.stateStorage.memoryCache
            // A failure while clearing is logged and not thrown back into the system memory
            // callback.
            try {
                memoryCache.lruCache.evictAll()
                memoryCache.secondaryCache.clear()
            } catch (e: Throwable) {
                Logger.error("ImageMemoryCache", e)
            }
        }

        override fun onTrimMemory(level: Int) {
            // 40 is TRIM_MEMORY_BACKGROUND, so only background and more severe levels empty the
            // caches; running-state and UI-hidden levels leave them intact.
            if (level >= 40) {
                val memoryCache: ImageMemoryCache = this@RealPhotoEditor.stateStorage.memoryCache
                try {
                    memoryCache.lruCache.evictAll()
                    memoryCache.secondaryCache.clear()
                } catch (e: Throwable) {
                    Logger.error("ImageMemoryCache", e)
                }
            }
        }
    }

    /**
     * The editor view's context must be a LifecycleOwner, or construction fails with a
     * ClassCastException here.
     */
    init {
        (this.appContext as LifecycleOwner).lifecycle.addObserver(this);
    }

    internal val depthTypeFlow = MutableStateFlow(DepthTypeOptions.ALL)

    override suspend fun applyEdit(): Boolean {
        // A missing manager yields null, and `== true` turns that into false, so applying with no
        // active tool reports failure.
        val apply = when (this.currentEditType) {
            EditType.ADJUST -> {
                val applied = adjustViewManager?.applyEdit(editorView)
                tabManager.clearHistory()
                selectionRepo.clear()
                renderHistory.entries.clear()
                // An index of -1 marks no selected entry; notifying after the clear lets observers
                // see the empty list.
                renderHistory.currentIndex = -1
                renderHistory.notifyChanged()
                resultCache.reset();
                // The manager is dropped after applying, so a second apply of the same type
                // returns false until a new manager is set.
                adjustViewManager = null;
                applied == true
            }

            EditType.LOOKUP -> {
                val applied = filterManager?.isReady();
                filterManager = null;
                applied == true
            }

            EditType.CROP -> {
                val applied = rotateCropManager?.applyEdit();
                rotateCropManager = null;
                applied == true
            }

            EditType.BLUR -> {
                val applied = blurCompositeManager?.applyEdit();
                blurCompositeManager = null;
                applied == true
            }

            EditType.ROTATE -> {
                val applied = flipRotateManager?.applyEdit();
                flipRotateManager = null;
                applied == true
            }

            EditType.PERSPECTIVE -> {
                val applied = geometryCalibrationManager?.applyEdit();
                geometryCalibrationManager = null;
                applied == true
            }

            EditType.CUTOUT -> {
                // Installer-based edits clear no manager field, so repeated applies reach the
                // installer again.
                this.getInstaller(EditType.CUTOUT)?.invokeAndPersist() == true
            }

            EditType.ENHANCE -> {
                this.getInstaller(EditType.ENHANCE)?.invokeAndPersist() == true
            }

            EditType.RETOUCH -> {
                this.getInstaller(EditType.RETOUCH)?.invokeAndPersist() == true
            }

            EditType.TILT_SHIFT -> {
                val applied = blurShaderManager?.applyEdit();
                blurShaderManager = null;
                applied == true
            }

            EditType.COMPOSE_ADJUST -> {
                // Unlike ADJUST, the manager is kept here, so the composition can reuse it after
                // returning to COMPOSE.
                val applied = adjustViewManager?.applyEdit(editorView);
                tabManager.clearHistory()
                selectionRepo.clear()
                renderHistory.entries.clear()
                renderHistory.currentIndex = -1
                renderHistory.notifyChanged()
                resultCache.reset()
                applied == true
            }

            EditType.COMPOSE_LOOKUP -> {
                // The filter manager is kept for the same reason as in COMPOSE_ADJUST.
                filterManager?.isReady() == true
            }

            EditType.VIGNETTE -> {
                this.getInstaller(this.currentEditType)?.invokeAndPersist() == true
            }

            else -> {
                // Unhandled types still pass through the reset below, which refreshes the view and
                // updates history.
                false
            }
        };
        // This runs whatever the result, so a failed apply still leaves the local adjust view
        // without an edit type.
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
                // History is updated only when an edit fully closes, never when a sub-edit returns
                // to its composition.
                this.historyManager.updateState()
                this.currentEditType = EditType.NONE
            }
        }
        return apply
    }

}
