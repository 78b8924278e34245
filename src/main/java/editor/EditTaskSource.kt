package editor

import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 5: the preview's rename: the file at [path] takes [name] in its folder (its media row and
 * favourite mark follow); emits whether it was renamed.
 */
class EditTaskSource(
    private val model: Any?,
    private val path: String?,
    private val name: String?,
    private val extra: String?,
    private val kind: Int,
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val renamed = path != null && !name.isNullOrEmpty() && EditModeModel.renameMedium(path, name)
        emitter.onNext(renamed)
        emitter.onComplete()
    }
}
