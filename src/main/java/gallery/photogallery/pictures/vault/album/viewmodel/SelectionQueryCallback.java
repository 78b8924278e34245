/*
 * Batch callback that looks up names for each batch through a query built by ViewFinder from the
 * model's mediaType. It appends them to a shared result list. Any mode other than 0 also sums the
 * sizes of non-private, non-deleted media whose parentPath is in the batch, and adds that sum to
 * the model's totalSize. Both the list and the total build up over all batches.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import callback.ArrangeListCallback;
import app.media.query.MediumDao;

import com.selvovan.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class SelectionQueryCallback implements ArrangeListCallback {
    public final int mode;
    public final BaseEditModeModel model;
    /**
     * The caller owns this list and reads it once all batches are done.
     */
    public final ArrayList results;

    public SelectionQueryCallback(BaseEditModeModel baseEditModeModel, ArrayList results, int i2) {
        this.mode = i2;
        this.model = baseEditModeModel;
        this.results = results;
    }

    @Override
    public final void onBatch(List list) {
        switch (this.mode) {
            case 0: {
                BaseEditModeModel bm = this.model;

                List<String> names = AppDatabase.DatabaseHolder.instance.tagDao()
                        .listNamesByKeyword(com.selvovan.util.ViewFinder.buildQuery(bm.mediaType, list));
                this.results.addAll(names);
                return;
            }
            default: {
                BaseEditModeModel bm2 = this.model;
                ArrayList results = this.results;

                AppDatabase db = AppDatabase.DatabaseHolder.instance;
                List<String> names = db.tagDao().listNamesByKeyword(com.selvovan.util.ViewFinder.buildQuery(bm2.mediaType, list));
                MediumDao dao = db.tagDao();
                int idx = bm2.mediaType;

                // quoted folder list for the IN clause; embedded quotes are doubled
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                // For the folders /a and /b"x, this builds ("/a","/b""x"), doubling embedded
                // quotes.
                for (int k = 0; k < list.size(); k++) {
                    sb.append("\"");
                    sb.append(String.valueOf(list.get(k)).replace("\"", "\"\""));
                    sb.append("\"");
                    if (k != list.size() - 1) sb.append(",");
                }
                sb.append(")");

                // The type filter is applied only for a positive mediaType.
                String typeClause = idx > 0 ? QueryBuilder.concatWithInt(idx, " and type=") : "";
                String sql = "select sum(size) as s from media "
                        + " where isPrivate=0 and deleteTs=0 and parentPath in"
                        + sb + typeClause;

                // Each batch's sum is added to totalSize, which is never reset here. Two batches
                // summing to 300 and 500 bytes leave totalSize 800 higher than before.
                long sum = dao.sumSizeByKeyword(sql);
                bm2.totalSize += sum;

                results.addAll(names);
                return;
            }
        }
    }
}
