/*
 * Dialog click listener whose mode picks the delegate. Mode 0 passes the target as a JsResult to
 * Nh.a, and any other mode passes it as a p3_2 to p3_2.e, each together with the dialog and the
 * clicked button.
 */
package app.dispatch9;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.applovin.impl.p3_2;
import com.inmobi.media.Nh;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
    public final int mode;

    public DialogClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                // The target must be a JsResult here, or the cast throws ClassCastException.
                Nh.a((JsResult) this.target, dialogInterface, i);
                return;
            default:
                p3_2.e((p3_2) this.target, dialogInterface, i);
                return;
        }
    }
}
