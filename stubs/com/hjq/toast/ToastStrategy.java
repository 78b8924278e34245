// Stand-in for Toaster (com.github.getActivity:Toaster, not served here): shows each toast on the main
// thread, replacing the one before it.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hjq.toast.config.IToast;
import com.hjq.toast.config.IToastStrategy;

public class ToastStrategy implements IToastStrategy {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Stored but never read: every toast cancels the one before, whereas Toaster's queue type lets
     * the earlier one finish.
     */
    private final int showStrategyType;
    private Application application;
    private IToast current;

    public ToastStrategy(int showStrategyType) {
        this.showStrategyType = showStrategyType;
    }

    @Override
    public void registerStrategy(Application application) {
        this.application = application;
    }

    @Override
    public IToast createToast(ToastParams params) {
        return new CustomToast(application, params);
    }

    @Override
    public void showToast(ToastParams params) {
        MAIN.post(() -> {
            if (application == null) {
                return;
            }
            if (current != null) {
                current.cancel();
            }
            current = createToast(params);
            current.show();
        });
    }
}
