/*
 * Passes each editor step state to applyStepState; collectLatest cancels any stale handling once a
 * newer state arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.RealPhotoEditor
import kotlinx.coroutines.flow.collectLatest

suspend fun EditOperateCoordinator.collectStepStates() {
    (activity.photoEditor as RealPhotoEditor).getStepStateFlow().collectLatest { applyStepState(it) }
}
