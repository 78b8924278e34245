/*
 * Decides for each touch whether a border control may receive it, based on the fragment's
 * darkTheme flag.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import android.view.MotionEvent;
import android.view.View;

import app.base.ToastHelper;

/** Blocks touches on the border controls and shows a hint while they are unavailable. */
public final class FitBorderTouchListener implements View.OnTouchListener {
    public final FitBorderFragment fragment;

    public FitBorderTouchListener(FitBorderFragment fitBorderFragment) {
        this.fragment = fitBorderFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.fragment.getActivity() != null) {
            // Action 0 is ACTION_DOWN, so the hint toast appears once per gesture, not on every
            // move.
            if (motionEvent.getAction() == 0 && !this.fragment.darkTheme) {
                ToastHelper.showWithDefaults(2131232041, 2131232474, this.fragment.getString(2131887247));
            }
            // Returning true consumes the event; with darkTheme true or no activity attached,
            // touches pass through to the view.
            return !this.fragment.darkTheme;
        }
        return false;
    }
}
