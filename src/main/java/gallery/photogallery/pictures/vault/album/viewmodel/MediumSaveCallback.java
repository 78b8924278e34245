package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Medium;

import java.util.HashMap;
import java.util.List;

import callback.MediumListCallback;
import media.MediaStoreHelper;

public final class MediumSaveCallback implements MediumListCallback {
    @Override
    public final void onList(List<Medium> list) {
        HashMap<String, String> pathMap = MediaStoreHelper.pathMap;
        AppDatabase.DatabaseHolder.INSTANCE.pictureDao().insertAll(list);
    }
}
