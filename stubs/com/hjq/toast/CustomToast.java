// Stand-in for Toaster (com.github.getActivity:Toaster, not served here): a system toast showing the
// style's view at the style's place.
package com.hjq.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.hjq.toast.config.IToast;
import com.hjq.toast.config.IToastStyle;

public class CustomToast implements IToast {
    private final Toast toast;
    private int shortDuration = 2000;
    private int longDuration = 3500;

    public CustomToast(Context context, ToastParams params) {
        toast = new Toast(context);
        IToastStyle<?> style = params.style;
        if (style != null) {
            View view = style.createView(context);
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            toast.setView(view);
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        } else {
            toast.setText(params.text);
        }
        toast.setDuration(params.duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void setShortDuration(int millis) {
        shortDuration = millis;
    }

    public void setLongDuration(int millis) {
        longDuration = millis;
    }

    /** A system toast only knows short and long; a chosen time of 3 s or more shows long. */
    @Override
    public void show() {
        int millis = toast.getDuration() == Toast.LENGTH_LONG ? longDuration : shortDuration;
        toast.setDuration(millis >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
