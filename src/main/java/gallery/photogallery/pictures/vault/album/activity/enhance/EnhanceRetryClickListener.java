/*
 * Handles two enhance-page clicks that both set the default source. Kind 0 shows the network error
 * when offline; otherwise it logs an event and then either prepares enhancing and starts selection
 * in mode 0 when a stored preference flag is set, or prepares enhancing only if canEnhance(false)
 * allows it. Any other kind starts selection in mode 0 with no network check and logs an event.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance;

import android.view.View;

import analytics.EventTracker;

import com.ga.editor.basecommon.baseUtil.NetworkUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import prefs.PreferenceStore;

public final class EnhanceRetryClickListener implements View.OnClickListener {
    public final int kind;
    public final HandleSelectionPageActivity activity;

    public EnhanceRetryClickListener(HandleSelectionPageActivity handleSelectionPageActivity, int kind) {
        this.kind = kind;
        this.activity = handleSelectionPageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HandleSelectionPageActivity handleSelectionPageActivity = this.activity;
                handleSelectionPageActivity.isDefaultSource = true;
                // The offline check returns before the analytics call, so no event is logged for a
                // click that stops on connectivity.
                if (!NetworkUtils.isConnected(handleSelectionPageActivity)) {
                    handleSelectionPageActivity.showNetworkError(true, true);
                    return;
                }
                EventTracker.logEditEnhance(CommonHelper.decodeString("", ""));
                // When the preference flag is set, canEnhance is not consulted at all; enhancing
                // is prepared and selection starts in mode 0 directly.
                if (PreferenceStore.getBoolean(CommonHelper.decodeString("", ""))) {
                    handleSelectionPageActivity.prepareEnhance();
                    handleSelectionPageActivity.startSelection(0, "");
                    return;
                } else if (handleSelectionPageActivity.canEnhance(false)) {
                    handleSelectionPageActivity.prepareEnhance();
                    return;
                } else {
                    return;
                }
            default:
                HandleSelectionPageActivity handleSelectionPageActivity2 = this.activity;
                handleSelectionPageActivity2.isDefaultSource = true;
                handleSelectionPageActivity2.startSelection(0, "");
                EventTracker.logEditEnhance(CommonHelper.decodeString("", ""));
                return;
        }
    }
}
