/*
 * Applies the fragment's span-animation setting to a SpanAnimationController once, after the
 * view's next layout change, by passing the supplier's fragment to
 * AllImageFragment.relaySpanAnimationEnabled.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.view.View
import com.elnerex.spananimation.SpanAnimationController
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.fragment.AllImageSupplier

class LayoutChangeSpanListener(
    val controller: SpanAnimationController,
    val fragmentState: AllImageSupplier
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Unregistering first makes this a one-shot listener, so later layouts leave the
        // controller alone.
        view.removeOnLayoutChangeListener(this)
        val shouldShowSpan = AllImageFragment.relaySpanAnimationEnabled(fragmentState.fragment)
        controller.setAnimationEnabled(shouldShowSpan)
    }
}
