/*
 * Holds the state of the similar-pictures screen and runs its long work with RxJava.
 * deleteSelected and processSelected each wrap a task in an Observable that runs on the io
 * scheduler and delivers results on the main thread. refreshSelection reads every stored picture
 * signature from the Room database and counts the pictures in groups with more than one member. It
 * then totals the selected count and byte size of the given groups and posts the results through
 * LiveData events. It also reads the shared groupedDtos map to decide the "all selected" flag.
 * groupLiveData and summaryLiveData are created lazily on first use.
 */
package gallery.photogallery.pictures.vault.album.activity.scan;

import dispatch.AdjustProgressListener;

import callback.ArrangeListCallback;

import app.scanmodel.SimilarGroup;
import app.scanmodel.CountInfo;

import android.app.Activity;
import android.app.Application;

import androidx.media3.transformer.AlbumDataLoader;

import app.selnevia.SimilarFilterTask;
import app.selnevia.SimilarSaveTask;

import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.SimilarDto;
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder;

import ads3.ModelTask;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimilarViewModel extends BaseViewModel<SimilarPresenter> {

    public final SdcardPermissionHelper utilHelper = new SdcardPermissionHelper();
    public SingleLiveEvent<List<SimilarGroup>> groupLiveData;

    /**
     * Lists of pictures keyed by a string, kept in insertion order. refreshSelection treats the
     * first element of each list as the one to keep and expects every other element to be
     * selected.
     */
    public LinkedHashMap<String, List<SimilarDto>> groupedDtos = new LinkedHashMap<>();
    public final SingleLiveEvent<Boolean> progressLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> allSelectedLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<CountInfo> summaryLiveData;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SingleLiveEvent errorLiveData;

    public SingleLiveEvent emptyLiveData;

    public SimilarViewModel(Application application) {
        super(application);
    }


    /**
     * Runs SimilarFilterTask on the io scheduler and delivers its emissions on the main thread to
     * a ModelTask that wraps itemcallback. Errors go to AdjustProgressListener, and completion
     * does nothing. The method returns before the task runs.
     */
    public final void deleteSelected(Activity activity, ArrayList<SimilarGroup> list, int group_delete_position, AlbumDataLoader itemcallback, MediaTaskDispatcher similarResultCallback) {
        SimilarFilterTask task = new SimilarFilterTask(group_delete_position, activity, itemcallback, SimilarViewModel.this, similarResultCallback, list);

        new ObservableCreate<>(task)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelTask(itemcallback, 7), new AdjustProgressListener(8), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }


    /**
     * Uses the same pipeline as deleteSelected, but the task is a SimilarSaveTask and its
     * emissions go to a QueryBuilder consumer.
     */
    public final void processSelected(Activity activity, ArrayList<SimilarGroup> list, ArrangeListCallback callback) {
        SimilarSaveTask task = new SimilarSaveTask(SimilarViewModel.this, list, activity, callback);

        new ObservableCreate<>(task)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QueryBuilder(22), new AdjustProgressListener(8), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
    }


    /**
     * The event is created on the first call, so every later call returns that same instance.
     */
    public final SingleLiveEvent<List<SimilarGroup>> getGroupLiveData() {
        if (groupLiveData == null) {
            groupLiveData = new SingleLiveEvent<>();
        }
        return groupLiveData;
    }

    public SingleLiveEvent scanLiveData;

    public SingleLiveEvent summaryData;


    /**
     * Computes the screen summary in four passes: grouping the stored signatures, counting
     * pictures in groups larger than one, counting and sizing the selected items of groupList, and
     * checking groupedDtos for the all-selected state. It posts with postValue, not setValue.
     */
    public final void refreshSelection(List<SimilarGroup> groupList) {

        // Stays true unless some non-empty list in groupedDtos breaks the keep-first pattern, so
        // an empty groupedDtos leaves it true.
        boolean allSimilarPicAllMark0 = true;

        List<SimilarDto> allTemp_temp = new ArrayList<>();

        HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;

        // Loads all signature rows at once. The order of this list decides the order of keyOrder
        // and of the LinkedHashMap below.
        List<SimilarDto> signatures = AppDatabase.Holder.INSTANCE.pictureSignatureDao().findAll();

        // Group the signatures by key path; a group is kept only if one of its entries has otherValueInt == 0
        HashMap<String, List<SimilarDto>> keyGroups = new LinkedHashMap<>();
        // Records each key path that has at least one entry with otherValueInt == 0. Its size
        // equals the size of keyGroups exactly when every group qualifies.
        HashMap<String, Boolean> unmarkedKeys = new HashMap<>();
        ArrayList<String> keyOrder = new ArrayList<>();
        // A key path's first entry opens its group. Later entries join that group and can still
        // mark the key if they carry otherValueInt == 0.
        for (int i = 0; i < signatures.size(); i++) {
            SimilarDto dto = signatures.get(i);
            if (keyGroups.get(dto.keyPath) == null) {
                ArrayList<SimilarDto> group = new ArrayList<>();
                group.add(dto);
                if (dto.otherValueInt == 0) {
                    unmarkedKeys.put(dto.keyPath, Boolean.TRUE);
                }
                keyOrder.add(dto.keyPath);
                keyGroups.put(dto.keyPath, group);
            } else {
                if (dto.otherValueInt == 0 && unmarkedKeys.get(dto.keyPath) == null) {
                    unmarkedKeys.put(dto.keyPath, Boolean.TRUE);
                }
                keyGroups.get(dto.keyPath).add(dto);
            }
        }
        // Pruning is only needed when some group has no such entry. Example: key A with values 1
        // and 0 and key B with values 1 and 1 give keyGroups size 2 and unmarkedKeys size 1, so B
        // is removed.
        if (keyGroups.size() != unmarkedKeys.size()) {
            ArrayList<String> keptKeys = new ArrayList<>();
            for (int i = 0; i < keyOrder.size(); i++) {
                if (unmarkedKeys.get(keyOrder.get(i)) == null) {
                    keyGroups.remove(keyOrder.get(i));
                } else {
                    keptKeys.add(keyOrder.get(i));
                }
            }
        }

        // k counts pictures, not groups, and only groups with two or more entries add to it.
        // Example: kept groups of sizes 3, 1 and 2 give k = 5.
        int k = 0;
        for (Map.Entry<String, List<SimilarDto>> entry : keyGroups.entrySet()) {
            if (entry.getValue().size() > 1) {
                k += entry.getValue().size();
            }
        }

        int selected;
        // When ListUtil.isEmpty reports groupList as empty, no items are counted and selected
        // stays 0.
        if (ListUtil.isEmpty(groupList)) {
            selected = 0;
        } else {
            selected = 0;
            for (int i = 0; i < groupList.size(); i++) {
                SimilarGroup group = groupList.get(i);
                for (int j = 0; j < group.items.size(); j++) {
                    if (group.items.get(j).isSelect) {
                        selected++;
                    }
                }
            }
        }

        // Sums the size fields of the selected items only. It is a long, so totals above the int
        // range do not wrap.
        long size = 0L;
        if (!ListUtil.isEmpty(groupList)) {
            for (int i = 0; i < groupList.size(); i++) {
                SimilarGroup group = groupList.get(i);
                for (int j = 0; j < group.items.size(); j++) {
                    List<SimilarDto> items = group.items;
                    if (items.get(j).isSelect) {
                        size += items.get(j).size;
                    }
                    long itemSize = items.get(j).size;
                }
            }
        }

        // Every non-empty group must have all items selected except its first one
        for (Map.Entry<String, List<SimilarDto>> entry : groupedDtos.entrySet()) {
            List<SimilarDto> value = entry.getValue();
            if (!ListUtil.isNotEmpty(value)) {
                continue;
            }
            int selectedInGroup = 0;
            for (int j = 0; j < value.size(); j++) {
                if (value.get(j).isSelect) {
                    selectedInGroup++;
                }
            }
            // Example: a list [A, B, C] passes only when B and C are selected and A is not.
            // Selecting A, or leaving B unselected, clears the flag and ends the scan at that
            // list.
            if (selectedInGroup != value.size() - 1 || value.get(0).isSelect) {
                allSimilarPicAllMark0 = false;
                break;
            }
        }

        // k is zero when no kept group has more than one picture. In that case the screen gets a
        // false flag and a null group list, and no summary is posted.
        if (k == 0) {
            allSelectedLiveData.postValue(false);

            getGroupLiveData().postValue(null);


        } else {
            allSelectedLiveData.postValue(allSimilarPicAllMark0);
            if (summaryLiveData == null) summaryLiveData = new SingleLiveEvent<>();
            // The CountInfo is built with the argument 0 and then filled in: totalCount gets the
            // picture count k, while selectedCount and selectedSize come from groupList.
            CountInfo summary = new CountInfo(0);
            summary.totalCount = k;
            summary.selectedCount = selected;
            summary.selectedSize = size;
            summaryLiveData.postValue(summary);

        }

    }


}
