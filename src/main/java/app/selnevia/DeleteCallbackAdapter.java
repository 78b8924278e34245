/*
 * Adapts one stored object to three callback interfaces by casting it to the type each method
 * needs. That is an ArrangeListCallback for onBatch, a CleanBigFileListActivity.ActionListener for
 * onConfirmDelete, or a SimilarListActivity for onAdClose. A given instance therefore works only
 * for the callback that matches what it wrapped.
 */
package app.selnevia;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import interstitial.InterstitialAdManager;
import ads3.CallbackBridge;
import listener.ArrangeListCallback;
import app.listeners.Cleanable;
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

import java.util.List;

public final class DeleteCallbackAdapter implements Cleanable, InterstitialAdManager.OnAdCloseListener, ArrangeListCallback {
    public final Object target;

    public DeleteCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // callback.ArrangeListCallback
    public void onBatch(List list) {
        // A null target makes this a no-op, while the other two methods dereference the target
        // without a check.
        ArrangeListCallback arrangeListCallback = (ArrangeListCallback) this.target;
        if (arrangeListCallback != null) {
            arrangeListCallback.onBatch(list);
        }
    }

    @Override // app.listeners.Cleanable
    public void onConfirmDelete() {
        CleanBigFileListActivity.ActionListener deleteDialogListener = (CleanBigFileListActivity.ActionListener) this.target;
        CleanBigFileListActivity cleanBigFileListActivity = deleteDialogListener.activity;
        // Skips the SD-card sheet once the activity is gone; otherwise the listener and 7 go to
        // CallbackBridge as the sheet's callback.
        if (CompatUtil.isActivityAlive(cleanBigFileListActivity)) {
            cleanBigFileListActivity.sdPermissionDialogShow.showSdcardSheet(cleanBigFileListActivity, new CallbackBridge(deleteDialogListener, 7));
        }
    }

    @Override // interstitial.InterstitialAdManager.OnAdCloseListener
    public void onAdClose() {
        // Hands the ad-close event to the activity's static finish helper.
        SimilarListActivity.forwardSuperFinish((SimilarListActivity) this.target);
    }
}
