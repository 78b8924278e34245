package gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style

import com.lanbetec.photoeditor.graffiti.MaterialSource

/**
 * Heart stamps: shape brushes drawn from their own art, so the colour choice does not apply.
 */
enum class HeartBrushStyle : MaterialSource {
    HEART_1, HEART_2, HEART_3;

    override fun getSupportColor(): Boolean = false
}
