// Stand-in for Toaster (com.github.getActivity:Toaster, not served here): the entry point that keeps the
// app's strategy and hands each toast to it.
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.config.IToastStrategy;

public final class Toaster {
    private static Application application;
    private static IToastStrategy strategy;
    private static int gravity;

    private Toaster() {
    }

    public static void init(Application app, IToastStrategy toastStrategy) {
        application = app;
        strategy = toastStrategy;
        toastStrategy.registerStrategy(app);
    }

    public static void setGravity(int toastGravity) {
        gravity = toastGravity;
    }

    public static void show(ToastParams params) {
        IToastStrategy chosen = params.strategy != null ? params.strategy : strategy;
        if (chosen == null || application == null) {
            return;
        }
        chosen.showToast(params);
    }
}
