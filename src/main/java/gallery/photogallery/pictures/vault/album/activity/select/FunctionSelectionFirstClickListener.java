/*
 * Forwards a click in FunctionSelectionActivity, with its view, to one of two static handlers. An
 * action of 0 goes to handleFirstPrimary, and any other value goes to handleFirstSecondary, so the
 * action stored in each instance fixes its handler.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import android.view.View;

public final class FunctionSelectionFirstClickListener implements View.OnClickListener {

    public final int action;
    public final FunctionSelectionActivity activity;

    public FunctionSelectionFirstClickListener(FunctionSelectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FunctionSelectionActivity.handleFirstPrimary(activity, view);
                return;
            default:
                FunctionSelectionActivity.handleFirstSecondary(activity, view);
                return;
        }
    }
}
