/*
 * Adapts one EditModeModel to two callback interfaces, and an int type picks the branch each call
 * takes. As an RxJava Function, type 0 copies a set of selected ImageBean items into a list,
 * queries the database by their paths, and returns a Pair of (every path matched, list); any other
 * type unpacks a (list, SelectionSnapshot) pair into updateAllDaySelect. As a ConsumerCallback,
 * type 1 shows one of two toasts chosen by a Boolean result. Any other type hides the loading
 * indicator and either notifies a path change or dismisses progress. Each instance handles one
 * type, so the caller must create it with the type matching the stream it is attached to.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.util.Pair;

import androidx.activity.ComponentActivity;

import app.analytics.AnalyticsLogger;
import app.base.ToastHelper;
import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.BaseActivity;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class EditModeUpdater implements io.reactivex.functions.Function<Object, Object>, functions.ConsumerCallback {
    /**
     * accept branches on 1 versus anything else, and apply branches on 0 versus anything else, so
     * a single value selects a branch in only one of the two methods.
     */
    public final int type;
    public final EditModeModel model;

    public EditModeUpdater(EditModeModel editModeModel, int i) {
        this.type = i;
        this.model = editModeModel;
    }

    @Override // functions.ConsumerCallback
    public final void accept(Object obj) {
        switch (this.type) {
            case 1:
                EditModeModel editModeModel = this.model;
                Boolean bool = (Boolean) obj;
                int i = EditModeModel.defaultFlag;
                // The analytics event is logged only in non-private file mode outside page type 4,
                // and it is logged before either toast is shown.
                if (editModeModel.isFileMode && !editModeModel.isPrivate && editModeModel.pageType != 4) {
                    AnalyticsLogger.logFileSelectMore(CommonHelper.decodeString("", ""));
                }
                // The Boolean picks between two toast configurations and their messages; a null
                // value would throw when it is unboxed.
                if (bool.booleanValue()) {
                    ToastHelper.showOnce(2131232035, 2131232473, CompatUtil.getString2(2131887215));
                    return;
                } else {
                    ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString2(2131886264));
                    return;
                }
            default:
                EditModeModel editModeModel2 = this.model;
                List list = (List) obj;
                int i2 = EditModeModel.defaultFlag;
                ComponentActivity activity = editModeModel2.activity;
                // Loading is hidden before the result is checked, so the indicator goes away on
                // both the success and the null path.
                if (activity != null && (activity instanceof BaseActivity)) {
                    ((BaseActivity) activity).showLoading(Boolean.FALSE);
                }
                // A null list is the failure case and only dismisses progress; a non-null list,
                // even an empty one, counts as success.
                if (list != null) {
                    if (editModeModel2.isFileMode) {
                        AnalyticsLogger.logDelete(CommonHelper.decodeString("", ""));
                    }
                    ToastHelper.showOnce(2131232035, 2131232473, CompatUtil.getString2(2131887215));
                    // The received list is reused: it is cleared and refilled with the model's
                    // currentPath alone, so notifyPathsChanged reports that single path and none
                    // of the original entries.
                    list.clear();
                    list.add(editModeModel2.currentPath);
                    PrivateDataUtil.notifyPathsChanged(list);
                } else {
                    editModeModel2.dismissProgress();
                }
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                EditModeModel editModeModel = this.model;
                Set set = (Set) obj;
                int i2 = EditModeModel.defaultFlag;
                // Copying the set into a list fixes one iteration order, which is shared by the
                // path list built below and by the list returned in the Pair.
                ArrayList arrayList = new ArrayList(set);
                editModeModel.updateSelectionMode(arrayList);
                boolean z = false;
                try {
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    ArrayList arrayList3 = new ArrayList();
                    // found starts as an alias of arrayList3, so results added chunk by chunk
                    // build up in it; the single-query branch replaces it with the query result
                    // instead.
                    List found = arrayList3;
                    for (int i3 = 0; i3 < arrayList.size(); i3++) {
                        arrayList2.add(((ImageBean) arrayList.get(i3)).imageBean.path);
                    }
                    // Selections larger than 900 are queried in chunks, and the chunk count passed
                    // is ceil(n / 900.0): 1901 paths give ceil(2.11) = 3, while exactly 900 still
                    // goes through the single query.
                    if (arrayList.size() > 900) {
                        int ceil = (int) Math.ceil(arrayList2.size() / 900.0d);
                        ArrayList splitListIntoChunks = PrivateDataUtil.splitListIntoChunks(ceil, arrayList2);
                        for (int i = 0; i < splitListIntoChunks.size(); i++) {
                            arrayList3.addAll(AppDatabase.DatabaseHolder.instance.musicDao().findByPaths((List) splitListIntoChunks.get(i)));
                        }
                    } else {
                        HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                        found = AppDatabase.DatabaseHolder.instance.musicDao().findByPaths(arrayList2);
                    }
                    // z becomes true only when the number of returned rows equals the number of
                    // selected items; any exception leaves z false, and the Pair is still
                    // returned.
                    if (found.size() == arrayList.size()) {
                        z = true;
                    }
                } catch (Exception unused) {
                }
                return new Pair(Boolean.valueOf(z), arrayList);
            default:
                EditModeModel editModeModel2 = this.model;
                Pair pair = (Pair) obj;
                int i4 = EditModeModel.defaultFlag;
                List list = (List) pair.first;
                EditModeModel.SelectionSnapshot selectionSnapshot = (EditModeModel.SelectionSnapshot) pair.second;
                // The snapshot's media map, path set and selected map are passed along with the
                // list; the returned 0 holds nothing produced by the update.
                editModeModel2.updateAllDaySelect(list, selectionSnapshot.mediaMap, selectionSnapshot.pathSet, selectionSnapshot.selectedMap);
                return 0;
        }
    }
}
