package gallery.photogallery.pictures.vault.album.viewmodel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateKeyUtil;
import com.selvovan.util.MediaChangeState;
import com.selvovan.util.MediaFileUtil;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.VersionUtils;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemClickListener;
import com.ga.editor.basecommon.language.LanguageUtils;
import com.ga.editor.basecommon.liveeventbus.EventBusCenter;
import com.ga.editor.basecommon.mvpvm.BaseActivity;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.artificial.story.process.processor.SelectionState;
import com.trello.rxlifecycle2.android.ActivityEvent;

import A.DateFormatUtil;
import activitybase.RxBaseActivity;
import analytics.EventTracker;
import appcore.AppContext;
import app.base.ToastHelper;
import callback.ResultCallback;
import folder.FolderNameCallback;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity;
import gallery.photogallery.pictures.vault.album.activity.story.manager.HideTaskManager;
import gallery.photogallery.pictures.vault.album.base.FeatureConfig;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding;
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog;
import gallery.photogallery.pictures.vault.album.dialog.FolderCreateDialog;
import gallery.photogallery.pictures.vault.album.presenter.EditModelPresenter;
import gallery.photogallery.pictures.vault.album.utils.SlideHideListener;
import gallery.photogallery.pictures.vault.album.utils.SlideUpdateListener;
import gallery.photogallery.pictures.vault.album.utils.StorageTaskRunner;
import gallery.photogallery.pictures.vault.album.utils.ViewAnimUtil;
import widget.LoadingDialog;
import media.MediaStoreHelper;
import menu.BottomMenuItem;
import selection.SelectedCount;
import text.LogTextUtil;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableObserveOn;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.tuple.ImmutableTriple;

public class EditModeModel extends BaseEditModeModel implements BottomSheetItemClickListener {

    public static final int defaultValue = 0;

    public String lockerFolderPath;
    public long lastClickTime;
    public HashSet<String> renewKeys = new HashSet<>();
    public HashMap<String, Boolean> allDaySelectMap = new HashMap<>();
    public final StorageTaskRunner taskRunner = new StorageTaskRunner();
    public LambdaObserver pendingObserver = null;
    public int operationCounter = 0;
    public long lastUpdateTime = 0L;
    public final HashSet<String> limitedPaths = new HashSet<>();
    public final HashMap mediaCache = new HashMap<>();
    public final int listMode;

    public EditModeModel(ComponentActivity context, EditModeBinding editModeBinding, BottomOperateBinding bottomOperateBinding, boolean z, int listMode) {
        super(context, editModeBinding, bottomOperateBinding);
        this.editModeBinding = editModeBinding;
        this.isFileMode = z;
        this.listMode = listMode;
    }

    public EditModeModel(PrivateListActivity context, TypeFaceTextView typeFaceTextView, EditModeBinding editModeBinding, BottomOperateBinding bottomOperateBinding, int listMode) {
        super(context, editModeBinding, bottomOperateBinding);
        this.floatTextView = typeFaceTextView;
        this.editModeBinding = editModeBinding;
        this.isFileMode = false;
        this.listMode = listMode;
    }

    @Override
    public final void setCurrentPath(String str) {
        this.currentPath = str;
    }

    @Override
    public final void onItemClick(MenuItem menuItem) {
    }

    @Override
    public final void onCopyClick() {
    }

    @Override
    public final void onMoveClick() {
    }

    @Override
    public final void refreshEditMode() {
        if (!CompatUtil.isActivityValid(this.activity)) {
            return;
        }
        showEditMode("", SelectionState.mode == 1);
    }

    @Override
    public final void onFavoriteClick() {
    }

