/*
 * Keeps the view model's current folder path in step with the image paged to, then passes the
 * position to the activity.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import androidx.viewpager2.widget.ViewPager2

class ImportPageChangeCallback(private val activity: EditorImportPictureActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val images = activity.imageAdapter.data
        // An out-of-range position skips the path update but still reaches selectPosition. A
        // missing directory bean maps to an empty path.
        if (position in images.indices) {
            val parentPath = images[position].directoryBean?.parentPath ?: ""
            // Comparing first avoids updating the path when the folder has not changed.
            if (activity.importViewModel.currentPath != parentPath) {
                activity.importViewModel.updatePath(parentPath)
            }
        }
        activity.selectPosition(position)
    }

}
