/*
 * Runs the editor's cutout tool: it holds the source photo, drives AI and manual cutout on the
 * CutOutViewGroup inside the editor view, and commits the result as an edit step. initialize must
 * run first, because it stores the source bitmap and the parametric flag that later decides
 * whether the result is the alpha mask or a fully rendered bitmap. useAiCutOut loads models, runs
 * the matting service under a timeout and passes the bitmaps to the first-success handler, while
 * useManualCutOut and applyManual move brush work between the cutout view and the selected
 * sticker. applyEdit calls handleResult, which records a step, caches its bitmap and detaches the
 * cutout layer; on failure cancelEdit detaches with the untouched source. Status, busy and
 * stroke-width changes reach observers through shared flows.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.AppContextHolder
import autocut.AutoCutController
import autocut.AutoCutStepManager
import app.model2.StrokeData
import app.model2.ProgressCallback
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.matting.MattingResult
import com.lanbetec.matting.cutout.Status
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.cache.BitmapCacheManager
import com.lanbetec.photoeditor.cutout.AutoCutOutView
import com.lanbetec.photoeditor.cutout.CutOutViewGroup
import com.lanbetec.photoeditor.cutout.CutoutParams
import com.lanbetec.photoeditor.cutout.StrokeParams
import com.lanbetec.photoeditor.install.EditInstaller
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.step.CutoutStepData
import com.lanbetec.photoeditor.step.EditStepManager
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.BaseEditorView
import common.EntryPointUtils
import entry.MattingEntryPoint
import app.core.EditorHost
import java.io.File
import java.io.Serializable
import java.lang.ref.SoftReference
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import me.selnotec.imaging.core.DrawType
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.core.StrokeType
import me.selnotec.imaging.view.IMGStickerImageView
import me.selnotec.imaging.view.IMGView
import model.DrawPath
import service.MattingService
import task.CutoutTask
import app.ui.text.ViewUtils
import me.selnotec.imaging.utils.BitmapUtils

/**
 * 抠图 Manager。
 */
