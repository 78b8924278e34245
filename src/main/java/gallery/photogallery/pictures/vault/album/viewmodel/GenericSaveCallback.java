package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;

import java.util.HashMap;
import java.util.List;

import callback.ListCallback;
import media.MediaStoreHelper;

public final class GenericSaveCallback implements ListCallback {
    @Override
    public final <T> void onList(List<T> list) {
        HashMap<String, String> pathMap = MediaStoreHelper.pathMap;
        AppDatabase.DatabaseHolder.INSTANCE.musicDao().insertAll((List) list);
    }
}
