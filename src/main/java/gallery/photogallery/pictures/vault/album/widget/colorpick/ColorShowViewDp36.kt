/*
 * On each call, reads the view's current fields and returns mViewRadius minus 1.5 ×
 * mColorOuterWidth minus mColorOuterPadding as a Double; for example, radius 100, outer width 4
 * and padding 2 give 92.0.
 */
package gallery.photogallery.pictures.vault.album.widget.colorpick

internal class ColorShowViewDp36(private val view: ColorShowView) : () -> Double {
    override fun invoke(): Double = with(view) {
        (mViewRadius - mColorOuterWidth * 1.5 - mColorOuterPadding)
    }
}
