package gallery.photogallery.pictures.vault.album.utils;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MagicIndicatorPageListener extends ViewPager2.g_2 {
    public final MagicIndicator indicator;

    public MagicIndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.g_2
    public final void a(int position) {
        ig.a_2 navigator = this.indicator.a;
        if (navigator != null) {
            navigator.b(position);
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.g_2
    public final void b(float positionOffset, int position, int positionOffsetPixels) {
        ig.a_2 navigator = this.indicator.a;
        if (navigator != null) {
            navigator.a(positionOffset, position, positionOffsetPixels);
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.g_2
    public final void c(int state) {
        ig.a_2 navigator = this.indicator.a;
        if (navigator != null) {
            navigator.c(state);
        }
    }
}
