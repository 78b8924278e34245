// Stand-in for Toaster (com.github.getActivity:Toaster, not served here): a toast that can be shown.
package com.hjq.toast.config;

public interface IToast {
    void show();

    void cancel();
}
