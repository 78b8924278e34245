/*
 * Enables the shared crop state only while page 0 is selected and disables it on every other page.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.viewpager2.widget.ViewPager2

class PageSelectedCallback(val editor: CropRVNewHelper) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        editor.cropState.setEnabled(position == 0)
    }
}
