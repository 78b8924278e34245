/*
 * Serves three callback interfaces for MediumListActivity from one object; each method only
 * forwards to a static activity method with the held activity, so the real behaviour lives there.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import com.selvovan.room.bean.ImageBean;

import functions.MediumListRefreshCallback;
import gallery.photogallery.pictures.vault.album.adapter.HeaderAdapter;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

public final class MediumListAdapterCallbacks implements MediumListRefreshCallback, HeaderAdapter.HeaderClickCallback, EditModeModel.ActionCallback {
    public final MediumListActivity activity;

    public MediumListAdapterCallbacks(final MediumListActivity mediumListActivity) {
        this.activity = mediumListActivity;
    }

    @Override
    public void onAction() {
        MediumListActivity.initAttachModelData(activity);
    }

    /**
     * Passes the clicked row and its adapter position unchanged to onGridItemBound.
     */
    @Override
    public void onItemClick(final ImageBean rowItem, final int adapterPosition) {
        MediumListActivity.onGridItemBound(activity, rowItem, adapterPosition);
    }

    /**
     * Triggers runFilesExistCheck on the held activity.
     */
    @Override
    public void run() {
        MediumListActivity.runFilesExistCheck(activity);
    }
}
