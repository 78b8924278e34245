/*
 * Batch callback that runs a database filter query on each batch it receives and appends the
 * results to a shared list. Mode 0 filters through tagDao.filterPaths, mode 1 through
 * musicDao.filterMediaPaths, and any other mode through tagDao.filterPrivatePaths. Results build
 * up across batches, because the list is never cleared here.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import callback.ArrangeListCallback;

import com.selvovan.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MediaListLoader implements ArrangeListCallback {
    public final int mode;
    /**
     * The caller owns this list and reads it after batching ends.
     */
    public final ArrayList results;

    public MediaListLoader(ArrayList arrayList, int i2) {
        this.mode = i2;
        this.results = arrayList;
    }

    @Override
    public final void onBatch(List list) {
        ArrayList arrayList = this.results;
        switch (this.mode) {
            case 0:
                arrayList.addAll(AppDatabase.DatabaseHolder.instance.tagDao().filterPaths(list));
                return;
            case 1:
                arrayList.addAll(AppDatabase.DatabaseHolder.instance.musicDao().filterMediaPaths(list));
                return;
            default:
                arrayList.addAll(AppDatabase.DatabaseHolder.instance.tagDao().filterPrivatePaths(list));
                return;
        }
    }
}
