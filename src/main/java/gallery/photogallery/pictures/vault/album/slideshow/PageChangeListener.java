package gallery.photogallery.pictures.vault.album.slideshow;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements com.ga.editor.basecommon.widget.viewpager.PageChangeCallback {
    public final SlideShowModel model;

    public PageChangeListener(SlideShowModel slideshowModel) {
        model = slideshowModel;
    }

    @Override
    public final void a(float f, int i2, int i3) {
    }

    @Override
    public final void b(int i) {
    }

    @Override
    public final void c(int i) {
        SlideShowModel slideshowModel = model;
        if (slideshowModel.currentIndex != i) {
            slideshowModel.currentIndex = i;
            slideshowModel.scheduleNextSlide();
        }
    }
}
