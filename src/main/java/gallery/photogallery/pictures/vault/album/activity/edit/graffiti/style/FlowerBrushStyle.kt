package gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style

import com.lanbetec.photoeditor.graffiti.MaterialSource

/**
 * Petal stamps: shape brushes drawn from their own art, so the colour choice does not apply.
 */
enum class FlowerBrushStyle : MaterialSource {
    PETAL_1;

    override fun getSupportColor(): Boolean = false
}
