package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity

/** Opens the photo editor on one collage piece's photo, to cut it out. */
object EditorCollageCutNavigator {
    fun open(context: Context, photoId: String) {
        EditorActivity.start(context, photoId, 18)
    }
}
