package app.selnevia;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import interstitial.InterstitialAdManager;
import ads3.CallbackBridge;
import app.listeners.ArrangeListCallback;
import app.listeners.Cleanable;
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

import java.util.List;

public final class DeleteCallbackAdapter implements Cleanable, InterstitialAdManager.OnAdCloseListener, ArrangeListCallback {
    public final Object target;

    public DeleteCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // app.listeners.ArrangeListCallback
    public void onResult(List list) {
        ArrangeListCallback arrangeListCallback = (ArrangeListCallback) this.target;
        if (arrangeListCallback != null) {
            arrangeListCallback.onResult(list);
        }
    }

    @Override // app.listeners.Cleanable
    public void onConfirmDelete() {
        CleanBigFileListActivity.DeleteDialogListener deleteDialogListener = (CleanBigFileListActivity.DeleteDialogListener) this.target;
        CleanBigFileListActivity cleanBigFileListActivity = deleteDialogListener.this$0;
        if (CompatUtil.isActivityAlive(cleanBigFileListActivity)) {
            CleanBigFileListActivity.getSdcardHelper(cleanBigFileListActivity).showSdcardSheet(cleanBigFileListActivity, new CallbackBridge(deleteDialogListener, 7));
        }
    }

    @Override // interstitial.InterstitialAdManager.OnAdCloseListener
    public void onAdClose() {
        SimilarListActivity.onInterstitialClosed((SimilarListActivity) this.target);
    }
}
