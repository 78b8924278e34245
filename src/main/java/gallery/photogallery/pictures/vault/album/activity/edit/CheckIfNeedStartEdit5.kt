package gallery.photogallery.pictures.vault.album.activity.edit

// Edit-start step that opens the adjust tab.
internal val EditOperateCoordinator.adjustStartStep: suspend () -> Unit
    get() = {
        runAdjustTabClick()
    }
