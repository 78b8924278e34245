/*
 * Collects the image manager's adjust-visibility flow. While adjust is the active compose edit
 * type, each emission reapplies the editor's current filter property to the current step as view
 * state, then refreshes brightness.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AdjustRVHelper.observeAdjustFlag() {
    // If imageManager or its flow is null, this returns at once; otherwise it suspends until the
    // flow ends or the coroutine is cancelled.
    this.imageManager?.adjustVisibility?.collectLatest {
        if (imageManager.composeEditType == ComposeEditType.COMPOSE_ADJUST) {
            val currentStepHashCodeKey = imageManager.stepPanel().currentStepHashCodeKey
            applyProgress(
                AdjustOptionType.VIEW_STATE,
                currentStepHashCodeKey,
                photoEditor.currentFilterProperty()
            )
            refreshBrightness()
        }
    }
}
