/*
 * Rebuilds the edited bitmap as it looks at a chosen edit step. stepTo starts from the most recent
 * step that produced its own bitmap, or from the receiver if there is none. It then replays the
 * later crop, lookup/adjust and blur steps in position order. GPU filters are queued in one list
 * and applied through applyFilters just before each crop, each blur, and once at the end.
 */
@file:JvmName("EditOperationStepsKt")

package com.lanbetec.photoeditor.step

import android.content.Context
import android.graphics.Bitmap
import app.filter.FilterGroup
import app.filter.GlFilter
import com.jalralin.stackblur.StackBlur
import com.lanbetec.photoeditor.util.FilterUtils
import com.lanbetec.photoeditor.util.buildGpuFilterGroup
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs all queued filters as one FilterGroup in a single pass. If the filter utility returns null,
 * the input bitmap is returned unchanged.
 */
internal suspend fun applyFilters(
    context: Context,
    bitmap: Bitmap,
    filters: List<GlFilter>,
): Bitmap {
    // An empty queue skips the GPU round trip and returns the same bitmap instance.
    if (filters.isEmpty()) {
        return bitmap
    }
    FilterProperty()
    val filterChain = FilterGroup(filters)
    return FilterUtils.createBitmapWithFilterApplied(context, bitmap, filterChain) ?: bitmap
}


/**
 * 调整图片到指定步骤
 */
suspend fun Bitmap.stepTo(
    context: Context,
    step: EditStep,
    editStepManager: EditStepManager,
    width: Int, height: Int,
    withoutLUT: Boolean = false,
    ignoreTextWhenCurrentIsTextEdit: Boolean = false,
    notCompress: Boolean = false,
    withoutBlur: Boolean = false,
): Bitmap = withContext(Dispatchers.IO) {
    var targetStep = step
    if (ignoreTextWhenCurrentIsTextEdit) {
        // 跳过文本和合成步骤,回退到之前最近的其他步骤
        for (i in targetStep.position downTo 0) {
            val previousStep = editStepManager.steps[i]
            if (previousStep.type != EditType.TEXT && previousStep.type != EditType.COMPOSE) {
                targetStep = previousStep
                break
            }
        }
    }
    // The result can be -1 if the target is not in the list. The subList calls below then throw or
    // return nothing, and the catch blocks turn that into no steps.
    val countToTarget = editStepManager.steps.indexOf(targetStep)
    /// 从基准步骤到目标step之间带裁剪操作的crop类型步骤
    val cropAndFilterSteps = editStepManager.findLastBitmapStep(countToTarget).let { findCrop ->
        val start = findCrop?.position ?: 0
        // The base step's position is used as a list index and the target index is inclusive. For
        // example, base 2 and target 5 give subList(2, 6), which scans indices 2 through 5.
        try {
            editStepManager.steps.subList(start, countToTarget + 1).filter {
                it.getCropOperation() != null
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
    /// 滤镜步骤,withoutLUT时去掉最后一个带滤镜的步骤
    val lutSteps = if (withoutLUT) {
        (editStepManager.collectAdjustSteps(
            targetStep,
        ) as MutableList<EditStep>).also {
            // Only a trailing step that carries a lookup is dropped. Earlier lookups still apply.
            if (it.isNotEmpty()) {
                it.lastOrNull()?.takeIf {
                    it.getLookupOperation() != null
                }?.let(it::remove)
            }
        }
    } else {
        editStepManager.collectAdjustSteps(targetStep)
    }
    /// 区间内最后一个模糊步骤
    val lastSingleStep = if (withoutBlur) {
        // When withoutBlur is set, no blur step is replayed at all.
        emptyList()
    } else {
        val stepIndex = editStepManager.steps.indexOf(targetStep)
        val startIndex = editStepManager.findLastBitmapStep(
            stepIndex
        ).let { it?.position ?: 0 }
        try {
            // Only the last blur step in the range is kept, so earlier blurs are not replayed.
            editStepManager.steps.subList(startIndex, stepIndex + 1).findLast {
                it.getBlurOperation() != null
            }?.let {
                listOf(it)
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
    val restSteps = mutableListOf<EditStep>().apply {
        addAll(cropAndFilterSteps)
        addAll(lutSteps)
        addAll(lastSingleStep)
        // Merging and sorting by position keeps replay in edit order across the three source
        // lists.
        sortBy {
            it.position
        }
    }
    var filters = mutableListOf<GlFilter>()
    // Decodes at full size when notCompress is set; otherwise the bitmap is scaled to width ×
    // height.
    var currentBitmap = editStepManager.findLastBitmapStep(targetStep.position)?.let { baseStep ->
        // A step that made a new bitmap keeps it in its operation; replay starts from it.
        baseStep.getOperation()?.let {
            if (notCompress) {
                it.decodeBitmap(context)
            } else {
                it.decodeScaled(context, width, height)
            }
        }
    }.let {
        it ?: this@stepTo
    }
    restSteps.forEach {
        // A subject/background (depth) adjust step is blended through its mask here, with the filters queued before it.
        val depthAdjust = handleDepthAdjustStep(context, currentBitmap, it, filters)
        if (depthAdjust != null) currentBitmap = depthAdjust
        val adjustFilter = when (it.type) {
            // For an ADJUST step, its own payload is used only when the step has no lookup.
            EditType.ADJUST ->
                it.secondaryLookup?.defaultProperty?.takeIf { depthAdjust == null }
            else -> null
        }
        (it.getLookupOperation()?.defaultProperty ?: adjustFilter)?.let { filterProperty ->
            filters.add(
                filterProperty.buildGpuFilterGroup(context)
            )
        }
        // Queued filters are flushed before cropping so they act on the uncropped image. A step
        // with both a lookup and a crop therefore gets its filter first.
        it.getCropOperation()?.let { cropOperation ->
            currentBitmap = applyFilters(
                context = context,
                bitmap = currentBitmap, filters = filters
            )
            // Clearing prevents already-applied filters from running again at the next flush.
            filters.clear()
            currentBitmap =
                cropOperation.cropper?.applyCrop(currentBitmap) ?: currentBitmap
        }
        // Filters are flushed before the blur for the same reason as the crop. If StackBlur
        // returns null, the unblurred bitmap is kept.
        it.getBlurOperation()?.let { effect ->
            currentBitmap = applyFilters(
                context = context,
                bitmap = currentBitmap, filters = filters
            )
            filters.clear()
            currentBitmap =
                (StackBlur.blur(
                    effect.stepIndex, currentBitmap
                )) ?: currentBitmap
        }
    }
    // Applies whatever filters remain after the last crop or blur. This bitmap is the value
    // returned from withContext.
    applyFilters(
        context = context,
        bitmap = currentBitmap, filters = filters
    )
}
