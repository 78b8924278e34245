/*
 * Clears finished, then emits 6 on eventFlow for a cached result, otherwise 5.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import com.lanbetec.photo.component.retouch.RetouchResult

internal suspend fun RetouchLoadingHelper.observeResult(result: RetouchResult) {
    finished = false
    if (result.cached) eventFlow.emit(6) else eventFlow.emit(5)
}
