package gallery.photogallery.pictures.vault.album.viewmodel;

import android.util.Pair;

import com.selvovan.room.AppDatabase;
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil;
import com.ga.editor.basecommon.baseUtil.StringUtil;

import java.util.List;

import callback.ArrangeListCallback;

/** Query and message text builders, and the callbacks of the similar-photo and folder-cover tasks; [kind] selects the callback. */
public final class QueryBuilder implements io.reactivex.functions.Function, io.reactivex.functions.Consumer, ArrangeListCallback {
    public final int kind;

    public QueryBuilder(int kind) {
        this.kind = kind;
    }

    /** Paths of the visible media of type (0: every type). */
    public static String mediaPathQuery(int type) {
        return "select path from media where isPrivate=0 and deleteTS=0" + (type > 0 ? " and type=" + type : "");
    }

    /** Folders holding visible media of type, one row per folder (see ViewFinder.buildDirectoryQuery). */
    public static String directoryQuery(int type) {
        return com.selvovan.util.ViewFinder.buildDirectoryQuery(type);
    }

    /** str followed by the number, e.g. (2, " and type=") gives " and type=2". */
    public static String concatWithInt(int value, String str) {
        return str + value;
    }

    public static String buildString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static StringBuilder newBuilder(String first, Object value, String last) {
        return new StringBuilder(first).append(value).append(last);
    }

    /** kind 7: (path, lastModified) to the thumbnail request options keyed on both. */
    @Override
    public Object apply(Object obj) {
        Pair pair = (Pair) obj;
        return BaseGlideUtil.buildVideoThumbRequest(2131231783, StringUtil.appendFileTimeIfZero((Long) pair.second, (String) pair.first));
    }

    /** kind 22: the similar-photo save result; the task itself posts the refresh. */
    @Override
    public void accept(Object obj) {
    }

    /** kind 24: drops deleted similar photos from the media and signature tables. */
    @Override
    public void onBatch(List list) {
        AppDatabase database = AppDatabase.Holder.instance;
        database.tagDao().deleteByPaths(list);
        database.pictureSignatureDao().deleteByPaths(list);
    }
}
