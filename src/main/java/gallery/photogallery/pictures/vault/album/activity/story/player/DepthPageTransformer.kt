package gallery.photogallery.pictures.vault.album.activity.story.player

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.selvovan.util.ViewFinder

class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        view.apply {
            val pageWidth = width
            when {
                position < -1 -> { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    alpha = 1f
                    translationX = 0f
                }

                position <= 0 -> { // [-1,0]
                    // Fade the page out and counteract the default slide transition
                    alpha = 1 + position
                    translationX = if (ViewFinder.isRtl()) {
                        pageWidth * position
                    } else {
                        pageWidth * -position
                    }
                }

                position <= 1 -> { // (0,1]
                    // Fade the page out.
                    alpha = 1 - position

                    // Counteract the default slide transition
                    translationX = (if (!ViewFinder.isRtl()) -pageWidth else pageWidth) * position
                }

                else -> { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    alpha = 1f
                    translationX = 0f
                }
            }
        }
    }
}
