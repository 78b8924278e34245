/*
 * Touch listener that picks a delegate by mode: mode 0 uses yc_2.a and mode 1 uses
 * com.applovin.impl.adview.b_2.c. Any other mode returns true, which consumes every touch.
 */
package app.dispatch9;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.yc_2;

public final class TouchHandler implements View.OnTouchListener {
    public final int mode;

    public TouchHandler(int i) {
		mode = i;
	}

	@Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return yc_2.a(view, motionEvent);
            case 1:
                return com.applovin.impl.adview.b_2.c(view, motionEvent);
            default:
                return true;
        }
    }
}