    @Override
    public final void onExitEditMode() {
        SelectionState.mode = 0;
        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""));
    }

    public static final class GroupedMedia {
        public final HashMap<String, List<ImageBean>> dayGroups = new HashMap<>();
        public final HashMap<String, ImageBean> daySamples = new HashMap<>();
        public final String dayKey;

        public GroupedMedia(String dayKey) {
            this.dayKey = dayKey;
        }
    }

    public final GroupedMedia groupByDay(String allDaysTitle, List<ImageBean> displayList) {
        final boolean isContains = gallery.photogallery.pictures.vault.album.activity.k_2.getConfigInt(1, "", "") == 1;
        final boolean isFolderSort = type == 8 || type == 50;
        String dayKey = isFolderSort ? DateKeyUtil.toGroupKey(allDaysTitle) : "";
        if (isContains) {
            dayKey = allDaysTitle;
        }

        GroupedMedia grouped = new GroupedMedia(dayKey);
        for (final ImageBean item : displayList) {
            if (item == null) continue;

            String dayKeyLocal;
            if (type == 4 || type == 4096) {
                dayKeyLocal = item.addRecycleDay;
            } else {
                MediumBean bean = item.imageBean;
                if (bean == null) continue;

                dayKeyLocal = bean.lastModifiedDay;
                if (TextUtils.isEmpty(dayKeyLocal)) {
                    int style = DateKeyUtil.style;
                    dayKeyLocal = DateFormatUtil.format(bean.lastModified, "");
                    bean.lastModifiedDay = dayKeyLocal;
                }
                if ((type == 8 || type == 50) && !isContains) {
                    HashMap<String, String> keys = GroupKeyCache.keys;
                    String groupKey = keys.get(dayKeyLocal);
                    if (groupKey == null) {
                        groupKey = DateKeyUtil.toGroupKey(dayKeyLocal);
                        keys.put(groupKey, dayKeyLocal);
                    }
                    dayKeyLocal = groupKey;
                }
            }

            if (TextUtils.isEmpty(dayKeyLocal)) continue;
            if (item.showType == 3) grouped.daySamples.put(dayKeyLocal, item);
            grouped.dayGroups.computeIfAbsent(dayKeyLocal, k -> new ArrayList<>()).add(item);
        }
        return grouped;
    }

    public static final class SelectionSnapshot {
        public final HashMap mediaMap;
        public final HashSet pathSet;
        public final HashMap selectedMap;

        public SelectionSnapshot(HashMap media, HashSet paths, HashMap selected) {
            this.mediaMap = new HashMap<>(media);
            this.pathSet = new HashSet<>(paths);
            this.selectedMap = new HashMap<>(selected);
        }

        public SelectionSnapshot() {
            throw null;
        }
    }

    public static final class SelectionResult {
        public final ArrayList selectedItems = new ArrayList<>();
        public final ArrayList unselectedItems = new ArrayList<>();
        public int selectedCount = 0;
    }

    public final io.reactivex.Observable<Pair<List<ImageBean>, SelectionSnapshot>> buildSelectionTask(
            List<ImageBean> displayList, SelectionSnapshot snapshot) {

        int limit = 20000;
        if (this.listMode != 0) {
            limit = (this.listMode != 2) ? 4000 : 60000;
        }
        String tag = CommonHelper.decodeString("", "");
        StringBuilder builder = new StringBuilder();
        LogTextUtil.appendPair("", "", builder, limit);
        GLog.logMessage(tag, builder.append(CommonHelper.decodeString("", "")).append(this.listMode).toString());
        if (displayList.size() > limit) {
            List<ImageBean> subList = new ArrayList<>(displayList);
            return io.reactivex.Observable.just(new Pair<>(subList, snapshot)).observeOn(io.reactivex.schedulers.Schedulers.io());
        }
        return io.reactivex.Observable.just(new Pair<>(displayList, snapshot));
    }

    public final void loadSelectionAsync(List<ImageBean> displayList,
                                         List<ImageBean> selectedList,
                                         boolean callActionCallback) {
        final int version = ++operationCounter;
        final ArraySet selectedSnapshot = new ArraySet<>();
        selectedSnapshot.addAll((Collection) selectedBeans);
        ObservableObserveOn inputFlow = io.reactivex.Observable.just(
                new ImmutableTriple<>(displayList, selectedList, selectedSnapshot)
        ).observeOn(io.reactivex.schedulers.Schedulers.io());

        z_2 processingLogic = new z_2(this, callActionCallback);

        io.reactivex.internal.operators.observable.ObservableMap mapped =
                new io.reactivex.internal.operators.observable.ObservableMap<>(inputFlow, processingLogic);
        LambdaObserver pipeline = new io.reactivex.internal.operators.observable.c_2<>(mapped)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new M_2(version, 0, this), new s_2(1), io.reactivex.internal.functions.Functions.EMPTY_ACTION);

        final io.reactivex.disposables.Disposable old = pendingObserver;
        if (old != null && old.isDisposed()) {
            getDisposables().remove(old);
        }
        pendingObserver = pipeline;
        getDisposables().add(pipeline);
    }

    public final void hideBottomOperate() {
        BottomOperateBinding binding = bottomOperateBinding;
        if (binding == null) return;

        if (binding.bottomLayout.getVisibility() == View.GONE) return;
        TypeFaceTextView floatView = floatTextView;
        Object endCallback = new Object() {};

        View container = binding.operateContainer;
        if (container != null) {
            Object tag = container.getTag(2131364328);
            if (tag instanceof ValueAnimator) {
                ValueAnimator running = (ValueAnimator) tag;
                if (running.isRunning()) {
                    int state = ViewAnimUtil.getAnimState(container);
                    CommonHelper.decodeString("", "");
                    CommonHelper.decodeString("", "");
                    if (state == 2) {
                        CommonHelper.decodeString("", "");
                        CommonHelper.decodeString("", "");
                        return;
                    }
                    CommonHelper.decodeString("", "");
                    CommonHelper.decodeString("", "");
                    running.cancel();
                }
            }

            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");

            final int mBottomMenuHeight = (int) DimensionUtil.dp2px(68f);
            container.setTranslationY(0);
            if (floatView != null) floatView.setTranslationY(0);
            // state 2: hiding
            container.setTag(2131364330, 2);

            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            va.setDuration(300);
            va.addUpdateListener(new SlideUpdateListener(mBottomMenuHeight, container, floatView));
            va.addListener(new SlideHideListener(container, floatView, endCallback));
            container.setTag(2131364328, va);
            va.start();
        }
    }


    public final void syncSelection(ImageBean item, List<ImageBean> displayList) {
        List<ImageBean> copy = displayList != null ? new ArrayList<>(displayList) : Collections.emptyList();
        List<ImageBean> selected;
        if (item != null) {
            selected = new ArrayList<>();
            selected.add(item);
        } else {
            selected = Collections.emptyList();
        }
        loadSelectionAsync(copy, selected, false);
    }

    /**
     * Updates the whole-day selection flag of each day title item.
     */
    public final void updateAllDaySelect(List<ImageBean> displayList, HashMap<String, Boolean> dayItemSize,
                                         HashSet<String> renewKey, HashMap<String, Boolean> currentSelectAllDayMap) {
        if (ListUtil.isEmpty(displayList)) {
            return;
        }
        dayItemSize.clear();
        HashMap<String, List<ImageBean>> groupMap = new HashMap<>();
        HashMap<String, ImageBean> titleMap = new HashMap<>();
        for (int i = 0; i < displayList.size(); i++) {
            ImageBean item = displayList.get(i);
            if (item == null) {
                continue;
            }

            String dayKeyLocal;
            if (type == 4 || type == 4096) {
                dayKeyLocal = item.addRecycleDay;
            } else {
                MediumBean bean = item.imageBean;
                if (bean == null) {
                    continue;
                }
                dayKeyLocal = bean.lastModifiedDay;
                if (TextUtils.isEmpty(dayKeyLocal)) {
                    int style = DateKeyUtil.style;
                    dayKeyLocal = DateFormatUtil.format(bean.lastModified, "");
                    bean.lastModifiedDay = dayKeyLocal;
                }
            }


            if (item.showType == 3) {
                titleMap.put(dayKeyLocal, item);
            }
            List<ImageBean> group = groupMap.get(dayKeyLocal);
            if (group != null) {
                group.add(item);
            } else {
                ArrayList<ImageBean> newGroup = new ArrayList<>();
                newGroup.add(item);
                groupMap.put(dayKeyLocal, newGroup);
            }
        }

        if (!groupMap.isEmpty()) {
            for (Map.Entry<String, List<ImageBean>> entry : groupMap.entrySet()) {
                String dayKeyLocal = entry.getKey();
                List<ImageBean> dayGroup = entry.getValue();
                if (ListUtil.isNotEmpty(dayGroup)) {
                    boolean allSelected = true;
                    for (int i = 0; i < dayGroup.size(); i++) {
                        ImageBean dayGroupItem = dayGroup.get(i);
                        if (dayGroupItem == null || dayGroupItem.showType == 3) {
                            continue;
                        }
                        if (!dayGroupItem.isSelect) {
                            allSelected = false;
                            break;
                        }
                    }

                    if (titleMap.containsKey(dayKeyLocal)) {
                        ImageBean titleItem = titleMap.get(dayKeyLocal);
                        if (titleItem != null) {
                            titleItem.isAllDaySelect = allSelected;
                        }
                    }
                }
            }
        }

        try {
            if (!renewKey.isEmpty()) {
                for (String dayKeyLocal : renewKey) {
                    Boolean isSelectAllDayOld = currentSelectAllDayMap.get(dayKeyLocal);
                    if (isSelectAllDayOld != null) {
                        ImageBean titleItem = titleMap.get(dayKeyLocal);
                        if (titleItem != null) {
                            boolean isSelectAllDayNew = titleItem.isAllDaySelect;
                            // only days whose state changed are recorded
                            if (isSelectAllDayOld != isSelectAllDayNew) {
                                dayItemSize.put(dayKeyLocal, isSelectAllDayNew);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            GLog.logFatal(e);
        }
    }

    @Override
    public final void onHideClick() {
        ArrayList selected = new ArrayList<>(actionBeans);
        if (ListUtil.isNotEmpty(selected)) {
            boolean isLoadedFail = ((ImageBean) selected.get(0)).isLoadedFail;
        }
    }

    @Override
    public final void registerEvents() {
        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .observe((LifecycleOwner) contextOwner, new E_2(this, 0));

        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .observe((LifecycleOwner) contextOwner, new Oa.b_2(this, 14));

        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .observe((LifecycleOwner) contextOwner, new com.ga.editor.basecommon.mvpvm.b_2(this, 11));

        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .observe((LifecycleOwner) contextOwner, new com.ga.editor.basecommon.mvpvm.c_2(this, 9));

        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .observe((LifecycleOwner) contextOwner, new com.ga.editor.basecommon.mvpvm.d_2(this, 8));

        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .observe((LifecycleOwner) editModeBinding.editModeLayout.getContext(), new E_2(this, 1));
    }

    @Override
    public final void onMoreClick() {
        if (dismissMenu()) return;

        boolean isFunctionalityEnabled = FeatureConfig.isMoreMenuEnabled();

        if (isFunctionalityEnabled && !isFileMode) {
            if (selectedBeans.size() > 500) {
                io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
                A2.e_2 task = new A2.e_2(selectedBeans, 3);
                disposables.add(new io.reactivex.internal.operators.observable.ObservableFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new G_2(this, 0), new y_2(2), io.reactivex.internal.functions.Functions.EMPTY_ACTION));
            } else {
                showMoreMenu(new ArrayList<>(selectedBeans));
            }
        } else {
            io.reactivex.Observable source = io.reactivex.Observable.just(selectedBeans);
            if (selectedBeans.size() > 500) {
                source = source.observeOn(io.reactivex.schedulers.Schedulers.io());
            }
            I_2 mapper = new I_2(this, 0);
            io.reactivex.internal.operators.observable.ObservableMap mapped =
                    new io.reactivex.internal.operators.observable.ObservableMap<>(source, mapper);
            LambdaObserver observer = mapped.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new J_2(this, 0), new s_2(1), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
            getDisposables().add(observer);
        }
    }

    @Override
    public final void initPresenter() {
        try {
            presenter = new EditModelPresenter();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onShareClick() {
    }

    public final void showEditMode(String str, boolean z) {
        if (z) {
            View layout = editModeBinding.editModeLayout;
            layout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(layout, CommonHelper.decodeString("", ""), 0f, 1f);
            animator.setDuration(300);
            animator.start();
            if (!str.equals(CommonHelper.decodeString("", ""))) {
                showBottomOperate();
            }
            updateBottomButtons();
        } else {
            editModeBinding.editModeLayout.setVisibility(View.GONE);
            hideBottomOperate();
        }
        if (SelectionState.pendingUpdate && selectedBeans.isEmpty()) {
            hideBottomOperate();
        }
    }

    public final void selectAll(boolean z) {
        GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + z);
        selectedBeans.clear();

        final int version = ++operationCounter;
        ArrayList list = displayBeans;
        if (ListUtil.isNotEmpty(list)) {
            for (ImageBean allSelectionItem : (ArrayList<ImageBean>) list) {
                if (allSelectionItem == null) {
                    continue;
                }
                int showType = allSelectionItem.showType;
                if (showType == 1 || showType == 2) {
                    allSelectionItem.isSelect = z;
                }
            }
        }

        io.reactivex.Observable<Pair<List<ImageBean>, SelectionSnapshot>> task = buildSelectionTask(list,
                new SelectionSnapshot(mediaCache, renewKeys, allDaySelectMap));

        P9.u_2 mapper = new P9.u_2(this, z, 2);

        LambdaObserver observer = new io.reactivex.internal.operators.observable.ObservableMap<>(task, mapper)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new gallery.photogallery.pictures.vault.album.activity.listActivity.v_2(this, version, z),
                        new H_2(0), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        getDisposables().add(observer);
    }

    public final void selectItems(final List<ImageBean> activityList, final String newContent, final boolean checkLimit, final ResultCallback hideCallback) {
        if (ListUtil.isEmpty(activityList)) {
            return;
        }

        if (checkLimit && !HideTaskManager.INSTANCE.pendingTasks.isEmpty()) {
            if (limitedPaths.size() + selectedBeans.size() >= 100) {
                ToastHelper.showWarning(2131232041, 2131232474,
                        CompatUtil.getString(2131887257));
                return;
            }
        }
        final int selectedCount = selectedBeans.size();
        final int version = ++operationCounter;
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        F_2 task = new F_2(this, activityList, newContent, checkLimit, selectedCount);
        disposables.add(new io.reactivex.internal.operators.observable.ObservableFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new C_2(version, this, hideCallback), new y_2(1), io.reactivex.internal.functions.Functions.EMPTY_ACTION));

    }

    public final void resetSelectCount() {
        if (editModeBinding == null) {
            return;
        }
        if (LanguageUtils.isRtl(AppContext.get())) {
            editModeBinding.selectCountText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), totalCount, 0)));
        } else {
            editModeBinding.selectCountText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), 0, totalCount)));
        }

    }

    public final boolean updateEditModeVisibility(String str) {
        if (!isResumed && SelectionState.mode == 1) {
            return false;
        }
        if (bottomOperateBinding == null) {
            return false;
        }
        boolean isSelectionStateActive = SelectionState.mode == 1;
        boolean isVisible = editModeBinding.editModeLayout.getVisibility() == View.VISIBLE;

        if (isSelectionStateActive && isVisible) return false;
        if (!isSelectionStateActive && !isVisible) return false;

        showEditMode(str, isSelectionStateActive);
        return true;
    }

    public final void showBottomOperate() {
        try {
            BottomOperateBinding binding = bottomOperateBinding;
            if (binding == null) return;

            if (binding.bottomLayout.getVisibility() == View.VISIBLE
                    && ViewAnimUtil.getAnimState(bottomOperateBinding.bottomLayout) != 2) {
                return;
            }

            int defaultHeight = CompatUtil.getDimen(2131165604);
            int height = type == MediumListType.FromTrash.getCode() || type == MediumListType.FromPrivateTrash.getCode()
                    ? CompatUtil.getDimen(2131165638) : defaultHeight;

            ViewAnimUtil.showWithAnim(bottomOperateBinding.operateContainer, floatTextView, height, new Object() {});

            if (isTrash || 4096 == type) {
                bottomOperateBinding.restoreButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) { }
    }

    public final void loadSelectAll(List<ImageBean> displayList, final ResultCallback callback) {
        io.reactivex.Observable<Pair<List<ImageBean>, SelectionSnapshot>> task = buildSelectionTask(displayList,
                new SelectionSnapshot(mediaCache, renewKeys, allDaySelectMap));

        I_2 mapper = new I_2(this, 3);

        LambdaObserver observer = new io.reactivex.internal.operators.observable.ObservableMap<>(task, mapper)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.a_2(callback, 14),
                        new s_2(1), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        getDisposables().add(observer);
    }

    public final void notifyActionCallback() {
        ActionCallback callback = actionCallback;
        if (callback != null) {
            callback.onAction();
        }
    }

    public final ArrayList applySelection(List availableMedia, List recommendedMedia, List validFolderPaths) {
        int counter = this.operationCounter;
        boolean allSelected = true;
        this.operationCounter = counter + 1;
        SelectionState.pendingUpdate = false;

        ArrayList<String> leftToKeep = new ArrayList<>();

        // primary paths of the items selected so far
        Set<String> selectedPaths = new HashSet<>();
        for (ImageBean item : (ArraySet<ImageBean>) selectedBeans) {
            if (item == null) continue;
            String primaryPath = item.getPrimaryPath();
            if (!primaryPath.isEmpty()) {
                selectedPaths.add(primaryPath);
            }
        }

        HashSet validMediaPaths = new HashSet<>();
        if (recommendedMedia != null) {
            validMediaPaths.addAll(recommendedMedia);
        }
        boolean countFilePath = ListUtil.isEmpty(validFolderPaths);
        Set<String> validDirectoryPaths = new HashSet<>();
        if (!countFilePath) {
            for (String directoryFilePath : (List<String>) validFolderPaths) {
                if (TextUtils.isEmpty(directoryFilePath)) continue;

                String parentPath = new File(directoryFilePath).getParent();
                if (!TextUtils.isEmpty(parentPath)) {
                    validDirectoryPaths.add(parentPath);
                }
            }
        }

        Set<ImageBean> stringsExceptLocked = new HashSet<>();
        if (availableMedia != null) {
            for (ImageBean mediaItem : (List<ImageBean>) availableMedia) {
                if (mediaItem == null) continue;
                String currentPrimaryPath = mediaItem.getPrimaryPath();

                if (currentPrimaryPath.isEmpty() || !selectedPaths.contains(currentPrimaryPath)) {
                    mediaItem.isSelect = false;
                    continue;
                }

                boolean isSelect;

                MediumBean mediumBean = mediaItem.imageBean;
                boolean hasFilePath = (mediumBean != null && mediumBean.path != null);

                if (hasFilePath || mediaItem.directoryBean == null) {
                    isSelect = !validMediaPaths.contains(currentPrimaryPath);
                } else {
                    isSelect = countFilePath || validDirectoryPaths.contains(currentPrimaryPath);
                }

                mediaItem.isSelect = isSelect;
                if (isSelect) {
                    leftToKeep.add(currentPrimaryPath);
                    stringsExceptLocked.add(mediaItem);
                }
            }
        }
        setDisplayList(availableMedia == null ? new ArrayList<>() : availableMedia);
        selectedBeans.clear();
        selectedBeans.addAll(stringsExceptLocked);
        refreshSelection(true);

        if (totalCount <= 0 || selectedBeans.size() < totalCount) {
            allSelected = false;
        }
        isAllSelected = allSelected;
        EditModeBinding binding = editModeBinding;
        if (binding != null) {
            binding.selectAllButton.setImageResource(allSelected ? 2131231976 : 2131231969);
        }
        return leftToKeep;
    }

    public final SelectionResult applyDaySelection(GroupedMedia grouped, boolean isAllDaySelect, int selectedCount) {
        SelectionResult result = new SelectionResult();
        List<ImageBean> dayItems = grouped.dayGroups.get(grouped.dayKey);
        if (ListUtil.isEmpty(dayItems)) {
            return result;
        }
        for (ImageBean item : dayItems) {
            if (item == null) {
                continue;
            }
            if (item.showType == 3) {
                item.isAllDaySelect = isAllDaySelect;
                continue;
            }
            String path = item.imageBean.path;
            HashSet<String> paths = this.limitedPaths;
            if (paths.contains(path) && item.showType == 1) {
                continue;
            }
            boolean hasLimitedPaths = this.limitedPaths.size() > 0;
            ArrayList unselected = result.unselectedItems;
            if (hasLimitedPaths && isAllDaySelect && paths.size() + selectedCount >= 100) {
                if (item.isShowSelectIcon) {
                    item.isSelect = false;
                    unselected.add(item);
                }
                continue;
            }
            item.isSelect = isAllDaySelect;
            ArrayList selected = result.selectedItems;
            if (this.limitedPaths.size() > 0) {
                if (isAllDaySelect && item.isShowSelectIcon && item.isSelect) {
                    selected.add(item);
                    continue;
                }
                if (isAllDaySelect && item.isSelect) {
                    continue;
                }
                unselected.add(item);
                continue;
            }
            if (isAllDaySelect) {
                selected.add(item);
                continue;
            }
            unselected.add(item);
        }
        return result;
    }

    public final void showCreateFolderDialog(final FolderNameCallback callback, String name, boolean z) {
        CreateFolderDialog dialog = new CreateFolderDialog((Activity) editModeBinding.editModeLayout.getContext(), z);
        dialog.setFolderName(name);
        dialog.setSelected(isLocker);
        dialog.nameConfirmListener = new CreateFolderDialog.OnNameConfirmedListener() {
            @Override
            public final void onNameConfirmed(String folderName) {
                io.reactivex.disposables.CompositeDisposable disposables = EditModeModel.this.getDisposables();
                gallery.photogallery.pictures.vault.album.activity.preview.f_2 task =
                        new gallery.photogallery.pictures.vault.album.activity.preview.f_2(folderName, 2);
                disposables.add(new ObservableCreate<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new A.b0_2(11, callback, folderName), new A.G_2(8), io.reactivex.internal.functions.Functions.EMPTY_ACTION));
            }

            @Override
            public final void onNameChanged(String folderName) {
                callback.onName(folderName);
            }
        };
        dialog.show();
    }

    @Override
    public final void onDeleteClick() {
        getDisposables().add(new ObservableCreate<>(new m_2(this, 0))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new n(this, 0), new y_2(0), io.reactivex.internal.functions.Functions.EMPTY_ACTION));

    }

    public final void applyFolderAction(String name, ArraySet selectedItems, String parentPath) {
        if ((isLocker && selectedItems == null && TextUtils.isEmpty(lockerFolderPath))
                || (!isLocker && selectedItems == null && TextUtils.isEmpty(parentPath))) {
            return;
        }
        if (!isFileMode && fromHome) {
            if (TextUtils.equals(name, CompatUtil.getString(2131887074))) {

                EventTracker.logHomeSelect(CommonHelper.decodeString("", ""));
            } else {

                EventTracker.logHomeSelect(CommonHelper.decodeString("", ""));
            }
        }
        if (isLocker) {
            getDisposables().add(new ObservableCreate<>(new U9.b_2(this, 10, selectedItems, name))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new A.W_2(18, this, name),
                            new s_2(1), io.reactivex.internal.functions.Functions.EMPTY_ACTION));
        } else {
            getDisposables().add(new ObservableCreate<>(new com.applovin.impl.sdk.u_2(this, selectedItems, parentPath, name, 2))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new A.c0_2(21, this, name),
                                    new s_2(1), io.reactivex.internal.functions.Functions.EMPTY_ACTION));
        }
    }

    public final void removeFromSelected(ImageBean activityImageBean) {
        Exception error;
        try {
            MediumBean imageBean = activityImageBean.imageBean;
            if (imageBean == null) {
                return;
            }
            if (imageBean.path == null) {
                return;
            }
        } catch (Exception e) {
            error = e;
            return;
        }
        ArraySet selected = selectedBeans;
        try {
            Iterator iterator = selected.iterator();
            ImageBean selectedItem;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                selectedItem = (ImageBean) iterator.next();
            } while (!selectedItem.imageBean.path.equals(activityImageBean.imageBean.path));
            selected.remove(selectedItem);
        } catch (Exception e) {
            error = e;
        }
    }

    @Override
    public final void onRenameClick() {
        MediaChangeState.renamePending = true;
        ArrayList<ImageBean> selectedMediaList = new ArrayList<>(selectedBeans);
        if (!TextUtils.isEmpty(FileUtil.rootPath) && ListUtil.isNotEmpty(selectedMediaList) && selectedMediaList.get(0).directoryBean != null) {
                selectedMediaList.get(0).directoryBean.parentPath.startsWith(FileUtil.rootPath);
        }
        createFolderDialog = new CreateFolderDialog(activity, 0);
        createFolderDialog.setSelected(isLocker);
        createFolderDialog.showError = isFileMode;
        String path;
        if (createFolderDialog.showError) {
            path = selectedMediaList.get(0).imageBean.path;
            createFolderDialog.filePath = path == null ? "" : path;
            String filename = selectedMediaList.get(0).imageBean.filename;
            MediaMetadataRetriever retriever = MediaFileUtil.retriever;
            String baseName = "";
            try {
                int lastIndexOf = filename.lastIndexOf(".");
                baseName = lastIndexOf > 0 ? filename.substring(0, lastIndexOf) : filename;
            } catch (Exception ignored) {
            }
            createFolderDialog.setFolderName(baseName);
        } else {
            if (ListUtil.isNotEmpty(selectedMediaList) && selectedMediaList.get(0).directoryBean != null) {
                final DirectoryBean activityDirectory = selectedMediaList.get(0).directoryBean;
                createFolderDialog.directory = activityDirectory;
                if (TextUtils.isEmpty(activityDirectory.folderName) && (activityDirectory.parentPath.equals(MediaFileUtil.defaultFolderPath) || activityDirectory.parentPath.equals(
                        FileUtil.rootPath))) {
                    ToastHelper.showError(2131232041, 2131232474, CompatUtil.getString(2131887151));
                    return;
                }
                try {
                    if (isLocker) {
                        createFolderDialog.setFolderName(activityDirectory.folderName);
                    } else {
                        createFolderDialog.setFolderName(MediaFileUtil.getFileName(activityDirectory.parentPath));
                    }
                } catch (Exception ignored) {
                }
            }
            path = null;
        }
        createFolderDialog.confirmWithName = true;
        String title = CompatUtil.getString(2131887150);
        CreateFoldLayoutBinding layoutBinding = createFolderDialog.binding;
        if (layoutBinding != null) {
            layoutBinding.titleText.setText(title);
        }
        if (!isLocker && !isFileMode) {
            createFolderDialog.nameValidator = new gallery.photogallery.pictures.vault.album.activity.k_2(13);
        }
        final String sourcePath = path;
        createFolderDialog.nameConfirmListener = new CreateFolderDialog.OnNameConfirmedListener() {
            @Override
            public final void onNameConfirmed(String str) {
                EditModeModel model = EditModeModel.this;
                if (model.isFileMode) {
                    try {
                        EventTracker.trackDailyToolUse();
                        String newDirectoryPath = MediaFileUtil.getFileName(str);
                        model.renameFile(sourcePath, str, newDirectoryPath);
                    } catch (Exception ignored) {}
                } else {
                    ComponentActivity host = model.hostActivity;
                    if (host != null && host instanceof BaseActivity) {
                        ((BaseActivity) host).showLoading(true);
                    }

                    EventTracker.trackDailyToolUse();
                    model.renameFolder(str, model.isLocker);
                }
            }

            @Override
            public final void onNameChanged(String newName) {
            }
        };
        createFolderDialog.show();
        menuDialog.dismiss();
    }

    @SuppressLint("CheckResult")
    public final void renameFolder(String newFolderName, boolean z) {

        if (!CompatUtil.isActivityValid(activity)) {
            return;
        }
        if (z) {
            A.e0_2 task = new A.e0_2(16, this, newFolderName);

            new ObservableCreate<>(task)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .b(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            new G_2(this, 1) // success callback
                            , new s_2(1) // error callback
                            , io.reactivex.internal.functions.Functions.EMPTY_ACTION // complete callback
                    );
        } else {
            K_2 task = new K_2(this, newFolderName, z);

            new ObservableCreate<>(task)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            new I_2(this, 2) // success callback
                            , new J_2(this, 1) // error callback
                            , io.reactivex.internal.functions.Functions.EMPTY_ACTION // complete callback
                    );
        }
    }


    public static void selectItemInList(final ImageBean activityImageBean, final List<ImageBean> activityList) {
        if (ListUtil.isEmpty(activityList))
            return;
        boolean private_album = ListUtil.isNotEmpty(activityList) && activityList.get(0).directoryBean != null;
        for (int j = 0; j < activityList.size(); j++) {
            final ImageBean item = activityList.get(j);
            if (item.showType == 3)
                continue;
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
            String itemPath = item.imageBean.path;
            String targetPath = activityImageBean.imageBean.path;
            CommonHelper.decodeString("", "");
            CommonHelper.decodeString("", "");
            HashMap<String, String> pathMap = MediaStoreHelper.pathMap;
            if (item.imageBean.path.equals(activityImageBean.imageBean.path)) {
                if (!private_album || MediaStoreHelper.isSelectable(item)) {
                    item.isSelect = true;
                }
                return;
            }
        }
    }

    @Override
    public final void initViews() {
        BottomOperateBinding binding = bottomOperateBinding;
        if (!CompatUtil.isActivityValid(activity = (RxBaseActivity) (contextOwner = binding.bottomLayout.getContext()))) {
            return;
        }

        editModeBinding.cancelButton.setOnClickListener(new L_2(this, 0));
        editModeBinding.selectAllButton.setOnClickListener(new L_2(this, 1));
        binding.lockButton.setOnClickListener(new gallery.photogallery.pictures.vault.album.fragment.k_2(this, 1));
    }

    public final boolean dismissMenu() {
        FolderCreateDialog menu = menuDialog;
        if (menu == null || !isMenuShowing) {
            return false;
        }
        menu.dismiss();
        isMenuShowing = false;
        return true;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        actionCallback = null;
        contextOwner = null;
        activity = null;
        ExecutorService executor = executorService;
        if (executor != null) {
            executor.shutdownNow();
            executorService = null;
        }
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        isResumed = false;
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        super.onResume(lifecycleOwner);
        if (updateEditModeVisibility("")) {
            notifyActionCallback();
        }
    }

    public final void exitSelectMode() {
        SelectionState.mode = 0;
        SelectionState.pendingUpdate = false;
        isAllSelected = false;
        selectedBeans.clear();
        updateEditModeVisibility("");
        selectAll(false);
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
        notifyActionCallback();
        dismissMenu();
    }

    public final void unselectItemInList(ImageBean activityImageBean, List<ImageBean> activityList) {
        if (ListUtil.isEmpty(activityList)) {
            return;
        }
        for (int j = 0; j < activityList.size(); j++) {
            ImageBean item = activityList.get(j);
            if (item.showType == 3) {
                continue;
            }
            boolean private_album = ListUtil.isNotEmpty(activityList) && activityList.get(0).directoryBean != null;
            if (item.imageBean.path.equals(activityImageBean.imageBean.path)) {
                if (!private_album || MediaStoreHelper.isSelectable(item)) {
                    item.isSelect = false;
                    removeFromSelected(item);
                }
                break;
            }
        }
    }

    public final void updateBottomButtons() {
        BottomOperateBinding binding = bottomOperateBinding;
        if (binding == null) return;

        binding.lockerActions.setVisibility(isLocker ? View.VISIBLE : View.GONE);
        binding.galleryActions.setVisibility(isLocker ? View.GONE : View.VISIBLE);

        if (isLocker) {
            int locker = isFileMode ? View.GONE : View.VISIBLE;
            int fileManager = isFileMode ? View.VISIBLE : View.GONE;
            if (binding != null) {
                binding.lockButton.setVisibility(locker);
                binding.unlockButton.setVisibility(fileManager);
            }
        } else if (FeatureConfig.isUnlockEnabled() || isFileMode) {
            int lockVisibility = isFileMode ? View.GONE : View.VISIBLE;
            if (binding != null) {
                binding.lockButton.setVisibility(lockVisibility);
                binding.unlockButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding != null) {
                binding.lockButton.setVisibility(View.VISIBLE);
                binding.unlockButton.setVisibility(View.GONE);
            }
        }

    }

    public final void renameFile(String lastPathPart, final String folderName, String newDirectoryPath) {
        if (MediaFileUtil.isOnExternalCard(lastPathPart) &&
                !FileUtil.hasManageStorage() &&
                VersionUtils.isAtLeastR() && taskRunner != null) {
            MainHandler.get().post(new K.d_2(this, lastPathPart, folderName, newDirectoryPath, 5));
        } else {
            com.applovin.impl.sdk.r_2 task = new com.applovin.impl.sdk.r_2(this, lastPathPart, folderName, newDirectoryPath);
            LambdaObserver observer = new ObservableCreate<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new I_2(this, 1), new s_2(1), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
            getDisposables().add(observer);
        }
    }

    @Override
    public final void onClearSelection() {
        SelectionState.mode = 0;
        EventBusCenter.getInstance().with(CommonHelper.decodeString("", ""))
                .postValue(CommonHelper.decodeString("", ""));
    }

    public final void showMoreMenu(ArrayList selected) {
        BottomOperateBinding binding = bottomOperateBinding;
        if (binding == null) return;

        menuDialog = new FolderCreateDialog(binding.bottomLayout.getContext(), binding.moreAnchor);
        ArrayList menuItems = new ArrayList<>();

        if (!isLocker) {
            menuItems.add(new BottomMenuItem(2131886358, 2131231627));
        }
        menuItems.add(new BottomMenuItem(2131886911, 2131231912));

        if (ListUtil.isNotEmpty(selected) && selected.size() == 1 && ((ImageBean) selected.get(0)).directoryBean != null) {
            menuItems.add(new BottomMenuItem(2131887150, 2131231897));
            if (fromHome) {
                EventTracker.logHomeMenu(CommonHelper.decodeString("", ""));
            }
            if (!isLocker) {
                menuItems.add(new BottomMenuItem(2131887276, 2131231882));
                if (fromHome) {
                    EventTracker.logHomeMenu(CommonHelper.decodeString("", ""));
                }
            }

            currentPath = ((ImageBean) selected.get(0)).directoryBean.parentPath;
        }
        menuItems.add(new BottomMenuItem(2131886750, 2131231948));
        menuDialog.setMenuItems(menuItems);

        FolderCreateDialog menu = menuDialog;
        if (menu != null) {
            menu.onItemClickListener = new B_2(this, menu);
        }
        menu.show();
        isMenuShowing = true;

    }


    public final void onCancelClick(String select) {
        if (!isResumed) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!skipRefresh && now - lastClickTime >= 200) {
            lastClickTime = System.currentTimeMillis();
            if (isTrash) {
                if (SelectionState.mode == 1) {

                    EventTracker.logTrashSelect(CommonHelper.decodeString("", ""));
                }
            } else if (isFileMode) {
                if (type == 1 || type == 6 || type == 8) {

                    EventTracker.logFileSelect(CommonHelper.decodeString("", ""));
                } else if (type == 5) {

                    EventTracker.logLockerFileMore(CommonHelper.decodeString("", ""));
                } else if (type == 3) {

                    EventTracker.logFileSelect(CommonHelper.decodeString("", ""));
                }
            } else if (fromHome) {

                EventTracker.logHomeSelect(CommonHelper.decodeString("", ""));
            }
        }
        refreshSelection(false);
        updateEditModeVisibility(select);
        notifyActionCallback();
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
    }

    public final void onSelectCountChanged(int countAllMediaSelectedSorted) {
        GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + countAllMediaSelectedSorted);
        if (notifySelect || type == 8 || type == 4 || type == 6 || type == 4096) {
            EventBusCenter.getInstance().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        }
        if (type != 111) {
            if (SelectionState.pendingUpdate && countAllMediaSelectedSorted > 0) {
                BottomOperateBinding binding = bottomOperateBinding;
                if (binding != null && binding.bottomLayout.getVisibility() != View.VISIBLE) {
                    bottomOperateBinding.restoreButton.setVisibility(!isTrash && 4096 != type ? View.GONE : View.VISIBLE);
                    showBottomOperate();
                    EventBusCenter.getInstance().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                }
            }
            if (countAllMediaSelectedSorted > totalCount) {
                countAllMediaSelectedSorted = totalCount;
            }
            if (!SelectionState.pendingUpdate) {
                if (LanguageUtils.isRtl(AppContext.get())) {
                    editModeBinding.selectCountText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), totalCount, countAllMediaSelectedSorted == 0 ?  1 : countAllMediaSelectedSorted)));
                } else {
                    editModeBinding.selectCountText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), countAllMediaSelectedSorted == 0 ?  1 : countAllMediaSelectedSorted, totalCount)));
                }
            } else {
                if (LanguageUtils.isRtl(AppContext.get())) {
                    editModeBinding.selectCountText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), totalCount, countAllMediaSelectedSorted )));
                } else {
                    editModeBinding.selectCountText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), countAllMediaSelectedSorted, totalCount)));
                }
            }
            editModeBinding.selectAllButton.setClickable(true);
            isAllSelected = countAllMediaSelectedSorted >= totalCount;
            editModeBinding.selectAllButton.setImageResource(countAllMediaSelectedSorted >= totalCount ? 2131231976 : 2131231969);
            if (!skipRefresh) {
                getDisposables().add(new ObservableCreate<>(new m_2(this, 1))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new n(this, 1), new N_2(), io.reactivex.internal.functions.Functions.EMPTY_ACTION));
            } else {
                skipRefresh = false;
            }
            ArrayList<ImageBean> selectedData = new ArrayList<>(selectedBeans);
            if (ListUtil.isEmpty(selectedData)) {
                SelectedCount.value = 0;
            } else if (selectedData.get(0).directoryBean == null) {
                SelectedCount.value = countAllMediaSelectedSorted;
            }

            if (SelectionState.pendingUpdate) {
                SelectionState.pendingUpdate = false;
                notifyActionCallback();
            } else {
                if (countAllMediaSelectedSorted > 0) {
                    SelectionState.mode = 1;

                    FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));

                    updateEditModeVisibility("");
                    BottomOperateBinding binding = bottomOperateBinding;
                    if (binding != null) {
                        binding.restoreButton.setVisibility(isTrash || 4096 == type ? View.VISIBLE : View.GONE);
                        if (SelectionState.mode == 1) showBottomOperate();
                    }
                    notifyActionCallback();
                } else if (countAllMediaSelectedSorted == 0) {
                    selectedBeans.clear();
                    resetSelectCount();
                    FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
                    notifyActionCallback();

                    BottomOperateBinding binding = bottomOperateBinding;
                    if (binding != null && binding.bottomLayout.getVisibility() == View.VISIBLE) hideBottomOperate();
                }

            }
        }
    }

    public final void logMoreShown() {
        if (isFileMode) {
            if (isLocker) {

                EventTracker.logLockerFileSelectMore(CommonHelper.decodeString("", ""));
            } else if (type == 4) {
            } else {

                EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""));
            }
        }
    }

    public final void logSelectEvent() {
        if (isTrash) {

            EventTracker.logTrashSelect(CommonHelper.decodeString("", ""));
        } else if (isFileMode) {
            if (type == 1 || type == 6 || type == 8 || type == 3) {

                EventTracker.logFileSelect(CommonHelper.decodeString("", ""));
            } else if (type == 5) {

                EventTracker.logLockerFileMore(CommonHelper.decodeString("", ""));
            }
        } else if (fromHome) {

            EventTracker.logHomeSelect(CommonHelper.decodeString("", ""));
        }
    }

    public final void logMoreClick() {
        if (isFileMode) {
            if (isLocker) {
                if (sourceFrom == 4) {

                    EventTracker.logLockerFileSelectMore(CommonHelper.decodeString("", ""));
                } else {

                    EventTracker.logLockerFileSelectMore(CommonHelper.decodeString("", ""));
                }
            } else {
                if (sourceFrom == 5) {

                    EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""));
                } else {
                    EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""));
                }
            }
        }
    }

    public final void logActionResult(String c5) {
        if (isFileMode) {
            if (isLocker) {
                EventTracker.logLockerMore(CommonHelper.decodeString("", "").concat(TextUtils.equals(c5,
                        CompatUtil.getString(2131887074)) ? CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "")));
            } else {

                EventTracker.logFileMore(CommonHelper.decodeString("", "").concat(TextUtils.equals(c5,
                                CompatUtil.getString(2131887074)) ? CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "")));
            }
        }
    }


    public final void logMenuEvent() {
        if (isFileMode) {
            if (!isLocker && type != 4) {
                EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""));
            }
        } else {
            if (fromHome) {
                EventTracker.logHomeMenu(CommonHelper.decodeString("", ""));
            }
        }
    }


    public interface ActionCallback {
        void onAction();
    }

}
