/*
 * Two jobs share one media type here. As an ObservableOnSubscribe, it logs home-screen analytics
 * events and then emits TRUE and completes. The recent and create events are always logged, the
 * favourite event only when its query finds paths, and the bin event only when a bin count is
 * positive. As an ArrangeListCallback, it deletes non-private media rows whose paths are in each
 * batch it receives. A media type of zero or less means no type filter in either job.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.analytics.AnalyticsLogger;

import callback.ArrangeListCallback;

import com.selvovan.room.AppDatabase;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import app.media.query.MediumDao;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class PrivateMediaCleaner implements ObservableOnSubscribe, ArrangeListCallback {

    public final int mediaType;

    public PrivateMediaCleaner(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void onBatch(List list) {
        MediumDao dao = AppDatabase.DatabaseHolder.instance.tagDao();
        // Builds an SQL value list from the batch. For example, a.jpg and b"c.jpg become
        // ("a.jpg","b""c.jpg"). An empty batch gives ().
        StringBuilder builder = new StringBuilder("(");
        for (int i = 0; i < list.size(); i++) {
            // double quotes are doubled so a path cannot close the SQL string literal
            builder.append("\"" + String.valueOf((String) list.get(i)).replace("\"", "\"\"") + "\"");
            if (i != list.size() - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        int mediaType = this.mediaType;
        // A positive media type appends a type condition built by QueryBuilder.concatWithInt.
        // Otherwise every non-private row at those paths is deleted, whatever its type.
        dao.execSql("DELETE from media where isPrivate=0 and path in " + builder.append(mediaType > 0 ? QueryBuilder.concatWithInt(mediaType, " and type=") : ""));
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        final int mediaType = this.mediaType;
        try {
            AnalyticsLogger.logEvent("home_recent_show");
            AppDatabase database = AppDatabase.DatabaseHolder.instance;
            // The favourite event needs at least one path from the query built by
            // ViewFinder.createFilter for this media type.
            if (ListUtil.isNotEmpty(database.musicDao().findPathsByKeyword(ViewFinder.createFilter(mediaType, false)))) {
                AnalyticsLogger.logEvent("home_favorite_show");
            }
            // countBinByType is used for a positive type and countBin otherwise. The bin event
            // fires only when the count is above zero.
            if ((mediaType > 0 ? database.tagDao().countBinByType(mediaType) : database.tagDao().countBin()) > 0) {
                AnalyticsLogger.logEvent("home_bin_show");
            }
            AnalyticsLogger.logEvent("home_create_show");
        } catch (Throwable e) {
            // statistics are optional, the result is emitted regardless
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

}
