/*
 * Routes a touch event to one of several handlers, chosen by the type code fixed at construction.
 * The target is cast to the class that code expects, so pairing a code with the wrong kind of
 * object throws ClassCastException on the first touch.
 */
package app.util3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.S5_2;

import gallery.photogallery.pictures.vault.album.activity.video.view.VideoControlFragment;
import gallery.photogallery.pictures.vault.album.update.UpgradeDialog;

import me.selnotec.imaging.view.ColorFunctionView;

public final class ControlTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public ControlTouchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return InMobiAdActivity.d((InMobiAdActivity) obj, view, motionEvent);
            case 1:
                return S5_2.d((S5_2) obj, view, motionEvent);
            case 2: {
                int action = motionEvent.getAction();
                ColorFunctionView colorView = (ColorFunctionView) obj;
                if (action == MotionEvent.ACTION_UP) {
                    boolean selected = colorView.getDarkMode();
                }
                // The touch is consumed only while getDarkMode() returns false, so the view's own
                // handling runs once it is true.
                return !colorView.getDarkMode();
            }
            case 3:
                return VideoControlFragment.onControlTouch((VideoControlFragment) obj, view, motionEvent);
            // Any code other than 0 to 3 lands here, and returning false lets the view process the
            // event as usual.
            default:
                ((UpgradeDialog) obj).onTouched();
                return false;
        }
    }
}
