/*
 * Gathers the non-private media for a move or copy, then runs the move as a reactive source.
 * onBatch turns each batch of paths into a quoted SQL IN list and queries media rows, filtering by
 * type when the model's mediaType is positive. It adds the rows to model.mediaList. subscribe
 * moves the collected files, saves any results and posts a progress label. It emits a single
 * Boolean and completes, then always triggers a metadata update.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.analytics.AnalyticsLogger;
import callback.ArrangeListCallback;
import app.media.query.MediumDao;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Medium;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.service.UpdateMediaMetaInfoUseCase;

import java.util.ArrayList;
import java.util.List;

public final class MoveCopyQueryHandler implements DataCallback, ArrangeListCallback {
    public final MoveCopyModel model;

    public MoveCopyQueryHandler(MoveCopyModel model) {
        this.model = model;
    }

    @Override
    public void onBatch(List list) {
        MoveCopyModel bm = this.model;

        MediumDao dao = AppDatabase.DatabaseHolder.instance.tagDao();
        int type = bm.mediaType;

        // quoted path list for the IN clause; embedded quotes are doubled
        StringBuilder sb = new StringBuilder("(");
        // For the batch a and b"c, this builds ("a","b""c"). A comma goes after every entry except
        // the last.
        for (int i = 0; i < list.size(); i++) {
            sb.append("\"").append(String.valueOf(list.get(i)).replace("\"", "\"\"")).append("\"");
            if (i != list.size() - 1) sb.append(",");
        }

        // Only rows with isPrivate=0 are returned. The type clause is appended only for a positive
        // mediaType, so 0 or less matches every type.
        List<Medium> mediaList = dao.listMediaByPath("select * from media where isPrivate=0 and path in "
                + sb.append(")").append(type > 0 ? QueryBuilder.concatWithInt(type, " and type=") : "").toString());
        // Rows accumulate across batches in the model's shared list.
        bm.mediaList.addAll(mediaList);
    }

    @Override
    public void subscribe(Emitter emitter) {
        MoveCopyModel bm = this.model;
        // Success requires at least one result; an empty or null list falls to the other branches.
        ArrayList result = bm.moveMediaFiles(true);

        boolean hasResults = ListUtil.isNotEmpty(result);
        boolean noFailures = bm.failedPaths.isEmpty();

        if (hasResults) {
            AnalyticsLogger.trackDailyToolUse();
            bm.saveToDatabase(result);
            LiveEventBus.get().with(IndexedLabel.class.getName()).post(new IndexedLabel(result.size(), result.size(), CompatUtil.getString2(R.string.all_files_private)));
            emitter.onNext(true);
            emitter.onComplete();
        } else if (!noFailures) {
            LiveEventBus.get().with(IndexedLabel.class.getName()).post(new IndexedLabel(1, 1, CompatUtil.getString2(R.string.all_files_private)));
            emitter.onNext(false);
            emitter.onComplete();
        } else {
            LiveEventBus.get().with(IndexedLabel.class.getName()).post(new IndexedLabel(1, 1, CompatUtil.getString2(R.string.all_files_private)));
            PrivateDataUtil.refreshUi();
            emitter.onNext(false);
            emitter.onComplete();
        }
        // Runs after the emitter has completed, in all three branches.
        UpdateMediaMetaInfoUseCase.run(2);
    }
}
