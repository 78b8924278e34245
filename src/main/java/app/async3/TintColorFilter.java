/*
 * PorterDuffColorFilter subclass whose constructor passes the color int and blend mode straight
 * through.
 */
package app.async3;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(int i, PorterDuff.Mode mode) {
        super(i, mode);
    }
}
