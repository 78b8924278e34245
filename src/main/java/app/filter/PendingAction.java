/*
 * Holds one deferred call and picks its action by type in run(). Type 0 uploads a 4x4 matrix
 * uniform for a GlFilter, type 1 sets a TextView typeface, and any other type forwards intArg and
 * a Bundle to a navigation callback.
 */
package app.filter;

import android.graphics.Typeface;
import android.opengl.GLES20;
import android.os.Bundle;
import android.widget.TextView;

import navigation.NavigationTarget;

public final class PendingAction implements Runnable {

    public final Object target;
    public final int intArg;
    public final Object payload;
    public final int type;

    /**
     * Payload is typed Cloneable, which both float arrays and Bundle satisfy.
     */
    public PendingAction(Object target, int intArg, Cloneable payload, int type) {
        this.type = type;
        this.target = target;
        this.intArg = intArg;
        this.payload = payload;
    }

    /**
     * Fixes type 1 and swaps roles: payload holds the view and target holds the typeface.
     */
    public PendingAction(TextView tv, Typeface typeface, int style) {
        this.type = 1;
        this.payload = tv;
        this.target = typeface;
        this.intArg = style;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                GlFilter filter = (GlFilter) target;
                filter.initIfNeeded();
                // Uploads one column-major matrix without transposing, into whichever program is
                // current.
                GLES20.glUniformMatrix4fv(intArg, 1, false, (float[]) payload, 0);
                break;
            }
            case 1: {
                TextView textView = (TextView) payload;
                textView.setTypeface((Typeface) target, intArg);
                break;
            }
            default: {
                NavigationTarget target = (NavigationTarget) this.target;
                target.callback.onNavigationEvent(intArg, (Bundle) payload);
                break;
            }
        }
    }
}
