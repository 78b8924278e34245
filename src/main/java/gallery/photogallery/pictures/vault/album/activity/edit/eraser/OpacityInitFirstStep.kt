package gallery.photogallery.pictures.vault.album.activity.edit.eraser

/** The opacity panel's undo (OpacityInitFirstAction): steps the opacity history back. */
class OpacityInitFirstStep(private val helper: OpacityHelper) : suspend () -> Unit {
    override suspend fun invoke() = helper.toRedoOrUndo(false)
}
