/*
 * Passes the touched sticker's view id, as a string, to the owner's trackAction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import me.selnotec.imaging.view.image.IStickImageView

class AddImageRVHelperStickTouch(private val owner: AddImageRVHelper) {

    suspend operator fun invoke(event: IStickImageView) {
        owner.trackAction(event.imgData.viewId.toString())
    }
}
