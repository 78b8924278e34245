/*
 * Static helpers for a media display: a clamped progress percentage, an mm:ss time label, and
 * showing or hiding system bars on a View with flags chosen by the running SDK level. Apart from
 * the SDK level, read once when the class loads, the methods keep no state.
 */
package app.display;

import android.os.Build;
import android.view.View;

public final class ScreenUtils {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Returns 0 when duration is zero or negative; otherwise it truncates position/duration*100
     * and clamps it to 0..100, so 250 of 1000 gives 25 and 1500 of 1000 gives 100.
     */
    public static int calculatePercent(long position, long duration) {
        int percent = 0;
        if (duration > 0) {
            double value = ((double) position) * 1.0 / ((double) duration) * 100.0;
            percent = (int) value;
        }
        return Math.min(	Math.max(0, percent),100);
    }
    
    /**
     * Minutes are not capped at 59 because hours are never split out, so 3,725,000 ms gives 62:05;
     * 125,000 ms gives 02:05, and negative input gives 00:00.
     */
    public static String formatDuration(long ms) {
        StringBuilder sb = new StringBuilder();
        long minute = (ms / (1000 * 60));
        long second = (ms % (1000 * 60 * 60) % (1000 * 60) / 1000);
        if (minute >= 10) {
            sb.append(minute);
        } else if (minute > 0) {
            sb.append(0);
            sb.append(minute);
        } else {
            sb.append("00");
        }
        sb.append(":");
        if (second >= 10) {
            sb.append(second);
        } else if (second > 0) {
            sb.append(0);
            sb.append(second);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    public static void setImmersive(View view, boolean enable) {
        if (view == null) {
            return;
        }
        
        // True sets SYSTEM_UI_FLAG_VISIBLE, which clears the hiding flags; false hides the bars.
        if (enable) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN){
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                      | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
}
