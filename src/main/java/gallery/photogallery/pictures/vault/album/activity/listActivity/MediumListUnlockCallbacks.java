/*
 * Gathers four callbacks for MediumListActivity in one object: a list batch goes to
 * onNotifyAdapterList, clean to onGridManageSetup, an interstitial ad closing to
 * finishAfterOperation, and a lock event finishes the activity directly.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import interstitial.InterstitialAdManager;
import callback.ArrangeListCallback;
import callbacks.Cleanable;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;

import java.util.List;

public final class MediumListUnlockCallbacks implements ArrangeListCallback, PrivateUnlockComponent.LockCallback, Cleanable, InterstitialAdManager.OnAdCloseListener {
    public final MediumListActivity activity;

    public MediumListUnlockCallbacks(final MediumListActivity mediumListActivity) {
        this.activity = mediumListActivity;
    }

    @Override
    public void onBatch(final List list) {
        MediumListActivity.onNotifyAdapterList(activity, list);
    }

    @Override
    public void clean() {
        MediumListActivity.onGridManageSetup(activity);
    }

    @Override
    public void onAdClose() {
        MediumListActivity.finishAfterOperation(activity);
    }

    /**
     * Unlike the other three methods, this calls finish on the instance rather than a static
     * helper, so locking closes the screen without going through one.
     */
    @Override
    public void onLock() {
        activity.finish();
    }
}
