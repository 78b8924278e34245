package app.editor

import android.animation.Animator
import android.view.View
import android.view.ViewTreeObserver
import com.ga.editor.basecommon.widget.priview.view.GalleryView

/**
 * First layout of the gallery's image: it grows from the source thumbnail's place to full screen, then the
 * pager and its controls take over and the gallery takes focus for the back key.
 */
class CacheEntry(val gallery: GalleryView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val image = gallery.imageView
        image.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val info = gallery.info
        val screen = gallery.screenBounds
        val x = info.bounds[0] + info.right / 2 - (screen.width() / 2).toInt()
        val y = info.bounds[1] + info.bottom / 2 - (screen.height() / 2).toInt()
        val scale = info.right / screen.width()
        gallery.visibility = View.VISIBLE
        gallery.animateTransition(image, x, y, scale, scale, true, object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                gallery.viewPager.visibility = View.VISIBLE
                gallery.favoriteButton.visibility = View.VISIBLE
                gallery.pageIndexText.visibility = View.VISIBLE
                gallery.pageCountText.visibility = View.VISIBLE
                gallery.closeButton.visibility = View.VISIBLE
                image.visibility = View.GONE
                gallery.post(SwitchRunnable(gallery, 0))
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
}
