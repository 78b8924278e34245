package gallery.photogallery.pictures.vault.album.utils

import app.logging.Logger2
import io.reactivex.functions.Consumer

/** Told whether the temporary file left at [path] by the last run was deleted (the splash's kind 1). */
class PathConsumer(val path: String, val kind: Int) : Consumer<Any?> {
    override fun accept(deleted: Any?) {
        Logger2.infoTag("splash", "left-over file $path deleted: $deleted")
    }
}
