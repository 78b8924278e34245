/*
 * A Brush.Stroke whose offset is always 0.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import brush.Brush

class ZeroOffsetProvider : Brush.Stroke {
    override fun offset() = 0
}
