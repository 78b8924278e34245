package click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within 500 ms of the last one it let through.
 * Subclasses take the click under one of the names below; each by default hands it on to the
 * next, so whichever one a subclass overrides is called once.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500L;
    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(view);
    }

    public void onSafeClick(View view) {
        onViewClick(view);
    }

    public void onViewClick(View view) {
        onSingleClick(view);
    }

    public void onSingleClick(View view) {
        onViewClicked(view);
    }

    public void onViewClicked(View view) {
        forwardClick(view);
    }

    public void forwardClick(View view) {
        onClicked(view);
    }

    public void onClicked(View view) {
    }
}
