package gallery.photogallery.pictures.vault.album.activity.edit.graffiti.style

import com.lanbetec.photoeditor.graffiti.MaterialSource

/**
 * Bubble stamps: shape brushes drawn from their own art, so the colour choice does not apply.
 */
enum class BubbleBrushStyle : MaterialSource {
    BUBBLE_1;

    override fun getSupportColor(): Boolean = false
}
