/*
 * Bridges three callback interfaces to MediumListActivity: unlocking is enabled when
 * isFromPrivateMode returns true, clean calls onRegisterEventReset, and accept passes an Intent to
 * onIntentResult.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import android.content.Intent;

import callbacks.Cleanable;
import functions.ConsumerCallback;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;

public final class MediumListLockCallbacks implements PrivateUnlockComponent.UnlockCondition, Cleanable, ConsumerCallback {
    public final MediumListActivity activity;

    public MediumListLockCallbacks(final MediumListActivity mediumListActivity) {
        this.activity = mediumListActivity;
    }

    @Override
    public void accept(final Object o) {
        MediumListActivity.onIntentResult(activity, (Intent) o);
    }

    @Override
    public void clean() {
        MediumListActivity.onRegisterEventReset(activity);
    }

    @Override
    public boolean isUnlockEnabled() {
        return MediumListActivity.isFromPrivateMode(activity);
    }
}
