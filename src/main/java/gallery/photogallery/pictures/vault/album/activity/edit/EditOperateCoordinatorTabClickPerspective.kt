/*
 * Puts the composite editor into perspective mode when its tab is clicked, passing null as the
 * second argument.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.step.EditType

internal suspend fun EditOperateCoordinator.tabClickPerspective() {
    (activity.photoEditor as CompositePhotoEditor).setEditType(EditType.PERSPECTIVE, null)
}
