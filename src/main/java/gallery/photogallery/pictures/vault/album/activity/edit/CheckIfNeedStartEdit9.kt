package gallery.photogallery.pictures.vault.album.activity.edit

// Edit-start step that runs the adjust check.
internal val EditOperateCoordinator.adjustCheckStartStep: suspend () -> Unit
    get() = {
        retouchTabClickBody()
    }
