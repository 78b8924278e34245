/*
 * Finishes the slide-in: it clears selection mode and removes the lookup filter entries after
 * position 0. It then marks item 0 selected when the chosen item was a lookup item, and rebinds
 * the list.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem

class SlideInEndListener(private val adjustPanel: CollageFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
            adjustPanel.isSelectionMode = false

        val data = adjustPanel. photoItems
        try {
            // The choice is read before removal, since it may rest on a lookup entry that is about
            // to go.
            var isLookup = false
            for (item in data) {
                if (item.selected && !item.showLabel) {
                    isLookup = item.isLookup
                    break
                }
            }
            // drop the expanded lookup filter entries that follow the first item
            val list = data.subList(1, LookupFilterItem.lookupFilters.size + 1)
            // The view is copied first because removing through a view of the same list would
            // fail. removeAll then drops every element that equals one in the copy.
            data.removeAll(list.toList())
            data[0].selected = isLookup
            adjustPanel.adapter.value.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
