/*
 * Replays edit steps onto a bitmap. handleMergedStep walks the steps and queues each step's GPU
 * lookup filter in the caller's filterList. It flushes that queue through applyOperator before any
 * crop, blur or depth blend, so those operations see earlier steps' filters, and it clears the
 * list after each flush. handleDepthAdjustStep loads an alpha mask from the cache edit folder and
 * blends the FRONT and BACK properties through DepthFilterBlender. stepTo hands a single step to
 * Bitmap.stepTo on the IO dispatcher.
 */
@file:JvmName("EditOperationKt")

package com.lanbetec.photoeditor.step

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import app.filter.FilterGroup
import app.filter.GlFilter
import com.jalralin.stackblur.StackBlur
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.util.FilterUtils
import com.lanbetec.photoeditor.util.buildGpuFilterGroup
import filter.DepthFilterBlender
import java.io.File
import java.util.Locale
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 目标bitmap
 */
suspend fun handleMergedStep(
    context: Context,
    bitmap: Bitmap,
    mergeSteps: List<EditStep>,
    filterList: MutableList<GlFilter>
): Bitmap {
    // result starts as the input and is reassigned each time a depth blend, crop or blur yields a
    // new bitmap.
    var result = bitmap
    for (step in mergeSteps) {
        // A non-null value means the secondary lookup was already applied as a depth blend, with
        // pending filters flushed, so no lookup filter is queued for this step.
        val depthAdjust = handleDepthAdjustStep(context, result, step, filterList)
        if (depthAdjust != null) {
            result = depthAdjust
        } else {
            var glf: EditPayload? = step.getLookupOperation()
            // An ADJUST step with no lookup falls back to secondaryLookup; that path is reached
            // when no FRONT or BACK property is in use or the alpha path is empty.
            if (glf == null && step.type == EditType.ADJUST) {
                glf = step.secondaryLookup
            }

            if (glf != null) {
                // Filters are only queued here, not run; they pile up across steps until a crop,
                // blur or depth step flushes them.
                filterList.add(glf.defaultProperty.buildGpuFilterGroup(context))
            }
        }

        val cropOperation = step.getCropOperation()
        if (cropOperation != null) {
            // Earlier steps' filters are baked in before cropping, then the list is cleared so
            // they are not run a second time.
            result = applyOperator(context, result, filterList)
            filterList.clear()
            val cropper = cropOperation.cropper
            // A crop step with a null cropper still flushes the filters but leaves the bitmap's
            // size unchanged.
            if (cropper != null) {
                result = cropper.applyCrop(result)
            }
        }

        val blurOperation = step.getBlurOperation()
        if (blurOperation != null) {
            result = applyOperator(context, result, filterList)
            filterList.clear()
            // blurOperation.stepIndex goes in as StackBlur.blur's first argument; a null return
            // keeps the unblurred bitmap.
            result = StackBlur.blur(blurOperation.stepIndex, result) ?: result
        }
    }

    // Filters still queued after the last step are not applied here; they stay in the caller's
    // filterList.
    return result
}

/**
 * Returns null without touching filterList unless the step is ADJUST with a secondaryLookup whose
 * FRONT or BACK property is in use and whose alphaShortcutPath is non-empty. Otherwise it flushes
 * the pending filters and returns the depth-blended bitmap.
 */
