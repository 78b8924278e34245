/*
 * Touch listener that delegates to Qh.a in mode 0. In other modes, it posts an overlay reset to
 * the main thread when a touch lands outside the window, and it never consumes the event.
 */
package app.dispatch9;

import android.view.MotionEvent;
import android.view.View;

import app.base.ActivityOverlay;

import com.inmobi.media.Qh;

public final class TouchActionHandler implements View.OnTouchListener {
	public final int mode;

	public TouchActionHandler(int mode) {
		this.mode = mode;
	}

	@Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return Qh.a(view, motionEvent);
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    ActivityOverlay.mainHandler.post(new SdkTaskRunnable(2));
                }

                // Returning false lets the view's normal touch handling continue.
                return false;
        }
	}
}
