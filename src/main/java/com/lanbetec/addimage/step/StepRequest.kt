package com.lanbetec.addimage.step

import android.graphics.Bitmap
import android.graphics.RectF
import cropstep.StepImageData
import drawing.ErasePath
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import java.lang.ref.SoftReference

/** A new bitmap, copy or move of one added image (view id, visible rect, image path, its erase strokes). */
class ImageStepData(val viewId: Long, val rect: RectF?, val path: String?, val paths: List<ErasePath> = emptyList())

/** An effect on one added image with the stickers it touched. */
class ListStepData(val viewId: Long, val area: RectF?, val list: List<Any>)

/** A cutout of one added image: the original bitmap (soft) and its path. */
class ReferenceStepData(val viewId: Long, val bitmap: SoftReference<Bitmap?>, val path: String?)

/** A flip of one added image and whether it was adjusted before. */
class FlagStepData(val viewId: Long, val flag: Boolean)

/** An erase or delete of one added image: its rect, erase paths, filter and path. */
class CompositeStepData(
    val viewId: Long,
    val bounds: RectF?,
    val paths: List<ErasePath>,
    val property: FilterProperty?,
    val path: String?
) {
    /** The erased image's view id, under the name the compose steps read. */
    val timestamp: Long get() = viewId
}

/** Filter values changed per view id by an adjust, lookup or opacity step. */
class ValueHolder(val value: Map<Long, FilterProperty?>)

/** What one add-image step records, by kind; StepFactory.record turns it into an EditStep. */
sealed class StepRequest(val type: ComposeEditType) {
    class Image(type: ComposeEditType, val data: ImageStepData) : StepRequest(type)
    class Adjust(type: ComposeEditType, val data: ValueHolder) : StepRequest(type)
    class Effect(type: ComposeEditType, val data: ListStepData) : StepRequest(type)
    class Crop(type: ComposeEditType, val data: StepImageData) : StepRequest(type)
    class Cutout(type: ComposeEditType, val data: ReferenceStepData) : StepRequest(type)
    class Flag(type: ComposeEditType, val data: FlagStepData) : StepRequest(type)
    class Erase(type: ComposeEditType, val data: CompositeStepData) : StepRequest(type)
}
