/*
 * Switches the owner's cut-out manager to manual cut-out mode when run.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

private class ManualCutOutInit(private val owner: CutOutHelper) {

    suspend fun run() {
        owner.cutOutManager.useManualCutOut()
    }
}
