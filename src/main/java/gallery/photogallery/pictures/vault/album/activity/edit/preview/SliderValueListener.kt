/*
 * A slider callback that sets the activity's view alpha in one of two modes, chosen by the
 * constructor, and keeps a progress value in a FloatRef.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.preview

import kotlin.jvm.internal.Ref

class SliderValueListener private constructor(
    private val mode: Int,
    private val activity: EditPreviewActivity,
    private val progress: Ref.FloatRef
) : (Float) -> Unit {

    // Fades the views out from the stored progress
    constructor(activity: EditPreviewActivity, progress: Ref.FloatRef) : this(0, activity, progress)

    // Stores the new progress and applies it
    constructor(progress: Ref.FloatRef, activity: EditPreviewActivity) : this(1, activity, progress)

    /**
     * Mode 0 scales the stored progress by 1 - value: stored 0.8 and value 0.25 give 0.75 × 0.8 =
     * 0.6. Mode 1 overwrites the stored progress before applying it.
     */
    override fun invoke(value: Float) {
        when (mode) {
            0 -> {
                val alpha = 1f - value
                activity.setViewsAlpha(alpha * progress.element)
            }

            else -> {
                progress.element = value
                activity.setViewsAlpha(value)
            }
        }
    }
}
