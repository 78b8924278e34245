/*
 * Handles two enhance-page clicks that open other screens for a result. Kind 0 launches
 * EnhanceTipsActivity through the page's pageResultLauncher with an integer extra of 0 and logs an
 * event. Any other kind asks SubscriptionActivity's navigator to open the subscription screen
 * through selectionResultLauncher.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance;

import android.content.Intent;
import android.view.View;

import analytics.EventTracker;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity;

public final class EnhanceTipsClickListener implements View.OnClickListener {
    public final int kind;
    public final HandleSelectionPageActivity activity;

    public EnhanceTipsClickListener(HandleSelectionPageActivity handleSelectionPageActivity, int kind) {
        this.kind = kind;
        this.activity = handleSelectionPageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HandleSelectionPageActivity handleSelectionPageActivity = this.activity;
                // isResumed is set to false before the launch, so it already reads false when the
                // tips screen opens.
                handleSelectionPageActivity.isResumed = false;
                EnhanceTipsActivity.Companion.getClass();
                Intent intent = new Intent(handleSelectionPageActivity, EnhanceTipsActivity.class);
                intent.putExtra(CommonHelper.decodeString("", ""), 0);
                // Results from the tips screen come back through the activity's
                // pageResultLauncher, not through this listener.
                handleSelectionPageActivity.pageResultLauncher.launch(intent);
                EventTracker.logEditEnhance(CommonHelper.decodeString("", ""));
                return;
            default:
                HandleSelectionPageActivity.Companion companion = HandleSelectionPageActivity.Companion;
                SubscriptionActivity.Navigator navigator = SubscriptionActivity.navigator;
                HandleSelectionPageActivity handleSelectionPageActivity2 = this.activity;
                // No locked items are named
                navigator.startForResult(handleSelectionPageActivity2, handleSelectionPageActivity2.selectionResultLauncher, CommonHelper.decodeString("", ""), null);
                return;
        }
    }
}
