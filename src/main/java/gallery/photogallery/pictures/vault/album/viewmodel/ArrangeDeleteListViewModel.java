/*
 * View model for a list of images arranged for deletion. It keeps a static selection set shared
 * across instances, plus per-instance LiveData for the beans, a count and an enabled state.
 * removeBean drops the first selected bean whose path matches. sortAndGetFirstPath copies recorded
 * trash times from trashTimeMap onto the beans, sorts them with SortComparator mode 5, and returns
 * the first bean's path. It returns "" on empty input or on any error.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrageDeleteListPresenter;

import app.util.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ArrangeDeleteListViewModel extends BaseViewModel<ArrageDeleteListPresenter> {

    public final ArrayList beanList;

    /**
     * Static, so every instance shares this one selection and it outlives any single view model.
     */
    public static final HashSet<ImageBean> arrangeSelection = new HashSet<>();
    public final MutableLiveData<Boolean> enabledLiveData;
    public MutableLiveData<List<ImageBean>> beansLiveData;
    public LinkedHashSet<String> pathSet;
    public MutableLiveData<Integer> countLiveData;
    /**
     * Maps a path to the time copied into addToArrangeTrashTime before sorting.
     */
    public final HashMap<String, Long> trashTimeMap;
    public final Object lock;
    public boolean enabled;

    public ArrangeDeleteListViewModel(Application application) {
        super(application);
        this.enabled = true;
        new ArrayList<>();
        this.beanList = new ArrayList<>();
        this.countLiveData = new MutableLiveData<>();
        this.enabledLiveData = new MutableLiveData<>();
        this.trashTimeMap = new HashMap<>();
        this.pathSet = new LinkedHashSet<>();
        this.lock = new Object();
    }

    public static void removeBean(ImageBean imageBean) {
        try {
            // Breaking right after remove is required: continuing a for-each over a HashSet after
            // removing from it would throw ConcurrentModificationException. Only the first path
            // match is removed.
            for (ImageBean selected : arrangeSelection) {
                if (selected.imageBean.path.equals(imageBean.imageBean.path)) {
                    arrangeSelection.remove(selected);
                    break;
                }
            }
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
            arrangeSelection.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String sortAndGetFirstPath(ArrayList arrayList) {
        boolean isNotEmpty;
        try {
            // A null or empty list, or a failure inside the check, yields "".
            isNotEmpty = ListUtil.isNotEmpty(arrayList);
        } catch (Throwable th) {
            return "";
        }
        if (!isNotEmpty) {
            return "";
        }
        try {
            // With an empty map the list is neither updated nor sorted, so the first element is
            // returned in incoming order. When sorting happens, the caller's list is reordered in
            // place.
            if (!this.trashTimeMap.isEmpty()) {
                for (int i = 0; i < arrayList.size(); i++) {
                    ImageBean imageBean = (ImageBean) arrayList.get(i);
                    Long time = this.trashTimeMap.get(imageBean.imageBean.path);
                    // Beans with no recorded time keep their existing addToArrangeTrashTime.
                    if (time != null) {
                        imageBean.addToArrangeTrashTime = time;
                    }
                }
                Collections.sort(arrayList, new SortComparator(5));
            }
            return ((ImageBean) arrayList.get(0)).imageBean.path;
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Recreates the LiveData if the field was set to null, so callers never receive null.
     */
    public final MutableLiveData<Integer> getCountLiveData() {
        if (this.countLiveData == null) {
            this.countLiveData = new MutableLiveData<>();
        }
        return this.countLiveData;
    }
}
