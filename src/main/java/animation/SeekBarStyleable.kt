package animation

import gallery.photogallery.pictures.vault.album.R

/** The attribute set that CustomGradientSeekBar reads by index. */
object SeekBarStyleable {
    @JvmField
    val ATTRS: IntArray = R.styleable.CustomGradientSeekBar
}
