/*
 * Adapts the arrange activity to two callback interfaces at once: a loaded list goes to
 * handleListLoaded, and an interstitial ad close goes to handleAdClose. It holds a strong
 * reference to the activity, so the activity stays reachable as long as this callback is held.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import interstitial.InterstitialAdManager;

import callback.ListCallback;

import java.util.List;

public final class ArrangeListCallback implements ListCallback, InterstitialAdManager.OnAdCloseListener {
    public final ArrangeListActivity activity;

    public ArrangeListCallback(ArrangeListActivity activity) {
        this.activity = activity;
    }

    @Override // callback.ListCallback
    public void onListLoaded(List list) {
        ArrangeListActivity.handleListLoaded(this.activity, list);
    }

    @Override // interstitial.InterstitialAdManager.OnAdCloseListener
    public void onAdClose() {
        ArrangeListActivity.handleAdClose(this.activity);
    }
}
