/*
 * Serves as three different callbacks whose fields change meaning with the entry point. As a
 * consumer, accept() merges an EditModeModel selection result into the model when its index still
 * matches the model's operation counter. As a batch callback, onBatch() reads the visible media
 * paths for a list of parent folders. As a background task, runBackgroundTask() loads one folder's
 * media for the cover picker, restores or chooses its cover from preferences, and emits the list.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.JsonUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import app.editor.support.PrivateDataUtil;
import app.media.query.MediumDao;
import gallery.frame.CoverFolder;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.presenter.CoverPresenter;
import prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediaLoaderTask implements reactive.DataCallback, functions.ConsumerCallback, callback.ArrangeListCallback {

    /**
     * Typed by use: an EditModeModel in accept(), a list of parent paths in onBatch(), and a
     * CoverViewModel in runBackgroundTask().
     */
    public final Object owner;
    /**
     * Serves as the operation number in accept(); in the other two methods, a value above zero
     * adds a type filter to the query.
     */
    public final int index;
    /**
     * Holds a Cleanable in accept(), the list that receives paths in onBatch(), and the folder
     * path string in runBackgroundTask().
     */
    public final Object output;


    public MediaLoaderTask(int index, Object input, Object output) {
        this.owner = input;
        this.index = index;
        this.output = output;
    }

    @Override
    public void accept(Object o) {
        EditModeModel.SelectionResult result = (EditModeModel.SelectionResult) o;
        EditModeModel owner = (EditModeModel) this.owner;
        callbacks.Cleanable callback = (callbacks.Cleanable) this.output;
        // A newer selection pass has started, so this result is discarded
        boolean outdated = index != owner.operationCounter;
        if (outdated) {
            callback.clean();
        } else {
            // Beans without a wrapped imageBean are skipped, both when adding and when removing.
            for (ImageBean bean : (ArrayList<ImageBean>) result.selectedItems) {
                if (bean != null && bean.imageBean != null) {
                    owner.selectedItems.add(bean);
                }
            }
            for (ImageBean bean : (ArrayList<ImageBean>) result.unselectedItems) {
                if (bean != null && bean.imageBean != null) {
                    owner.selectedItems.remove(bean);
                }
            }
            owner.onSelectCountChanged(result.selectedCount);
            // clean() runs on both branches, so the callback is released whether or not the result
            // is applied.
            callback.clean();
        }
    }

    @Override
    public void onBatch(List list) {
        // The list argument is not read; the parent paths come from owner. For example, paths a
        // and b become ('a','b') after SQL escaping, forming an IN clause.
        MediumDao tagDao = AppDatabase.Holder.instance.tagDao();
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < ((ArrayList) owner).size(); i++) {
            sb.append(DatabaseUtils.sqlEscapeString((String) ((ArrayList) owner).get(i)));
            if (i != ((ArrayList) owner).size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        String str = "";
        if (index > 0) {
            str = QueryBuilder.concatWithInt(index, " and type=");
        }
        // Only rows with isPrivate=0 and deleteTS=0 are returned, and their paths are appended to
        // output rather than replacing its contents.
        List<String> keywords = tagDao.listNamesByKeyword("select path from media where isPrivate=0 and deleteTS=0 and parentPath in" + sb + str);
        ((ArrayList<String>) output).addAll(keywords);


    }

    @Override
    public void runBackgroundTask(reactive.Emitter emitter) {
        CoverViewModel vm = (CoverViewModel) owner;
        HashMap<String, String> alpha = PrivateDataUtil.pathToNameMap;
        MediumDao tagDao = AppDatabase.Holder.instance.tagDao();
        // Sort direction comes from the order_desc preference and is descending when the
        // preference is unset.
        boolean desc = PreferenceStore.getBoolean("order_desc", true);
        String orderField = PrivateDataUtil.getOrderField(true);

        boolean filterByType = index > 0;
        String typeClause = filterByType ? QueryBuilder.concatWithInt(index, " and type=") : "";

        StringBuilder condition = new StringBuilder();
        condition.append("select path,takenTime,type,videoDuration,size,lastModifiedDay,lastModified,originalPath FROM media where parentPath=");
        condition.append(DatabaseUtils.sqlEscapeString((String) this.output));
        condition.append(typeClause);
        condition.append(" and isPrivate=0 and deleteTS=0 order by ");
        condition.append(orderField);
        condition.append(desc ? " desc" : " asc");
        List<MediumBean> mediumBeans = tagDao.listMediumBeansByKeyword(condition.toString());


        CoverPresenter presenter = vm.presenter;
        List<ImageBean> data;
        try {
            data = new ArrayList<>();
            ArrayList<CoverFolder> coverFolders = new ArrayList<>();
            String originData = PreferenceStore.getString(CommonHelper.decodeString("", ""));
            // Keeps cover paths whose files still exist; a cover stored for any folder can match
            // here, since entries are not filtered by parent path.
            List<String> selectedPaths = new ArrayList<>();
            try {
                if (!TextUtils.isEmpty(originData)) {
                    coverFolders = PrivateDataUtil.parseFolderJson(originData);
                }
            } catch (Exception e) {
            }
            if (ListUtil.isNotEmpty(coverFolders)) {
                for (int i = 0; i < coverFolders.size(); i++) {
                    File file = new File(coverFolders.get(i).coverPath);
                    if (file.exists()) {
                        selectedPaths.add(coverFolders.get(i).coverPath);
                    }
                }
            }

            int selectNum = 0;
            for (int i = 0; i < mediumBeans.size(); i++) {
                ImageBean bean = new ImageBean();
                bean.showType = 1;
                bean.imageBean = mediumBeans.get(i);
                // Each match is marked selected and becomes the presenter's cover path, so with
                // several matches the last one in query order wins.
                if (selectedPaths.contains(bean.imageBean.path)) {
                    bean.isSelect = true;
                    selectNum = selectNum + 1;
                    presenter.coverPath = bean.imageBean.path;
                }
                data.add(bean);
            }

            // No stored cover for this folder yet: use the first item and save it
            if (selectNum == 0) {
                // An empty folder makes this get(0) throw, which the outer catch turns into an
                // empty list.
                data.get(0).isSelect = true;
                coverFolders.add(new CoverFolder(data.get(0).imageBean.parentPath, data.get(0).imageBean.path));
                PreferenceStore.putString(JsonUtil.toCoverJson(coverFolders), CommonHelper.decodeString("", ""));
                presenter.coverPath = data.get(0).imageBean.path;
            }
        } catch (Exception e) {
            data = new ArrayList<>();
        }
        emitter.onNext(data);
        emitter.onComplete();

    }


}
