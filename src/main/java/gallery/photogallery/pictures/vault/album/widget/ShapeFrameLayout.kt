package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame around the video screenshot (GalleryLayoutVideoScreenshotBinding.rlFrame). */
open class ShapeFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
