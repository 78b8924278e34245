package com.lanbetec.addimage.step

import android.os.Parcelable
import android.util.SparseArray
import cropstep.StepImageData

/**
 * One recorded add-image step: its kind, the sticker views' saved hierarchy state and the
 * request's data, read through the accessor of its kind (null for other kinds).
 */
class EditStep(
    val index: Int,
    val type: ComposeEditType,
    val hierarchyState: SparseArray<Parcelable>,
    val request: StepRequest?
) {
    val editType: ComposeEditType get() = type
    val states: SparseArray<Parcelable> get() = hierarchyState

    val rectInfo: ImageStepData? get() = (request as? StepRequest.Image)?.data
    val areaInfo: ListStepData? get() = (request as? StepRequest.Effect)?.data
    val stickerData: StepImageData? get() = (request as? StepRequest.Crop)?.data
    val viewInfo: ReferenceStepData? get() = (request as? StepRequest.Cutout)?.data
    val stickerRef: FlagStepData? get() = (request as? StepRequest.Flag)?.data
    val boundsInfo: CompositeStepData? get() = (request as? StepRequest.Erase)?.data
    val valueHolder: ValueHolder? get() = (request as? StepRequest.Adjust)?.data

    // The kinds the add-image panel's statistics ask about.
    val lookupData: ValueHolder? get() = valueHolder.takeIf { type == ComposeEditType.COMPOSE_LOOKUP }
    val adjustData: ValueHolder? get() = resolveValueHolder()
    val cropData: StepImageData? get() = stickerData
    val eraserData: CompositeStepData? get() = boundsInfo
    val copyData: CompositeStepData? get() = boundsInfo.takeIf { type == ComposeEditType.COMPOSE_COPY }
    val moveScaleData: ImageStepData? get() = rectInfo.takeIf { type == ComposeEditType.COMPOSE_MOVE_SCALE }

    fun resolveStickerData(): StepImageData? = stickerData

    fun resolveValueHolder(): ValueHolder? = valueHolder.takeIf { type == ComposeEditType.COMPOSE_ADJUST }

    /** The view ids of the images this step touched. */
    fun viewIds(): List<Long> = when (request) {
        null -> emptyList()
        is StepRequest.Image -> listOf(request.data.viewId)
        is StepRequest.Adjust -> request.data.value.keys.toList()
        is StepRequest.Effect -> listOf(request.data.viewId)
        is StepRequest.Crop -> listOf(request.data.viewId)
        is StepRequest.Cutout -> listOf(request.data.viewId)
        is StepRequest.Flag -> listOf(request.data.viewId)
        is StepRequest.Erase -> listOf(request.data.viewId)
    }

    fun stickerIds(): List<Long> = viewIds()

    val ids: List<Long> get() = viewIds()

    /** Filter and opacity steps change the stickers' states rather than their bitmaps. */
    fun hasStateChange(): Boolean = valueHolder != null
}