class CutoutManager(
    hostContext: EditorHost?,
    editStepManager: EditStepManager,
    bitmapCacheManager: BitmapCacheManager,
    autoCutStepManager: AutoCutStepManager,
) : EditInstaller(), AutoCutController, ProgressCallback {
    // ── 依赖 ─────────────────────────────────────────────────────────────
    val hostContext: EditorHost? = hostContext
    val editStepManager: EditStepManager = editStepManager
    val bitmapCacheManager: BitmapCacheManager = bitmapCacheManager
    val autoCutStepManager: AutoCutStepManager = autoCutStepManager
    /**
     * Requires a non-null hostContext: the `!!` throws at construction when it is null, even
     * though the constructor parameter is nullable.
     */
    val assetInstaller: CutoutModelManager = CutoutModelManager(hostContext!!)
    /**
     * Resolved once at construction from the application context, so AppContextHolder must already
     * hold a context when this manager is created.
     */
    val mattingService: MattingService = EntryPointUtils.get(
        AppContextHolder.getContext()!!,
        MattingEntryPoint::class.java
    ).mattingService()
    /**
     * MainScope runs on the main dispatcher; in this class it is used only by
     * setDefaultStrokeWidth to emit without suspending its caller.
     */
    val scope = MainScope()
    // ── 协程流 ────────────────────────────────────────────────────────────
    val statusFlow = MutableSharedFlow<Status>()
    val historyFlow = MutableSharedFlow<Any?>()
    val strokeWidthFlow = MutableSharedFlow<StrokeData>()
    /**
     * Brackets handleResult: true when work starts and false from its finally block, so observers
     * can show and clear a busy state.
     */
    val resultFlow = MutableSharedFlow<Boolean>()
    /**
     * Brackets applyManual: true on entry and false on every exit path, including each early
     * return.
     */
    val manualEditFlow = MutableSharedFlow<Boolean>()
    // ── 数据 ──────────────────────────────────────────────────────────────
    val drawPaths = ArrayList<Any>()
    val drawPathLiveData = MutableLiveData<List<DrawPath>>()
    val canUndoLiveData = MutableLiveData<Boolean>()
    val canRedoLiveData = MutableLiveData<Boolean>()
    // ── 运行状态 ──────────────────────────────────────────────────────────
    var hasPendingEdit: Boolean = false
    /**
     * Set true just before the matting call; this class clears it on the failure and exception
     * paths of useAiCutOut.
     */
    var isAiCutOutRunning: Boolean = false
    var pendingCutOut: CutoutTask? = null
    var selectedSticker: IMGStickerImageView? = null
    var sourceBitmap: Bitmap? = null
    /**
     * Read by createCutoutResult and buildCutoutParams to choose between storing the alpha mask
     * and rendering a full bitmap; initialize sets both flags from the same option.
     */
    var isParametric: Boolean = false
    var isParametricCopy: Boolean = false
    /**
     * Starts at 20 and is replaced by setStickerLimitCount, which also forwards the count to the
     * group.
     */
    var stickerLimit = 20
    val stickerTextCallBack = StickerTextCallBack(this)

    /** The cutout's progress as the editor sets it when the tool opens: 100 when the photo already shows a cutout. */
    var cutoutProgress = 0

    override fun setProgress(i: Int) {
        cutoutProgress = i
    }

    /**
     * Done at 100 or more: a progress of 100 gives true, 99 gives false.
     */
    override val isDone: Boolean
        get() = cutoutProgress >= 100

    /**
     * 生成抠图结果并写入步骤栈，返回是否成功。
     */
    suspend fun handleResult(): Boolean {
        // Without a source bitmap this returns before the try, so resultFlow gets neither the true
        // nor the closing false.
        val bitmap0: Bitmap = sourceBitmap ?: return false
        try {
            // Emitted inside the try, so every later early return or exception still passes
            // through the finally that emits false.
            resultFlow.emit(true)
            val group: CutOutViewGroup = editorView().cutOutViewGroup ?: return false
            val alphaBitmap: Bitmap = group.getIMGImageData().alphaBitmap ?: return false
            // Taken before the result is built and stored in the step's params; buildCutoutParams
            // turns a null matrix into an identity Matrix.
            val matrix: Matrix? = group.getStickerViewMatrix()
            val pair: Pair<Bitmap, String?> =
                createCutoutResult(group, bitmap0, alphaBitmap) as Pair<Bitmap, String?>? ?: return false
            var bitmap2: Bitmap = pair.first
            // The snapshot composites the sticker images over the source on the IO dispatcher;
            // when non-null it becomes the step's bitmap and is also handed to detach.
            val snapshot: Bitmap? = snapshotCurrent(bitmap2)
            // A step is recorded only when there is cutout content; with none, the layer is still
            // detached and the method still returns true.
            if (hasCutoutContent()) {
                if (snapshot != null) {
                    bitmap2 = snapshot
                }
                val params: CutoutParams = buildCutoutParams(group, alphaBitmap, matrix, pair.second)
                // addAction returns the key under which the bitmap is cached; the step itself
                // holds that bitmap only through a SoftReference built in createEditStep.
                bitmapCacheManager.putBitmap(editStepManager.addAction(createEditStep(pair, bitmap2, params)), bitmap2)
            }
            withContext(Dispatchers.Main) {
                // The cutout layer leaves; the photo shows the result (an older copy: HandleResultLambda)
                editorView().detach(DetachAction.CutOutAction(snapshot))
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            resultFlow.emit(false)
        }
    }

    /**
     * Returns null when the group is gone or its save returns nothing; handleResult then keeps the
     * rendered result bitmap.
     */
    private suspend fun snapshotCurrent(bitmap: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
        editorView().cutOutViewGroup?.saveBitmapWithStickerImageNew(sourceBitmap, bitmap)?.first
    }

    /**
     * A null string from the result pair is stored as an empty string in the step data.
     */
    private fun createEditStep(pair: Pair<Bitmap, String?>, bitmap: Bitmap, params: CutoutParams): StepOperation.CutOut {
        return StepOperation.CutOut(
            EditType.CUTOUT,
            CutoutStepData(
                SoftReference<Bitmap>(bitmap),
                pair.second ?: "",
                params,
            )
        )
    }

    /**
     * Acts on the selected sticker, or the only sticker when just one exists; with neither it
     * changes nothing. Both the sticker's drawing and the type stored in its image data are
     * updated.
     */
    private fun setStrokeStyleCore(type: StrokeType) {
        val selectedStickerOrTheOnlyOne: IMGStickerImageView? = editorView().cutOutViewGroup?.getSelectedStickerOrTheOnlyOne()
        val imgData: IMGImageData? = selectedStickerOrTheOnlyOne?.imgData
        selectedStickerOrTheOnlyOne?.setStrokeType(type)
        imgData?.strokeType = type
    }

    /**
     * The whole body runs on the main dispatcher. It resets the auto-cut steps and asks the group
     * for manual cutout data; a missing group, data, object bitmap or alpha bitmap emits false and
     * returns false.
     */
    suspend fun applyManual(): Boolean = withContext(Dispatchers.Main) {
        manualEditFlow.emit(true)
        autoCutStepManager.reset()
        val cutOutViewGroup: CutOutViewGroup = editorView().cutOutViewGroup
            ?: run { manualEditFlow.emit(false); return@withContext false }
        val data1: IMGImageData = cutOutViewGroup.applyManualCutOut()
            ?: run { manualEditFlow.emit(false); return@withContext false }
        val objectBitmap: Bitmap = data1.objectBitmap
            ?: run { manualEditFlow.emit(false); return@withContext false }
        val alphaBitmap: Bitmap = data1.alphaBitmap
            ?: run { manualEditFlow.emit(false); return@withContext false }
        val cutOutViewGroup1: CutOutViewGroup? = editorView().cutOutViewGroup
        // When stickers already exist (or the group has gone), the selected sticker is updated in
        // place; otherwise the first-cutout path below creates one.
        if (cutOutViewGroup1 == null || cutOutViewGroup1.imgView.childCount > 0) {
            val cutOutViewGroup2: CutOutViewGroup? = editorView().cutOutViewGroup
            val imgStickerView: IMGStickerImageView? = cutOutViewGroup2?.getSelectedStickerOrTheOnlyOne()
            if (imgStickerView == null) {
                manualEditFlow.emit(false)
                return@withContext false
            }
            val data: IMGImageData = imgStickerView.imgData
            // Merges the new cutout data into the sticker's existing image data on the IO
            // dispatcher before the view is swapped.
            initImageData(data, data1, alphaBitmap, objectBitmap)
            // The bounds of the object bitmap's non-transparent pixels are the rect the sticker is
            // sized to.
            val rect = BitmapUtils.findNonTransparentRectF(objectBitmap, data.isUseHardNess)
            manualEditFlow.emit(false)
            withContext(Dispatchers.Main) {
                imgStickerView.imgData = data
                imgStickerView.setBitmapWithRect(objectBitmap, rect)
                editorView().cutOutViewGroup?.invalidate()
            }
            return@withContext true
        }
        // No sticker exists yet, so the result goes through the first-success handler with isAi
        // false; this path returns false to the caller.
        processFirstCutOutSuccess(data1, objectBitmap, alphaBitmap, false)
        manualEditFlow.emit(false)
        false
    }

    private suspend fun initImageData(data: IMGImageData, newData: IMGImageData, alphaBitmap: Bitmap, objectBitmap: Bitmap) {
        withContext(Dispatchers.IO) {
            InitImageDataLambda(data, newData, alphaBitmap, objectBitmap, this@CutoutManager).invoke()
        }
    }

    private suspend fun processFirstCutOutSuccess(data: IMGImageData?, objectBitmap: Bitmap, alphaBitmap: Bitmap, isAi: Boolean) {
        withContext(Dispatchers.IO) {
            ProcessFirstCutOutSuccessLambda(data, objectBitmap, alphaBitmap, this@CutoutManager, isAi).invoke()
        }
    }

    /**
     * 从 CutOutViewGroup 中生成抠图结果。
     * 参数化抠图直接返回当前 alpha Bitmap。
     *
     * @param group    当前抠图视图组
     * @param original 原始输入 Bitmap
     * @param alpha    当前 alpha mask Bitmap
     * @return Pair 或 null
     */
    suspend fun createCutoutResult(group: CutOutViewGroup, original: Bitmap, alpha: Bitmap): Serializable? {
        // Parametric mode keeps the alpha mask itself as the result, with no rendering and no
        // string.
        if (isParametric) {
            return Pair<Bitmap, String?>(alpha, null)
        }
        // Otherwise the current step state is rendered with defaults; if rendering yields null, so
        // does this method.
        val bitmap2: Bitmap = photoEditor.applyStepDefaults(editStepManager.currentState(), true)
            ?: return null
        // The stickers are composited over the original into the rendered bitmap; only the bitmap
        // of the returned pair is kept and its string is left null.
        return group.saveBitmapWithStickerImageNew(original, bitmap2)?.let { Pair<Bitmap, String?>(it.first, null) }
    }

    fun buildCutoutParams(group: CutOutViewGroup, bitmap: Bitmap, bitmap2: Matrix?, s: String?): CutoutParams {
        val strokeParams: StrokeParams = run {
            val imgImageData: IMGImageData? = group.getIMGImageData()
            // Missing image data or StrokeType.NONE gives an empty StrokeParams. Otherwise every stroke
            // and contour setting is copied.
            if (imgImageData == null
                || imgImageData.strokeType == StrokeType.NONE) {
                StrokeParams()
            } else {
                StrokeParams(
                    imgImageData.strokeColor,
                    imgImageData.strokeSize,
                    imgImageData.strokeType,
                    imgImageData.contoursEdge,
                    imgImageData.contoursExpand,
                    imgImageData.contoursBroken
                )
            }
        }
        // Only parametric steps carry the full mask; others store a 1×1 ALPHA_8 bitmap in the
        // params.
        val createBitmap: Bitmap = if (isParametric) {
            bitmap
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
        }
        // A null matrix becomes a new identity Matrix and a null string an empty one, so
        // CutoutParams never receives nulls here.
        val params: CutoutParams = CutoutParams(createBitmap, strokeParams, group.cutoutBackColor, bitmap2 ?: Matrix(), s ?: "")
        group.cutOutView.cutOutViewId
        return params
    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the editor view, which the group fills; the view
     * must already be measured, because Bitmap.createBitmap throws on a zero width or height. With
     * no group the rect is empty.
     */
    suspend fun getPickColorData(): Serializable? {
        if (sourceBitmap == null) {
            return null
        }
        val bitmap: Bitmap = Bitmap.createBitmap(
            editorView().measuredWidth,
            editorView().measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val f1: RectF = editorView().cutOutViewGroup?.getPickColorData(bitmap)
            ?: RectF()
        return Pair<Bitmap, RectF>(bitmap, f1)
    }

    /**
     * Returns 0 when there is no cutout group, otherwise the group's top within its parent.
     */
    fun getCutOutViewTop(): Int {
        if (editorView().cutOutViewGroup == null) {
            return 0
        }
        val cutOutViewGroup: View? = editorView().cutOutViewGroup
        val integer: Int? = cutOutViewGroup?.top
        return integer!!
    }

    /**
     * Content exists when there are stickers, a pending edit or drawn paths. Failing all three, it
     * is true only if a group exists and its back color is not -1000000; for example no stickers,
     * no paths and back color -1000000 give false.
     */
    fun hasCutoutContent(): Boolean {
        val cutOutViewGroup: CutOutViewGroup? = editorView().cutOutViewGroup
        if ((cutOutViewGroup == null || cutOutViewGroup.imgView.childCount <= 0) && !hasPendingEdit && drawPaths.isEmpty()) {
            val cutOutViewGroup1: CutOutViewGroup? = editorView().cutOutViewGroup
            if (cutOutViewGroup1 == null) {
                return false
            }
            return cutOutViewGroup1.cutoutBackColor != -1000000
        }
        return true
    }

    /** While the compare button is held, the cut-out layer is hidden so the photo under it shows. */
    fun setShowOriginal(show: Boolean) {
        editorView().cutOutViewGroup?.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Replaces the cutout view's path list with the DrawPath entries of the argument, tells the
     * callback whether any remain, then redraws on the view's executor; exceptions are printed and
     * not rethrown.
     */
    fun setDrawPaths(drawPathList: ArrayList<Any>) {
        val cutOutView: AutoCutOutView? = editorView().cutOutView
        if (cutOutView != null) {
            val paths = cutOutView.pathList
            try {
                paths.clear()
                paths.addAll(drawPathList.filterIsInstance<DrawPath>())
                cutOutView.showBitmapCallBack?.onHasPathsChanged(paths.isNotEmpty())
                cutOutView.executor.execute { cutOutView.redrawPaths() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fire-and-forget: the emit runs in the main scope and suspends there until subscribers take
     * the value.
     */
    fun setDefaultStrokeWidth(strokeSize: Float) {
        scope.launch {
            strokeWidthFlow.emit(StrokeData(strokeWidth = strokeSize))
        }
    }

    fun setDrawType(erase: DrawType) {
        editorView().cutOutView?.setDrawTypeWithInvalidate(erase)
    }

    /**
     * true remembers the focused sticker and clears its focus; false restores that focus and
     * forgets it. Calling false without an earlier true sets the focus to null.
     */
    fun setStickerSelected(selected: Boolean) {
        if (selected) {
            selectedSticker = editorView().cutOutViewGroup?.getSelectedStickerOrTheOnlyOne()
            editorView().cutOutViewGroup?.imgView?.clearStickerFocus()
        } else {
            editorView().cutOutViewGroup?.imgView?.focusSticker = selectedSticker
            selectedSticker = null
        }
    }

    fun setStrokeColor(color: Int) {
        val selectedStickerOrTheOnlyOne: IMGStickerImageView? = editorView().cutOutViewGroup?.getSelectedStickerOrTheOnlyOne()
        // While setStickerSelected(true) has cleared focus, the remembered sticker still receives
        // the color.
        val resolvedSticker: IMGStickerImageView? = selectedStickerOrTheOnlyOne ?: selectedSticker
        resolvedSticker?.setStrokeColor(color)
        val imgData: IMGImageData? = resolvedSticker?.imgData
        imgData?.strokeColor = color
    }

    suspend fun setStrokeStyle(type: StrokeType) {
        withContext(Dispatchers.Main) {
            setStrokeStyleCore(type)
        }
    }

    /**
     * Removes every sticker view and reloads the source image into the group; it does nothing
     * without a source bitmap or a group.
     */
    fun resetImage() {
        val bitmap: Bitmap = sourceBitmap ?: return
        val cutOutViewGroup: CutOutViewGroup? = editorView().cutOutViewGroup
        if (cutOutViewGroup != null) {
            val imgView: IMGView = cutOutViewGroup.imgView
            imgView.removeAllViews()
            imgView.resetSticker()
            cutOutViewGroup.setImage(bitmap)
        }
    }

    /**
     * Does nothing without a source bitmap or a group. showPreview is posted so it runs on the UI
     * thread after the preview view has been shown.
     */
    fun setPreviewVisible(visible: Boolean) {
        val bitmap: Bitmap? = sourceBitmap
        if (bitmap != null) {
            val cutOutViewGroup: CutOutViewGroup? = editorView().cutOutViewGroup
            if (cutOutViewGroup != null) {
                // 显示预览时隐藏贴纸层
                cutOutViewGroup.imgView.setVisibility(if (visible) 4 else 0)
                val previewView: View = cutOutViewGroup.previewView
                if (visible) {
                    ViewUtils.show(previewView)
                    cutOutViewGroup.post { cutOutViewGroup.showPreview(bitmap) }
                } else {
                    ViewUtils.hide(previewView)
                }
                previewView.invalidate()
            }
        }
    }

    /**
     * Stores the flag, then rebuilds the preview on the view's executor when shown, or uses
     * postInvalidate, which can be called off the main thread, when hidden.
     */
    fun setPreviewShown(shown: Boolean) {
        val cutOutView: AutoCutOutView? = editorView().cutOutView
        if (cutOutView != null) {
            cutOutView.isPreviewShown = shown
        }
        val cutOutView1: AutoCutOutView? = editorView().cutOutView
        if (cutOutView1 != null) {
            if (cutOutView1.isPreviewShown) {
                cutOutView1.executor.execute { AutoCutOutView.refreshPreview(cutOutView1) }
            } else {
                cutOutView1.postInvalidate()
            }
        }
    }

    /**
     * Runs on the IO dispatcher: emits START_PROGRESS, resets the image, loads the models, then
     * emits IN_PROGRESS and runs the matting call.
     */
    suspend fun useAiCutOut() {
        withContext(Dispatchers.IO) {
            val bitmap: Bitmap = sourceBitmap ?: return@withContext
            hasPendingEdit = false
            statusFlow.emit(Status.START_PROGRESS)
            try {
                withContext(Dispatchers.Main) {
                    // resetImage changes views, so it is switched to the main dispatcher.
                    resetImage()
                }
                GLog.d("cutout", "do copyAssetsFileToInternalStorage")
                val files = assetInstaller.getOrDownloadModels(true)
                val modelFile: File? = files?.segModel
                val paramFile: File? = files?.mattingModel
                // A missing or zero-length model file ends the run with FAILURE_DOWNLOAD before
                // matting starts.
                if (modelFile == null || paramFile == null || modelFile.length() == 0L || paramFile.length() == 0L) {
                    statusFlow.emit(Status.FAILURE_DOWNLOAD)
                    return@withContext
                }
                statusFlow.emit(Status.IN_PROGRESS)
                isAiCutOutRunning = true
                // Matting is given 30000 ms; a timeout returns null rather than throwing.
                val mattingResult: MattingResult? = withTimeoutOrNull(30000L) {
                    mattingService.matting(modelFile, paramFile, bitmap)
                }
                if (mattingResult is MattingResult.Failure) {
                    isAiCutOutRunning = false
                    withContext(Dispatchers.Main) {
                        statusFlow.emit(Status.FAILURE)
                    }
                    return@withContext
                }
                // A null result from a timeout fails this cast and throws, which the catch below
                // turns into FAILURE.
                mattingResult as MattingResult.Success
                processFirstCutOutSuccess(null, mattingResult.objectBitmap, mattingResult.alphaMaskBitmap, true)
            } catch (e: Throwable) {
                e.printStackTrace()
                statusFlow.emit(Status.FAILURE)
                isAiCutOutRunning = false
                withContext(Dispatchers.Main) {
                    editorView().invalidate()
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and prepares the cutout view for brush editing, seeded from the
     * selected sticker's data or, without a sticker, from the whole source.
     */
    suspend fun useManualCutOut() {
        withContext(Dispatchers.IO) {
            val bitmap: Bitmap = sourceBitmap ?: return@withContext
            val group: CutOutViewGroup = editorView().cutOutViewGroup ?: return@withContext
            val selected: IMGStickerImageView? = group.getSelectedStickerOrTheOnlyOne()
            selected?.viewId
            val data: IMGImageData? = selected?.imgData
            withContext(Dispatchers.Main) {
                group.manualCutOut = true
                group.cutOutView.setImage(bitmap)
            }
            val cutOutView: AutoCutOutView? = editorView().cutOutView
            if (cutOutView != null) {
                // With no sticker data, the object is the source itself and the alpha is an
                // ALPHA_8 copy of the source.
                val objectBitmap: Bitmap = data?.objectBitmap ?: bitmap
                val alphaBitmap: Bitmap? = data?.alphaBitmap ?: bitmap.copy(Bitmap.Config.ALPHA_8, true)
                // The fallback is a mutable copy, while resultBitmap shares the source bitmap
                // itself.
                cutOutView.fallbackBitmap = bitmap.copy(bitmap.config, true)
                cutOutView.resultBitmap = bitmap
                // The mask and overlay bitmaps are built only when the object bitmap is usable;
                // otherwise the view keeps its earlier ones.
                if (BitmapUtils.isBitmapUsable(objectBitmap)) {
                    cutOutView.originBitmap = if (alphaBitmap == null) {
                        cutOutView.originAlphaBitmap
                    } else {
                        alphaBitmap.copy(alphaBitmap.config, true)
                    }
                    cutOutView.cutOutBitmap = objectBitmap.copy(objectBitmap.config, true)
                    val config: Bitmap.Config = Bitmap.Config.ARGB_8888
                    val bitmap1: Bitmap = objectBitmap.copy(config, true)
                    // 生成半透明红色蒙版
                    val paint: Paint = Paint()
                    // SRC_ATOP tints only the object's non-transparent pixels, so the mask follows
                    // the cutout shape.
                    paint.colorFilter = PorterDuffColorFilter(Color.parseColor("#40FF2645"), PorterDuff.Mode.SRC_ATOP)
                    val bitmap2: Bitmap = Bitmap.createBitmap(bitmap1.width, bitmap1.height, config)
                    Canvas(bitmap2).drawBitmap(bitmap1, 0.0f, 0.0f, paint)
                    cutOutView.maskBaseBitmap = bitmap2
                    // The overlay is sized to the source, not the object, and starts with the
                    // tinted mask drawn at the origin; bufferCanvas draws onto it.
                    val drawBitmap: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, config)
                    cutOutView.overlayBitmap = drawBitmap
                    val canvas2: Canvas = Canvas(drawBitmap)
                    cutOutView.bufferCanvas = canvas2
                    canvas2.drawBitmap(bitmap2, 0.0f, 0.0f, null)
                }
            }
            val cutOutView2: AutoCutOutView? = editorView().cutOutView
            if (cutOutView2 != null) {
                // Paths are restored from the sticker's data, or cleared when there is none, and
                // the draw type is set to smear.
                val list = data?.pathList ?: emptyList()
                cutOutView2.drawType = DrawType.SMEAR_COLOR
                val paths = cutOutView2.pathList
                paths.clear()
                paths.addAll(list)
                cutOutView2.showBitmapCallBack?.onHasPathsChanged(paths.isNotEmpty())
                cutOutView2.executor.execute { cutOutView2.redrawPaths() }
            }
            withContext(Dispatchers.Main) {
                group.invalidate()
            }
        }
    }

    /**
     * The count is kept for later and also applied at once when a group exists.
     */
    override fun setStickerLimitCount(count: Int) {
        stickerLimit = count
        val cutOutViewGroup: CutOutViewGroup? = editorView().cutOutViewGroup
        if (cutOutViewGroup != null) {
            cutOutViewGroup.setImageStickerLimitCount(count)
        }
    }

    override fun hasEdited(): Boolean {
        return hasCutoutContent()
    }

    /**
     * Runs on the main dispatcher; when handleResult fails, cancelEdit detaches the cutout layer
     * with the source bitmap instead.
     */
    override suspend fun applyEdit(): Boolean = withContext(Dispatchers.Main) {
        val z: Boolean = handleResult()
        if (!z) {
            cancelEdit()
        }
        z
    }

    override suspend fun cancelEdit() {
        withContext(Dispatchers.Main) {
            val view: BaseEditorView = editorView()
            // Passing the source bitmap leaves the photo as it was before the cutout.
            view.detach(DetachAction.CutOutAction(sourceBitmap))
        }
    }

    override fun editKey(): String {
        return "cutout"
    }

    /**
     * Stores the bitmap and reads the "cutout_parametrically" option, which is false when the
     * listener or its options are missing.
     */
    override suspend fun initialize(params: OptionsInstallListener?, bitmap: Bitmap?) {
        sourceBitmap = bitmap
        val parametric: Boolean = params?.getOptions()?.getBoolean("cutout_parametrically") ?: false
        isParametric = parametric
        isParametricCopy = parametric
    }

    /** The editor view the cutout group lives in. */
    fun editorView(): BaseEditorView = photoEditorView

    /** The editor view, under the name the stroke-style and snapshot pieces use. */
    fun selectedSticker(): BaseEditorView = editorView()
}
