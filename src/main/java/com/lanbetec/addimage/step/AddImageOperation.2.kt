/*
 * Helpers that rebuild an image for one edit step. One draws erase strokes into an alpha-only
 * mask, one applies an optional GL filter, and one loads a view's unfiltered bitmap on
 * Dispatchers.Default. collectRelatedEdits picks the crop, cache and cutout steps that belong to
 * one bitmap. stepTo uses that list: it builds a starting bitmap, runs the steps over it on
 * Dispatchers.Default, and returns the receiver if the result is null or any exception other than
 * cancellation occurs.
 */
package com.lanbetec.addimage.step

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.filter.GlFilter
import com.lanbetec.photoeditor.util.FilterUtils
import drawing.ErasePath
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.view.image.erase.OptionType
import me.selnotec.imaging.view.image.erase.StickEraseView

/**
 * Create erase mask bitmap
 * Draws only ERASE paths of the given entries
 */
fun createEraseMask(
    width: Int,
    height: Int,
    allEntries: List<ErasePath>
): Bitmap {
    // createBitmap rejects sizes that are not positive, so a zero width, for example, yields a 1x1
    // ALPHA_8 bitmap instead of a crash.
    if (width <= 0 || height <= 0) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
    }

    // ALPHA_8 stores only coverage, and untouched pixels stay transparent, so only the ERASE
    // strokes drawn below mark the mask.
    val eraseMask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
    try {
        val canvas = Canvas(eraseMask)
        val enties = allEntries.filter { it.optionType == OptionType.ERASE }
        enties.forEach {
            // Each path is drawn in its own try, so one failing path does not stop the rest from
            // being drawn.
            try {
                canvas.drawPath(it.path, it.paint)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return eraseMask
}


/**
 * Apply GL filter to bitmap
 */
suspend fun filter(
    context: Context,
    srcBitmap: Bitmap,
    filter: GlFilter?
): Bitmap {
    // With no filter, the same source instance is returned, not a copy.
    if (filter == null) return srcBitmap

    // A null result from the filter utility also falls back to the unfiltered source.
    return FilterUtils.createBitmapWithFilterApplied(context, srcBitmap, filter)
        ?: srcBitmap
}

/**
 * Get bitmap without filter
 */
suspend fun StickEraseView.getBitmapWithoutFilter(
    step: ComposeEditStep,
    currentHistory: EditHistory
): Bitmap? = withContext(Dispatchers.Default) {
    val bitmap = loadBitmapWithoutFilter(this@getBitmapWithoutFilter,
        editHistory = currentHistory, step = step)
    bitmap
}

/**
 * Collect crop, cache and cutout steps of the given bitmap between the last new bitmap step
 * and the current step, sorted by index
 */
fun collectRelatedEdits(
    editHistory: EditHistory,
    timestamp: Long,
    currentStep: ComposeEditStep
): List<ComposeEditStep> {
    // ComposeEditStep defines no equals, so this finds the same instance; a step that is not in
    // the history gives an empty result.
    val currentIndex = editHistory.steps.indexOf(currentStep)
    if (currentIndex < 0) return emptyList()
    // If no new-bitmap step is found, scanning starts from the first step of the history.
    val lastBitmapIndex = editHistory.findLastNewBitmapStep(currentIndex, timestamp)?.index ?: 0
    // A start index past the current step leaves nothing to scan.
    if (lastBitmapIndex > currentIndex) return emptyList()

    val cropEdits = mutableListOf<ComposeEditStep>()
    val cacheEdits = mutableListOf<ComposeEditStep>()
    val filterEdits = mutableListOf<ComposeEditStep>()
    val cutoutEdits = mutableListOf<ComposeEditStep>()

    // The range is inclusive, so with a start of 2 and a current index of 5, list positions 2, 3,
    // 4 and 5 are all checked.
    for (i in lastBitmapIndex..currentIndex) {
        val step = editHistory.steps[i]
        val stepType = step.editType

        if (stepType.isCropType()) {
            // Among crop-type steps, only COMPOSE_CROP steps whose crop timestamp matches the
            // bitmap are kept.
            if (stepType == ComposeEditType.COMPOSE_CROP && step.cropData?.timestamp == timestamp) {
                cropEdits.add(step)
            }
        }
        // Cache data is matched by timestamp alone, whatever the step's edit type.
        if (step.cacheData?.timestamp == timestamp) {
            cacheEdits.add(step)
        }
        if (stepType == ComposeEditType.COMPOSE_CUTOUT && step.cutoutData?.timestamp == timestamp) {
            cutoutEdits.add(step)
        }
    }

    val filters = mutableListOf<ComposeEditStep>()
    filters.addAll(cropEdits)
    filters.addAll(filterEdits)
    filters.addAll(cacheEdits)
    filters.addAll(cutoutEdits)
    // The lists are merged by kind, so sorting on each step's index field puts them back in
    // history order for replay.
    filters.sortBy{it.index}
    return filters
}

/**
 * Step to target edit
 * Falls back to the receiver bitmap when nothing could be produced
 */
suspend fun Bitmap.stepTo(
    context: Context,
    editHistory: EditHistory,
    bitmapId: Long,
    targetStep: ComposeEditStep,
    filter: FilterProperty?,
    applyFilter: Boolean
): Bitmap {
    // CancellationException is rethrown so coroutine cancellation still propagates. Every other
    // failure returns the receiver unchanged.
    return try {
        val relatedSteps = collectRelatedEdits(
            editHistory = editHistory,
            timestamp = bitmapId,
            currentStep = targetStep
        )

        // Start from original bitmap
        var srcBitmap = withContext(Dispatchers.Default) {
            getStartSrcBitmap(
                editHistory = editHistory,
                timestamp = bitmapId,
                step = targetStep,
                context,
                ""
            )
        }

        srcBitmap = withContext(Dispatchers.Default) {
            processStepsByType(srcBitmap, filter, context, applyFilter, relatedSteps)
        }
        // When processing yields null, the receiver bitmap is the result.
        srcBitmap ?: this@stepTo
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        this@stepTo
    }
}
