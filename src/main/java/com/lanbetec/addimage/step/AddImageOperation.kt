/*
 * Rebuilds an image layer's bitmap for a given edit step, running all the work on the IO
 * dispatcher. getBitmapWithoutFilter decodes the layer's current step image, or its original
 * image, and passes it to stepTo with no filter property. getStartSrcBitmap picks the bitmap a
 * step starts from, based on the step's edit type. processStepsByType runs the listed steps in
 * order over one working bitmap: erase by mask, then crop, then cutout. After the last step it
 * applies the filter built from the final filter property.
 */
package com.lanbetec.addimage.step

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.lanbetec.addimage.eraseByMask
import com.lanbetec.photoeditor.util.StickUtil
import app.crop.CropFilter
import app.filter.FilterChainBuilder
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lookup.TextureBuffer
import me.selnotec.imaging.view.image.IStickImageView

suspend fun IStickImageView.getBitmapWithoutFilter(
    stepManager: AddImageEditHistory,
    step: AddImageStep
): Bitmap? = withContext(Dispatchers.IO) {
    val viewId = imgData.viewId
    // With no per-step image path, decoding starts from the original image.
    val startPath = imgData.currentImagePathForStep ?: imgData.originalImgPath
    val srcBitmap = StickUtil.decodeAndLoadImage(context, startPath)
    // A failed decode or a recycled bitmap ends the call with null.
    if (srcBitmap == null || srcBitmap.isRecycled) return@withContext null
    srcBitmap.stepTo(
        withoutLUT = true,
        stepManager = stepManager,
        viewId = viewId,
        context = context,
        step = step
    )
}

suspend fun getStartSrcBitmap(
    stepManager: AddImageEditHistory,
    viewId: Long,
    step: AddImageStep,
    context: Context,
    originalPath: String
): Bitmap? = withContext(Dispatchers.IO) {
    // A step that cannot be found by index for this view yields null.
    val supportEditImageStep = stepManager.findStepByIndex(step.index, viewId)
        ?: return@withContext null

    when (supportEditImageStep.editType) {
        // These four types start from the layer's stored image path. A missing layer or path gives
        // null.
        ComposeEditType.COMPOSE_FLIP,
        ComposeEditType.COMPOSE_DELETE,
        ComposeEditType.COMPOSE_REPLACE,
        ComposeEditType.COMPOSE_ADD -> {
            val thumb = supportEditImageStep.layer ?: return@withContext null
            thumb.path?.let { StickUtil.decodeAndLoadImage(context, it) }
        }

        ComposeEditType.COMPOSE_COPY -> {
            val filter = supportEditImageStep.filterData ?: return@withContext null
            filter.path?.let { StickUtil.decodeAndLoadImage(context, it) }
        }

        else -> {
            // Any other type falls back to the original path. An empty path returns null without
            // trying to decode.
            if (originalPath.isEmpty()) null
            else StickUtil.decodeAndLoadImage(context, originalPath)
        }
    }
}

/**
 * 从起始图开始，按 [steps] 的顺序依次执行清除、裁剪、抠图，最后套用 [lastFilterProperty] 对应的滤镜。
 *
 * @param keepSrcOnLastStep 为 true 时忽略列表末尾连续的清除步骤。
 */
suspend fun processStepsByType(
    startBitmap: Bitmap?,
    lastFilterProperty: FilterProperty?,
    context: Context,
    keepSrcOnLastStep: Boolean,
    steps: List<AddImageStep>
): Bitmap? = withContext(Dispatchers.IO) {
    if (startBitmap == null) return@withContext null
    var working: Bitmap = startBitmap

    // A filter chain is built only for a non-null, non-default property. A lookup texture is
    // loaded only when its path is non-empty; otherwise null is passed in its place.
    val gpuFilter = if (lastFilterProperty != null && !lastFilterProperty.isDefault) {
        val lookupImagePath = lastFilterProperty.lookupImagePath
        val lookupBitmap = if (lookupImagePath.isNotEmpty()) {
            TextureBuffer().loadBitmap(context, lookupImagePath)
        } else {
            null
        }
        FilterChainBuilder().apply {
            setFilterProperty(lastFilterProperty, lookupBitmap, false, 0)
        }
    } else {
        null
    }

    val targetSteps = if (keepSrcOnLastStep) {
        // Only the trailing run of eraser steps is removed. For example, [eraser, crop, eraser,
        // eraser] becomes [eraser, crop].
        steps.dropLastWhile { it.editType == ComposeEditType.COMPOSE_ERASER }
    } else {
        steps
    }

    for (step in targetSteps) {
        // --- 第 1 项：清除：把清除矢量生成的遮罩缩放到当前图尺寸后再擦除 ---
        val junk = step.cacheData
        // Erasing runs for any step that carries cacheData, whatever its editType.
        if (junk != null) {
            val paths = junk.eraserDrawPathEntryList
            // Any exception during erasing is printed and leaves working unchanged, so the loop
            // goes on with the crop and cutout parts of the same step.
            try {
                val eraseRect = junk.rect
                if (eraseRect != null && paths.isNotEmpty()) {
                    // The mask is drawn at the erase rect's size and then stretched to the working
                    // bitmap.
                    val mask = createEraseMask(
                        eraseRect.width().toInt(),
                        eraseRect.height().toInt(),
                        paths
                    )
                    val width = working.width
                    val height = working.height
                    val scaledMask = Bitmap.createBitmap(
                        width,
                        height,
                        mask.config ?: Bitmap.Config.ARGB_8888
                    )
                    val matrix = Matrix()
                    // For example, a 200x100 mask over an 800x400 image scales by 4 on both axes.
                    // The two axes are scaled independently, so the aspect ratio is not kept.
                    matrix.setScale(width.toFloat() / mask.width, height.toFloat() / mask.height)
                    Canvas(scaledMask).drawBitmap(mask, matrix, null)
                    val erased = eraseByMask(working, scaledMask)
                    working = erased
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // --- 第 2 项：作用于当前整张图：裁剪（COMPOSE_CROP）、抠图 ---
        if (step.editType == ComposeEditType.COMPOSE_CROP) {
            val crop = step.cropData
            if (crop != null) {
                working = (crop.result as CropFilter).doCropTogether(working)
            }
        }
        val cutout = step.cutoutData
        if (cutout != null) {
            // When the cutout operator returns null, the previous bitmap is kept.
            working = cutout.operator(working) ?: working
        }
    }

    // The filter is applied once, after all the steps; gpuFilter may be null here.
    filter(context, working, gpuFilter)
}

suspend fun Bitmap.stepTo(
    withoutLUT: Boolean,
    stepManager: AddImageEditHistory,
    viewId: Long,
    context: Context,
    step: AddImageStep
): Bitmap? = withContext(Dispatchers.IO) {
    // When withoutLUT is true, the stored filter property is not read and null is forwarded.
    val filterProperty = if (withoutLUT) null else stepManager.getFilterProperty(viewId)
    this@stepTo.stepTo(context, stepManager, viewId, step, filterProperty, false)
}
