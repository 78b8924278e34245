/*
 * Drives a gallery list's selection (edit) mode. It keeps the selected rows, the select-all and
 * whole-day marks, the title count and the bottom action bar, and runs rename, new-folder and move
 * actions on the selection. Selection changes go through selectAll, selectItems,
 * loadSelectionAsync or applySelection, and each one increments operationCounter. The async ones
 * apply their result on the main thread only if no later change has incremented it again, and then
 * end in onSelectCountChanged. That method rewrites the title, flips the select-all icon, shows or
 * hides the bars and notifies actionCallback. The shared static StoryUtils.state (1 while
 * selecting) and pendingUpdate link these steps, and Rx subscriptions are kept in
 * getDisposables().
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateTimeUtil;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemClickListener;
import com.ga.editor.basecommon.language.LanguageUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.mvpvm.BaseActivity;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils;

import analytics.EventTracker;
import app.analytics.AnalyticsLogger;
import app.base.ToastHelper;
import app.dispatch.AppUtils;
import app.editor.support.PrivateDataUtil;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.databinding.CreateFoldLayoutBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding;
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog;
import gallery.photogallery.pictures.vault.album.dialog.MorePopupMenu;
import app.data.model.MenuItem2;
import gallery.photogallery.pictures.vault.album.presenter.EditModelPresenter;
import gallery.photogallery.pictures.vault.album.utils.EditSlideOutEndListener;
import gallery.photogallery.pictures.vault.album.utils.SlideUpUpdateListener;
import gallery.photogallery.pictures.vault.album.utils.ViewAnimationHelper;
import prefs.PreferenceStore;
import widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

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

import kotlin.Triple;

public class EditModeModel extends BaseEditModeModel implements BottomSheetItemClickListener {

    public static final int defaultValue = 0;

    /** Whether a select-all is under way, whose count the next count change reports. */
    public static boolean pendingUpdate;

    /** Day titles already turned into their grouping keys (day → key). */
    public static final HashMap<String, String> groupKeys = new HashMap<>();

    /**
     * Vault folder path; when isPrivate is set, applyFolderAction makes its target folder in this
     * path's parent.
     */
    public String lockerFolderPath;
    /**
     * Time of the last counted cancel click; onCancelClick logs analytics only when at least 200
     * ms have passed since it.
     */
    public long lastClickTime;
    /**
     * Day keys whose whole-day flag change updateAllDaySelect reports; passed as the snapshot's
     * pathSet, so only the copy is read.
     */
    public HashSet<String> renewKeys = new HashSet<>();
    /**
     * Earlier whole-day flags per day key, compared with the new ones in updateAllDaySelect
     * through the snapshot's copy.
     */
    public HashMap<String, Boolean> allDaySelectMap = new HashMap<>();
    /**
     * Latest loadSelectionAsync subscription; the one it replaces is taken out of getDisposables()
     * only if it is already disposed.
     */
    public Disposable pendingObserver = null;
    /**
     * Selection version: each selection change increments it, and an async result whose captured
     * version no longer matches is dropped.
     */
    public int operationCounter = 0;
    public long lastUpdateTime = 0L;
    /**
     * Paths that count toward the 100-row cap in selectItems and applyDaySelection; the cap
     * applies only while this set is non-empty.
     */
    public final HashSet<String> limitedPaths = new HashSet<>();
    public final HashSet<String> pendingPaths = new HashSet<>();
    /**
     * Copied into each SelectionSnapshot as mediaMap, which updateAllDaySelect clears and fills
     * with changed days; the copy is written, not this map.
     */
    public final HashMap mediaCache = new HashMap<>();
    /**
     * Sets buildSelectionTask's size limit: 0 gives 20000 rows, 2 gives 60000, and any other value
     * gives 4000.
     */
    public final int listMode;
    public TypeFaceTextView floatTextView;
    /**
     * When true, the next onSelectCountChanged skips the background bottom-button refresh and
     * resets this flag to false.
     */
    public boolean skipRefresh;
    /**
     * Makes onSelectCountChanged post its bus event on any page type, not only on types 8, 4, 6
     * and 4096.
     */
    public boolean notifySelect;
    public boolean selectAllMode;
    /** Select-all takes every media row, not only the normal ones (DispatchTask's selection map). */
    public boolean skipTypeFilter;
    public int sourceFrom;
    public CreateFolderDialog createFolderDialog;
    public EditModelPresenter presenter;
    public ExecutorService executorService;
    public ActionCallback actionCallback;
    /** The folder being renamed and its new path (FolderMoveTask), and the SD-card access request when one is open. */
    public String sourcePath;
    /** The vault folder an unlock works on, the operation it starts, and whether its menu labels are logged. */
    public final ArrayList<ImageBean> selectedFolderBeans = new ArrayList<>();
    public int pendingOperation;
    public boolean shouldLog;
    public String targetPath;
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> sdAccessLauncher;

    /** After the SD-card access sheet: the rename to folderName runs again. */
    public final void moveItemsToFolder(String folderName, boolean isPrivate) {
        renameFolder(folderName, isPrivate);
    }

    /**
     * Takes the file-mode flag from z and has no floating text view, so the bar animations receive
     * null for it.
     */
    public EditModeModel(ComponentActivity context, EditModeBinding editBinding, BottomOperateBinding bottomBinding, boolean z, int listMode) {
        super(context, editBinding, bottomBinding);
        this.isFileMode = z;
        this.listMode = listMode;
    }

    /**
     * Always gallery (not file) mode, with a floating text view that hideBottomOperate and
     * showBottomOperate pass to the bar animations.
     */
    public EditModeModel(ComponentActivity context, TypeFaceTextView typeFaceTextView, EditModeBinding editBinding, BottomOperateBinding bottomBinding, int listMode) {
        super(context, editBinding, bottomBinding);
        this.floatTextView = typeFaceTextView;
        this.isFileMode = false;
        this.listMode = listMode;
    }

    public final void setCurrentPath(String str) {
        this.currentPath = str;
    }

    @Override
    public final void onItemClick(MenuItem menuItem) {
    }

    public final void onCopyClick() {
        showMoveDialog(false);
    }

    public final void onMoveClick() {
        showMoveDialog(true);
    }

    /**
     * Does nothing once the activity is invalid; otherwise shows the edit bar when the shared
     * state is 1 and hides it, with the bottom bar, when it is not.
     */
    public final void refreshEditMode() {
        if (!CompatUtil.isActivityValid(this.activity)) {
            return;
        }
        showEditMode("", StoryUtils.state == 1);
    }

    public final void onFavoriteClick() {
        toggleFavorite();
    }

    /**
     * The shared selection state is set to 0 before posting, so it is already cleared when the
     * event goes out.
     */
    public final void onExitEditMode() {
        StoryUtils.state = 0;
        LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""));
    }

    /** The rows of the list, kept for selecting and counting. */
    public final void setDisplayList(List<ImageBean> list) {
        // totalCount comes from countMedia over the whole list rather than from list.size(); the
        // title and the select-all icon compare the selection against it.
        allItems = list;
        totalCount = countMedia(list);
    }

    public final CharSequence formatTitle(String title) {
        return buildTitle(title);
    }

    /**
     * Result of groupByDay: rows per day key in list order, the title row (showType 3) per day,
     * and the single day key that applyDaySelection acts on.
     */
    public static final class GroupedMedia {
        public final HashMap<String, List<ImageBean>> dayGroups = new HashMap<>();
        public final HashMap<String, ImageBean> daySamples = new HashMap<>();
        public final String dayKey;

        public GroupedMedia(String dayKey) {
            this.dayKey = dayKey;
        }
    }

    /**
     * Groups displayList by day for a whole-day select. The target key is allDaysTitle trimmed by
     * DateTimeUtil.trimCoordinate on page types 8 and 50, allDaysTitle itself when the preference
     * flag is 1, and "" otherwise. An empty key matches no group, because rows with an empty key
     * are skipped.
     */
    public final GroupedMedia groupByDay(String allDaysTitle, List<ImageBean> displayList) {
        // Read once before the loop; when the stored int is 1, the raw title is the key and rows
        // on pages 8 and 50 keep their untrimmed day.
        final boolean isContains = PreferenceStore.getInt(1, CommonHelper.decodeString("", "")) == 1;
        final boolean isFolderSort = pageType == 8 || pageType == 50;
        String dayKey = isFolderSort ? DateTimeUtil.trimCoordinate(allDaysTitle) : "";
        if (isContains) {
            dayKey = allDaysTitle;
        }

        GroupedMedia grouped = new GroupedMedia(dayKey);
        for (final ImageBean item : displayList) {
            if (item == null) continue;

            String dayKeyLocal;
            // Recycle-bin pages (4 and 4096) group rows by the day they were put in the bin, not
            // by their file date.
            if (pageType == 4 || pageType == 4096) {
                dayKeyLocal = item.addRecycleDay;
            } else {
                MediumBean bean = item.imageBean;
                if (bean == null) continue;

                // A missing day string is built from lastModified as "MMMM d,yyyy" and stored on
                // the bean, so later groupings reuse it.
                dayKeyLocal = bean.lastModifiedDay;
                if (TextUtils.isEmpty(dayKeyLocal)) {
                    dayKeyLocal = AppUtils.formatDateEnglish(bean.lastModified, "MMMM d,yyyy");
                    bean.lastModifiedDay = dayKeyLocal;
                }
                // On pages 8 and 50 the row's day is replaced by its trimCoordinate form, the same
                // trimming used for the target key, so both sides match.
                if ((pageType == 8 || pageType == 50) && !isContains) {
                    HashMap<String, String> keys = groupKeys;
                    String groupKey = keys.get(dayKeyLocal);
                    if (groupKey == null) {
                        groupKey = DateTimeUtil.trimCoordinate(dayKeyLocal);
                        keys.put(groupKey, dayKeyLocal);
                    }
                    dayKeyLocal = groupKey;
                }
            }

            // Rows with no day, for example a recycled row without addRecycleDay, are left out of
            // every group.
            if (TextUtils.isEmpty(dayKeyLocal)) continue;
            // A title row is recorded as the day's sample and also kept in the day's list, where
            // applyDaySelection sets its whole-day flag.
            if (item.showType == 3) grouped.daySamples.put(dayKeyLocal, item);
            grouped.dayGroups.computeIfAbsent(dayKeyLocal, k -> new ArrayList<>()).add(item);
        }
        return grouped;
    }

    /**
     * Copies the two maps and the set at construction, so buildSelectionTask's map step, which may
     * run on an io thread, reads and writes the copies and not the model's collections.
     */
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

    /**
     * Rows to add to and remove from selectedItems, built off the main thread and applied on the
     * main thread by selectItems.
     */
    public static final class SelectionResult {
        public final ArrayList selectedItems = new ArrayList<>();
        public final ArrayList unselectedItems = new ArrayList<>();
        public int selectedCount = 0;
    }

    /**
     * Wraps the list and the snapshot in a one-shot Observable. Up to the listMode limit, the
     * downstream map runs on the subscribing thread; above it, the list is copied and the rest
     * runs on Schedulers.io(). Example: listMode 0 with 25000 rows exceeds 20000, so the work
     * moves to io.
     */
    public final io.reactivex.Observable<Pair<List<ImageBean>, SelectionSnapshot>> buildSelectionTask(
            List<ImageBean> displayList, SelectionSnapshot snapshot) {

        int limit = 20000;
        if (this.listMode != 0) {
            limit = (this.listMode != 2) ? 4000 : 60000;
        }
        GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + limit + this.listMode);
        // Large lists get their own copy, so the background work iterates the copy and not the
        // caller's list.
        if (displayList.size() > limit) {
            List<ImageBean> subList = new ArrayList<>(displayList);
            return Observable.just(new Pair<>(subList, snapshot)).observeOn(Schedulers.io());
        }
        return Observable.just(new Pair<>(displayList, snapshot));
    }

    /**
     * Runs SelectionMerger on an io thread over the display list, the given rows and a copy of the
     * current selection. Its set replaces selectedItems on the main thread, the new count is
     * reported, and actionCallback is notified only when callActionCallback is true.
     */
    public final void loadSelectionAsync(List<ImageBean> displayList,
                                         List<ImageBean> selectedList,
                                         boolean callActionCallback) {
        // Captured version: if another selection change increments operationCounter before the
        // result arrives, this result is thrown away.
        final int version = ++operationCounter;
        // The background step gets this copy of the selection rather than selectedItems itself.
        final ArraySet selectedSnapshot = new ArraySet<>();
        selectedSnapshot.addAll((Collection) selectedItems);
        SelectionMerger processingLogic = new SelectionMerger(this, callActionCallback);
        Disposable pipeline = Observable.just(new Triple<>(displayList, selectedList, selectedSnapshot))
                .observeOn(Schedulers.io())
                .map(processingLogic::apply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(merged -> {
                    if (version == operationCounter) {
                        selectedItems.clear();
                        selectedItems.addAll((Set<ImageBean>) merged);
                        onSelectCountChanged(selectedItems.size());
                        if (callActionCallback) {
                            notifyActionCallback();
                        }
                    }
                }, GLog::logFatal);

        // The previous pipeline is removed from getDisposables() only when it is already disposed;
        // a still-running one stays, and the version check drops its result.
        final io.reactivex.disposables.Disposable old = pendingObserver;
        if (old != null && old.isDisposed()) {
            getDisposables().remove(old);
        }
        pendingObserver = pipeline;
        getDisposables().add(pipeline);
    }

    /**
     * Slides the bottom bar out over 300 ms. It returns early when there is no bar, when the bar
     * is already gone, or when a running animation is already hiding it; a running animation in
     * any other state is cancelled first.
     */
    public final void hideBottomOperate() {
        BottomOperateBinding binding = bottomBinding;
        if (binding == null) return;

        if (binding.rootView.getVisibility() == View.GONE) return;
        TypeFaceTextView floatView = floatTextView;

        View container = binding.container;
        if (container != null) {
            // The bar's current animator is kept as a view tag on the container, so a later call
            // can find and cancel it.
            Object tag = container.getTag(2131364328);
            if (tag instanceof ValueAnimator) {
                ValueAnimator running = (ValueAnimator) tag;
                if (running.isRunning()) {
                    int state = ViewAnimationHelper.getAnimState(container);
                    CommonHelper.decodeString("", "");
                    CommonHelper.decodeString("", "");
                    // Anim state 2 means a hide is under way, so a second hide is not started.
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

            // Slide distance is 68 dp in pixels; both translations are reset to 0 first, so the
            // slide starts from the shown position.
            final int mBottomMenuHeight = (int) DimensionUtil.dp2px(68f);
            container.setTranslationY(0);
            if (floatView != null) floatView.setTranslationY(0);
            // state 2: hiding
            container.setTag(2131364330, 2);

            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            va.setDuration(300);
            va.addUpdateListener(new SlideUpUpdateListener(mBottomMenuHeight, container, floatView));
            va.addListener(new EditSlideOutEndListener(container, floatView, new EditModeDismissHolder(this)));
            // Stored under the same tag key read above, so the next hideBottomOperate finds this
            // animator.
            container.setTag(2131364328, va);
            va.start();
        }
    }


    /**
     * Rebuilds the selection after one row changed elsewhere. The list is copied (empty when
     * null), the row is passed as the only changed item, and actionCallback is not notified.
     */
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
        // Nothing changes, not even dayItemSize, for an empty list.
        if (ListUtil.isEmpty(displayList)) {
            return;
        }
        // dayItemSize is the output: it is cleared, then filled only with days whose flag changed.
        dayItemSize.clear();
        HashMap<String, List<ImageBean>> groupMap = new HashMap<>();
        HashMap<String, ImageBean> titleMap = new HashMap<>();
        for (int i = 0; i < displayList.size(); i++) {
            ImageBean item = displayList.get(i);
            if (item == null) {
                continue;
            }

            // Day keys follow groupByDay's rules except the trimming on pages 8 and 50, so here
            // each row is grouped under its raw day.
            String dayKeyLocal;
            if (pageType == 4 || pageType == 4096) {
                dayKeyLocal = item.addRecycleDay;
            } else {
                MediumBean bean = item.imageBean;
                if (bean == null) {
                    continue;
                }
                dayKeyLocal = bean.lastModifiedDay;
                if (TextUtils.isEmpty(dayKeyLocal)) {
                    dayKeyLocal = AppUtils.formatDateEnglish(bean.lastModified, "MMMM d,yyyy");
                    bean.lastModifiedDay = dayKeyLocal;
                }
            }


            // Each day's title row gets the computed flag; a day without a title row is still
            // scanned but has nowhere to store the flag.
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
                    // A day counts as all selected when every non-null, non-title row has isSelect
                    // set, and the first unselected row ends the scan. A day holding only its
                    // title row stays true. Example: rows A (selected) and B (not selected) give
                    // false.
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
            // Only days in renewKey that have an old flag and a title row are compared; for
            // example, an old true and a new false records that day as false.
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

    public final void onHideClick() {
        ArrayList selected = new ArrayList<>(selectedItems);
        if (ListUtil.isNotEmpty(selected)) {
            boolean isLoadedFail = ((ImageBean) selected.get(0)).isLoadedFail;
        }
    }

    /**
     * Both observers are tied to the activity's lifecycle.
     */
    @Override
    public final void registerEvents() {
        LifecycleOwner owner = activity;
        // A change of a row elsewhere (the preview): the list's selection follows it.
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(owner, event -> {
            // Events that arrive while the screen is paused are ignored.
            if (!isResumed) {
                return;
            }
            // A row event resyncs the selection from allItems; any other value only closes the
            // More menu.
            if (event instanceof ImageBean) {
                syncSelection((ImageBean) event, allItems);
            } else {
                dismissMenu();
            }
        });
        // Progress of a long action on the selection.
        LiveEventBus.get().with(app.editor.support.IndexedLabel.class.getName()).observe(owner, event -> {
            app.editor.support.IndexedLabel label = (app.editor.support.IndexedLabel) event;
            if (label != null && isResumed) {
                // An index at or past type means the long action is done, so the progress is
                // closed; otherwise its label is shown.
                if (label.index >= label.type) {
                    dismissProgress();
                } else {
                    showProgress(label.label);
                }
            }
        });
    }

    /**
     * A tap while the menu is open only closes it. Otherwise the selection is copied, mapped by
     * EditModeUpdater in mode 0, and handed to OperateMenuBuilder on the main thread.
     */
    public final void onMoreClick() {
        if (dismissMenu()) return;

        // Whether all the selected media are favourites decides the menu's favourite item.
        Observable<Set<ImageBean>> source = Observable.just((Set<ImageBean>) new ArraySet<>(selectedItems));
        // More than 500 selected rows move the mapping to Schedulers.io(); smaller selections map
        // on the calling thread.
        if (selectedItems.size() > 500) {
            source = source.observeOn(Schedulers.io());
        }
        EditModeUpdater mapper = new EditModeUpdater(this, 0);
        OperateMenuBuilder menuBuilder = new OperateMenuBuilder(this, 0);
        getDisposables().add(source.map(mapper::apply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(menuBuilder::accept, GLog::logFatal));
    }

    /**
     * A failing constructor is swallowed, and presenter keeps its earlier value.
     */
    public final void initPresenter() {
        try {
            presenter = new EditModelPresenter();
        } catch (Exception e) {
        }
    }

    public final void onShareClick() {
    }

    /**
     * When z is true, the edit bar fades in over 300 ms, the bottom bar shows unless str equals
     * CommonHelper.decodeString's result, and the bar's buttons are refreshed. When z is false,
     * both bars hide.
     */
    public final void showEditMode(String str, boolean z) {
        if (z) {
            View layout = editBinding.rootView;
            layout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(layout, CommonHelper.decodeString("", ""), 0f, 1f);
            animator.setDuration(300);
            animator.start();
            if (!str.equals(CommonHelper.decodeString("", ""))) {
                showBottomOperate();
            }
            updateBottomButtons();
        } else {
            editBinding.rootView.setVisibility(View.GONE);
            hideBottomOperate();
        }
        // During a select-all with nothing selected, the bottom bar is hidden even if it was just
        // shown.
        if (pendingUpdate && selectedItems.isEmpty()) {
            hideBottomOperate();
        }
    }

    /**
     * Sets isSelect on every row of showType 1 or 2, then builds the selection in
     * buildSelectionTask's map step. Only rows that PrivateDataUtil.isNormalItem passes join
     * selectedItems, so a row can have isSelect true without being selected there.
     */
    public final void selectAll(boolean z) {
        GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + z);
        // The selection is cleared at once, so it stays empty until the result arrives.
        selectedItems.clear();

        final int version = ++operationCounter;
        List<ImageBean> list = allItems;
        if (ListUtil.isNotEmpty(list)) {
            for (ImageBean allSelectionItem : list) {
                if (allSelectionItem == null) {
                    continue;
                }
                int showType = allSelectionItem.showType;
                if (showType == 1 || showType == 2) {
                    allSelectionItem.isSelect = z;
                }
            }
        }

        Observable<Pair<List<ImageBean>, SelectionSnapshot>> task = buildSelectionTask(list,
                new SelectionSnapshot(mediaCache, renewKeys, allDaySelectMap));
        getDisposables().add(task.map(pair -> {
                    // The rows that select-all ticks, and the day titles' whole-day marks.
                    ArraySet<ImageBean> chosen = new ArraySet<>();
                    for (ImageBean bean : pair.first) {
                        // With z false nothing is chosen, and the count reported is 0.
                        if (z && bean != null && (bean.showType == 1 || bean.showType == 2) && PrivateDataUtil.isNormalItem(bean)) {
                            chosen.add(bean);
                        }
                    }
                    SelectionSnapshot snapshot = pair.second;
                    // Whole-day flags on the title rows are updated here; the changed-day output
                    // goes only into the snapshot's copies.
                    updateAllDaySelect(pair.first, snapshot.mediaMap, snapshot.pathSet, snapshot.selectedMap);
                    return chosen;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chosen -> {
                    // A later selection change wins: this result is applied only if
                    // operationCounter still equals the version taken above.
                    if (version == operationCounter) {
                        selectedItems.addAll(chosen);
                        onSelectCountChanged(chosen.size());
                    }
                }, GLog::logFatal));
    }

    /**
     * Adds or removes rows that EditModeCallable computes on an io thread, applies them on the
     * main thread, then runs hideCallback. With checkLimit set and limited paths present, the
     * change is refused when limitedPaths plus the current selection reach 100; for example, 60 +
     * 40 = 100 shows a warning and changes nothing.
     */
    public final void selectItems(final List<ImageBean> activityList, final String newContent, final boolean checkLimit, final Runnable hideCallback) {
        if (ListUtil.isEmpty(activityList)) {
            return;
        }

        if (checkLimit && !limitedPaths.isEmpty()) {
            if (limitedPaths.size() + selectedItems.size() >= 100) {
                ToastHelper.showWarning(2131232041, 2131232474,
                        CompatUtil.getString(2131887257));
                return;
            }
        }
        // Count before this change, passed to the background task; the version is taken after it.
        final int selectedCount = selectedItems.size();
        final int version = ++operationCounter;
        EditModeCallable task = new EditModeCallable(this, activityList, newContent, checkLimit, selectedCount);
        getDisposables().add(Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (version != operationCounter) {
                        return;
                    }
                    SelectionResult selection = (SelectionResult) result;
                    // Additions are applied before removals, so a row in both lists ends up
                    // unselected.
                    selectedItems.addAll(selection.selectedItems);
                    selectedItems.removeAll(selection.unselectedItems);
                    onSelectCountChanged(selectedItems.size());
                    if (hideCallback != null) {
                        hideCallback.run();
                    }
                }, GLog::logFatal));

    }

    /**
     * Shows 0 of totalCount in the title; in right-to-left layouts the two format arguments swap
     * places.
     */
    public final void resetSelectCount() {
        if (editBinding == null) {
            return;
        }
        if (LanguageUtils.isRtl(activity)) {
            editBinding.titleText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), totalCount, 0)));
        } else {
            editBinding.titleText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), 0, totalCount)));
        }

    }

    /**
     * Syncs the edit bar with the shared state and returns true only when it actually showed or
     * hid the bar. It returns false when the screen is paused while selecting, when there is no
     * bottom bar, or when the bar already matches the state.
     */
    public final boolean updateEditModeVisibility(String str) {
        if (!isResumed && StoryUtils.state == 1) {
            return false;
        }
        if (bottomBinding == null) {
            return false;
        }
        boolean isSelectionStateActive = StoryUtils.state == 1;
        boolean isVisible = editBinding.rootView.getVisibility() == View.VISIBLE;

        // The bar is already visible while selecting, or already hidden while not, so there is
        // nothing to do.
        if (isSelectionStateActive && isVisible) return false;
        if (!isSelectionStateActive && !isVisible) return false;

        showEditMode(str, isSelectionStateActive);
        return true;
    }

    /**
     * Slides the bottom bar in. It skips a bar that is visible and not hiding (anim state other
     * than 2), so a bar in the middle of hiding is slid back in. Exceptions are swallowed.
     */
    public final void showBottomOperate() {
        try {
            BottomOperateBinding binding = bottomBinding;
            if (binding == null) return;

            if (binding.rootView.getVisibility() == View.VISIBLE
                    && ViewAnimationHelper.getAnimState(bottomBinding.rootView) != 2) {
                return;
            }

            int defaultHeight = CompatUtil.getDimen(2131165604);
            // Trash pages (FromTrash and FromPrivateTrash) use a different bar height from the
            // other pages.
            int height = pageType == MediumListType.FromTrash.getCode() || pageType == MediumListType.FromPrivateTrash.getCode()
                    ? CompatUtil.getDimen(2131165638) : defaultHeight;

            ViewAnimationHelper.slideIn(bottomBinding.container, floatTextView, height, new EditModeTransitionHolder(this));

            // option5 is made visible only for trash or page type 4096; it is not hidden here in
            // other cases.
            if (isTrash || 4096 == pageType) {
                bottomBinding.option5.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) { }
    }

    /**
     * Runs EditModeUpdater in mode 3 over the list through buildSelectionTask, so large lists go
     * to io, then runs callback on the main thread. Unlike selectAll, no version check guards this
     * result.
     */
    public final void loadSelectAll(List<ImageBean> displayList, final Runnable callback) {
        io.reactivex.Observable<Pair<List<ImageBean>, SelectionSnapshot>> task = buildSelectionTask(displayList,
                new SelectionSnapshot(mediaCache, renewKeys, allDaySelectMap));

        EditModeUpdater mapper = new EditModeUpdater(this, 3);
        getDisposables().add(task.map(mapper::apply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> callback.run(), GLog::logFatal));
    }

    public final void setCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    /**
     * Does nothing when no callback is set, for example before setCallback or after onDestroy.
     */
    public final void notifyActionCallback() {
        ActionCallback callback = actionCallback;
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Rebuilds the selection after the list was reloaded: a row of availableMedia stays selected
     * only if its primary path was selected before and it passes the filters below. Returns the
     * kept paths in list order. It runs synchronously.
     */
    public final ArrayList<String> applySelection(List availableMedia, List recommendedMedia, List validFolderPaths) {
        int counter = this.operationCounter;
        boolean allSelected = true;
        // Incremented first so that async selection results still in flight are dropped;
        // pendingUpdate is also cleared, which ends any select-all under way.
        this.operationCounter = counter + 1;
        pendingUpdate = false;

        ArrayList<String> leftToKeep = new ArrayList<>();

        // primary paths of the items selected so far
        Set<String> selectedPaths = new HashSet<>();
        // The old selection is collected by primary path, so rows of the new list are matched by
        // path and not by object.
        for (ImageBean item : (ArraySet<ImageBean>) selectedItems) {
            if (item == null) continue;
            String primaryPath = item.getPrimaryPath();
            if (!primaryPath.isEmpty()) {
                selectedPaths.add(primaryPath);
            }
        }

        // recommendedMedia holds paths to drop: a file row, or a row without a folder, whose path
        // is in it becomes unselected.
        HashSet validMediaPaths = new HashSet<>();
        if (recommendedMedia != null) {
            validMediaPaths.addAll(recommendedMedia);
        }
        // When no folder paths are given, every previously selected folder row is kept.
        boolean countFilePath = ListUtil.isEmpty(validFolderPaths);
        Set<String> validDirectoryPaths = new HashSet<>();
        if (!countFilePath) {
            for (String directoryFilePath : (List<String>) validFolderPaths) {
                if (TextUtils.isEmpty(directoryFilePath)) continue;

                // Each folder path contributes its parent: "/s/A/b" adds "/s/A", so a folder row
                // whose primary path is "/s/A" stays selected.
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

                // Rows that were not in the old selection are unselected, so their old isSelect
                // flags do not carry over.
                if (currentPrimaryPath.isEmpty() || !selectedPaths.contains(currentPrimaryPath)) {
                    mediaItem.isSelect = false;
                    continue;
                }

                boolean isSelect;

                MediumBean mediumBean = mediaItem.imageBean;
                boolean hasFilePath = (mediumBean != null && mediumBean.path != null);

                // A row with a file path, or with no directoryBean, is treated as a file; any
                // other row is treated as a folder.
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
        // Replaces allItems and totalCount before the all-selected check below, then turns the
        // selection state on.
        setDisplayList(availableMedia == null ? new ArrayList<>() : availableMedia);
        selectedItems.clear();
        selectedItems.addAll(stringsExceptLocked);
        refreshSelection(true);

        // All selected needs a positive total and at least that many selected rows; for example, a
        // total of 10 with 10 kept counts as all, and a total of 0 never does.
        if (totalCount <= 0 || selectedItems.size() < totalCount) {
            allSelected = false;
        }
        isAllSelected = allSelected;
        EditModeBinding binding = editBinding;
        if (binding != null) {
            binding.selectedIcon.setImageResource(allSelected ? 2131231976 : 2131231969);
        }
        return leftToKeep;
    }

    /**
     * Applies a whole-day tick or untick to the rows of grouped.dayKey and returns what to add to
     * or remove from selectedItems. A missing or empty day gives an empty result, and title rows
     * only take the flag.
     */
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
            // Rows whose path is in limitedPaths and whose showType is 1 are left as they are.
            if (paths.contains(path) && item.showType == 1) {
                continue;
            }
            boolean hasLimitedPaths = this.limitedPaths.size() > 0;
            ArrayList unselected = result.unselectedItems;
            // When selecting and limited paths plus selectedCount reach 100, rows that show a
            // select icon are unselected and listed for removal; for example, 90 limited plus 10
            // selected blocks the whole day.
            if (hasLimitedPaths && isAllDaySelect && paths.size() + selectedCount >= 100) {
                if (item.isShowSelectIcon) {
                    item.isSelect = false;
                    unselected.add(item);
                }
                continue;
            }
            item.isSelect = isAllDaySelect;
            ArrayList selected = result.selectedItems;
            // With limited paths: ticked rows that show a select icon are added, ticked rows
            // without one go in neither list, and unticked rows are removed. Without limited
            // paths, every row is added or removed according to the flag.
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

    /** Asks for a new folder's name; the folder is made beside the current one and named to callback. */
    public final void showCreateFolderDialog(final FolderNameCallback callback, String name, boolean z) {
        // The dialog's context is the edit bar view's context, cast to Activity.
        CreateFolderDialog dialog = new CreateFolderDialog((Activity) editBinding.rootView.getContext(), z);
        dialog.setFolderName(name);
        dialog.setSelected(isPrivate);
        dialog.listener = new CreateFolderDialog.OnNameConfirmedListener() {
            @Override
            public final void onNameConfirmed(String folderName) {
                // The new folder goes in the parent of currentPath, and nothing happens when
                // currentPath is empty or has no parent. Example: currentPath "/s/DCIM/Trip" and
                // the name "New" give "/s/DCIM/New".
                File parent = TextUtils.isEmpty(currentPath) ? null : new File(currentPath).getParentFile();
                if (parent == null) {
                    return;
                }
                File folder = new File(parent, folderName);
                // Succeeds when the folder already exists or mkdirs makes it; callback runs on the
                // main thread only on success.
                getDisposables().add(Observable.fromCallable(() -> folder.isDirectory() || folder.mkdirs())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(made -> {
                            if (made) {
                                callback.onName(folder.getAbsolutePath());
                            }
                        }, GLog::logFatal));
            }

            @Override
            public final void onNameChanged(String folderName) {
            }
        };
        dialog.showDialog();
    }

    public final void onDeleteClick() {
        performDelete(null);
    }

    /** Moves the selection into the folder name beside the current folder (made when missing). */
    public final void applyFolderAction(String name, ArraySet selectedItems, String parentPath) {
        // Returns when there is no selection set and the base folder for the mode
        // (lockerFolderPath if private, parentPath if not) is empty.
        if ((isPrivate && selectedItems == null && TextUtils.isEmpty(lockerFolderPath))
                || (!isPrivate && selectedItems == null && TextUtils.isEmpty(parentPath))) {
            return;
        }
        if (!isFileMode && fromHome) {
            AnalyticsLogger.logHome1Select(CommonHelper.decodeString("", ""));
        }
        // The target is name inside the parent of that base folder; mkdirs runs on the calling
        // thread, and copyOrMove is called only if the folder exists afterwards.
        File folder = new File(new File(isPrivate ? lockerFolderPath : parentPath).getParentFile(), name);
        if (folder.isDirectory() || folder.mkdirs()) {
            copyOrMove(folder.getAbsolutePath(), true);
        }
    }

    /** Told the path of a folder that was made. */
    public interface FolderNameCallback {
        void onName(String folderPath);
    }

    /**
     * Removes from selectedItems the first row whose file path equals this row's path. Rows
     * without a bean or a path are ignored, and an exception during the search is caught and ends
     * it.
     */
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
        ArraySet selected = selectedItems;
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

    /**
     * Opens the rename dialog for the first selected row, prefilled with the file's name minus its
     * extension in file mode, or with the folder's name otherwise. The confirmed name goes to
     * renameFile or renameFolder.
     */
    public final void onRenameClick() {
        ArrayList<ImageBean> selectedMediaList = new ArrayList<>(selectedItems);
        if (selectedMediaList.isEmpty()) {
            return;
        }
        createFolderDialog = new CreateFolderDialog(activity, 0);
        createFolderDialog.setSelected(isPrivate);
        createFolderDialog.showError = isFileMode;
        String path;
        if (createFolderDialog.showError) {
            path = selectedMediaList.get(0).imageBean.path;
            String filename = selectedMediaList.get(0).imageBean.filename;
            String baseName = "";
            try {
                // Strips the last extension only when its dot is not the first character:
                // "trip.jpg" becomes "trip", "a.b.jpg" becomes "a.b", and ".nomedia" stays whole.
                int lastIndexOf = filename.lastIndexOf(".");
                baseName = lastIndexOf > 0 ? filename.substring(0, lastIndexOf) : filename;
            } catch (Exception ignored) {
            }
            createFolderDialog.setFolderName(baseName);
        } else {
            if (ListUtil.isNotEmpty(selectedMediaList) && selectedMediaList.get(0).directoryBean != null) {
                final DirectoryBean activityDirectory = selectedMediaList.get(0).directoryBean;
                createFolderDialog.directory = activityDirectory;
                // A folder with neither a name nor a parent path cannot be renamed: an error toast
                // shows and no dialog opens.
                if (TextUtils.isEmpty(activityDirectory.folderName) && TextUtils.isEmpty(activityDirectory.parentPath)) {
                    ToastHelper.showError(2131232041, 2131232474, CompatUtil.getString(2131887151));
                    return;
                }
                try {
                    // Vault folders are prefilled with their stored folderName; gallery folders
                    // get the last segment of parentPath, so "/s/DCIM/Trip" gives "Trip".
                    if (isPrivate) {
                        createFolderDialog.setFolderName(activityDirectory.folderName);
                    } else {
                        createFolderDialog.setFolderName(new File(activityDirectory.parentPath).getName());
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
            layoutBinding.titleView.setText(title);
        }
        // Captured for the listener; it is null in folder mode, where renameFolder reads the
        // folder from the selection instead.
        final String sourcePath = path;
        createFolderDialog.listener = new CreateFolderDialog.OnNameConfirmedListener() {
            @Override
            public final void onNameConfirmed(String str) {
                EditModeModel model = EditModeModel.this;
                // File mode renames the file in place; folder mode shows loading first, and
                // afterRename hides it.
                if (model.isFileMode) {
                    try {
                        AnalyticsLogger.trackDailyToolUse();
                        model.renameFile(sourcePath, str, new File(sourcePath).getParent());
                    } catch (Exception ignored) {}
                } else {
                    ComponentActivity host = model.activity;
                    if (host != null && host instanceof BaseActivity) {
                        ((BaseActivity) host).showLoading(true);
                    }

                    AnalyticsLogger.trackDailyToolUse();
                    model.renameFolder(str, model.isPrivate);
                }
            }

            @Override
            public final void onNameChanged(String newName) {
            }
        };
        createFolderDialog.showDialog();
        dismissMenu();
    }

    /**
     * Renames the selected folder: a private (vault) folder by its name, a gallery folder on disk,
     * its media rows following it.
     */
    @SuppressLint("CheckResult")
    public final void renameFolder(String newFolderName, boolean z) {
        // Needs a live activity and a first selected row with a directoryBean; otherwise nothing
        // runs.
        if (!CompatUtil.isActivityValid(activity)) {
            return;
        }
        ArrayList<ImageBean> selected = new ArrayList<>(selectedItems);
        if (selected.isEmpty() || selected.get(0).directoryBean == null) {
            return;
        }
        DirectoryBean directory = selected.get(0).directoryBean;
        // Records the folder's old path in the sourcePath field before the background work starts.
        sourcePath = directory.parentPath;
        getDisposables().add(Observable.fromCallable(() -> {
                    // Vault folders are renamed only through the database and PrivateDataUtil, and
                    // this branch reports success; gallery folders are renamed on disk.
                    if (z) {
                        // Both statements write their first value where the second matches.
                        AppDatabase.DatabaseHolder.instance.privateFolderDao().renameFolder(newFolderName, directory.folderName);
                        AppDatabase.DatabaseHolder.instance.privateFolderDao().renameParent(newFolderName, directory.folderName);
                        PrivateDataUtil.renamePrivateTop(directory.folderName, newFolderName);
                        return true;
                    }
                    return renameFolderOnDisk(directory.parentPath, newFolderName);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(renamed -> afterRename(renamed), GLog::logFatal));
    }

    /** Renames the folder at folderPath to newName beside it and re-reads its media rows. */
    public static boolean renameFolderOnDisk(String folderPath, String newName) {
        // Runs on the calling thread, and fails without changing anything when the target already
        // exists or File.renameTo fails. Example: renaming "/s/DCIM/Trip" to "Holiday" gives
        // "/s/DCIM/Holiday".
        File folder = new File(folderPath);
        File target = new File(folder.getParentFile(), newName);
        if (target.exists() || !folder.renameTo(target)) {
            return false;
        }
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        ArrayList<String> oldPaths = new ArrayList<>();
        ArrayList<String> newPaths = new ArrayList<>();
        // Each media row of the old folder maps to the same file name under the new folder, so
        // "/s/DCIM/Trip/a.jpg" becomes "/s/DCIM/Holiday/a.jpg".
        for (MediumBean bean : database.tagDao().queryBeans(ViewFinder.folderQuery(folderPath))) {
            oldPaths.add(bean.path);
            newPaths.add(new File(target, new File(bean.path).getName()).getAbsolutePath());
        }
        // Old rows are deleted before the new paths are inserted, so no row keeps the old folder
        // path.
        database.tagDao().deleteByPaths(oldPaths);
        PrivateDataUtil.insertMediaFromPaths(newPaths);
        return true;
    }

    /**
     * Renames the file at path to newName (its extension kept) in the same folder; its media row
     * and favourite mark follow. False when a file of that name is already there.
     */
    public static boolean renameMedium(String path, String newName) {
        File file = new File(path);
        String name = file.getName();
        // The extension runs from the last dot, when that dot is not the first character. newName
        // gets it appended unless it already ends with it, and the check is case-sensitive: "b"
        // becomes "b.jpg", while "b.JPG" becomes "b.JPG.jpg".
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot) : "";
        File target = new File(file.getParentFile(), newName.endsWith(extension) ? newName : newName + extension);
        if (target.exists() || !file.renameTo(target)) {
            return false;
        }
        String newPath = target.getAbsolutePath();
        long lastModified = target.lastModified();
        String day = AppUtils.formatDateEnglish(lastModified, "MMMM d,yyyy");
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        // The media row is rewritten with the new path, name and day string, and with the renamed
        // file's lastModified.
        database.tagDao().countByFields(newPath, path, day, newPath, lastModified);
        database.tagDao().updateFields(lastModified, newPath, target.getName(), day, newPath);
        List<String> old = Collections.singletonList(path);
        // If the old path had a favourite row, that row is removed and the new path is marked
        // instead.
        if (!database.musicDao().findByPaths(old).isEmpty()) {
            database.musicDao().deleteByPaths(old);
            setFavorite(Collections.singletonList(newPath));
        }
        return true;
    }

    /**
     * Runs on the main thread after either kind of rename: it hides loading, warns on failure, and
     * calls afterAction(null) in both cases.
     */
    private void afterRename(boolean renamed) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(Boolean.FALSE);
        }
        if (!renamed) {
            ToastHelper.showWarning(2131232041, 2131232474, CompatUtil.getString(2131887151));
        }
        afterAction(null);
    }

    /**
     * Ticks the first non-title row whose path matches. In a private album (first row has a
     * directoryBean), only rows that PrivateDataUtil.isNormalItem passes are ticked. The search
     * stops at the first match even when that row is not ticked.
     */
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
            if (item.imageBean.path.equals(activityImageBean.imageBean.path)) {
                if (!private_album || PrivateDataUtil.isNormalItem(item)) {
                    item.isSelect = true;
                }
                return;
            }
        }
    }

    /**
     * Wires the edit bar and bottom bar buttons; skipped when the activity is not valid.
     */
    @Override
    public final void initViews() {
        BottomOperateBinding binding = bottomBinding;
        if (!CompatUtil.isActivityValid(activity)) {
            return;
        }

        // Cancel leaves the selection; the select-all icon ticks every row or none.
        editBinding.modeIcon.setOnClickListener(view -> exitSelectMode());
        // Flips isAllSelected and its icon at once, and sets pendingUpdate so the following
        // onSelectCountChanged treats the count as a select-all.
        editBinding.selectedIcon.setOnClickListener(view -> {
            isAllSelected = !isAllSelected;
            editBinding.selectedIcon.setImageResource(isAllSelected ? 2131231976 : 2131231969);
            pendingUpdate = true;
            selectAll(isAllSelected);
        });
        binding.option7.setOnClickListener(view -> onRenameClick());
        binding.option8.setOnClickListener(view -> onMoreClick());
        binding.option10.setOnClickListener(view -> onHideClick());
    }

    /**
     * Returns true only when a visible menu was closed; onMoreClick uses this so that a second tap
     * only closes the menu.
     */
    public final boolean dismissMenu() {
        MorePopupMenu menu = moreMenu;
        if (menu == null || !menuVisible) {
            return false;
        }
        menu.dismiss();
        menuVisible = false;
        return true;
    }

    /**
     * After the base cleanup, drops the callback and activity references and stops the executor's
     * tasks with shutdownNow.
     */
    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        actionCallback = null;
        activity = null;
        ExecutorService executor = executorService;
        if (executor != null) {
            executor.shutdownNow();
            executorService = null;
        }
    }

    /**
     * Only marks the screen as paused; bus events and visibility updates check isResumed.
     */
    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        isResumed = false;
    }

    /**
     * After resume the edit bar is synced with the shared state, and the callback is told only
     * when that sync changed the bar.
     */
    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        super.onResume(lifecycleOwner);
        if (updateEditModeVisibility("")) {
            notifyActionCallback();
        }
    }

    /**
     * Order matters: state 0 is set before updateEditModeVisibility so the bar hides, and
     * selectAll(false) clears isSelect on the rows and reports a count of 0.
     */
    public final void exitSelectMode() {
        StoryUtils.state = 0;
        pendingUpdate = false;
        isAllSelected = false;
        selectedItems.clear();
        updateEditModeVisibility("");
        selectAll(false);
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
        notifyActionCallback();
        dismissMenu();
    }

    /**
     * Unticks the first non-title row with a matching path and removes it from selectedItems,
     * using the same private-album rule as selectItemInList.
     */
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
                if (!private_album || PrivateDataUtil.isNormalItem(item)) {
                    item.isSelect = false;
                    removeFromSelected(item);
                }
                break;
            }
        }
    }

    /**
     * option12 shows only in private mode and option13 only otherwise; option10 and option11 are
     * then split by file mode.
     */
    public final void updateBottomButtons() {
        BottomOperateBinding binding = bottomBinding;
        if (binding == null) return;

        binding.option12.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        binding.option13.setVisibility(isPrivate ? View.GONE : View.VISIBLE);

        if (isPrivate) {
            int locker = isFileMode ? View.GONE : View.VISIBLE;
            int fileManager = isFileMode ? View.VISIBLE : View.GONE;
            if (binding != null) {
                binding.option10.setVisibility(locker);
                binding.option11.setVisibility(fileManager);
            }
        } else if (isFileMode) {
            // isFileMode is true in this branch, so option10 is hidden and option11 is shown.
            int lockVisibility = isFileMode ? View.GONE : View.VISIBLE;
            if (binding != null) {
                binding.option10.setVisibility(lockVisibility);
                binding.option11.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding != null) {
                binding.option10.setVisibility(View.VISIBLE);
                binding.option11.setVisibility(View.GONE);
            }
        }

    }

    /** Renames the file at lastPathPart to folderName (see renameMedium), in the background. */
    public final void renameFile(String lastPathPart, final String folderName, String newDirectoryPath) {
        getDisposables().add(Observable.fromCallable(() -> renameMedium(lastPathPart, folderName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::afterRename, GLog::logFatal));
    }

    /** Turns the selection state on (the edit bar shows) or off. */
    public final void refreshSelection(boolean selecting) {
        StoryUtils.state = selecting ? 1 : 0;
    }

    /**
     * Same as onExitEditMode, except that the event is posted with postValue.
     */
    @Override
    public final void onClearSelection() {
        StoryUtils.state = 0;
        LiveEventBus.get().with(CommonHelper.decodeString("", ""))
                .postValue(CommonHelper.decodeString("", ""));
    }

    /**
     * Builds the More menu: one entry only outside the vault, one entry always, two for a single
     * selected folder (the second only outside the vault), and a final entry. A single selected
     * folder also becomes currentPath.
     */
    public final void showMoreMenu(ArrayList selected) {
        BottomOperateBinding binding = bottomBinding;
        if (binding == null) return;

        moreMenu = new MorePopupMenu(binding.rootView.getContext(), binding.option8);
        ArrayList menuItems = new ArrayList<>();

        if (!isPrivate) {
            menuItems.add(new MenuItem2(2131886358, 2131231627));
        }
        menuItems.add(new MenuItem2(2131886911, 2131231912));

        if (ListUtil.isNotEmpty(selected) && selected.size() == 1 && ((ImageBean) selected.get(0)).directoryBean != null) {
            menuItems.add(new MenuItem2(2131887150, 2131231897));
            if (fromHome) {
                AnalyticsLogger.logHome1More(CommonHelper.decodeString("", ""));
            }
            if (!isPrivate) {
                menuItems.add(new MenuItem2(2131887276, 2131231882));
                if (fromHome) {
                    AnalyticsLogger.logHome1More(CommonHelper.decodeString("", ""));
                }
            }

            // showCreateFolderDialog later makes new folders beside this path.
            currentPath = ((ImageBean) selected.get(0)).directoryBean.parentPath;
        }
        menuItems.add(new MenuItem2(2131886750, 2131231948));
        moreMenu.populate(menuItems);

        MorePopupMenu menu = moreMenu;
        if (menu != null) {
            // Menu picks are handled by an EditModeDialogHolder built with this model.
            menu.viewModel = new EditModeDialogHolder(this, menu);
        }
        menu.show();
        menuVisible = true;

    }


    /**
     * Leaves selection mode while the screen is resumed. Analytics fire only when skipRefresh is
     * false and 200 ms have passed since the last counted click; the state reset, visibility sync
     * and callback run on every resumed call.
     */
    public final void onCancelClick(String select) {
        if (!isResumed) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!skipRefresh && now - lastClickTime >= 200) {
            lastClickTime = System.currentTimeMillis();
            if (isTrash) {
                if (StoryUtils.state == 1) {

                    EventTracker.logTrashSelect(CommonHelper.decodeString("", ""));
                }
            } else if (isFileMode) {
                if (pageType == 1 || pageType == 6 || pageType == 8) {

                    EventTracker.logFileSelect(CommonHelper.decodeString("", ""));
                } else if (pageType == 5) {

                    EventTracker.logLockerFileMore(CommonHelper.decodeString("", ""));
                } else if (pageType == 3) {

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

    /**
     * Central reaction to a new selection count. It posts a bus event, updates the title and
     * select-all icon, refreshes the bar's buttons, and shows or hides the bars. Page type 111
     * stops after the bus step.
     */
    public final void onSelectCountChanged(int countAllMediaSelectedSorted) {
        GLog.logMessage(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + countAllMediaSelectedSorted);
        if (notifySelect || pageType == 8 || pageType == 4 || pageType == 6 || pageType == 4096) {
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        }
        if (pageType != 111) {
            // During a select-all with a positive count, a hidden bottom bar is shown, with
            // option5 visible only for trash or page 4096.
            if (pendingUpdate && countAllMediaSelectedSorted > 0) {
                BottomOperateBinding binding = bottomBinding;
                if (binding != null && binding.rootView.getVisibility() != View.VISIBLE) {
                    bottomBinding.option5.setVisibility(!isTrash && 4096 != pageType ? View.GONE : View.VISIBLE);
                    showBottomOperate();
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                }
            }
            // Clamped so the title count does not exceed the total; for example, 60 selected out
            // of 50 shows 50.
            if (countAllMediaSelectedSorted > totalCount) {
                countAllMediaSelectedSorted = totalCount;
            }
            // Outside a select-all, a count of 0 is shown as 1, so 0 of 50 is formatted with 1 and
            // 50; during a select-all the real count is used. Right-to-left layouts swap the
            // argument order.
            if (!pendingUpdate) {
                if (LanguageUtils.isRtl(activity)) {
                    editBinding.titleText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), totalCount, countAllMediaSelectedSorted == 0 ?  1 : countAllMediaSelectedSorted)));
                } else {
                    editBinding.titleText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), countAllMediaSelectedSorted == 0 ?  1 : countAllMediaSelectedSorted, totalCount)));
                }
            } else {
                if (LanguageUtils.isRtl(activity)) {
                    editBinding.titleText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), totalCount, countAllMediaSelectedSorted )));
                } else {
                    editBinding.titleText.setText(formatTitle(String.format(CommonHelper.decodeString("", ""), countAllMediaSelectedSorted, totalCount)));
                }
            }
            editBinding.selectedIcon.setClickable(true);
            // All selected once the clamped count reaches the total, so a total of 0 counts as all
            // selected.
            isAllSelected = countAllMediaSelectedSorted >= totalCount;
            editBinding.selectedIcon.setImageResource(countAllMediaSelectedSorted >= totalCount ? 2131231976 : 2131231969);
            // Button visibility depends on the kinds of rows in the selection, worked out on an io
            // thread from a copy; skipRefresh skips this step once.
            if (!skipRefresh) {
                // The selection's kinds (images, videos, folders) decide the bar's buttons.
                ArrayList<ImageBean> selection = new ArrayList<>(selectedItems);
                getDisposables().add(Observable.fromCallable(() -> {
                            updateSelectionMode(selection);
                            return selectionMode;
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mode -> updateBottomButtons(), GLog::logFatal));
            } else {
                skipRefresh = false;
            }

            // A select-all ends here: the flag is cleared and the callback told, without the
            // show/hide branch below.
            if (pendingUpdate) {
                pendingUpdate = false;
                notifyActionCallback();
            } else {
                // A positive count turns the state on, syncs the edit bar, and shows the bottom
                // bar with option5 visible only for trash or page 4096.
                if (countAllMediaSelectedSorted > 0) {
                    StoryUtils.state = 1;

                    FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));

                    updateEditModeVisibility("");
                    BottomOperateBinding binding = bottomBinding;
                    if (binding != null) {
                        binding.option5.setVisibility(isTrash || 4096 == pageType ? View.VISIBLE : View.GONE);
                        if (StoryUtils.state == 1) showBottomOperate();
                    }
                    notifyActionCallback();
                } else if (countAllMediaSelectedSorted == 0) {
                    selectedItems.clear();
                    resetSelectCount();
                    FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
                    notifyActionCallback();

                    BottomOperateBinding binding = bottomBinding;
                    if (binding != null && binding.rootView.getVisibility() == View.VISIBLE) hideBottomOperate();
                }

            }
        }
    }

    /**
     * Logs a More event in file mode only: vault files and other file pages log separately, and
     * page type 4 logs nothing.
     */
    public final void logMoreShown() {
        if (isFileMode) {
            if (isPrivate) {

                EventTracker.logLockerFileSelectMore(CommonHelper.decodeString("", ""));
            } else if (pageType == 4) {
            } else {

                EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""));
            }
        }
    }

    /**
     * Logs entering selection for the trash, for file pages 1, 3, 6 and 8 (page 5 uses its own
     * event), or for the home screen.
     */
    public final void logSelectEvent() {
        if (isTrash) {

            EventTracker.logTrashSelect(CommonHelper.decodeString("", ""));
        } else if (isFileMode) {
            if (pageType == 1 || pageType == 6 || pageType == 8 || pageType == 3) {

                EventTracker.logFileSelect(CommonHelper.decodeString("", ""));
            } else if (pageType == 5) {

                EventTracker.logLockerFileMore(CommonHelper.decodeString("", ""));
            }
        } else if (fromHome) {

            EventTracker.logHomeSelect(CommonHelper.decodeString("", ""));
        }
    }

    /**
     * Both branches of each sourceFrom check call the same logger with their own label from
     * CommonHelper.decodeString; nothing is logged outside file mode.
     */
    public final void logMoreClick() {
        if (isFileMode) {
            if (isPrivate) {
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

    /**
     * Appends one of two labels, chosen by whether c5 equals string resource 2131887074; only file
     * mode logs.
     */
    public final void logActionResult(String c5) {
        if (isFileMode) {
            if (isPrivate) {
                EventTracker.logLockerMore(CommonHelper.decodeString("", "").concat(TextUtils.equals(c5,
                        CompatUtil.getString(2131887074)) ? CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "")));
            } else {

                EventTracker.logFileMore(CommonHelper.decodeString("", "").concat(TextUtils.equals(c5,
                                CompatUtil.getString(2131887074)) ? CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "")));
            }
        }
    }


    /** Logs that the more menu offers editing (move), sharing or renaming the selection. */
    public final void trackMoveEvent() {
        logMenuEvent();
    }

    public final void trackShareEvent() {
        logMenuEvent();
    }

    public final void trackRenameEvent() {
        logMenuEvent();
    }

    /**
     * Shared by the three track methods: file mode logs only for non-private pages other than 4,
     * and otherwise only home screens log.
     */
    public final void logMenuEvent() {
        if (isFileMode) {
            if (!isPrivate && pageType != 4) {
                EventTracker.logFileSelectMore(CommonHelper.decodeString("", ""));
            }
        } else {
            if (fromHome) {
                AnalyticsLogger.logHome1More(CommonHelper.decodeString("", ""));
            }
        }
    }

    /** Hands the model to the bar's slide-in animation. */
    public static final class EditModeTransitionHolder {
        public final BaseEditModeModel owner;

        public EditModeTransitionHolder(BaseEditModeModel owner) {
            this.owner = owner;
        }
    }

    /** Hands the model to the bar's slide-out animation. */
    public static final class EditModeDismissHolder {
        public final BaseEditModeModel owner;

        public EditModeDismissHolder(BaseEditModeModel owner) {
            this.owner = owner;
        }
    }
}
