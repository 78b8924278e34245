/*
 * Swaps the collage guide's content when its pager settles on a page. Page 0 and every other page
 * each get their own video, text and capitalisation. The video is started through
 * GuideViewHelper.prepareVideo and the text is written into the helper's shared guideBinding.
 * Scroll callbacks are ignored. The helper's hintShown flag is shared state, so the analytics
 * events fire once per helper rather than once per page change.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import analytics.EventTracker

import androidx.viewpager.widget.ViewPager

import com.ga.editor.basecommon.baseUtil.CompatUtil

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class CollagePageChangeListener(
    val editorPageTitle: String,
    val fallbackTitle: String,
    val controller: GuideViewHelper,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageSelected(position: Int) {
        // Page 0 takes editorPageTitle and every other position takes fallbackTitle. Either value
        // goes straight to prepareVideo as its remote URL.
        val videoUrl = if (position == 0) editorPageTitle else fallbackTitle
        controller.prepareVideo(videoUrl)
        // Only page 0 shows its text in capitals. Setting isAllCaps on both branches keeps a
        // previous page's setting from carrying over.
        if (position == 0) {
            controller.guideBinding.textView.isAllCaps = true
            controller.guideBinding.textView.text = CompatUtil.getString(2131887198)
        } else {
            controller.guideBinding.textView.isAllCaps = false
            controller.guideBinding.textView.text = CompatUtil.getString(2131886687)
            // Logged only the first time a page other than the first is shown
            if (!controller.hintShown) {
                controller.hintShown = true
                EventTracker.logEvent(CommonHelper.decodeString("", ""))
                EventTracker.logEvent(CommonHelper.decodeString("", ""))
            }
        }
    }

}
