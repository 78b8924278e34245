/*
 * Suspends on awaitEnhance of the activity's photo editor after casting it to RealPhotoEditor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.RealPhotoEditor

internal suspend fun EditOperateCoordinator.enhanceProcessFinish() {
    (activity.photoEditor as RealPhotoEditor).awaitEnhance()
}
