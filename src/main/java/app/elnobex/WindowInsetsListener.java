/*
 * On each insets pass, records the display cutout's bounding rectangles in a shared settings
 * object while none has been recorded yet. It then makes sure the activity window uses cutout mode
 * 2 before letting the view apply the insets as usual.
 */
package app.elnobex;

import app.bridge.DownloadEvents;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcdu;

import java.util.Locale;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final Activity activity;

    public WindowInsetsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        zzt services = zzt.D;
        // Recording happens only while zzu() returns null, and when there is no cutout an empty
        // string is stored instead.
        if (services.h.zzo().zzu() == null) {
            String str = "";
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            zzcdu holder = services.h;
            if (displayCutout != null) {
                zzg settings = holder.zzo();
                // Each rect becomes 'left,top,right,bottom' and the rects are joined with '|', so
                // (0,0,100,50) and (200,0,300,50) give 0,0,100,50|200,0,300,50.
                for (Rect rect : displayCutout.getBoundingRects()) {
                    Locale locale = Locale.US;
                    String bounds = rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
                    if (!TextUtils.isEmpty(str)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(str);
                        sb.append("|");
                        str = sb.toString();
                    }
                    StringBuilder combined = new StringBuilder();
                    combined.append(str);
                    combined.append(bounds);
                    str = combined.toString();
                }
                settings.zzv(str);
            } else {
                holder.zzo().zzv("");
            }
        }
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The attributes are written back only when the mode differs, so a window update is not
        // issued on every insets pass.
        if (2 != attributes.layoutInDisplayCutoutMode) {
            DownloadEvents.setCutoutMode(attributes, 2);
            window.setAttributes(attributes);
        }
        // Returning the view's own result keeps the default insets handling.
        return view.onApplyWindowInsets(windowInsets);
    }
}
