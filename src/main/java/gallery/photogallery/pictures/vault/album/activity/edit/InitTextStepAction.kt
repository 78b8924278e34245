/*
 * Shows or hides the editor's text layer through the coordinator, as chosen by add.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

class InitTextStepAction(
    private val coordinator: EditOperateCoordinator,
    private val add: Boolean
) {
    suspend operator fun invoke() {
        coordinator.setTextVisible(add)
    }
}
