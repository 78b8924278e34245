/*
 * Lets a SelectPicActivity act as three kinds of callback. refresh chooses by action: 0 refreshes
 * the adapter on resume, and any other value reloads the data. isUnlockEnabled asks whether the
 * activity came from a private source. The RxJava Action's run ends the preview. Neither of these
 * last two reads action.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

import listener.Cleanable;

import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;

public final class SelectPicCallback implements Cleanable, PrivateUnlockComponent.UnlockCondition,
        io.reactivex.functions.Action {
    public final int action;
    public final SelectPicActivity activity;

    public SelectPicCallback(SelectPicActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void refresh() {
        switch (action) {
            case 0:
                SelectPicActivity.refreshAdapterOnResume(activity);
                return;
            default:
                SelectPicActivity.reloadData(activity);
                return;
        }
    }

    @Override
    public boolean isUnlockEnabled() {
        return SelectPicActivity.isFromPrivateSource(activity);
    }

    @Override
    public void run() {
        SelectPicActivity.onPreviewEnd(activity);
    }
}
