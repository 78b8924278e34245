package gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style

import com.lanbetec.photoeditor.graffiti.MaterialSource

/**
 * Star stamps: shape brushes drawn from their own art, so the colour choice does not apply.
 */
enum class StartBrushStyle : MaterialSource {
    START_1, START_2, START_3;

    override fun getSupportColor(): Boolean = false
}
