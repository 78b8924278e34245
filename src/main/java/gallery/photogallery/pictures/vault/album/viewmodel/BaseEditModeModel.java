package gallery.photogallery.pictures.vault.album.viewmodel;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.ArraySet;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.analytics.AnalyticsLogger;
import app.base.ToastHelper;
import app.dispatch.DeleteCallback;
import app.dispatch5.StorageUtils;
import app.editor.support.FileOperations;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.selvovan.move.MoveHelper;
import com.selvovan.move.MoveResult;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Favorite;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding;
import gallery.photogallery.pictures.vault.album.dialog.MorePopupMenu;
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import prefs.PreferenceStore;
import widget.LoadingDialog;

/**
 * 编辑模式的基类.
 * 管理选择状态、底部操作栏的点击事件和进度弹窗.
 * <p>
 * The items are the list's rows (ImageBean): a medium (imageBean) or a folder (directoryBean).
 * The bottom bar's options: option1 share, option2 copy, option3 move, option4 delete,
 * option5 restore, option6 favourite, option7 rename, option8 more, option10 hide, option11 unhide.
 */
public abstract class BaseEditModeModel implements DefaultLifecycleObserver {

    public static final int defaultFlag = 0;

    // region View 和上下文 (View & Context)

    /** The screen that hosts the edit bar. */
    public ComponentActivity activity;

    public Context context;

    public EditModeBinding editBinding;

    public BottomOperateBinding bottomBinding;

    /** The list fragment that hosts the bar, when one does: an edit is then started from it. */
    public gallery.photogallery.pictures.vault.album.fragment.AllImageFragment fragment;

    public LoadingDialog loadingDialog;

    public gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog wallSetDialog;

    public MorePopupMenu moreMenu;

    public MoveCopyModel moveCopyModel;

    // endregion

    // region 状态和模式相关 (State & Modes)

    /** The MediumListType code of the list (1 folder, 3 recycle bin, 4 private, 4096 private bin …). */
    public int pageType = 1;

    /** The display flags the preview passes in (AppUtils.version). */
    public int mode;

    public boolean isResumed;

    public boolean isPrivate;

    public boolean isTrash;

    public boolean isSingle;

    /** The list shows files (a folder, the bin …) rather than folders. */
    public boolean isFileMode;

    /** The bar belongs to the home screen. */
    public boolean fromHome;

    public boolean isAllSelected;

    public boolean menuVisible;

    public boolean enabled;

    public boolean visible;

    public boolean isInitialized;

    public String currentPath;

    public String parentPath;

    public String folderName = "";

    public volatile int totalCount = 0;

    public volatile int selectionMode = 1;

    public long lastDeleteTime;

    public long lastRestoreTime;

    public long lastDismissTime = 0L;

    public String firstPath = "";

    // endregion

    // region 选择状态 (Selection State)

    /** The rows the user has ticked. */
    public final ArraySet<ImageBean> selectedItems = new ArraySet<>();

    /** The rows an action works on: the single previewed row, or else the ticked ones. */
    public final HashSet<ImageBean> checkedItems = new HashSet<>();

    /** The row shown in the preview, when the bar belongs to it. */
    public ImageBean currentBean;

    /** Every row of the list. */
    public List<ImageBean> allItems = new ArrayList<>();

    /** The items the collect tasks (ListCollectTask, one a thread) gather for a share or an edit. */
    public final List<model.MediaItem> collectedItems = java.util.Collections.synchronizedList(new ArrayList<>());

    /** Runs those collect tasks. */
    public java.util.concurrent.ExecutorService executor;

    // endregion

    private CompositeDisposable disposables;

    public BaseEditModeModel(ComponentActivity activity, EditModeBinding editBinding, BottomOperateBinding bottomBinding) {
        this.activity = activity;
        this.context = activity;
        this.editBinding = editBinding;
        this.bottomBinding = bottomBinding;
    }

