/*
 * Changes the hint text when a guide page is selected, then updates the preview in one of two
 * ways. If the activity's isStaticCover flag is set, it scales a foreground drawable into the
 * fallback image. Otherwise it switches between the surface view and the video player. Every
 * change is made directly on views that the activity exposes.
 */
package gallery.photogallery.pictures.vault.album.activity.guide

import androidx.core.graphics.drawable.toBitmap
import androidx.viewpager.widget.ViewPager
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible

class StoryGuidePageListener(private val activity: StoryGuideActivity) :
    ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        // Position 0 gets guide_text1, and every other position gets guide_text2.
        activity.hintText.text = if (position == 0) CompatUtil.getString2(R.string.guide_text1) else CompatUtil.getString2(R.string.guide_text2)
        if (activity.isStaticCover) {
            val drawable = if (activity.viewPager.currentItem == 0) {
                activity.resources.getDrawable(R.drawable.bg_story_foreground1)
            } else {
                activity.resources.getDrawable(R.drawable.bg_story_foreground2)
            }
            // Dividing height by width keeps the drawable's aspect when it is scaled to the
            // container height. For example, a 1080x1920 drawable gives a ratio of about 1.778, so
            // a 1600px-tall container yields a width of 1600/1.778, truncated to 900.
            val sourceRatio = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
            val targetHeight = activity.playerContainer.height
            val targetWidth = (targetHeight / sourceRatio).toInt()
            val bitmap = drawable.toBitmap(targetWidth, targetHeight)
            activity.fallbackImage.setImageBitmap(bitmap)
        } else {
            val item = activity.viewPager.currentItem
            // Page 0 shows the surface view, hides and pauses the player, and hides both frames.
            // Any later page fades the surface to alpha 0 and shows and starts the player.
            if (item == 0) {
                activity.surfaceView.alpha = 1.0f
                activity.playerView.setGone()
                activity.playerController.pauseAll()
                activity.rootBinding.secondFrame.setGone()
                activity.rootBinding.firstFrame.setGone()
            } else {
                activity.surfaceView.alpha = 0.0f
                activity.playerView.setVisible()
                activity.playerController.play()
            }
        }
    }

    /**
     * Only the settled selection matters, so scroll progress and scroll state are ignored.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(position: Int) {
    }
}
