/*
 * Adapts a Kotlin one-argument function into a click listener, passing it and the clicked view to
 * one of two static Xg methods.
 */
package app.dispatch9;

import android.view.View;

import com.inmobi.media.Xg;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final Function1 listener;

    public ClickDispatcher2(Function1 listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls Xg.c; any other kind, including unexpected values, calls Xg.h.
        switch (kind) {
            case 0:
                Xg.c(listener, view);
                return;
            default:
                Xg.h(listener, view);
                return;
        }
    }
}
