/*
 * Serves two callbacks chosen by mode. Mode 0 applies the HSL changes, then resets and refreshes
 * the adjust panel, returning Unit. Any other mode treats its argument as a MotionEvent, maps a
 * copy of it into the IMGView's coordinate space by walking up the view parents, and dispatches it
 * there, returning whether the view handled it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import java.util.LinkedList

class TouchEventForwarder(private val helper: AddImageRVHelper, private val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                helper.hslHelper.apply()
                helper.adjustHelper.resetPanelState()
                helper.adjustHelper.resetSelection()
                helper.adjustHelper.notifyAdapterChanged()
                AdjustRVHelper.refreshBrightness(helper.adjustHelper)
                helper.adjustHelper.updateIgnoreAlphaVisibility()
                Unit
            }
            else -> {
                val event = p1 as MotionEvent
                val binding = helper.editorBinding
                var handled = false
                // With no focused sticker, the event is not forwarded and false is returned.
                if (binding.compositeEditView.getIMGView().getFocusSticker() != null) {
                    val topView = binding.compositeEditView.getCompositeImageGroup()
                    // Throws if the composite image group has no parent.
                    val parent = topView.parent!!
                    val imgView = binding.compositeEditView.getIMGView()
                    // Only a copy is transformed, so the caller's event keeps its coordinates; the
                    // finally block recycles the copy even if dispatch throws.
                    val cloned = MotionEvent.obtain(event)
                    // Map touch event into IMGView coordinate space
                    var child = imgView as View
                    var ancestor = imgView.parent
                    val queue = LinkedList<Pair<View, View>>()
                    // Collects (ancestor, child) pairs from IMGView upward, stopping at the
                    // composite image group's parent or at a parent that is not a View; the pairs
                    // are polled in the same order, nearest IMGView first.
                    while (ancestor is View && ancestor != parent) {
                        queue.addLast(ancestor to child)
                        child = ancestor
                        ancestor = child.parent
                    }
                    while (queue.isNotEmpty()) {
                        val (cur, cch) = queue.poll() ?: continue
                        // Each step shifts the event by the ancestor's scroll minus the child's
                        // left and top, then undoes the child's own matrix. For example, a child
                        // at left 40 in an unscrolled ancestor moves x = 100 to 60.
                        cloned.offsetLocation((cur.scrollX - cch.left).toFloat(), (cur.scrollY - cch.top).toFloat())
                        // If the child's matrix cannot be inverted, invert leaves the new identity
                        // matrix untouched, so only the offset applies for that step.
                        val inverse = Matrix().also { cch.matrix.invert(it) }
                        cloned.transform(inverse)
                    }
                    try {
                        handled = binding.compositeEditView.getIMGView().dispatchTouchEvent(cloned)
                    } finally {
                        cloned.recycle()
                    }
                }
                handled
            }
        }
    }
}
