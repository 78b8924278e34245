/*
 * Holds one set of graffiti brush settings: style, size, alpha and colour.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import com.lanbetec.photoeditor.graffiti.ColorSupportProvider

data class GraffitiConfig(
    val brushStyle: ColorSupportProvider,
    val brushSize: Float,
    val brushAlpha: Int,
    val brushColor: Int,
)
