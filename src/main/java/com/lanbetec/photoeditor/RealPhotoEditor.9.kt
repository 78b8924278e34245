package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import photoeditor.adjust.state.AdjustHistory
import photoeditor.adjust.state.AdjustSnapshot
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.adjust.localAdjust.Shape
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.cache.EditSnapshotStore
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.lookup.LookupFilter
import com.lanbetec.photoeditor.lookup.LookupPresetConfig
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.GraffitiStep
import com.lanbetec.photoeditor.step.StepBitmap
import com.lanbetec.photoeditor.util.AdjustPropertyUtil
import com.lanbetec.photoeditor.util.copyHslModel
import com.lanbetec.photoeditor.view.BaseEditorView
import gallery.crop.Size2
import filter.DepthFilterBlender
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener
import app.adjust.history.HistoryEntry
import app.adjust.history.HistoryManager
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import logging.LogUtil
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.utils.d_2
import org.json.JSONArray

class RealPhotoEditor
private constructor(
  private val context: Context,
) : PhotoEditor,
  PhotoEditor.EditorCallback,
  PhotoEditor.EditorCallback.FilterSource,
  DefaultLifecycleObserver {
  private lateinit var editorView: BaseEditorView
  private lateinit var stepManager: EditHistory
  private lateinit var adjustState: HistoryManager
  private lateinit var gpuRenderer: AdjustHistory
  private lateinit var bitmapCache: BitmapCache
  private var enabled = false
  private lateinit var imagePath: String
  private var adjustCallback: FixRangeOptionListener? = null
  private val hslListsByDepth: LinkedHashMap<DepthTypeOptions, List<HSlModel>> = LinkedHashMap()
  private var originalBitmap: Bitmap? = null
  private var previewBitmap: Bitmap? = null
  private lateinit var bitmapCache2: EditSnapshotStore
  private var cachedStep: StepBitmap? = null
  private var cachedBitmap: Bitmap? = null
  private var currentEditType: EditType? = null
  private var adjustManager: BaseAdjustManager? = null
  private val classToInstaller: LinkedHashMap<EditType, InstallManager> = LinkedHashMap()
  private lateinit var componentCallbacks: MemoryTrimCallbacks

  override fun setEnabled(isCrop: Boolean) {
    editorView.setIsCrop(isCrop)
  }

  override suspend fun installAndApply(
    type: EditType,
    installer: OptionsInstallListener,
  ) = installEditType(type, installer)

  override suspend fun applyFilterAtDepth(
    property: FilterProperty,
    options: DepthTypeOptions,
  ) {
    adjustManager?.updateProperty(property, options)
  }

  override fun canUndo() = editorView.canUndo()

  override fun canRedo() = editorView.canRedo()

  // Runs on the main thread, so these fields are only read and written there. A reload drops the
  // cached bitmap so the result falls back to originalBitmap, which may itself be null.
  suspend fun loadImageInternal(reload: Boolean) =
    withContext(Dispatchers.Main.immediate) {
      if (reload) {
        cachedBitmap = null
      }
      cachedBitmap ?: originalBitmap
    }

  override fun getAspectRatio(): Size2 = editorView.getAspectRatio()

  override fun getState(): HistoryEntry = adjustState.current()

  override fun getHistoryFlow() = editorView.cropState.asStateFlow()

  // Tries the bitmap held by data first, then the cache on the calling thread. Only when the
  // cached bitmap fails the d_2.c check is the lookup repeated on the IO dispatcher, and that
  // result is returned unchecked.
  suspend fun loadStickerBitmap(data: IMGImageData): Bitmap? {
    val currentBitmap = data.currentBitmap
    if (currentBitmap != null && d_2.c(currentBitmap)) {
      return data.currentBitmap
    }
    val currentImagePath = data.currentImagePath
    if (d_2.c(bitmapCache.getBitmap(currentImagePath))) {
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
    val composeStep =
      if (step.editType == EditType.COMPOSE) {
        step
      } else {
        stepManager.findStep(EditType.COMPOSE, step.key)
      }
    if (composeStep != null) {
      loadComposeStep(composeStep)
    }
    val graffitiStep =
      step as? GraffitiStep
        ?: stepManager.findStep(EditType.GRAFFITI, step.key) as? GraffitiStep
    if (graffitiStep != null) {
      loadGraffitiStep(graffitiStep)
    }
  }

  fun clearPendingSteps() {
    hslListsByDepth.clear()
  }

  // Returns a clone, so callers may change it without touching the editor's state.
  // getDefaultFilter below returns the live instance instead.
  override fun getCurrentFilter(): FilterProperty {
    if (editorView.isAdjustMode()) {
      return (adjustManager?.state as? FilterProperty)?.clone()
        ?: FilterPropertyWithPart()
    } else {
      return editorView.getCurrentFilterProperty()?.clone()
        ?: FilterProperty()
    }
  }

  // With no adjust manager, builds a fresh map with one default property per DepthTypeOptions
  // entry, in enum order.
  override fun getDepthProperties(): Map<DepthTypeOptions, FilterProperty> =
    adjustManager?.propertyMap
      ?: LinkedHashMap<DepthTypeOptions, FilterProperty>().apply {
        DepthTypeOptions.entries.forEach {
          put(it, FilterPropertyWithPart())
        }
      }

  suspend fun applyCachedSteps(array: SparseArray<*>) {
    loadCachedSteps(array)
  }

  override fun getDefaultFilter(): FilterProperty {
    if (editorView.isAdjustMode()) {
      return adjustManager?.state as? FilterProperty ?: FilterPropertyWithPart()
    } else {
      return editorView.getCurrentFilterProperty() ?: FilterProperty()
    }
  }

  override fun getAdjustedState(
    optionType: AdjustOptionType,
    filterProperties: Map<DepthTypeOptions, FilterProperty>,
    index: Int,
    depthType: DepthTypeOptions,
  ): HistoryEntry {
    val filters = filterProperties.filterValues { it.isUsedAdjust }
    // With no property in use and the cursor at or before the first step, no step is recorded and
    // the current entry is returned as is.
    if (filters.isEmpty() && adjustState.getCursor() <= 0) {
      return adjustState.current()
    }
    // A non-HSL change would otherwise drop HSL edits. The step at the cursor lends its HSL models
    // to each depth it holds, and this writes into the caller's property objects. Depths missing
    // from that step keep their own lists.
    if (optionType != AdjustOptionType.HSL) {
      // Keep the HSL models of the current step for every depth.
      val last = adjustState.getSteps().getOrNull(adjustState.getCursor())
      filterProperties.forEach { (depth, property) ->
        val entry = last?.state?.filters?.get(depth) ?: return@forEach
        property.hslModelList = entry.hslModelList?.clone()
      }
    }
    if (editorView.isAdjustMode()) {
      // Properties are cloned before storage, so later changes by the caller don't alter recorded
      // history.
      return adjustState.newStep(optionType, DepthFilterBlender.cloneProperties(filterProperties), index, depthType)
    } else {
      val hashCodeKey = this.editorView.getCurrentStepHashCodeKey()
      return adjustState.newStep(optionType, DepthFilterBlender.cloneProperties(filterProperties), index, depthType, hashCodeKey)
    }
  }

  override fun applyHsl(
    hslProperty: List<HslProperty>,
    index: Int,
    position: Int,
    save: Boolean,
    fromHistory: Boolean,
  ) {
    var hslListToUse: List<HSlModel> = currentHslModels
    var lastIndexToUse = index
    // From history, the HSL list and last selected index come from the current entry's default
    // filter. They fall back to an empty list and 0.
    if (fromHistory) {
      val filterState = adjustState.current().state
      val defaultFilter = filterState?.defaultFilter
      val hslList = defaultFilter?.hslModelList
      hslListToUse = hslList?.getHSlModelList() ?: ArrayList<HSlModel>()
      lastIndexToUse = adjustState.current().state?.defaultFilter?.hslLastSelectIndex ?: 0
    }

    adjustManager?.run {
      // Models are copied one by one so the manager's state shares no HSL model objects with
      // history or the caller.
      val hslCopy = ArrayList<HSlModel>()
      hslListToUse.forEach { hslListCopy ->
        hslCopy.add(hslListCopy.copyHslModel())
      }
      // Throws if the manager's state is not a FilterProperty.
      val filterProperty = state as FilterProperty
      filterProperty.hslPropertyList.clear()
      filterProperty.hslPropertyList.addAll(hslProperty)
      filterProperty.hslModelList.setHSlModelList(hslCopy)
      filterProperty.setHslLastSelectIndex(lastIndexToUse)
      updateState(position, 2, save, false)
    }
  }

  fun applyLocalAdjust(map: LinkedHashMap<*, *>) {
    val localAdjust = localAdjustView
    val history = localAdjust.adjustHistory
    // Only ADJUST views take shapes. An exception at any later step ends the method silently, and
    // steps already done stay in effect.
    if (localAdjust.editType == EditType.ADJUST) {
      try {
        val property = localAdjust.adjustManager?.state as FilterProperty? ?: FilterPropertyWithPart()
        val part = (property as FilterPropertyWithPart).clone()
        val snapshot = history.snapshots()[history.selectedKey] as AdjustSnapshot
        val shapes = localAdjust.editorView.adjustPreview?.scaleImageView?.shapes
        AdjustPropertyUtil.applyShapes(shapes as MutableList<Shape>, part, snapshot.matrix, snapshot.width, snapshot.height)
        val entry = AdjustHistory.toHistoryEntry(part)
        // The manager gets its own clone, separate from the one turned into the history entry.
        localAdjust.adjustManager?.setFilterProperty(part.clone())
        localAdjust.stepHistory.addStep(entry)
        // Selection history is reset only after the step is added, then the preview is redrawn.
        history.reset()
        localAdjust.refreshPreview()
      } catch (e: Exception) {
      }
    }
  }

  override suspend fun applyToneCurve(value: ToneCurveValue) {
    adjustManager?.applyToneCurve(value, currentDepthType)
  }

  override fun getHistory(): ArrayList<LookupFilter> {
    val arr = JSONArray(LookupPresetConfig.presetsJson)
    val list = ArrayList<LookupFilter>()
    // The original entry always comes first, followed by one filter per preset in JSON order, each
    // at intensity 1.0f. Missing keys take the optString/optBoolean defaults.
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
    localAdjustView.refreshPreview()
    setHideAllPoints(false)
    gpuRenderer.reset()
  }

  suspend fun prepareDepth(
    alphaBitmap: Bitmap,
    depthBitmap: Bitmap,
  ) {
    LogUtil.debugTag("jdoe", "prepareDepth,alphaBitmap :$alphaBitmap")
    // Only the ALL depth properties feed the preview; with no manager an empty map is passed.
    val properties = adjustManager?.propertiesFor(DepthTypeOptions.ALL) ?: emptyMap()
    editorView.adjustPreview?.prepare(alphaBitmap, depthBitmap, properties, true)
  }

  override fun getPerspectiveVerticalReal(): Float = editorView.perspectiveVerticalReal

  override fun cancel() = editorView.cancelEdit()

  override suspend fun applyLookupPath(filter: String) = saveAsFile(path = filter)

  override suspend fun loadResult() {
    showLastStepBitmap()
  }

  override suspend fun applyBitmapEdit(
    callback: (Bitmap?) -> Unit,
    original: Bitmap,
  ) = loadImage(callback, original)

  override val editor: RealPhotoEditor
    get() = this

  override fun getContext() = context

  override fun clear() {
    editorView.applyAction(
      EditAction.RotateAction(90f),
    )
  }

  override fun getCurrentEditType(): EditType? = currentEditType

  override fun onCreate(owner: LifecycleOwner) {
    LogUtil.debugTag("photoEditor", "create real editor instance")
    // Registered on the application context, which outlives the editor. It must be unregistered
    // with that same context in onDestroy, or the application keeps the editor reachable.
    context.applicationContext.registerComponentCallbacks(componentCallbacks)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    LogUtil.debugTag("photoEditor", "destroy real editor instance")
    context.applicationContext.unregisterComponentCallbacks(componentCallbacks)
    originalBitmap = null
    cachedStep = null
    val memoryCache = bitmapCache.memoryCache
    // A failure while emptying the memory cache is logged so the rest of teardown still runs.
    try {
      memoryCache.lruCache.evictAll()
      memoryCache.cacheMap.clear()
    } catch (e: Throwable) {
      LogUtil.error("ImageMemoryCache", e)
    }
    previewBitmap = null
    val scope = MainScope()
    bitmapCache2.clear(scope)
    classToInstaller.forEach {
      it.value.onInit(context)
    }
  }
}
