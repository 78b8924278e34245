/*
 * Keeps the selection state of a day-grouped list of files and publishes a summary of it. The flat
 * list comes from the presenter's day grouping, where showType 8 marks a day header and 1 a file
 * entry. toggleSelect flips either a header's whole day through presenter.groupsByDay or a single
 * entry through CleanBigFilePresenter.toggleGroup, mirrors entry paths into selectedPaths and then
 * recomputes the summary. The event fields are created lazily, so callers should go through the
 * getters rather than the fields.
 */
package com.brinelin.cleanmodel.clean.model;

import android.annotation.SuppressLint;
import android.app.Application;

import com.selvovan.room.bean.ImageBean;
import com.brinelin.cleanmodel.clean.presenter.compress.CleanBigFilePresenter;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import app.scanmodel.CountInfo;

import java.util.LinkedHashSet;
import java.util.List;

import prefs.PreferenceStore;

@SuppressLint("CheckResult")
public class CleanBigFileViewModel extends BaseViewModel<CleanBigFilePresenter> {
    // 50 MB
    public final long largeSize = 52428800L;
    /**
     * Picks the preference key that updateSummary writes the list's total size under: large_size
     * when true, screen_size when false.
     */
    public boolean largeMode;
    public SingleLiveEvent<List<ImageBean>> imageList;
    public SingleLiveEvent<CountInfo> summary;
    public SingleLiveEvent<Integer> changedPosition;
    /**
     * Paths of selected file entries in the order they were selected; being a set, selecting a
     * path that is already present adds no duplicate.
     */
    public LinkedHashSet<String> selectedPaths = new LinkedHashSet<>();
    public final Object lock = new Object();

    public CleanBigFileViewModel(Application application) {
        super(application);
    }

    public final SingleLiveEvent<List<ImageBean>> getImageList() {
        if (imageList == null) {
            imageList = new SingleLiveEvent<>();
        }
        return this.imageList;
    }

    public final SingleLiveEvent<Integer> getChangedPosition() {
        if (changedPosition == null) {
            changedPosition = new SingleLiveEvent<>();
        }
        return this.changedPosition;
    }

    public final void toggleSelect(int pos, List<ImageBean> list) {
        // An out-of-range position is ignored, leaving the selection and the summary unchanged.
        if (list.size() <= pos) return;
        ImageBean old = list.get(pos);
        boolean oldSelect = old.isSelect;
        boolean newSelect = !oldSelect;
        if (old.showType == 8) {
            // A day header toggles every entry of that day
            List<ImageBean> series = presenter.groupsByDay.get(old.imageBean.lastModifiedDay);
            for (int i = 0; i < series.size(); i++) {
                ImageBean imageBean = series.get(i);
                imageBean.isSelect = newSelect;
                if (imageBean.showType == 1) {
                    if (!oldSelect) {
                        selectedPaths.add(imageBean.imageBean.path);
                    } else {
                        selectedPaths.remove(imageBean.imageBean.path);
                    }
                }
            }
            // Only the header position is posted, even though every row of that day changed.
            getChangedPosition().postValue(pos);

        } else {
            // toggleGroup flips the entry in place and resets its day header, so the isSelect read
            // just below is already the new value.
            CleanBigFilePresenter.toggleGroup(old, list, pos);
            if (old.showType == 1) {
                if (old.isSelect) {
                    selectedPaths.add(old.imageBean.path);
                } else {
                    selectedPaths.remove(old.imageBean.path);
                }
            }
        }
        updateSummary(list);
    }

    /** The screen's name for updateSummary. */
    public final void updateSelectInfo(List<ImageBean> list) {
        updateSummary(list);
    }

    public final void updateSummary(List<ImageBean> list) {
        // A null or empty list, as ListUtil judges it, posts nothing and leaves the stored sizes
        // untouched.
        if (!ListUtil.isNotEmpty(list)) return;

        // Summary
        CountInfo summaryInfo = new CountInfo();
        int totalCountFile = 0;
        long totalSize = 0;
        int selectedCount = 0;
        // Only showType 1 entries count; e.g. a header plus a selected 60 MB entry and an
        // unselected 80 MB entry gives selectedSize 60 MB, selectedCount 1 and totalCount 2.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).showType == 1) {
                if (list.get(i).isSelect) {
                    totalSize += list.get(i).imageBean.size;
                    selectedCount++;
                }
                totalCountFile++;
            }
        }
        summaryInfo.selectedSize = totalSize;
        summaryInfo.selectedCount = selectedCount;
        summaryInfo.totalCount = totalCountFile;
        if (summary == null) {
            summary = new SingleLiveEvent<>();
        }
        summary.postValue(summaryInfo);

        // Sums the size of every entry, selected or not, and stores it under the key chosen by
        // largeMode.
        int temp = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).showType == 1) {
                temp += list.get(i).imageBean.size;
            }
        }
        if (largeMode) {
            PreferenceStore.putInt(temp, "large_size");
        } else {
            PreferenceStore.putInt(temp, "screen_size");
        }
    }
}
