/*
 * Touch listener that dispatches on the type code given at construction, casting target to the
 * class that code expects. Codes 0, 1, 3, 5 and the default hand the event to static handlers and
 * return their result. Code 2 gates a color view on its mode. Code 4 drives the press and release
 * feedback of a manual cutout touch button and keeps the cutout view's touching flag in step with
 * the finger.
 */
package app.util3;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.S5_2;

import app.imaging.host.ToastHost;
import base.Lazy;
import compat.ColorResolver;
import app.imaging.provider.ToastProvider;

import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding;
import gallery.photogallery.pictures.vault.album.fragment.PreviewImageFragment;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

import me.selnotec.imaging.di.ToastLocation;
import me.selnotec.imaging.di.ToastType;
import me.selnotec.imaging.view.ColorFunctionView;
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin;
import me.selnotec.imaging.view.colorpicker.ColorPickerView;

public final class MultiTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public MultiTouchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                return InMobiAdActivity.a((InMobiAdActivity) obj, view, motionEvent);
            case 1:
                return S5_2.a((S5_2) obj, view, motionEvent);
            case 2: {
                int action = motionEvent.getAction();
                ColorFunctionView colorView = (ColorFunctionView) obj;
                // Without a selected color a press shows a hint and the touch is consumed
                if (action == MotionEvent.ACTION_DOWN && !colorView.getDarkMode()) {
                    ToastProvider.toastHostLazy.getValue()
                            .showToast(ToastLocation.BOTTOM_Y, ToastType.SELECT_COLOR_FIRST);
                }
                // With getDarkMode() true, the listener returns false and the view handles the
                // touch normally; a press then shows no hint.
                return !colorView.getDarkMode();
            }
            case 3:
                return ColorPickerView.onHueTouch((ColorPickerKotlin) obj, motionEvent);
            case 4: {
                int action = motionEvent.getAction();
                ManualCutoutHelper helper = (ManualCutoutHelper) obj;
                // On DOWN the overlay is shown, the button switches to its pressed background and
                // tint, and the cutout view is told touching is on. The UP branch below undoes
                // each of these.
                if (action == MotionEvent.ACTION_DOWN) {
                    View overlayView = helper.getActivityBinding().overlayView;
                    StringLookup.lookup("", "");
                    ViewKtKt.show(overlayView);
                    // Only the first press is reported
                    if (!helper.touched) {
                        // The flag is set before the call, so the first-touch report fires once
                        // per helper however many presses follow.
                        helper.touched = true;
                        helper.onFirstTouch(StringLookup.lookup("", ""));
                    }
                    ActivityEditorBinding binding = helper.getActivityBinding();
                    binding.touchButton.setBackgroundResource(2131231134);
                    int color = ColorResolver.getColor(helper.getActivity(), 2131099738);
                    binding.touchButton.setColorFilter(color);
                    helper.getCutoutView().setTouching(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // MOVE and other actions fall through unchanged, so the pressed look lasts
                    // from DOWN until UP.
                    View overlayView = helper.getActivityBinding().overlayView;
                    StringLookup.lookup("", "");
                    ViewKtKt.hide(overlayView);
                    helper.getCutoutView().setTouching(false);
                    ActivityEditorBinding binding = helper.getActivityBinding();
                    binding.touchButton.setBackgroundResource(2131231133);
                    int color = ColorResolver.getColor(helper.getActivity(), 2131100869);
                    binding.touchButton.setColorFilter(color);
                }
                // Returning true for every action, DOWN included, consumes the gesture. The rest
                // of it, including UP, then keeps arriving at this listener.
                return true;
            }
            case 5:
                // Code 5 and the default defer entirely to the screen's own handler, whose return
                // value decides consumption.
                return MediumListActivity.onGridScaleTouch((MediumListActivity) obj, view, motionEvent);
            default:
                return PreviewImageFragment.handleTouch((PreviewImageFragment) obj, view, motionEvent);
        }
    }
}
