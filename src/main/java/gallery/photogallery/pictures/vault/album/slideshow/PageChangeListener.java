/*
 * Keeps the model's currentIndex in step with the pager and restarts the slide timer on each newly
 * selected page; this is how one slide leads to the next.
 */
package gallery.photogallery.pictures.vault.album.slideshow;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final SlideShowModel model;

    public PageChangeListener(SlideShowModel slideshowModel) {
        model = slideshowModel;
    }

    @Override
    public final void onPageScrolled(int i2, float f, int i3) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        SlideShowModel slideshowModel = model;
        // Selecting the same page again does not reset the timer.
        if (slideshowModel.currentIndex != i) {
            slideshowModel.currentIndex = i;
            slideshowModel.scheduleNextSlide();
        }
    }
}
