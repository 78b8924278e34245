/*
 * Overrides the four pager-title callbacks: b and c set the text colour from the inherited a or d
 * according to the sign of the fraction, in mirror order, and the two (int, int) callbacks do
 * nothing.
 */
package gallery.photogallery.pictures.vault.album.titles;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

// Switches between the two title colours outright instead of blending them.
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    protected ColorFlipPagerTitleView() {
        super(null, null);
    }

    @Override
    public final void b(boolean flag, int index, float fraction, int total) {
        // Zero counts as non-negative, so a fraction of exactly 0 picks d here and a in c.
        if (fraction >= 0.0f) {
            setTextColor(this.d);
        } else {
            setTextColor(this.a);
        }
    }

    @Override
    public final void c(boolean flag, int index, float fraction, int total) {
        if (fraction >= 0.0f) {
            setTextColor(this.a);
        } else {
            setTextColor(this.d);
        }
    }

    @Override
    public final void a(int index, int total) {
    }

    @Override
    public final void d(int index, int total) {
    }
}
