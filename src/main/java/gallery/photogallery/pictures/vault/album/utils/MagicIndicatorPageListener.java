/*
 * Connects ViewPager2 page callbacks to a MagicIndicator by passing selection, scroll progress and
 * scroll state through unchanged, so the indicator follows the pager.
 */
package gallery.photogallery.pictures.vault.album.utils;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MagicIndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;

    public MagicIndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageSelected(int position) {
        this.indicator.onPageSelected(position);
    }

    /**
     * Forwarding every scroll offset lets the indicator move between tabs during a drag instead of
     * jumping only when a page is selected.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.indicator.onPageScrollStateChanged(state);
    }
}
