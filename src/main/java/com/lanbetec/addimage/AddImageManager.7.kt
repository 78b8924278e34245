package com.lanbetec.addimage

import action.ActionEvent
import anchor.AnchorOwner
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import base.BaseEditManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.photoeditor.EditorAction
import com.lanbetec.photoeditor.EditorListener
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import com.lanbetec.photoeditor.step.EditStepManager
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.FilterPropertyFactory
import erasesticker.EraserStickerView
import imagesticker.IMGDataView
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import me.selnotec.imaging.core.sticker.c_2
import me.selnotec.imaging.utils.b
import me.selnotec.imaging.view.s_2
import java.io.File

class AddImageManager : BaseEditManager(),
    AddImageListener, EditorListener {

    private lateinit var context: Context
    private val actionFlow = MutableSharedFlow<Any>()
    private val eventFlow = MutableSharedFlow<Any>()
    private val updateFlow = MutableSharedFlow<Any>()
    private lateinit var bitmapCache: BitmapCache

    private var baseBitmap: Bitmap? = null
    private var cachedBitmap: Bitmap? = null
    private var compareToken: Int = 0
    private var currentJob: Job? = null

    private lateinit var stepHistory: StepFactory
    private lateinit var stepManager: EditStepManager
    private val filterProperties = HashMap<Int, FilterProperty>()
    private lateinit var composeBitmapCache: Lazy<HashMap<String, String?>>
    private var composeEditType: ComposeEditType? = null
    private var savedHierarchyState: SparseArray<Parcelable>? = null

    suspend fun detachAddImageAction() {
        // The remove callback is cleared before the edit-tagged stickers are removed below, so
        // that removal does not trigger it.
        getStickerView().getIMGView().setRemoveCallback(null)

        val IMGView = getStickerView().getIMGView()
        // Matching children are collected first because removing them while indexing up to
        // childCount would shift the remaining indices.
        val tempStickerList =
            (0 until IMGView.childCount).mapNotNull { i ->
                IMGView.getChildAt(i)
                    .takeIf { (it.tag as? Long) == IMGView.getEditTag() }
            }

        tempStickerList.forEach { view -> getStickerView().getIMGView().l(view) }
        IMGView.v()
        val editor = getPhotoEditor()
        editor.restoreHierarchyState(savedHierarchyState)

        FilterPropertyFactory.refreshEditorView(editorView)

        // The base and cached bitmaps go back to the editor only after the hierarchy state is
        // restored and the view refreshed.
        editorView.applyAction(
            EditorAction.SetBitmap(
                baseBitmap,
                cachedBitmap,
                null
            )
        )
        actionFlow.emit(ActionEvent(true, false))
    }

    suspend fun updateStickerBitmap(
        stickerBitmap: Bitmap?,
        originCompose: ComposeEditType,
        originPath: String?,
        isVideo: Boolean
    ) {
        // The size is read before the new bitmap is attached, so applyStickerBitmap gets the
        // sticker's previous size.
        val stickerSize = getFocusedStickerSize()
        if (!b(stickerBitmap) || stickerBitmap == null) return

        val AnchorOwner =
            updateStickerAnchorOwner(
                null, stickerBitmap, true
            )

        var resultBitmap: Bitmap? = stickerBitmap
        if (AnchorOwner != null) {
            // Only cutout results go through the sticker's transient filter state; if that returns
            // null the unfiltered bitmap is used.
            if (originCompose == ComposeEditType.COMPOSE_CUTOUT) {
                AnchorOwner.isCutout = true
                resultBitmap = getGlAttachHandler().applyFilter(stickerBitmap, AnchorOwner.filterState.transient)
            }
            resultBitmap = resultBitmap ?: stickerBitmap
        }
        if (!b(resultBitmap) || resultBitmap == null) return
        val imgData = getStickerView().getCurrentFocusSticker()?.getImgData()
        imgData?.setCurrentBitmap(resultBitmap)
        val bitmap = resultBitmap
        // applyStickerBitmap runs on the main dispatcher; immediate skips re-dispatch when already
        // on it.
        withContext(Dispatchers.Main.immediate) {
            applyStickerBitmap(isVideo, bitmap, stickerSize, originCompose, context)
        }
        // Video stickers stop here and never reach updateCurrentImage.
        if (isVideo) return
        updateCurrentImage(resultBitmap, originPath, false)
    }

    fun resetEditor() {
        getStickerView().getIMGView().setTextStickerStable(false)
        getStickerView().getIMGView().setImageStickerStable(false)
        val memoryCache: ImageMemoryCache = getImageCache().memoryCache
        // A failure while clearing the memory cache is only printed, so the sticker view reset
        // below still runs.
        try {
            memoryCache.lruCache.evictAll()
            memoryCache.entryMap.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val stickerView = getStickerView()
        val stateListener = stickerView.stateChangeListener
        if (stateListener != null) {
            stickerView.gestureView.controller.removeOnStateChangeListener(stateListener)
        }
        getStickerView()
            .setOutsideTouchHandle(null)
        getStickerView().setAutoToCenterMode(
            2
        )
        getStickerView().resetView()
        getStickerView()
            .setTouchable(true)
        getStickerView()
            .setDoubleTapBehavior(0)
    }

    fun findStickerByViewId(viewId: Long): IMGDataView? {
        val viewStickerView = getStickerView().getCurrentFocusSticker()
        // The focused sticker is checked first, before scanning all stickers.
        if (viewStickerView?.getImgData()?.getViewId() == viewId) {
            return viewStickerView
        }
        return getStickerView().getIMGView().getAllStickers()
            .firstOrNull { (it as? IMGDataView)?.getImgData()?.getViewId() == viewId }
                as? IMGDataView
    }

    fun createTempResultPath(): String {
        val tempFile = File(
            editorView.context.cacheDir,
            "edit_result_${System.currentTimeMillis()}.png"
        )
        return tempFile.absolutePath
    }

    override fun applyFilterProperty(property: FilterProperty, isAlphaOnly: Boolean): Boolean {
        // Returns false when nothing is focused; success means the handler returned exactly 1.
        val getStickerView = getFocusedSticker() ?: return false
        return getGlAttachHandler().applyProperty(
            getStickerView,
            property,
            isAlphaOnly
        ) == 1
    }

    fun getModifiedStickerIds(): ArrayList<Long> {
        val stickerIds = ArrayList<Long>()
        val viewStickerViews = getStickerView().getIMGView().getAllStickers()
        viewStickerViews.forEach {
            // Only eraser stickers are reported.
            if (it is EraserStickerView) {
                var eraserTouched = false
                // 比较step是否改变
                val state = SparseArray<Parcelable>()
                // The current hierarchy state is compared with the last step's state. An eraser
                // counts as touched when both entries for a key are s_2 and a() holds between
                // them.
                editorView.getIMGView().saveHierarchyState(state)
                for (i in 0 until state.size()) {
                    val temp = state.keyAt(i)
                    val oldParcelable = state[temp]
                    val newParcelable = stepHistory.getLastStep().hierarchyState[temp]
                    if (oldParcelable is s_2 && newParcelable is s_2 && oldParcelable.a(
                            newParcelable
                        )
                    ) {
                        eraserTouched = true
                        break
                    }
                }

                val anchorOwner = getStickerList().findById(it.id)
                val eraseStep = anchorOwner?.filterState

                // A sticker is reported if its filter state changed or the hierarchy comparison
                // marked it touched.
                if ((eraseStep?.hasChanged() == true) || eraserTouched) {
                    stickerIds.add(it.getImgData().getViewId())
                }
            }
        }
        return stickerIds
    }

    fun getEditableStickers(): ArrayList<IMGDataView> {
        val stickerViews = getStickerView().getIMGView().getAllStickers()
        return ArrayList(stickerViews.mapNotNull { it as? IMGDataView })
    }

    override fun showComparedImage(isCompared: Boolean) {
        val currentSticker = getStickerView().getCurrentFocusSticker() ?: return
        val AnchorOwner =
            getStickerList().findById(currentSticker.getId())
                ?: return
        // Every call, press or release, takes a new token, so work started by an earlier call
        // carries a value that no longer equals compareToken.
        val currentToken = ++compareToken
        if (isCompared) {
            // Picks what to hide while comparing: 1 for adjust, 2 for lookup, 3 for opacity. Edit
            // type takes priority over composeEditType, and 0 shows the original bitmap.
            val step = when {
                getPhotoEditor().getCurrentEditType() == EditType.COMPOSE_ADJUST -> 1
                getPhotoEditor().getCurrentEditType() == EditType.COMPOSE_LOOKUP -> 2
                composeEditType == ComposeEditType.COMPOSE_OPACITY -> 3
                else -> 0
            }
            val imageStickerBitmap = AnchorOwner.originBitmap
            if (step > 0) {
                val property = filterProperties[currentSticker.getId()]
                // With no stored property for this sticker there is nothing to strip, so the
                // original bitmap is shown directly.
                if (property == null) {
                    currentSticker.getImageView()?.setImageBitmap(imageStickerBitmap)
                    AnchorOwner.setPerspective(false)
                } else {
                    // A stored property that equals the persisted one and is default would render
                    // the same as the original, so rendering is skipped.
                    if (property == AnchorOwner.filterState.persist && property.isDefault()) {
                        currentSticker.getImageView()?.setImageBitmap(imageStickerBitmap)
                        AnchorOwner.setPerspective(false)
                    } else {
                        // Step 1 starts from a new FilterProperty with only alpha and the LUT
                        // settings copied in. Step 2 clones without the LUT, and step 3 clones at
                        // full alpha.
                        val tempProperty = when (step) {
                            1 -> FilterProperty().apply {
                                setAlpha(property.getAlpha())
                                setLUTProperty(property)
                            }

                            2 -> property.clone().apply {
                                cleanLUTProperty()
                            }

                            3 -> property.clone().apply {
                                setAlpha(1f)
                            }

                            else -> property.clone()
                        }
                        runInContinueScope {
                            generateBitmapByProperty(
                                tempProperty,
                                AnchorOwner,
                                currentToken,
                                currentSticker
                            )
                        }
                    }
                }
            } else {
                currentSticker.getImageView()?.setImageBitmap(imageStickerBitmap)
                AnchorOwner.setPerspective(false)
            }
        } else {
            // Releasing compare always restores through the async path, even when pressing showed
            // the original bitmap directly.
            runInContinueScope {
                restoreComparedImage(AnchorOwner, currentToken, currentSticker)
            }
        }
    }

    fun findAnchorById(id: Int): AnchorOwner? {
        var stickerId = id
        // An id of 0 means the currently focused sticker. The result is null when nothing is
        // focused.
        if (stickerId == 0) {
            stickerId = getStickerView().getCurrentFocusSticker()?.id ?: return null
        }
        return getStickerList().findById(stickerId)
    }

    override fun applyPendingEdits(): Boolean {
        getStickerList().applyPending()
        // Always reports success, whatever applyPending did.
        return true
    }

    override fun renderCurrentBitmap(): Bitmap? {
        val focusedSticker = getStickerView().getCurrentFocusSticker()
        var sticker: c_2? = focusedSticker
        if ("".isNotEmpty()) {
            if (focusedSticker?.getImgData()?.getCurrentImagePath() != "") {
                val nonFocusStickers = getStickerView().getIMGView().i.getNonFocusStickers()
                sticker = nonFocusStickers.firstOrNull {
                    it is IMGDataView && it.getImgData().getCurrentImagePath() == ""
                }
            }
        }
        val focusedView = sticker as? View
        // Without a sticker view the lookup uses id 0. Null is returned when no anchor matches.
        val anchorOwner = getStickerList().findById(focusedView?.id ?: 0) ?: return null
        return getStickerList().renderBitmap(anchorOwner)
    }
}
