package gallery.photogallery.pictures.vault.album.activity.edit

// Edit-start step that runs the start-edit check.
internal val EditOperateCoordinator.editCheckStartStep: suspend () -> Unit
    get() = {
        cutoutTabClickBlock()
    }