    public final CompositeDisposable getDisposables() {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    // region Hooks that the list and the preview fill in

    public void initViews() {
    }

    public void registerEvents() {
    }

    /** Called after an action changed the files: leaves the edit mode. */
    public void exitEditMode() {
        selectedItems.clear();
        checkedItems.clear();
        isAllSelected = false;
    }

    public void onClearSelection() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // endregion

    public void setListTypeCode(int code) {
        pageType = code;
        isTrash = code == 3 || code == 5 || code == 4096;
        isPrivate = code == 4 || code == 4096;
    }

    public final void logTrackEvent() {
        if (isTrash) {
            AnalyticsLogger.logTrashSelect(CommonHelper.decodeString("", ""));
        } else if (isPrivate) {
            AnalyticsLogger.logLockerFileSelect(CommonHelper.decodeString("", ""));
        } else {
            AnalyticsLogger.logFileSelect(CommonHelper.decodeString("", ""));
        }
    }

    public void setAllItems(List<ImageBean> list) {
        allItems = list;
        selectedItems.clear();
        checkedItems.clear();
        totalCount = countMedia(list);
    }

    /** The content rows of [list], headers (showType 3) left out. */
    public static int countMedia(List<ImageBean> list) {
        int count = 0;
        if (list != null) {
            for (ImageBean bean : list) {
                if (bean != null && bean.showType != 3) {
                    count++;
                }
            }
        }
        return count;
    }

    public void showProgress(String message) {
        if (!CompatUtil.isActivityAlive(activity)) {
            return;
        }
        try {
            // 刚关闭过进度弹窗时不再立即显示，防止闪烁
            if (System.currentTimeMillis() - lastDismissTime < 500L) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.setMessage(message);
            loadingDialog.show();
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public void dismissProgress() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // 记录关闭时间
                lastDismissTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public void showMessage(String message) {
        ToastHelper.showSafe(R.drawable.toast_success_bg, R.drawable.icon_toast, message);
    }

    /** The "hide" menu item: the model's own hide action runs on the selection. */
    public void hideSelected() {
        onHideClick();
    }

    public void onHideClick() {
    }

    /** Decodes the image at path off the main thread and hands the bitmap to onLoaded. */
    public void loadImage(String path, io.reactivex.functions.Consumer<Object> onLoaded) {
        getDisposables().add(Observable.fromCallable(() -> (Object) android.graphics.BitmapFactory.decodeFile(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onLoaded, GLog::logFatal));
    }

    /** Nothing is selected to act on: the user is told so. */
    public void showEmptyHint() {
        showMessage(CommonHelper.decodeString("", ""));
    }

    public void refreshSelection() {
        checkedItems.clear();
        if (currentBean != null) {
            checkedItems.add(currentBean);
            return;
        }
        checkedItems.addAll(selectedItems);
    }

    /** The paths of the media among the rows an action works on. */
    public final ArrayList<String> checkedPaths() {
        refreshSelection();
        ArrayList<String> paths = new ArrayList<>();
        for (ImageBean item : checkedItems) {
            if (item != null && item.imageBean != null && !TextUtils.isEmpty(item.imageBean.path)) {
                paths.add(item.imageBean.path);
            }
        }
        return paths;
    }

    /** 所选项目全部为空文件夹时返回 false */
    public final boolean hasNonEmptyFolder() {
        if (checkedItems.size() > 0 && checkedItems.iterator().next().directoryBean != null) {
            int emptyCount = 0;
            for (ImageBean item : checkedItems) {
                if (item.directoryBean.count == 0) {
                    emptyCount++;
                }
            }
            return emptyCount != checkedItems.size();
        }
        return true;
    }

    public SpannableString buildTitle(String title) {
        SpannableString spannableString = new SpannableString(title);
        int start = title.indexOf(CommonHelper.decodeString("", "")) + 1;
        spannableString.setSpan(new RelativeSizeSpan(0.75f), start, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public void updateSelectionMode(List<ImageBean> selectedPhotos) {
        HashSet<String> folderSet = new HashSet<>();
        if (ListUtil.isEmpty(selectedPhotos)) {
            return;
        }
        int imageCount = 0;
        int videoCount = 0;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            MediumBean bean = selectedPhotos.get(i).imageBean;
            if (bean != null) {
                folderSet.add(new File(bean.path).getParent());
                if (bean.type != 1 && bean.type != 8 && bean.type != 16 && bean.type != 4) {
                    if (bean.type == 2) {
                        videoCount++;
                    }
                } else {
                    imageCount++;
                }
            }
        }
        // 文件包含图片和视频
        if (imageCount > 0 && videoCount > 0) {
            selectionMode = folderSet.size() > 1 ? 9 : 3;
        } else if (imageCount == 0 && videoCount > 0) {
            if (videoCount == 1) {
                //选中的为一个视频
                selectionMode = 4;
            } else if (folderSet.size() > 1) {
                //跨文件夹的视频
                selectionMode = 8;
            } else {
                //同一文件夹的视频
                selectionMode = 2;
            }
        } else if (videoCount == 0 && imageCount > 0) {
            if (imageCount == 1) {
                //选中的为一张图片
                firstPath = selectedPhotos.get(0).imageBean.path;
                selectionMode = 5;
            } else if (folderSet.size() > 1) {
                //跨文件夹的图片
                selectionMode = 7;
            } else {
                //同一文件夹的图片
                selectionMode = 1;
            }
        } else {
            selectionMode = 1;
        }
    }

    /** The properties sheet's mode for a selection of files: the selection mode worked out above. */
    public void resolvePropertyType(List<ImageBean> selected) {
        updateSelectionMode(selected);
        propertyType = selectionMode;
    }

    // region Actions on the selection

    /**
     * Deletes the selection: into the recycle bin while "move to recycle bin" is on (the file moves
     * under the bin folder, its row keeps where it came from and when), for good from the bin or
     * when the setting is off (file and row removed). onDone runs on the main thread afterwards.
     */
    public void performDelete(Runnable onDone) {
        final ArrayList<String> paths = checkedPaths();
        if (paths.isEmpty()) {
            return;
        }
        final boolean toBin = !isTrash && PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), true);
        showProgress(CompatUtil.getString(R.string.delete));
        getDisposables().add(Observable.fromCallable(() -> toBin ? moveToBin(paths) : deleteForGood(paths))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> afterAction(onDone), error -> {
                    GLog.logFatal(error);
                    afterAction(onDone);
                }));
    }

    /** Moves each file into the recycle bin and marks its row deleted now; returns the files moved. */
    public static int moveToBin(List<String> paths) {
        String bin = StorageUtils.getRecycleBinPath(null);
        int moved = 0;
        for (String path : paths) {
            File binFile = new File(bin, path);
            File parent = binFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long lastModified = new File(path).lastModified();
            MoveResult result = MoveHelper.moveInternal(new File(path), binFile, false);
            if (!result.success) {
                continue;
            }
            if (PreferenceStore.getBoolean("keep_last_modified", false)) {
                binFile.setLastModified(lastModified);
            }
            AppDatabase.DatabaseHolder.instance.tagDao()
                    .updateLongFields(System.currentTimeMillis(), binFile.getAbsolutePath(), path, path);
            moved++;
        }
        return moved;
    }

    /** Deletes each file and its media and favourite rows; returns the files gone. */
    public static int deleteForGood(List<String> paths) {
        int deleted = 0;
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists() || file.delete()) {
                deleted++;
            }
        }
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        database.tagDao().deleteByPaths(paths);
        database.musicDao().deleteByPaths(paths);
        return deleted;
    }

