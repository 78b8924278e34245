/*
 * Looks up media for each list of paths it is handed and appends the matches to one shared target
 * list. The type fixed at construction picks the DAO and query, and results pile up across calls
 * because target is never cleared here.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;

import com.selvovan.util.ViewFinder;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import callback.ArrangeListCallback;

import java.util.ArrayList;
import java.util.List;

public final class ResultAppender implements ArrangeListCallback {

    /**
     * Owned by the caller and filled in place by every onBatch call.
     */
    public final ArrayList target;

    public ResultAppender(ArrayList list, int type) {
        this.type = type;
        this.target = list;
    }

    @Override
    public void onBatch(List list) {
        // 0 uses the tag DAO, 1 the media item DAO, 2 and 3 two different medium DAO queries, and
        // any other value findMediaByPathList on the medium DAO.
        switch (type) {
            case 0:
                int defaultMode = BaseEditModeModel.defaultFlag;
                target.addAll(AppDatabase.Holder.INSTANCE.tagDao().findMediaByPathList(list));
                break;
            case 1:
                int defaultValue = EditModeModel.defaultFlag;
                target.addAll(AppDatabase.Holder.INSTANCE.mediaItemDao().findByPaths(list));
                break;
            case 2:
                String logTag3 = MoveCopyModel.LOG_TAG;
                target.addAll(AppDatabase.Holder.INSTANCE.mediumDao().findMediaByList(list));
                break;
            case 3:
                String logTag4 = MoveCopyModel.LOG_TAG;
                target.addAll(AppDatabase.Holder.INSTANCE.mediumDao().filterMediaPaths(list));
                break;
            default:
                String logTag5 = PrivateViewModel.TAG;
                target.addAll(AppDatabase.Holder.INSTANCE.mediumDao().findMediaByPathList(list));
                break;
        }
    }

    public final int type;
}
