package gallery.photogallery.pictures.vault.album.activity.arrange;

import ad.AdManager;

import callback.ListCallback;

import java.util.List;

public final class ArrangeListCallback implements ListCallback, AdManager.OnAdCloseListener {
    public final ArrangeListActivity activity;

    public ArrangeListCallback(ArrangeListActivity activity) {
        this.activity = activity;
    }

    @Override // callback.ListCallback
    public void onListLoaded(List list) {
        ArrangeListActivity.handleListLoaded(this.activity, list);
    }

    @Override // ad.AdManager.OnAdCloseListener
    public void onAdClose() {
        ArrangeListActivity.handleAdClose(this.activity);
    }
}
