/*
 * Holds small callbacks used after media deletion. onBatch removes database rows for the deleted
 * paths and chooses the tables by type, while accept posts an event-bus message when given true.
 * putEncodedEntries is a static helper that writes two formatted numbers into a map.
 */
package app.selnevia;

import com.selvovan.room.AppDatabase;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.HashMap;
import java.util.List;

import app.editor.support.PrivateDataUtil;
import app.format.NumberFormatter;
import functions.ConsumerCallback;
import callback.ArrangeListCallback;

public final class ListSaveCallback implements ArrangeListCallback, ConsumerCallback {
    public final int type;

    public ListSaveCallback(int i) {
        this.type = i;
    }

    /**
     * Stores i under key str and i2 under key str2, each formatted by NumberFormatter; an existing
     * key is overwritten, as HashMap.put does.
     */
    public static void putEncodedEntries(int i, HashMap map, String str, int i2, String str2) {
        map.put(str, NumberFormatter.Companion.format(i));
        map.put(str2, NumberFormatter.Companion.format(i2));
    }

    @Override // app.functions.ConsumerCallback
    public void accept(Object obj) {
        // Unboxing throws NullPointerException if the value is null.
        if (((Boolean) obj).booleanValue()) {
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        }
    }

    @Override // callback.ArrangeListCallback
    public void onBatch(List list) {
        // Type 0, which SimilarFilterTask uses, clears tag and picture-signature rows; every other
        // type clears album rows.
        switch (this.type) {
            case 0: {
                HashMap<String, String> map = PrivateDataUtil.pathToNameMap;
                AppDatabase appDatabase = AppDatabase.DatabaseHolder.instance;
                appDatabase.tagDao().deleteByPaths(list);
                appDatabase.pictureSignatureDao().deleteByPaths(list);
                return;
            }
            default:
                AppDatabase.DatabaseHolder.instance.albumDao().deleteByPaths(list);
                return;
        }
    }
}
