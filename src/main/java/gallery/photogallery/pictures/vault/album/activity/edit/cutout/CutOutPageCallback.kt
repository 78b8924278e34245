/*
 * Turns bitmap mode on in the cutout view only while pager page 1 is selected. Every other page
 * turns it off, and nothing happens when the view is null.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import androidx.viewpager2.widget.ViewPager2

internal class CutOutPageCallback(
    private val helper: CutOutHelper
) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        helper.cutoutManager.editorView().cutOutView?.run {
            isBitmapMode = position == 1
        }
    }
}
