// Stand-in for Toaster (com.github.getActivity:Toaster, not served here): makes and shows toasts.
package com.hjq.toast.config;

import android.app.Application;

import com.hjq.toast.ToastParams;

public interface IToastStrategy {
    void registerStrategy(Application application);

    IToast createToast(ToastParams params);

    void showToast(ToastParams params);
}
