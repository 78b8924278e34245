package click;

import android.os.SystemClock;
import android.view.View;

/** A key listener that lets one click through per short interval. */
public abstract class KeyClickListener implements View.OnClickListener, View.OnLongClickListener {
    public static final long MIN_INTERVAL = 50L;
    public long lastClickTime;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(view);
        }
    }
}
