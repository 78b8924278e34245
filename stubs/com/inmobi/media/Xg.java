// Stand-in for an InMobi SDK internal (the SDK is not served and ads are not rebuilt): only the
// members the app's click dispatchers (app.theme.ClickHandler, app.dispatch9.ClickDispatcher2,
// ClickRouter, app.click.PreviewClickListener) call. Each forwards the click to the listener it was handed.
package com.inmobi.media;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class Xg {
    private Xg() {
    }

    private static void forward(Function1 listener, View view) {
        if (listener != null) {
            listener.invoke(view);
        }
    }

    public static void b(Function1 listener, View view) {
        forward(listener, view);
    }

    public static void c(Function1 listener, View view) {
        forward(listener, view);
    }

    public static void d(Function1 listener, View view) {
        forward(listener, view);
    }

    public static void e(Function1 listener, View view) {
        forward(listener, view);
    }

    public static void g(Function1 listener, View view) {
        forward(listener, view);
    }

    public static void h(Function1 listener, View view) {
        forward(listener, view);
    }
}