    /** Puts the selected rows of the recycle bin back where they were deleted from. */
    public void restoreSelected() {
        final ArrayList<String> paths = checkedPaths();
        if (paths.isEmpty()) {
            return;
        }
        showProgress(CompatUtil.getString(R.string.restore));
        getDisposables().add(Observable.fromCallable(() -> {
                    FileOperations.INSTANCE.restoreFiles(paths, new DeleteCallback() {
                        @Override
                        public void recordProgress(int index, int total, String fromPath, String toPath) {
                        }
                    });
                    return paths.size();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    lastRestoreTime = System.currentTimeMillis();
                    afterAction(null);
                }, error -> {
                    GLog.logFatal(error);
                    afterAction(null);
                }));
    }

    /** Deletes every row of the recycle bin for good. */
    public void emptyTrash() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageBean item : allItems) {
            if (item != null && item.showType != 3 && item.imageBean != null) {
                paths.add(item.imageBean.path);
            }
        }
        selectedItems.clear();
        currentBean = null;
        if (paths.isEmpty()) {
            return;
        }
        getDisposables().add(Observable.fromCallable(() -> deleteForGood(paths))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> afterAction(null), GLog::logFatal));
    }

    /**
     * Marks the selected media as favourites, or, when every one of them already is, takes them
     * all out of the favourites.
     */
    public void toggleFavorite() {
        final ArrayList<String> paths = checkedPaths();
        if (paths.isEmpty()) {
            return;
        }
        getDisposables().add(Observable.fromCallable(() -> setFavorite(paths))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favorite -> {
                    for (ImageBean item : checkedItems) {
                        item.isFavorite = favorite;
                    }
                    afterAction(null);
                }, GLog::logFatal));
    }

    /** Adds the paths to the favourites, or removes them when all are in; returns whether they are now. */
    public static boolean setFavorite(List<String> paths) {
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        List<Favorite> existing = database.musicDao().findByPaths(paths);
        if (existing.size() >= paths.size()) {
            database.musicDao().deleteByPaths(paths);
            return false;
        }
        ArrayList<Favorite> added = new ArrayList<>();
        for (String path : paths) {
            boolean known = false;
            for (Favorite favorite : existing) {
                known |= path.equals(favorite.path);
            }
            if (!known) {
                Favorite favorite = new Favorite();
                File file = new File(path);
                favorite.path = path;
                favorite.filename = file.getName();
                favorite.parentPath = file.getParent();
                added.add(favorite);
            }
        }
        database.musicDao().insertAll(added);
        return true;
    }

    /** The vault's view model, when this edit mode runs on a vault list; a folder pick then moves there. */
    public gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel privateViewModel;

    /** The name of the folder the selection comes from. */
    public String sourceName;

    /** The selection was changed from outside: the checked items and the bar follow it. */
    public void updateSelection() {
        refreshSelection();
    }

    /** The edit bar's title and subtitle. */
    public void setTitle(String title) {
        if (editBinding != null) {
            editBinding.titleText.setText(title);
        }
    }

    public void setSubtitle(String subtitle) {
        if (editBinding != null) {
            editBinding.descriptionText.setText(subtitle);
        }
    }

    public boolean isLockerMode() {
        return privateViewModel != null;
    }

    public void finishEditMode() {
        exitEditMode();
    }

    /** Records the path an edit started from the bar works on. */
    public static void applyPath(BaseEditModeModel model, String path) {
        model.firstPath = path;
    }

    /** A folder picked in the move/copy dialog: copies or moves the selection into targetDir. */
    public void transferTo(String targetDir, boolean move, boolean fromPreview) {
        copyOrMove(targetDir, move);
    }

    /** Copies (or, with move, moves) the selected media into the folder targetDir. */
    public void copyOrMove(String targetDir, boolean move) {
        ArrayList<String> paths = checkedPaths();
        if (paths.isEmpty() || moveCopyModel == null) {
            return;
        }
        MoveCopyModel model = moveCopyModel;
        model.clearState();
        model.selectedFiles.addAll(paths);
        model.destinationDir = targetDir;
        model.isMove = move;
        model.isPrivateMode = isPrivate;
        getDisposables().add(Observable.fromCallable(() -> {
                    model.loadMediaList();
                    ArrayList<String> done = move ? model.moveMediaFiles(false) : model.copyMediaFiles(false);
                    if (move) {
                        model.saveMovedMedia(done);
                    } else {
                        model.saveCopiedMedia();
                    }
                    return done;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> afterAction(null), GLog::logFatal));
    }

    /** Opens the wallpaper crop screen for [bean]; [which] is the wall-set choice (1 home, 2 lock, 3 both). */
    public void applyWallpaper(ImageBean bean, int which) {
        android.content.Intent intent = new android.content.Intent(activity, gallery.photogallery.pictures.vault.album.activity.setAs.SetAsActivity.class);
        intent.putExtra(CommonHelper.decodeString("", ""), bean.imageBean.path);
        intent.putExtra(CommonHelper.decodeString("", ""), which);
        activity.startActivity(intent);
    }

    /** After an action: the selection ends, the lists reload and the progress goes away. */
    public void afterAction(Runnable onDone) {
        dismissProgress();
        lastDeleteTime = System.currentTimeMillis();
        exitEditMode();
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        if (onDone != null) {
            onDone.run();
        }
    }

    // endregion

    public final void setupClickListeners() {
        if (bottomBinding == null) {
            return;
        }
        bottomBinding.option2.setOnClickListener(view -> showMoveDialog(false));
        bottomBinding.option3.setOnClickListener(view -> showMoveDialog(true));
        bottomBinding.option4.setOnClickListener(view -> {
            logTrackEvent();
            performDelete(null);
        });
        bottomBinding.option5.setOnClickListener(view -> restoreSelected());
        bottomBinding.option6.setOnClickListener(view -> toggleFavorite());
    }

    /** Opens the list of folders to copy (or move) the selection into; the pick calls copyOrMove. */
    public void showMoveDialog(boolean isMove) {
        refreshSelection();
        if (checkedItems.isEmpty() || !CompatUtil.isActivityAlive(activity)) {
            return;
        }
        MoveToListDialog dialog = new MoveToListDialog(activity);
        dialog.context = activity;
        dialog.isMove = isMove;
        dialog.isLocker = isPrivate;
        dialog.moveListener = new MoveToListDialog.MoveListener(isMove, this, dialog);
        dialog.moveImages(allItems, checkedItems, currentPath);
    }

    // region The organise screen's delete

    /** Set by the organise screen: deleteSelected works on listItemSelectList. */
    public boolean arrangeMode;

    /** The rows deleteSelected works on while arrangeMode is set. */
    public java.util.Set<ImageBean> listItemSelectList;

    /** The screen that hosts this edit mode. */
    public Object editModeCallback;

    /** Readies the bottom menu's actions. */
    public void initMenu() {
        setupClickListeners();
    }

    /** Deletes the rows of listItemSelectList (or else the ticked ones) and then hands those rows to onDone. */
    public void deleteSelected(java.util.function.Consumer<List<ImageBean>> onDone) {
        currentBean = null;
        if (arrangeMode && listItemSelectList != null) {
            selectedItems.clear();
            selectedItems.addAll(listItemSelectList);
        }
        refreshSelection();
        final List<ImageBean> rows = new ArrayList<>(checkedItems);
        if (rows.isEmpty()) {
            onDone.accept(rows);
            return;
        }
        performDelete(() -> onDone.accept(rows));
    }

    // endregion

    /** Told when a step of the edit mode has finished. */
    public interface ActionCallback {
        void onAction();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        try {
            if (activity != null) {
                moveCopyModel = new MoveCopyModel(activity);
                activity.getLifecycle().addObserver(moveCopyModel);
            }
            if (bottomBinding != null) {
                initViews();
                setupClickListeners();
                registerEvents();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        isResumed = false;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        isResumed = true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        dismissProgress();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    // region The names the edit-mode helpers (handlers, consumers, subscribers) use

    /** The selection under its other name. */
    public final ArraySet<ImageBean> selectedBeans = selectedItems;

    /** Whether a finished action is logged, and whether the menu works on many items at once. */
    public boolean shouldTrack;
    public boolean skipTrack;
    public boolean trackable;
    public boolean isBatchMode;
    public boolean isVideoMode;

    /** The properties sheet's mode and whether it shows the picked count. */
    public int propertyType;
    public boolean useSelectedCount;

    public void finishEdit() {
        finishEditMode();
    }

    public void resetState() {
        exitEditMode();
    }

    public void onActionFinished() {
        afterAction(null);
    }

    public void cleanUp() {
        dismissProgress();
    }

    /** Once SD-card access is granted: the delete that waited for it runs. */
    public void startTask(Runnable onDone) {
        performDelete(onDone);
    }

    /** Once SD-card access is granted: the lists reload. */
    public void reload(Runnable onDone) {
        afterAction(onDone);
    }

    /** The suffix of the delete event: which list the delete came from. */
    public String getEventSuffix() {
        return CommonHelper.decodeString("", "");
    }

    // endregion

    /** The title's count, its second number smaller. */
    public final SpannableString formatCountText(String text) {
        return buildTitle(text);
    }
}
