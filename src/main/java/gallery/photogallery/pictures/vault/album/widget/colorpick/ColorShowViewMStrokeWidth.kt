/*
 * Returns DimensionUtil.dpToPxFloat(2f) as a Float each time this function object is invoked.
 */
package gallery.photogallery.pictures.vault.album.widget.colorpick

import com.ga.editor.basecommon.baseUtil.DimensionUtil

internal object ColorShowViewMStrokeWidth : () -> Float {
    override fun invoke(): Float = DimensionUtil.dpToPxFloat(2f)
}
