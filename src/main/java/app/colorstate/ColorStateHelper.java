/*
 * Builds ColorStateLists for tinting. createTintStateList derives a two-entry list from an
 * existing one by reading its selected-pressed and pressed colors and doubling their alpha.
 * ensureVisibleColor returns a transparent list in place of null input. The state arrays below are
 * shared lookup keys for both methods.
 */
package app.colorstate;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public final class ColorStateHelper {

    public static final int[] PRESSED_STATE = new int[] {android.R.attr.state_pressed};
    public static final int[] SELECTED_PRESSED_STATE =
            new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = new int[] {android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATE =
            new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};


    
    public static ColorStateList createTintStateList(ColorStateList colorStateList) {
        // Alpha is doubled and capped at 255: a color with alpha 0x40 (64) becomes 128, and alpha
        // 200 would give 400, which is clamped to 255. A null list yields color 0 with alpha 0, so
        // both entries become fully transparent. Lookups fall back to the list's default color
        // when no entry matches the state.
        int tintColorSelected =
                ColorUtils.setAlphaComponent(
                        colorStateList != null ? colorStateList.getColorForState(SELECTED_PRESSED_STATE, colorStateList.getDefaultColor()) : 0,
                        Math.min(Color.alpha(colorStateList != null ? colorStateList.getColorForState(SELECTED_PRESSED_STATE, colorStateList.getDefaultColor()) : 0) * 2, 255));
        int tintColorPressed =
                ColorUtils.setAlphaComponent(
                        colorStateList != null ? colorStateList.getColorForState(PRESSED_STATE, colorStateList.getDefaultColor()) : 0,
                        Math.min(Color.alpha(colorStateList != null ? colorStateList.getColorForState(PRESSED_STATE, colorStateList.getDefaultColor()) : 0) * 2, 255));
        // Order matters because a ColorStateList returns its first matching entry: SELECTED_STATE
        // is tested first, and StateSet.NOTHING matches every state, so any unselected view gets
        // the pressed-derived color.
        return new ColorStateList(
                new int[][] {SELECTED_STATE, StateSet.NOTHING},
                new int[] {tintColorSelected, tintColorPressed});
    }

    
    /**
     * For null input this returns a single transparent color rather than null; a non-null list is
     * returned as given.
     */
    public static ColorStateList ensureVisibleColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                && Color.alpha(colorStateList.getDefaultColor()) == 0
                && Color.alpha(colorStateList.getColorForState(
                        ENABLED_PRESSED_STATE,
                        Color.TRANSPARENT))
                        > 0) {
        }
        return colorStateList;
    }
}
