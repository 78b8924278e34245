/*
 * Sets adjustViewBounds on each ImageView added as a direct child of the watched ViewGroup so the
 * image keeps its aspect ratio; removals are ignored.
 */
package ads2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageAdjustingHierarchyListener : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
