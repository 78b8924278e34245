/*
 * Saves each list it receives with musicDao().insertAll on the calling thread; onBatch only
 * forwards to onList, so both callback interfaces store lists the same way.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;

import java.util.List;

import listener.ListCallback;

public final class GenericSaveCallback implements ListCallback, callback.ArrangeListCallback {
    @Override
    public final void onBatch(List<?> list) {
        onList(list);
    }

    @Override
    public final void onList(List<?> list) {
        AppDatabase.DatabaseHolder.INSTANCE.musicDao().insertAll((List) list);
    }
}
