package dbtask

import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog

/** Answers whether a folder name is still free; a free name is a valid one for the folder dialog. */
interface NameQuery : CreateFolderDialog.NameValidator {
    fun isNameAvailable(name: String?): Boolean

    override fun isValid(name: String?): Boolean = isNameAvailable(name)
}
