/*
 * Forwards a click in FunctionSelectionActivity, with its view, to one of two static handlers. An
 * action of 0 calls handleSecondPrimary, and any other value calls handleSecondSecondary, so the
 * action fixed at construction decides which handler an instance uses.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.view.View;

public final class FunctionSelectionSecondClickListener implements View.OnClickListener {

    public final int action;
    public final FunctionSelectionActivity activity;

    public FunctionSelectionSecondClickListener(FunctionSelectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FunctionSelectionActivity.handleSecondPrimary(activity, view);
                return;
            default:
                FunctionSelectionActivity.handleSecondSecondary(activity, view);
                return;
        }
    }
}
