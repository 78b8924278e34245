/*
 * Acts as a one-shot layout listener: on the first layout change it unregisters itself, so it
 * never fires again. It then enables or disables span animation on the controller from
 * MediumListActivity.getSpanAnimationResult for the activity held by the ActivityRef.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.view.View

import com.elnerex.spananimation.SpanAnimationController

import ref.ActivityRef

class SpanLayoutChangeListener(
    val controller: SpanAnimationController,
    val callback: ActivityRef
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        val result = MediumListActivity.getSpanAnimationResult(callback.target as MediumListActivity)
        controller.setAnimationEnabled(result)
    }
}
