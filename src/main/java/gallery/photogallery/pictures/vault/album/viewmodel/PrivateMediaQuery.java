/*
 * A batch callback that runs one database lookup per batch of strings and adds the returned rows
 * to a shared result list. The constructor's method code picks the lookup. Each call appends, so
 * the list grows across batches and is never cleared here.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import callback.ArrangeListCallback;
import com.selvovan.room.AppDatabase;
import app.media.query.MediumDao;
import app.editor.support.PrivateDataUtil;

import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrivateMediaQuery implements ArrangeListCallback {
    public final int method;
    public final ArrayList result;

    public PrivateMediaQuery(ArrayList arrayList, int i) {
        this.method = i;
        this.result = arrayList;
    }

    @Override
    public final void onBatch(List list) {
        // Method 0 queries media by folder name through the tag DAO, 1 looks up stories by path,
        // and 2 looks up picture signatures by path. Method 3 and any other value both query media
        // by name.
        switch (method) {
            case 0:
                int i = BaseEditModeModel.defaultFlag;
                HashMap hashMap = PrivateDataUtil.pathToNameMap;
                MediumDao properties = AppDatabase.DatabaseHolder.INSTANCE.tagDao();
                // Builds a quoted SQL IN list with commas only between items. For example, the
                // batch a and b"c yields ("a","b""c"), and an empty batch yields ().
                StringBuilder sb = new StringBuilder("(");
                for (int i2 = 0; i2 < list.size(); i2++) {
                    sb.append("\"");
                    // Double quotes inside the name are doubled so the SQL literal stays closed
                    sb.append(((String) list.get(i2)).replace("\"", "\"\""));
                    sb.append("\"");
                    if (i2 != list.size() - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");
                // Only rows with isPrivate=1 and otherValueInt1=0 are returned, and only the eight
                // listed columns are selected.
                result.addAll(properties.queryBySql("select path,takenTime,originalPath,videoDuration,size,type,lastModified,parentPath FROM media where isPrivate=1 and otherValueInt1=0 and folderName in " + ((Object) sb)));
                return;
            case 1:
                int i3 = EditModeModel.defaultFlag;
                HashMap hashMap2 = PrivateDataUtil.pathToNameMap;
                result.addAll(AppDatabase.DatabaseHolder.INSTANCE.storyDao().queryByPaths(list));
                return;
            case 2:
                String str = MoveCopyModel.LOG_TAG;
                HashMap hashMap3 = PrivateDataUtil.pathToNameMap;
                result.addAll(AppDatabase.DatabaseHolder.INSTANCE.pictureSignatureDao().queryByPaths(list));
                return;
            case 3:
                String str2 = PrivateViewModel.TAG;
                HashMap hashMap4 = PrivateDataUtil.pathToNameMap;
                result.addAll(AppDatabase.DatabaseHolder.INSTANCE.mediumDao().queryByNames(list));
                return;
            default:
                String str3 = PrivateViewModel.TAG;
                HashMap hashMap5 = PrivateDataUtil.pathToNameMap;
                result.addAll(AppDatabase.DatabaseHolder.INSTANCE.mediumDao().queryByNames(list));
                return;
        }
    }
}
