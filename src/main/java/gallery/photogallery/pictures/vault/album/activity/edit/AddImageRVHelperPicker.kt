package gallery.photogallery.pictures.vault.album.activity.edit

/**
 * Adds the image the picker returned ([sessionTag] is its path) as a new added image, opens the
 * add-image panel when [openAfterInsert], then runs [refreshTask].
 */
internal fun AddImageRVHelper.addImage(sessionTag: String, openAfterInsert: Boolean, refreshTask: () -> Any?) {
    startImageEdit(sessionTag, false) {
        if (openAfterInsert) showAddImagePanel()
        refreshTask()
    }
}

/** Closes the open tool of an added image, as its cancel button does. */
internal fun AddImageRVHelper.hidePicker() = cancel()
