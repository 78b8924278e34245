/*
 * Drives the photo editor's crop panel around a shared PhotoEditor and three lazily built tool
 * fragments for crop, rotate and perspective. resetState resets all three together. Two suspend
 * observers collect editor flows: one toggles the reset toolbar, and the other runs CropStateSync
 * to copy the perspective values and the aspect ratio from the editor into the ruler and the ratio
 * slider. resetState logs the pending flags that are true and then clears them, and mode 19
 * suppresses that logging.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photoeditor.PhotoEditor
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CropFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PerspectiveEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCropNewBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

/** Controls cropping operations for a single editor mode. */
class CropEditController(
    activity: EditorActivity,
    binding: EditorCropNewBinding,
    cropState: PhotoEditor,
    mode: Int,
) {
    @JvmField val activity: EditorActivity = activity
    @JvmField val binding: EditorCropNewBinding = binding
    @JvmField val cropState: PhotoEditor = cropState
    @JvmField val mode: Int = mode
    /**
     * Each fragment is created on first access with this controller's mode, so all three tool
     * fragments share one mode for the controller's lifetime.
     */
    val cropFragment: CropFragment by lazy { CropFragment.getInstance(null, mode) }
    val adjustFragment: RotateEditFragment by lazy { RotateEditFragment.getInstance(null, mode) }
    val scaleFragment: PerspectiveEditFragment by lazy { PerspectiveEditFragment.getInstance(mode) }
    var pendingRotate: Boolean = false
    var pendingFlip: Boolean = false
    var pendingStraighten: Boolean = false

    /**
     * Launches block with launchWhenCreated on the activity's lifecycleScope. The block starts
     * only once the activity reaches CREATED, and it ends with that scope.
     */
    fun runInContinueScope(block: suspend () -> Unit) {
        val owner: EditorActivity? = activity
        owner?.lifecycleScope?.launchWhenCreated {
            block()
        }
    }

    /**
     * Logs one crop event for each pending flag that is true, in straighten, rotate, flip order.
     * With all three true that is three events, and mode 19 logs none.
     */
    fun checkPendingChanges() {
        if (mode == 19) return
        if (pendingStraighten) {
            AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
        }
        if (pendingRotate) {
            AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
        }
        if (pendingFlip) {
            AnalyticsLogger.logEditCrop(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Logging comes first so the flags still hold their values when checked. The flags are cleared
     * last, after the crop slider, rotate slider and perspective ruler have been put back. Reading
     * each fragment's binding here also forces the lazy fragment to be created.
     */
    fun resetState() {
        checkPendingChanges()
        cropFragment.binding.cropSlider.refreshData()
        adjustFragment.binding.rotateSlider.value = 0f
        scaleFragment.updateTabState(true)
        scaleFragment.binding.scrollRuler.scrollRulerView.stopNestedScroll()
        scaleFragment.binding.scrollRuler.value = 0f
        pendingStraighten = false
        pendingRotate = false
        pendingFlip = false
    }

    /** Shows the reset bar while the crop view is transformed. */
    suspend fun observeCropChanges() {
        // collect does not return while the flow stays open, so this has to run in its own
        // coroutine, for example through runInContinueScope.
        cropState.getCropRotateFlow().collect { binding.toolbar.setVisibleOrGone(it.visible) }
    }

    /** Brings the rulers and the selected ratio in line with the crop view whenever no finger is on it. */
    suspend fun observeScaleChanges() {
        // A new CropStateSync is built for each emission, and emissions with a finger down are
        // skipped, so the rulers are not rewritten during a gesture.
        cropState.getHistoryFlow().collect { if (!it.isTouchDown) CropStateSync(this).syncAspectRatio() }
    }

    /** Syncs the scale ruler and the selected aspect ratio with the editor state. */
    class CropStateSync(val controller: CropRVNewHelper) {
        /**
         * Each flag acts only when the matching perspective is non-zero and its tab is selected.
         * The ruler is then set to the negated last scale: a stored scale of 12 gives -12, and a
         * null scale gives 0.
         */
        fun restoreScaleState(hasIntensityChange: Boolean, hasProgressChange: Boolean) {
            if (hasIntensityChange) {
                val fragment = controller.scaleFragment
                if (fragment.photoEditor != null && fragment.photoEditor?.getHorizontalPerspective() != 0f) {
                    CommonHelper.decodeString("", "")
                    fragment.photoEditor?.getHorizontalPerspective()
                    if (fragment.binding.horizontalTab.isSelected) {
                        CommonHelper.decodeString("", "")
                        CommonHelper.decodeString("", "")
                        val lastScale =
                            fragment.binding.scrollRuler.scaleState.value.scale ?: 0f
                        CommonHelper.decodeString("", "")
                        fragment.binding.scrollRuler.value = lastScale * -1
                    }
                }
            }
            if (hasProgressChange) {
                val fragment = controller.scaleFragment
                if (fragment.photoEditor != null && fragment.photoEditor?.getVerticalPerspective() != 0f) {
                    if (fragment.binding.verticalTab.isSelected) {
                        val angle = fragment.binding.scrollRuler.scaleState.value.scale ?: 0f
                        CommonHelper.decodeString("", "")
                        fragment.binding.scrollRuler.value = angle * -1
                    }
                }
            }
        }

        fun syncAspectRatio() {
            val perspectiveFragment = controller.scaleFragment
            if (perspectiveFragment.photoEditor != null) {
                // The ruler takes the horizontal perspective while the horizontal tab is selected
                // and the vertical perspective in every other case.
                if (perspectiveFragment.binding.horizontalTab.isSelected) {
                    perspectiveFragment.binding.scrollRuler.value =
                        perspectiveFragment.photoEditor?.getHorizontalPerspective()!!
                } else {
                    perspectiveFragment.binding.scrollRuler.value =
                        perspectiveFragment.photoEditor?.getVerticalPerspective()!!
                }
            }
            val cropFragment = controller.cropFragment
            val ratio = cropFragment.photoEditor?.getAspectRatio()
            if (ratio != null) {
                // The ratio is matched by equality against LookupFilterItem.defaultFilters. A
                // ratio not in that list gives index -1, which is passed to selectPosition
                // unchanged.
                val idx = LookupFilterItem.defaultFilters.indexOf(ratio)
                cropFragment.binding.cropSlider.selectPosition(idx)
            }
        }
    }
}

/** The crop panel controller, under the name the page callbacks use. */
typealias CropRVNewHelper = CropEditController
