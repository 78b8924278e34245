/*
 * Shows a bottom sheet of destination rows for copying, moving or locker-moving a set of images.
 * moveImages stores the images and runs a list source on the io scheduler. MoveListCallback takes
 * the result on the main thread and either fills the adapter and shows the sheet or, when the list
 * is empty, runs the action callback at once. The static helpers build ImageBean rows from private
 * folders and attach stored directory data. removeDeletedFolders prunes flagged folders from the
 * list and the database. isLocker and isMove choose which analytics event show() logs.
 */
package gallery.photogallery.pictures.vault.album.dialog;

import android.content.Context;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.PrivateFolder;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog;

import analytics.EventTracker;
import app.base.BaseApplication;
import callback.ArrangeListCallback;
import app.dispatch.DispatchCallback;
import app.editor.support.PrivateDataUtil;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.adapter.MoveListAdapter;
import gallery.photogallery.pictures.vault.album.databinding.BottomMoveListBinding;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MoveToListDialog extends BaseBottomSheetHideNavigationDialog<BottomMoveListBinding> {
    public static final int DEFAULT_TYPE;
    public BaseEditModeModel.ActionCallback callback;
    public MoveListAdapter adapter;
    public Context context;
    public int count;
    public List<ImageBean> images;
    public boolean isLocker;
    public boolean isMove;

    /**
     * Returns one showType 2 row, with an empty path, for each private folder whose name has no
     * entry in map. An empty list yields a single showType 6 row instead. Example: folders A, B
     * and C with only B in map give rows for A and C. Duplicate names give duplicate rows.
     */
    public static ArrayList buildFolderBeans(HashMap map, List list) {
        ArrayList result = new ArrayList();
        if (ListUtil.isEmpty(list)) {
            ImageBean imageBean = new ImageBean();
            imageBean.showType = 6;
            result.add(imageBean);
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            if (map.get(((PrivateFolder) list.get(i)).name) == null) {
                ImageBean folderBean = new ImageBean();
                DirectoryBean directoryBean = new DirectoryBean();
                directoryBean.folderName = ((PrivateFolder) list.get(i)).name;
                directoryBean.path = "";
                folderBean.directoryBean = directoryBean;
                folderBean.showType = 2;
                result.add(folderBean);
            }
        }
        return result;
    }

    /**
     * For each row that is not showType 6, replaces its directoryBean with map's entry for the
     * same folder name. pathMap only decides whether the path is copied; the path itself is read
     * from map's entry for that name.
     */
    public static void mergeDirectories(HashMap map, HashMap pathMap, ArrayList list) {
        ArrayList missing = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // showType 6 rows are the empty-list placeholder built by buildFolderBeans and have no
            // directoryBean, so they are skipped.
            if (((ImageBean) list.get(i)).showType != 6) {
                if (map.get(((ImageBean) list.get(i)).directoryBean.folderName) != null) {
                    ((ImageBean) list.get(i)).directoryBean = (DirectoryBean) map.get(((ImageBean) list.get(i)).directoryBean.folderName);
                } else {
                    missing.add((ImageBean) list.get(i));
                }
                if (pathMap.get(((ImageBean) list.get(i)).directoryBean.folderName) != null) {
                    ((ImageBean) list.get(i)).directoryBean.path = ((DirectoryBean) map.get(((ImageBean) list.get(i)).directoryBean.folderName)).path;
                }
            }
        }
    }

    /**
     * Runs a source built from this dialog, set, list and target on the io scheduler and hands its
     * result, on the main thread, to a DispatchCallback wrapping listCallback. Errors go to
     * RxJava's Functions.ON_ERROR_MISSING, which reports them to RxJavaPlugins instead of any
     * caller.
     */
    public final void queryImages(ArrayList list, HashSet set, String target, ArrangeListCallback listCallback) {
        new ObservableCreate(new com.applovin.impl.FolderChoicesSource(this, set, list, target)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchCallback(15, this, listCallback), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * The adapter and its item-click listener are created before binding is touched. The recycler
     * view only gets its vertical LinearLayoutManager and the adapter when the base class has
     * already produced binding.
     */
    public MoveToListDialog(Context context2) {
        super(context2);
        adapter = new MoveListAdapter(0);
        adapter.setOnItemClickListener(new DispatchingListener(this, 2));
        if (binding != null) {
            binding.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context2));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /** The list of folders a pick is made from. */
    public final MoveListAdapter getFolderAdapter() {
        return adapter;
    }

    /** Set by the edit mode that opened the dialog: a folder's click copies or moves its selection there. */
    public MoveListener moveListener;

    /**
     * Immutable holder that pairs the copy-or-move flag with the edit model and the dialog it acts
     * for.
     */
    public static final class MoveListener {
        public final boolean isMove;
        public final BaseEditModeModel editModel;
        public final MoveToListDialog dialog;

        public MoveListener(boolean isMove, BaseEditModeModel editModel, MoveToListDialog dialog) {
            this.isMove = isMove;
            this.editModel = editModel;
            this.dialog = dialog;
        }
    }

    /**
     * Removes every folder with isToDelete == 1 from the caller's list in place through the
     * iterator, so the list must support Iterator.remove. It then deletes those names through the
     * DAO on the calling thread. An empty list does nothing. If no folder is flagged,
     * deleteFolders still runs with an empty name list.
     */
    public final void removeDeletedFolders(List<PrivateFolder> list) {
        if (!ListUtil.isEmpty(list)) {
            ArrayList<String> names = new ArrayList<>();
            Iterator<PrivateFolder> it = list.iterator();
            while (it.hasNext()) {
                PrivateFolder folder = it.next();
                if (folder.isToDelete == 1) {
                    names.add(folder.name);
                    it.remove();
                }
            }
            HashMap<String, String> nameToPathMap = PrivateDataUtil.nameToPathMap;
            AppDatabase.getInstance().mediumDao().deleteFolders(names);
        }
    }

    /**
     * images is assigned before the async work starts, so it is already set when MoveListCallback
     * fills the adapter and shows the sheet.
     */
    public final void moveImages(List<ImageBean> list, Set<ImageBean> set, String target) {
        this.images = list;
        new ObservableCreate(new com.applovin.impl.sdk.MoveFolderChoicesSource(this, set, list, target, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MoveListCallback(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }

    @Override
    public final void show() {
        try {
            super.show();
            // Caps the sheet at two thirds of the screen height; for example, a 2400 px screen
            // gives 1600 px, and the int cast drops any fraction.
            getBehavior().setMaxHeight((int) (DimensionUtil.getScreenHeight(BaseApplication.getInstance()) * 2 / 3.0));
        } catch (Exception e) {
        }
        // The event is logged even if show or the height change threw, since that exception is
        // swallowed above; mode precedence matches MoveActionClickListener.
        if (this.isLocker) {
            EventTracker.logEvent("locker_move", CommonHelper.decodeString("", ""));
        } else if (!this.isMove) {
            EventTracker.logEvent("copy", CommonHelper.decodeString("", ""));
        } else {
            EventTracker.logEvent("move", CommonHelper.decodeString("", ""));
        }
    }
}
