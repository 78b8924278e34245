package gallery.photogallery.pictures.vault.album.activity.story.player

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class FlatPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.width
        when {
            position < -1 -> { // This page is way off-screen to the left.
                page.alpha = 1f
                page.translationX = 0f
            }

            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
            }

            position <= 1 -> {
                page.alpha = 1f
                page.translationX = 0f
            }

            else -> { // This page is way off-screen to the right.
                page.alpha = 1f
                page.translationX = 0f
            }
        }
    }
}
