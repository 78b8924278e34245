/*
 * Turns media and directory records into ImageBean rows tagged with a showType: 1 rows carry a
 * MediumBean, 2 rows carry a folder, 3 rows open a new day, and one 101 row is placed first in the
 * folder list. Both image builders drop items whose path appears in the second list passed in.
 * dayHeaders remembers which day labels the grouped build has already emitted; it is cleared at
 * the start of each grouped build, on detach, and in the view model's onDestroy.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import app.dispatch.AppUtils;
import app.dispatch10.DispatchAdapter;
import app.editor.support.PrivateDataUtil;
import app.util.SortComparator;

import android.os.Environment;
import android.text.TextUtils;

import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.mvpvm.BasePresenter;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArrangeListPresenter extends BasePresenter {
    public final ArrayList dayHeaders = new ArrayList();
    /** The names the directory loader uses for the day headers and the two list builders. */
    public final ArrayList cachedList = dayHeaders;

    /**
     * This method and buildSelectedList are thin aliases for buildImageItems and
     * buildDayGroupedItems.
     */
    public final ArrayList buildDirList(List list, List list2) {
        return buildImageItems(list, list2);
    }

    public final ArrayList buildSelectedList(ArrayList list, List list2) {
        return buildDayGroupedItems(list, list2);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.dayHeaders.clear();
    }

    public final List<ImageBean> buildDirectoryItems(List<DirectoryBean> currentDirBeans) {
        ArrayList arrayList = new ArrayList();
        // A folder is kept only if its parentPath contains the public Pictures directory path
        // followed by a suffix.
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + CommonHelper.decodeString("", "");
        for (int i = 0; currentDirBeans.size() > i; i++) {
            if (currentDirBeans.get(i).parentPath.contains(str)) {
                ImageBean imageBeanFolder = new ImageBean();
                imageBeanFolder.showType = 2;
                imageBeanFolder.directoryBean = currentDirBeans.get(i);
                // Folders with a count of 0 get an empty path.
                if (imageBeanFolder.directoryBean.count == 0) {
                    imageBeanFolder.directoryBean.path = "";
                }
                arrayList.add(imageBeanFolder);
            }
        }
        // lastModified is refreshed from the file system for folders that still exist, so the sort
        // below sees current times.
        for (int i = 0; i < arrayList.size(); i++) {
            String parentPath = ((ImageBean) arrayList.get(i)).directoryBean.parentPath;
            if (DispatchAdapter.fileExists(parentPath)) {
                ((ImageBean) arrayList.get(i)).directoryBean.lastModified = new File(parentPath).lastModified();
            }
        }
        PrivateDataUtil.findEmptyDirectories(arrayList);
        // Sorting happens before the 101 row is inserted at index 0, so that row always stays
        // first.
        arrayList.sort(new SortComparator(3));
        ImageBean imageBeanFolder2 = new ImageBean();
        imageBeanFolder2.showType = 101;
        imageBeanFolder2.directoryBean = null;
        arrayList.add(0, imageBeanFolder2);
        return arrayList;
    }

    public final ArrayList buildImageItems(List list, List list2) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // list2.contains compares with equals and scans the whole list for each item, so the
            // cost grows with the product of both sizes.
            if (!list2.contains(((MediumBean) list.get(i)).path)) {
                ImageBean imageBeanFolder = new ImageBean();
                imageBeanFolder.showType = 1;
                imageBeanFolder.imageBean = (MediumBean) list.get(i);
                arrayList.add(imageBeanFolder);
            }
        }
        return arrayList;
    }

    public final ArrayList buildDayGroupedItems(ArrayList onlineP, List list2) {
        this.dayHeaders.clear();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < onlineP.size(); i++) {
            // The input should already be ordered by day. For days A, A, B the output is header A,
            // A, A, header B, B, but a day that returns later gets no second header.
            if (!list2.contains(((ImageBean) onlineP.get(i)).imageBean.path)) {
                String str = ((ImageBean) onlineP.get(i)).imageBean.lastModifiedDay;
                // An empty lastModifiedDay falls back to formatting lastModified; if that is also
                // empty, the item is dropped with no header.
                if (TextUtils.isEmpty(str)) {
                    str = AppUtils.formatDateEnglish(((ImageBean) onlineP.get(i)).imageBean.lastModified, "");
                }
                if (!TextUtils.isEmpty(str)) {
                    if (!this.dayHeaders.contains(str)) {
                        ImageBean imageBeanFolder = new ImageBean();
                        imageBeanFolder.showType = 3;
                        imageBeanFolder.imageBean = ((ImageBean) onlineP.get(i)).imageBean;
                        arrayList.add(imageBeanFolder);
                        this.dayHeaders.add(str);
                    }
                    ImageBean imageBeanFolder2 = new ImageBean();
                    imageBeanFolder2.showType = 1;
                    imageBeanFolder2.imageBean = ((ImageBean) onlineP.get(i)).imageBean;
                    arrayList.add(imageBeanFolder2);
                }
            }
        }
        return arrayList;
    }
}
