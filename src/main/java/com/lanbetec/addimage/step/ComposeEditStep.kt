/*
 * One entry of the compose edit history. It holds an index, the edit type, a snapshot of view
 * states and optional payloads, and the edit type decides which payload is read. getTargetIds maps
 * the type to the layer ids the step acts on: adjust, opacity and lookup take the keys of a map,
 * and other types take a single timestamp or bitmapId. hasEffect tells whether the step matters
 * for filter recalculation, and clone gives a shallow copy.
 */
package com.lanbetec.addimage.step

import android.os.Parcelable
import android.util.SparseArray
import app.clock.SessionHolder
import camera.CaptureResultWrapper

class ComposeEditStep internal constructor(

    /**
     * Sequential index of this edit step in the history
     */
    val index: Int,

    /**
     * Type of edit operation performed in this step
     */
    val editType: ComposeEditType,

    /**
     * Snapshot of view states at the time of this edit step
     */
    val viewStates: SparseArray<Parcelable> = SparseArray<Parcelable>(),
    val layer: NewBitmapStep? = null,

    val cropData: CaptureResultWrapper? = null,
    val cacheData: CompositeStepData? = null,

    val filterData: CopyStep? = null,
    val cutoutData: ComposeCutoutOperation? = null,

    val lookupData: SessionHolder? = null,

    val replaceData: SessionHolder? = null,

    val addData: ScaleOperation? = null
) : Cloneable {

    /**
     * Get timestamps of layers that this operation is targeting.
     */
    fun getTargetIds(): List<Long> {

        // A missing payload gives an empty list; for example, COMPOSE_CUTOUT with a cutout
        // timestamp of 42 gives [42].
        return when (editType) {
            // The nullable cast lets a null value through, which gives an empty list. A value that
            // is not a HashMap throws ClassCastException.
            ComposeEditType.COMPOSE_ADJUST ->
                (replaceData?.value as HashMap<Long, *>?)?.keys?.toList() ?: emptyList()

            ComposeEditType.COMPOSE_OPACITY,
            ComposeEditType.COMPOSE_LOOKUP ->
                (lookupData?.value as HashMap<Long, *>?)?.keys?.toList() ?: emptyList()

            ComposeEditType.COMPOSE_CUTOUT ->
                cutoutData?.let{listOf(it.timestamp)}?:emptyList()

            ComposeEditType.COMPOSE_ERASER ->
                cacheData?.let{listOf(it.timestamp)}?:emptyList()

            // REPLACE, ADD, DELETE and FLIP all read the bitmapId of layer.
            ComposeEditType.COMPOSE_REPLACE ->
                layer?.let{listOf(it.bitmapId)}?:emptyList()

            ComposeEditType.COMPOSE_COPY ->
                filterData?.let{listOf(it.bitmapId)}?:emptyList()

            ComposeEditType.COMPOSE_ADD ->
                layer?.let{listOf(it.bitmapId)}?:emptyList()

            ComposeEditType.COMPOSE_CROP ->
                cropData?.let{listOf(it.timestamp)}?:emptyList()

            ComposeEditType.COMPOSE_DELETE ->
                layer?.let{listOf(it.bitmapId)}?:emptyList()

            ComposeEditType.COMPOSE_FLIP ->
                layer?.let{listOf(it.bitmapId)}?:emptyList()

            else -> emptyList()
        }
    }

    /**
     * Check if this step has an effect for filter recalculation
     */
    fun hasEffect(): Boolean {
        // A copy payload that carries a filter property counts as an effect even when the edit
        // type itself is not a filter type.
        return editType.isFilterType() ||
               filterData?.filterProperty != null ||
               editType == ComposeEditType.COMPOSE_OPACITY ||
               editType == ComposeEditType.COMPOSE_REPLACE
    }

    /**
     * super.clone is shallow, so the copy shares viewStates and every payload object with the
     * original. Implementing Cloneable is what keeps it from throwing CloneNotSupportedException.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}
