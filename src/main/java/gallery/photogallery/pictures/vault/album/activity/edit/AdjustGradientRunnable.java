/*
 * Recolors the adjust seek bar's gradient to suit the layout direction. It checks whether the
 * activity's language is right-to-left, sets one of two three-color gradients on the helper's seek
 * bar, and invalidates the bar. The two type branches follow the same steps, each with its own
 * color strings.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.graphics.Color;

import com.ga.editor.basecommon.language.LanguageUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import lib.editor.widget.CustomGradientKt;

public final class AdjustGradientRunnable implements Runnable {
    public final int type;
    public final AdjustRVHelper helper;

    public AdjustGradientRunnable(AdjustRVHelper helper, int type) {
        this.type = type;
        this.helper = helper;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    AdjustRVHelper helper = this.helper;
                    boolean rtl = LanguageUtils.isRtl(helper.activity);
                    CustomGradientKt seekBar = helper.seekBar;
                    // Each color string goes through Color.parseColor, which throws
                    // IllegalArgumentException when a string is not a valid color.
                    if (rtl) {
                        seekBar.setGradientColors(Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")));
                    } else {
                        seekBar.setGradientColors(Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")));
                    }
                    // invalidate requests a redraw so that the new gradient is shown.
                    seekBar.invalidate();
                    return;
                }
            default:
                {
                    AdjustRVHelper helper = this.helper;
                    // These are the same steps as type 0: the right-to-left flag is read from the
                    // same activity and the result is written to the same seek bar.
                    boolean rtl = LanguageUtils.isRtl(helper.activity);
                    CustomGradientKt seekBar = helper.seekBar;
                    if (rtl) {
                        seekBar.setGradientColors(Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")));
                    } else {
                        seekBar.setGradientColors(Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")));
                    }
                    seekBar.invalidate();
                    return;
                }
        }
    }
}
