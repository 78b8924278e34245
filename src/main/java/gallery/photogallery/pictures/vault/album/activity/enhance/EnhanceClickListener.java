/*
 * Handles two clicks on the enhance selection page, with the action fixed by kind. Kind 0 acts as
 * a back button, and any other kind switches the page to the non-default source, starts selection
 * in mode 1 and logs an analytics event.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance;

import android.view.View;

import analytics.EventTracker;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class EnhanceClickListener implements View.OnClickListener {
    public final int kind;
    public final HandleSelectionPageActivity activity;

    public EnhanceClickListener(HandleSelectionPageActivity handleSelectionPageActivity, int kind) {
        this.kind = kind;
        this.activity = handleSelectionPageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HandleSelectionPageActivity handleSelectionPageActivity = this.activity;
        switch (this.kind) {
            case 0:
                HandleSelectionPageActivity.Companion companion = HandleSelectionPageActivity.Companion;
                handleSelectionPageActivity.onBackPressed();
                return;
            default:
                // The flag is cleared before startSelection runs, so startSelection and anything
                // it calls already see isDefaultSource as false.
                handleSelectionPageActivity.isDefaultSource = false;
                handleSelectionPageActivity.startSelection(1, "");
                EventTracker.logEditEnhance(CommonHelper.decodeString("", ""));
                return;
        }
    }
}
