/*
 * Describes one edit in the history: its position, its EditType and optional payloads, with the
 * type deciding which payload is valid. The typed getters return a payload only when the type
 * matches, and getOperation maps the type to its BitmapLoader.
 */
package com.lanbetec.photoeditor.step

open class EditStep(
    @JvmField
    val position: Int,
    @JvmField
    val type: EditType,
    @JvmField
    val cropOperation: CropStep? = null,
    @JvmField
    val lookupOperation: EditPayload? = null,
    @JvmField
    val secondaryLookup: EditPayload? = null,
    @JvmField
    val textOperation: TextSnapshotOperation? = null,
    @JvmField
    val cutoutOperation: CutoutStep? = null,
    @JvmField
    val stickerOperation: PlainOperation? = null,
    @JvmField
    val blurOperation: StepIndex? = null,
    @JvmField
    val blur2Operation: Blur2Operation? = null,
    @JvmField
    val composeOperation: ComposeEditStep? = null
) : Cloneable {

    /** The cutout of a CUTOUT step. */
    val cutoutStep: CutoutStep? get() = cutoutOperation

    fun getBlurOperation(): StepIndex? = blurOperation.takeIf { type == EditType.BLUR }

    fun getCropOperation(): CropStep? = cropOperation.takeIf { type.isCropType() }

    fun getLookupOperation(): EditPayload? = lookupOperation.takeIf { type == EditType.LOOKUP }

    /**
     * super.clone() makes a shallow copy, so a clone shares every payload object with the
     * original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    fun getOperation(): BitmapLoader? = when (type) {
        EditType.TEXT -> textOperation
        EditType.CUTOUT -> cutoutOperation
        EditType.RETOUCH -> stickerOperation
        EditType.BLUR2 -> blur2Operation
        EditType.COMPOSE -> composeOperation
        // These casts throw ClassCastException if a FIT, ENHANCE or GRAFFITI step was built as a
        // plain EditStep instead of the matching subclass.
        EditType.FIT -> (this as FitStep).operation
        EditType.ENHANCE -> (this as EnhanceStep).operation
        EditType.GRAFFITI -> (this as GraffitiStep).operation
        else -> null
    }
}
