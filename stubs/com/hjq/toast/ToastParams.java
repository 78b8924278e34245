// Stand-in for Toaster (com.github.getActivity:Toaster, not served here): what one toast shows.
package com.hjq.toast;

import com.hjq.toast.config.IToastStrategy;
import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    public CharSequence text;
    /** 0 short, 1 long. */
    public int duration = -1;
    public IToastStyle<?> style;
    public IToastStrategy strategy;
}
