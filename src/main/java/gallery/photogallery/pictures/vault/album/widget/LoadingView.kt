/*
 * A FrameLayout whose only constructor passes a null Context.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.widget.FrameLayout

class LoadingView : FrameLayout {
    protected constructor() : super(null)
}
