/*
 * Adapts a Kotlin one-argument function into a click listener that forwards it and the clicked
 * view to one of two static Xg methods.
 */
package app.dispatch9;

import android.view.View;

import com.inmobi.media.Xg;

import kotlin.jvm.functions.Function1;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Function1 listener;

    public ClickRouter(Function1 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls Xg.b; every other value, including unexpected ones, calls Xg.g.
        switch (this.kind) {
            case 0:
                Xg.b(this.listener, view);
                return;
            default:
                Xg.g(this.listener, view);
                return;
        }
    }
}
