package gallery.photogallery.pictures.vault.album.activity.edit.eraser

/** The opacity panel's redo (OpacityInitSecondAction): steps the opacity history forward. */
class OpacityInitSecondStep(private val helper: OpacityHelper) : suspend () -> Unit {
    override suspend fun invoke() = helper.toRedoOrUndo(true)
}