suspend fun handleDepthAdjustStep(
    context: Context, bitmap: Bitmap,
    step: EditStep,
    filterList: MutableList<GlFilter>
): Bitmap? {
    val filterType: EditPayload?
    if (step.type == EditType.ADJUST) {
        filterType = step.secondaryLookup
    } else {
        filterType = null
    }
    if (!(step.type == EditType.ADJUST && filterType != null)) return null
    val depthProp = filterType.properties
    var frontProp: FilterProperty? = depthProp[DepthTypeOptions.FRONT]
    var backProp: FilterProperty? = depthProp[DepthTypeOptions.BACK]

    // Missing FRONT or BACK entries count as unused, so a map with neither entry leads to null.
    val adjustBefore = (frontProp?.isUsedAdjust() ?: false) || (backProp?.isUsedAdjust() ?: false)

    if (!adjustBefore) {
        return null
    }

    val alphaPath = filterType.alphaShortcutPath;

    if (alphaPath.isEmpty()) {
        return null
    }

    // For example, alphaShortcutPath a/m.png resolves to <cacheDir>/edit/a/m.png.
    val filePath = "${context.cacheDir.absolutePath}${File.separator}edit${File.separator}${alphaPath}"
    GLog.logMessage("jdoe", "handleDepthAdjustStep,get alpha file: $filePath")
    val alpha = try {
        // The extension test ignores case, so mask.PNG decodes with BitmapFactory. A path without
        // a dot compares the whole path, so it goes to FileUtil.loadAlpha8Bitmap.
        if (filePath.substringAfterLast('.', filePath).lowercase(Locale.ENGLISH) == "png") {
            BitmapFactory.decodeFile(filePath)
        } else {
            FileUtil.loadAlpha8Bitmap(filePath)
        }
    } catch (_: Throwable) {
        null
    }

    // The flush happens after the mask load and even when that load failed, so the queue is always
    // empty once a blend is attempted.
    val bmp = applyOperator(context, bitmap, filterList)
    filterList.clear()

    //兼容alpha图尺寸与图片不一致的情况
    val compatibleAlpha = alpha?.let {
        val normalWidth = bmp.width
        val normalHeight = bmp.height
        // A mask of another size is scaled into a new ALPHA_8 bitmap. For example, a 500x400 mask
        // on a 1000x800 bitmap gets sx = sy = 2. If creating or drawing the scaled mask throws,
        // the mask becomes null.
        if (normalWidth != alpha.width || normalHeight != alpha.height) {
            try {
                val b = Bitmap.createBitmap(normalWidth, normalHeight, Bitmap.Config.ALPHA_8)
                val canvas = Canvas(b)
                val matrix = Matrix()
                val sx = normalWidth / alpha.width.toFloat()
                val sy = normalHeight / alpha.height.toFloat()
                matrix.postScale(sx, sy)
                canvas.drawBitmap(alpha, matrix, null)
                b
            } catch (_: Throwable) {
                null
            }
        } else {
            //尺寸一样，直接使用
            alpha
        }
    }

    return DepthFilterBlender.applyFilters(context, bmp, compatibleAlpha, depthProp)
}

/**
 * With no filters the input is returned as is; otherwise all filters run as one FilterGroup, and a
 * null result from FilterUtils also yields the input.
 */
suspend fun applyOperator(context: Context, refBmp: Bitmap, filterList: List<GlFilter>): Bitmap {
    if (filterList.isEmpty()) {
        return refBmp
    }

    FilterProperty()
    return FilterUtils.createBitmapWithFilterApplied(context, refBmp, (FilterGroup(filterList))) ?: refBmp
}


/**
 * Runs the replay on Dispatchers.IO. limitMemory, doOnCancel, swipeUpForW and force become
 * withoutLUT, ignoreTextWhenCurrentIsTextEdit, notCompress and withoutBlur of Bitmap.stepTo.
 */
suspend fun stepTo(
    bitmap: Bitmap,
    context: Context,
    step: EditStep,
    editHistory: EditHistory,
    currentStepIndex: Int,
    count: Int,
    limitMemory: Boolean = false,
    doOnCancel: Boolean = false,
    swipeUpForW: Boolean = false,
    force: Boolean = false
): Bitmap? = withContext(Dispatchers.IO) {
    return@withContext stepToBlock(
        step,
        doOnCancel,
        editHistory, limitMemory, force, bitmap, context, swipeUpForW, currentStepIndex, count
    )

}

/** The body of [stepTo]: the four flags are stepTo's own, in the order Bitmap.stepTo takes them. */
private suspend fun stepToBlock(
    step: EditStep,
    doOnCancel: Boolean,
    editHistory: EditHistory,
    limitMemory: Boolean,
    force: Boolean,
    bitmap: Bitmap,
    context: Context,
    swipeUpForW: Boolean,
    width: Int,
    height: Int
): Bitmap = bitmap.stepTo(
    context, step, editHistory, width, height,
    withoutLUT = limitMemory,
    ignoreTextWhenCurrentIsTextEdit = doOnCancel,
    notCompress = swipeUpForW,
    withoutBlur = force
)
