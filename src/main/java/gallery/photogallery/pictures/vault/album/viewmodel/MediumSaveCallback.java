/*
 * Stores each batch of Medium rows it is given through tagDao().insertAll, synchronously on the
 * thread that delivers the batch.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Medium;

import java.util.List;

import callback.MediumBatchCallback;

public final class MediumSaveCallback implements MediumBatchCallback {
    @Override
    public final void onBatch(List<? extends Medium> list) {
        AppDatabase.DatabaseHolder.INSTANCE.tagDao().insertAll((List<Medium>) list);
    }
}
