package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import androidx.viewpager.widget.ViewPager

/**
 * Page change listener for TipBanner ViewPager.
 * Updates title when a page is selected and triggers the callback when the page was changed by dragging.
 */
class TipBannerPageListener(
    val tipBannerView: TipBannerView,
    val pageModels: List<PageModel>,
    val pageSelectedCallback: (Int, String, String) -> Unit
) : ViewPager.OnPageChangeListener {
    
    override fun onPageScrollStateChanged(state: Int) {
        if (!tipBannerView.touchActive) {
            // 1 == ViewPager.SCROLL_STATE_DRAGGING
            tipBannerView.touchActive = state == 1
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // No implementation needed
    }

    override fun onPageSelected(page: Int) {
        tipBannerView.titleView?.text = pageModels[page].title
        if (tipBannerView.touchActive) {
            pageSelectedCallback.invoke(
                page,
                pageModels[page].title,
                pageModels[page].subTitle
            )
            tipBannerView.touchActive = false
        }
    }
}
