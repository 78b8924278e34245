/*
 * Returns DimensionUtil.dpToPxFloat(6f) as a Float each time this function object is invoked.
 */
package gallery.photogallery.pictures.vault.album.widget.colorpick

import com.ga.editor.basecommon.baseUtil.DimensionUtil

internal object ColorShowViewDp6 : () -> Float {
    override fun invoke(): Float = DimensionUtil.dpToPxFloat(6f)
}
