/*
 * Touch listener that picks its behaviour from a type code. Codes 0, 1 and 3 hand the event to
 * static handlers on the target. Code 2 toggles whether the target view's parent may intercept the
 * gesture, and the default forwards events to a gesture detector and records clicks. The two
 * inline cases always return false, so the view still receives the event.
 */
package app.util3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.S5_2;
import com.my.target.s6_2;

import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity;

import parser.JsonParserBase;

public final class DispatchTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public DispatchTouchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return InMobiAdActivity.b((InMobiAdActivity) obj, view, motionEvent);
            case 1:
                return S5_2.b((S5_2) obj, view, motionEvent);
            case 2: {
                int action = motionEvent.getAction();
                View targetView = (View) obj;
                // The parent may not intercept while the finger is down or moving
                if (action != MotionEvent.ACTION_DOWN) {
                    // UP and CANCEL give interception back to the parent, ending the lock taken on
                    // DOWN. Any other action, such as an extra pointer going down, returns without
                    // changing it.
                    if (action == MotionEvent.ACTION_UP) {
                        targetView.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    if (action != MotionEvent.ACTION_MOVE) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            return false;
                        }
                        targetView.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                // Reached only for DOWN and for every MOVE, so interception stays blocked for the
                // whole drag.
                targetView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
            case 3:
                return SearchActivity.hideKeyboardOnTouch((SearchActivity) obj, view, motionEvent);
            default: {
                s6_2.b_2 detector = (s6_2.b_2) obj;
                int action = motionEvent.getAction();
                // These are raw action codes: 0 is DOWN, 1 is UP and 2 is MOVE. DOWN always
                // reaches the detector, while actions other than these three are ignored.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            View detectorView = detector.a;
                            if (detectorView != null) {
                                float x = motionEvent.getX();
                                float y = motionEvent.getY();
                                // Moves are only forwarded while inside the view bounds
                                if (x >= 0.0F && x <= detectorView.getWidth() && y >= 0.0F && y <= detectorView.getHeight()) {
                                    detector.onTouchEvent(motionEvent);
                                }
                            }
                        }
                    } else if (detector.b != null) {
                        // UP is never passed to the detector. With b set, it is logged as a click
                        // and e is set to true on the s6_2 that b.b refers to.
                        JsonParserBase.log(null, "MraidWebView$ViewGestureDetector: Gestures - user clicked");
                        ((s6_2) detector.b.b).e = true;
                    } else {
                        JsonParserBase.log(null, "MraidWebView$ViewGestureDetector: View's onUserClick() is not registered");
                    }
                } else {
                    detector.onTouchEvent(motionEvent);
                }
                // Returning false leaves the event to the view itself, even after the detector has
                // seen it.
                return false;
            }
        }
    }
}
