/*
 * Forwards a click in FunctionSelectionActivity, with its view, to one of two static handlers. An
 * action of 0 goes to handleThirdPrimary, and any other value goes to handleThirdSecondary, so the
 * action stored in each instance fixes its handler.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.view.View;

public final class FunctionSelectionThirdClickListener implements View.OnClickListener {

    public final int action;
    public final FunctionSelectionActivity activity;

    public FunctionSelectionThirdClickListener(FunctionSelectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FunctionSelectionActivity.handleThirdPrimary(activity, view);
                return;
            default:
                FunctionSelectionActivity.handleThirdSecondary(activity, view);
                return;
        }
    }
}
