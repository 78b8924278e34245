/*
 * Loads the media rows for one folder path and turns them into list items for the select screen.
 * apply picks a query from the path and mode, runs it through a Room DAO, then gathers the paths
 * of the items already in the view model's selectedMap. The rows and those paths go to the
 * SelectPresenter, which builds either items with headers or plain select items depending on
 * isAdd.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.text.TextUtils;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.ViewFinder;
import app.media.query.MediumDao;
import app.data.TaskDispatcher;
import app.dispatch5.MediaPaths;
import paths.PathChecker;
import prefs.PreferenceStore;
import app.editor.support.PrivateDataUtil;
import text.StringConcat;

import functions.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public final class PathQueryTask implements ActionCallback {

    /**
     * Media type filter put into the queries; in the hand-built mode 25 query a value of 0 or less
     * drops the type clause.
     */
    public final int typeCode;

    /**
     * Chooses the query: 1 and 4 use the type query, 15 the path query, 25 a hand-built query on
     * the tag DAO, 3 the type query with type 2, and any other value the type query with typeCode.
     */
    public final int mode;

    public final boolean isAdd;

    public final SelectViewModel viewModel ;
    public PathQueryTask(SelectViewModel viewModel ,int typeCode, int mode, boolean isAdd) {
        this.viewModel = viewModel ;
        this.typeCode = typeCode;
        this.mode = mode;
        this.isAdd = isAdd;
    }

    @Override
    public Object apply(Object obj) {
        String folderPath = (String) obj;
        List newData = null;
        String where ;
        // A special path ignores folderPath and uses the same WhatsApp filter query whatever the
        // mode.
        boolean matchesFilter = PathChecker.isSpecialPath(folderPath);
        if(matchesFilter){
            where = ViewFinder.buildFilterQuery(MediaPaths.buildOpenWhatsappFilter(), typeCode, "", true);
            String where1 = where;
            if (mode == 1 || mode == 4) {
                where1 = ViewFinder.buildFilterQuery(MediaPaths.buildOpenWhatsappFilter(), typeCode, "", true) ;
            }
            newData = AppDatabase.Holder.INSTANCE.mediumDao().rawQuery(where1);

        }else {
            if (mode != 1 && mode != 4) {
                if (mode == 15) {
                    where = ViewFinder.buildPathQuery(typeCode, folderPath);
                    String str = where;
                    newData = AppDatabase.Holder.INSTANCE.mediumDao().rawQuery(str);
                } else {
                    if (mode == 25) {
                        // Unlike the other branches, this query runs on the DAO returned by
                        // tagDao.
                        MediumDao mediumBeanDao = AppDatabase.Holder.INSTANCE.tagDao();
                        PreferenceStore.getBoolean("order_desc", true);
                        PrivateDataUtil.getOrderField(true);
                        // double quotes are escaped so the path stays inside its SQL string literal
                        String escapedPath = folderPath == null ? null : folderPath.replace("\"", "\"\"");
                        // Only rows with isPrivate=0, deleteTS=0 and this parentPath are read,
                        // newest lastModified first; for typeCode 2 and folder /a/b the where part
                        // reads where isPrivate=0 and deleteTS=0 and (type=2) and
                        // parentPath="/a/b" and deleteTS=0.
                        String select = "select path,takenTime,size,type,videoDuration,lastModifiedDay,lastModified,filename from media ";
                        String select2;
                        if (typeCode > 0) {
                            select2 = "where isPrivate=0 and deleteTS=0 and " + "(type=" + typeCode + ") " + "and parentPath=\"" + escapedPath + "\" and deleteTS=0";
                        } else {
                            select2 = StringConcat.concat("where isPrivate=0 and deleteTS=0 and parentPath=\"", escapedPath, "\" and deleteTS=0");
                        }
                        select = select + (!TextUtils.isEmpty("") ? TaskDispatcher.concat3(select2, " and filename like ", ViewFinder.likePattern("")) : select2);
                        select = select + " order by lastModified desc";
                        newData = mediumBeanDao.rawQuery(select);
                    } else {
                        String where1 ;
                        if (mode == 3) {
                            // Mode 3 always queries type 2, whatever typeCode holds.
                            where1 = ViewFinder.buildTypeQuery(2, folderPath);
                        } else {
                            where1 = ViewFinder.buildTypeQuery(typeCode, folderPath);
                        }
                        newData = AppDatabase.Holder.INSTANCE.mediumDao().rawQuery(where1);
                    }

                }
            } else {
                where = ViewFinder.buildTypeQuery(typeCode, folderPath);
                String where1 = where;
                newData = AppDatabase.Holder.INSTANCE.mediumDao().rawQuery(where1);
            }
        }
        // Snapshot of the current selection, taken after the query; only the paths of its items
        // are passed on with the rows.
        List countList = new ArrayList(viewModel.selectedMap.values());
        List countPathList = new ArrayList();
        for (int index = 0; index < countList.size(); ++index) {
            countPathList.add(((ImageBean) countList.get(index)).imageBean.path);
        }

        // isAdd picks buildWithHeaders, which also receives the flag, over buildSelectItems;
        // viewModel.presenter must be a SelectPresenter or the cast throws ClassCastException.
        if (this.isAdd) {
            return ((gallery.photogallery.pictures.vault.album.presenter.SelectPresenter) this.viewModel.presenter).buildWithHeaders(newData, countPathList, this.isAdd);
        } else {
            return ((gallery.photogallery.pictures.vault.album.presenter.SelectPresenter) this.viewModel.presenter).buildSelectItems(newData, countPathList);
        }
    }
}
