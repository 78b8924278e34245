package gallery.photogallery.pictures.vault.album.activity.edit

// Edit-start step that runs the retouch check.
internal val EditOperateCoordinator.retouchCheckStartStep: suspend () -> Unit
    get() = {
        clickTextEdit(true)
    }
