/*
 * Slides a view vertically as a float animation runs, by the height of the view held in a Ref.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import android.view.View
import app.ui.callbacks.MultiCallback
import kotlin.jvm.internal.Ref

internal class ViewHeightTranslationListener(
    private val targetView: View,
    private val heightRef: Ref.ObjectRef<*>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        val animatorValue = MultiCallback.getAnimatorValue("", "", it) as Float
        // The Ref's element must be a View, and it is read on every frame: at fraction 0.25 with
        // height 400, the offset is 300.
        val viewHeight = (heightRef.element as View).measuredHeight
        val offset = (1 - animatorValue) * viewHeight
        targetView.translationY = offset
    }
}
