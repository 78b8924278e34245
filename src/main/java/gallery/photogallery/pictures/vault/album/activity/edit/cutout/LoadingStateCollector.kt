/*
 * Switches the cutout screen between loading and ready. True shows the progress bar, hides the
 * image and shows the overlay, and false reverses all three.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible

internal class LoadingStateCollector(private val helper: CutOutHelper) {

    fun onLoading(it: Boolean) {
        if (it) {
            helper.cutOutBinding.progressBar.setVisible()
            // Invisible rather than gone keeps the image's layout space while loading, so nothing
            // shifts when it returns.
            helper.cutOutBinding.imageView.setInvisible()
            helper.showOverlay()
        } else {
            helper.cutOutBinding.progressBar.setGone()
            helper.cutOutBinding.imageView.setVisible()
            helper.detachOverlay()
        }
    }
}
