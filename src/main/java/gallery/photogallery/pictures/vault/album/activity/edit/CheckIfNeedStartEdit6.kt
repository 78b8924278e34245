package gallery.photogallery.pictures.vault.album.activity.edit

// Edit-start step that opens the lookup tab.
internal val EditOperateCoordinator.lookupStartStep: suspend () -> Unit
    get() = {
        LookupTabClickAction(this)()
    }
