/*
 * On each call, takes the view's current mViewWidth and subtracts three outer widths and two
 * paddings; for example, width 200, outer width 4 and padding 2 give 184.
 */
package gallery.photogallery.pictures.vault.album.widget.colorpick

internal class ColorShowViewDp72(private val view: ColorShowView) : () -> Float {
    override fun invoke(): Float = with(view) {
        mViewWidth - mColorOuterWidth * 3 - mColorOuterPadding * 2
    }
}
