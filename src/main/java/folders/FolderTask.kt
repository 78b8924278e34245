package folders

import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

/**
 * The More menu's folder rename (kind 3) for a folder outside the vault: the folder the menu is open
 * on ([MoreClickModel.currentPath]) gets the typed [name]; emits its new path, or "" when it was not renamed.
 */
class FolderTask(
    private val model: MoreClickModel,
    private val name: String,
    private val isPrivate: Boolean,
    private val kind: Int,
) : ObservableOnSubscribe<Any?> {
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val path = model.currentPath
        val renamed = path != null && EditModeModel.renameFolderOnDisk(path, name)
        emitter.onNext(if (renamed) File(File(path!!).parentFile, name).absolutePath else "")
        emitter.onComplete()
    }
}
