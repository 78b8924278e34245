package gallery.photogallery.pictures.vault.album.viewmodel;

import ai.q_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import analytics.Tracker;

import callback.OperateCallback;
import callback.SelectionCallback;

import com.applovin.exoplayer2.a.k_2;
import com.ga.editor.basecommon.liveeventbus.LiveEventObservable;
import com.velbetec.basecommon.liveeventbus.EventChannels;

import common.CollectionUtils;
import common.StringCodec;

import state.AppState;
import data.PathUtils;
import data.ProgressEvent;

import events.FolderEntry;
import events.ShareEvent;

import files.FileConstants;
import files.FileUtils;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding;
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog;
import gallery.photogallery.pictures.vault.album.dialog.MoveToListDialog;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;

import gj.e1_2;

import helper.ActionHelper;

import host.BaseActivity;

import image.ImageChecks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import listener.SingleClickListener;

import model.MediaInfo;
import model.MediaItem;

import names.FolderNames;

import permission.PermissionDialogs;

import prefs.SettingsStore;

import privacy.PrivateEntryTask;

import report.CrashLogger;

import rx.DisposableHolder;

import screens.HomeHostActivity;

import session.EditSession;

import share.ShareUtils;

import sharing.ShareFile;

import state.DialogState;

import tasks.TaskRunner;

import util.DamagedFileCache;
import util.LogUtils;
import util.PrefsUtils;
import util.ResUtils;
import app.dispatch5.StorageUtils;
import util.SystemUtils;
import util.ToastUtils;

import vj.i_2;
import vj.l_2;
import vj.o_2;
import vj.p_2;

import widget.BottomMenuDialog;
import widget.OperateHelper;
import widget.ProgressLoadingDialog;

/**
 * 编辑模式的基类.
 * 管理选择状态、底部操作栏的点击事件和进度弹窗.
 */
public abstract class BaseEditModeModel implements DefaultLifecycleObserver {

    // region View 和上下文 (View & Context)

    /** 底部操作栏所在的上下文对象 */
    public Object host;

    /** 不使用 View Binding 时的宿主 Activity */
    public ComponentActivity activity;

    public BaseActivity hostActivity;

    public Context context;

    public EditModeBinding editBinding;

    public BottomOperateBinding bottomBinding;

    public BottomMenuDialog bottomSheet;

    public ProgressLoadingDialog progressDialog;

    public EditModeModel.ModeCallback modeCallback;

    // endregion

    // region 状态和模式相关 (State & Modes)

    public boolean isResumed;

    public boolean isPreviewMode;

    public boolean isRecentAlbum;

    public boolean isSinglePreview;

    public boolean isLockedAlbum;

    public int operateType = 1;

    public String folderName = "";

    public String albumPath;

    public String searchQuery;

    public volatile long operateTime = 0L;

    public int pendingPosition = -1;

    public boolean isMoveMode;

    public String selectedPath;

    public String movePath = "";

    public boolean isSortChanged = false;

    public boolean isEditing;

    public boolean isSelecting;

    public boolean isSharing;

    public boolean isFirstLoad;

    public boolean progressCancelled;

    public boolean isLoading;

    public boolean isRefreshing = false;

    public long loadStartTime;

    public MoveCopyModel moveCopyModel;

    public PrivateViewModel privateViewModel;

    public ChangeWallSetDialog wallpaperDialog;

    public ActionHelper actionHelper;

    public boolean isPrivateFolder;

    public boolean needRefresh;

    public int sourceType = 0;

    public int selectedCount = 0;

    public int firstVisiblePosition = -1;

    public int lastVisiblePosition = -1;

    public volatile int totalCount = 0;

    public volatile int selectionMode = 1;

    // endregion

    // region 选择状态 (Selection State)

    public volatile HashSet<MediaItem> selectedItems = new HashSet<>();

    public volatile HashSet<MediaItem> checkedItems = new HashSet<>();

    public MediaItem focusedItem;

    public List<MediaItem> allItems = new ArrayList<>();

    public volatile List<FolderEntry> folderEntries = new ArrayList<>();

    public long lastClickTime;

    public long lastDismissTime = 0L;

    // endregion

    // region 路径相关 (Path State)

    public String firstPath = "";

    public OperateHelper operateHelper;

    public ArrayList<MediaItem> mediaItems;

    public ExecutorService executor;

    // endregion

    public BaseEditModeModel(EditModeBinding binding, BottomOperateBinding baseModel) {
        this.bottomBinding = baseModel;
        editBinding = binding;
        host = baseModel.root.getContext();
    }

    public BaseEditModeModel(ComponentActivity baseActivity) {
        this.activity = baseActivity;
    }

    public abstract void initData();

    public abstract void onSelectionChanged();

    public abstract void initViews();

    public abstract void initObservers();

    public abstract void onRefresh();

    public abstract void updateToolbar();

    public abstract void reloadData();

    public abstract void setSelectAll(boolean isSelected);

    public abstract void onResumeData();

    public abstract void shareSelected();

    public abstract void exitEditMode();

    public abstract void onClearSelection();

    private void logTrackEvent() {
        if (isPreviewMode) {
            int type = operateType;
            if (type == 1 || type == 6 || type == 8 || type == 3) {
                Tracker.log(Tracker.ALBUM_EDIT_OPERATE, StringCodec.decode("", ""));
            }
        } else if (isRecentAlbum) {
            Tracker.log(Tracker.RECENT_OPERATE, StringCodec.decode("", ""));
        } else if (isSinglePreview && !isMoveMode) {
            MediaItem item = focusedItem;
            if (item != null) {
                MediaInfo info = item.info;
                if (info != null) {
                    int mediaType = info.type;
                    if (mediaType != 1 && mediaType != 4) {
                        Tracker.log(Tracker.VIDEO_PREVIEW_OPERATE, StringCodec.decode("", ""));
                    } else {
                        Tracker.log(Tracker.PHOTO_PREVIEW_OPERATE, StringCodec.decode("", ""));
                    }
                }
            }
        }
    }

    public static void onBottomAction(BaseEditModeModel model, View view) {
        LogUtils.d(StringCodec.decode("", ""));
        model.logTrackEvent();
        model.refreshSelection();
        if (!model.hasNonEmptyFolder()) {
            // 所选为空文件夹
            ToastUtils.show(
                    ResUtils.getString(R.string.cannot_operate_empty_folder),
                    R.drawable.ic_toast_warning,
                    R.drawable.toast_yellow_bg
            );
        } else if (!model.checkedItems.isEmpty()) {
            model.moveToPrivate();
        }
    }

    public static void onShareClick(BaseEditModeModel model, View view) {
        LogUtils.d(StringCodec.decode("", ""));
        model.logTrackEvent();
        model.refreshSelection();
        model.moveToPrivate();
    }

    public static void logClickEvent(BaseEditModeModel baseModel) {
        if (baseModel.isPreviewMode) {
            if (baseModel.isMoveMode) {
                Tracker.log(Tracker.ALBUM_MOVE_EDIT, StringCodec.decode("", ""));
            } else {
                Tracker.log(Tracker.ALBUM_EDIT, StringCodec.decode("", ""));
            }
        } else if (baseModel.isSinglePreview) {
            if (baseModel.isMoveMode) {
                Tracker.log(Tracker.PHOTO_MOVE_PREVIEW_OPERATE, StringCodec.decode("", ""));
            } else {
                Tracker.log(Tracker.PHOTO_PREVIEW_OPERATE, StringCodec.decode("", ""));
            }
        }
    }

    public void deleteSelected() {
        refreshSelection();
        if (checkedItems.isEmpty()) {
            return;
        }
        showProgress(ResUtils.getString(R.string.delete));
        deleteItems(null);
    }

    public void processSelection(int action, MediaItem singleItem) {
        if (checkedItems.isEmpty() && selectedItems.isEmpty() && singleItem == null) {
            return;
        }
        LogUtils.d(StringCodec.decode("", ""));
        // 没有选中项时使用传入的单个项目
        if (checkedItems.isEmpty() && singleItem != null) {
            checkedItems.add(singleItem);
        }
        ArrayList<MediaItem> selectedPhotos = new ArrayList<>(checkedItems);
        qk.a b1 = DisposableHolder.DISPOSABLES;
        p_2 task = new p_2(this, selectedPhotos);
        b1.c(new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(new j5.d_2(this, selectedPhotos, action, 2), q_2.q, uk.a.c, uk.a.d));
    }

    public final void logTimedEvent() {
        if (isRecentAlbum) {
            // 防止短时间内重复统计
            if (System.currentTimeMillis() - lastClickTime < 200L) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            Tracker.log(Tracker.RECENT_OPERATE, StringCodec.decode("", ""));
        }
    }

    public void setupBottomSheet(BottomMenuDialog sheet) {
        if (sheet == null) {
            return;
        }
        sheet.listener = new BottomMenuDialog.Listener() {};
    }

    public void setAllItems(List<MediaItem> list) {
        StringCodec.decode("", "");
        StringCodec.decode("", "");
        list.size();
        allItems = list;
        selectedItems.clear();
        checkedItems.clear();
        loadMedia(false);
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    public void onProgressEvent(ProgressEvent event) {
        AppState.isProgressVisible = true;
        ProgressLoadingDialog dialog = this.progressDialog;
        if (dialog != null) {
            if (TextUtils.isEmpty(dialog.getMessage())) {
                this.progressDialog.message = event.message;
            }
            this.progressDialog.setProgress(event.total, event.current);
            int current = event.current;
            int total = event.total;
            // 全部完成后关闭进度弹窗
            if (current >= total && total > 0) {
                this.progressDialog.dismiss();
                AppState.isProgressVisible = false;
                DialogState.isShowing = false;
            }
            this.progressDialog.setOnDismissListener(new e1_2(this, 2));
        }
    }

    public void showProgress(String restore) {
        progressCancelled = false;
        if (!ResUtils.isActive(activity) && !ResUtils.isActive(editBinding.root.getContext())) {
            return;
        }
        try {
            // 刚关闭过进度弹窗时不再立即显示，防止闪烁
            if (System.currentTimeMillis() - lastDismissTime < 500L) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressLoadingDialog<>(activity == null ? (Activity) editBinding.root.getContext() : activity);
            }
            progressDialog.reset();
            ProgressLoadingDialog dialog = progressDialog;
            dialog.message = restore;
            dialog.show();
            DialogState.isShowing = true;
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @SuppressLint("CheckResult")
    public void deleteItems(SelectionCallback callback) {
        com.applovin.exoplayer2.a.q_2 task = new com.applovin.exoplayer2.a.q_2(this, callback, 14);
        new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(new n1.a(this, callback, 26), cj.c_2.n, uk.a.c, uk.a.d);
    }

    public synchronized void processItems(String action, boolean isNewFile, boolean isPreview) {
        qk.a b1 = DisposableHolder.DISPOSABLES;
        o_2 task = new o_2(this, isNewFile, action, isPreview);
        b1.c(new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(i9.d_2.z_2, cj.c_2.m, uk.a.c, uk.a.d));
    }

    @SuppressLint("CheckResult")
    public void refreshData() {
        vj.g_2 task = new vj.g_2(this, 8);
        new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(new l_2(this, 2), q_2.r, uk.a.c, uk.a.d);
    }

    public void refreshSelection() {
        if (selectedItems.size() == 0 && focusedItem == null) {
            return;
        }
        if (checkedItems == null) {
            checkedItems = new HashSet<>();
        } else {
            checkedItems.clear();
        }
        if (focusedItem != null) {
            checkedItems.add(focusedItem);
            return;
        }
        checkedItems.addAll(selectedItems);
    }

    /** 所选项目全部为空文件夹时返回 false */
    public final boolean hasNonEmptyFolder() {
        if (checkedItems.size() > 0 && checkedItems.iterator().next().folder != null) {
            int emptyCount = 0;
            for (MediaItem item : checkedItems) {
                if (item.folder.count == 0) {
                    emptyCount++;
                }
            }
            if (emptyCount == checkedItems.size()) {
                return false;
            }
        }
        return true;
    }

    public void restoreSelected() {
        refreshSelection();
        if (checkedItems.isEmpty()) {
            return;
        }
        vj.c_2 task = new vj.c_2(this, 2);
        new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(new vj.g_2(this, 0), cj.c_2.o, uk.a.c, uk.a.d);
    }

    public void operateSelected(OperateCallback callback) {
        refreshSelection();
        if (checkedItems.isEmpty()) {
            return;
        }
        k_2 task = new k_2(this, callback, 25);
        new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(new vj.c_2(this, 1), i9.d_2.A, uk.a.c, uk.a.d);
    }

    public void loadMedia(boolean isSorting) {
        qk.a b1 = DisposableHolder.DISPOSABLES;
        vj.c_2 task = new vj.c_2(this, 0);
        b1.c(new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(new pj.e_2(this, isSorting, 1), cj.c_2.l, uk.a.c, uk.a.d));
    }

    public SpannableString buildTitle(String title) {
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(
                new RelativeSizeSpan(0.75f), // 0.75 倍大小
                title.indexOf(StringCodec.decode("", "")) + 1,
                title.length(), // 到字符串末尾
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        return spannableString;
    }

    public final String getTitleText(boolean selected) {
        if (isLockedAlbum) {
            if (SettingsStore.getInt("", "") == 1) {
                return StringCodec.decode("", "");
            }
            return StringCodec.decode("", "");
        }
        if (isMoveMode) {
            if (!isPreviewMode && !isSinglePreview) {
                return StringCodec.decode("", "");
            }
            return StringCodec.decode("", "");
        }
        if (isPreviewMode) {
            if (operateType == 4) {
                return StringCodec.decode("", "");
            }
            return StringCodec.decode("", "");
        }
        return StringCodec.decode("", "");
    }

    public void updateSelectionMode(List<MediaItem> selectedPhotos) {
        HashSet<String> folderSet = new HashSet<>();
        if (CollectionUtils.isEmpty(selectedPhotos)) {
            return;
        }
        int imageCount = 0;
        int videoCount = 0;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).info != null) {
                folderSet.add(FileUtils.getParentPath(selectedPhotos.get(i).info.path));
                if (selectedPhotos.get(i).info.type != 1 && selectedPhotos.get(i).info.type != 8
                        && selectedPhotos.get(i).info.type != 16 && selectedPhotos.get(i).info.type != 4) {
                    if (selectedPhotos.get(i).info.type == 2) {
                        videoCount++;
                    }
                } else {
                    imageCount++;
                }
            }
        }
        // 文件包含图片和视频
        if (imageCount > 0 && videoCount > 0) {
            if (folderSet.size() > 1) {
                selectionMode = 9;
            } else {
                selectionMode = 3;
            }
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
                if (selectedPhotos.get(0) != null && selectedPhotos.get(0).info != null && selectedPhotos.get(0).info.path != null) {
                    firstPath = selectedPhotos.get(0).info.path;
                }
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

    public void dismissProgress() {
        try {
            EditSession.dismissOnResume = false;
            LogUtils.d(StringCodec.decode("", ""));
            ProgressLoadingDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
                // 记录关闭时间
                lastDismissTime = System.currentTimeMillis();
            }
            DialogState.isShowing = false;
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public final void setupClickListeners() {
        bottomBinding.lockButton.setOnClickListener(new i_2(this, 0));

        bottomBinding.lockTextButton.setOnClickListener(new i_2(this, 1));

        // 删除
        bottomBinding.deleteButton.setOnClickListener(new vj.h_2(this, 1));

        bottomBinding.collageButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                BaseEditModeModel model = BaseEditModeModel.this;
                if (model.isPreviewMode) {
                    int type = model.operateType;
                    if (type != 1 && type != 6 && type != 8 && type != 3) {
                        if (type == 5) {
                            Tracker.log(Tracker.ALBUM_OTHER_OPERATE, StringCodec.decode("", ""));
                        }
                    } else {
                        Tracker.log(Tracker.ALBUM_EDIT_OPERATE, StringCodec.decode("", ""));
                    }
                } else if (model.isRecentAlbum) {
                    model.logTimedEvent();
                } else if (model.isSinglePreview) {
                    MediaItem item = model.focusedItem;
                    if (item != null) {
                        MediaInfo info = item.info;
                        if (info != null) {
                            int mediaType = info.type;
                            if (mediaType != 1 && mediaType != 4) {
                                if (model.isMoveMode) {
                                    Tracker.log(Tracker.VIDEO_MOVE_PREVIEW_OPERATE, StringCodec.decode("", ""));
                                } else {
                                    Tracker.log(Tracker.VIDEO_PREVIEW_OPERATE, StringCodec.decode("", ""));
                                }
                            } else if (model.isMoveMode) {
                                Tracker.log(Tracker.PHOTO_MOVE_PREVIEW_OPERATE, StringCodec.decode("", ""));
                            } else {
                                Tracker.log(Tracker.PHOTO_PREVIEW_OPERATE, StringCodec.decode("", ""));
                            }
                        }
                    }
                }
                BaseEditModeModel.this.refreshSelection();
                BaseEditModeModel.this.shareSelected();
                BaseEditModeModel.this.logTimedEvent();
            }
        });

        bottomBinding.shareButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                BaseEditModeModel model = BaseEditModeModel.this;
                if (model.isPreviewMode) {
                    int type = model.operateType;
                    if (type != 1 && type != 6 && type != 8 && type != 3) {
                        if (type == 5) {
                            Tracker.log(Tracker.ALBUM_OTHER_OPERATE, StringCodec.decode("", ""));
                        }
                    } else {
                        Tracker.log(Tracker.ALBUM_EDIT_OPERATE, StringCodec.decode("", ""));
                    }
                } else if (model.isSinglePreview) {
                    boolean moveMode = model.isMoveMode;
                    if (moveMode) {
                        MediaItem item = model.focusedItem;
                        if (item != null) {
                            MediaInfo info = item.info;
                            if (info != null) {
                                int mediaType = info.type;
                                if (mediaType != 1 && mediaType != 4) {
                                    Tracker.log(Tracker.VIDEO_MOVE_PREVIEW_OPERATE, StringCodec.decode("", ""));
                                } else {
                                    Tracker.log(Tracker.PHOTO_MOVE_PREVIEW_OPERATE, StringCodec.decode("", ""));
                                }
                            }
                        }
                    } else {
                        MediaItem item = model.focusedItem;
                        if (item != null) {
                            MediaInfo info = item.info;
                            if (info != null) {
                                int mediaType = info.type;
                                if (mediaType != 1 && mediaType != 4) {
                                    Tracker.log(Tracker.VIDEO_PREVIEW_OPERATE, StringCodec.decode("", ""));
                                } else if (moveMode) {
                                    Tracker.log(Tracker.PHOTO_MOVE_PREVIEW_OPERATE, StringCodec.decode("", ""));
                                } else {
                                    Tracker.log(Tracker.PHOTO_PREVIEW_OPERATE, StringCodec.decode("", ""));
                                }
                            }
                        }
                    }
                }
                BaseEditModeModel.this.refreshSelection();
                BaseEditModeModel outer = BaseEditModeModel.this;
                qk.a b1 = DisposableHolder.DISPOSABLES;
                vj.c_2 task = new vj.c_2(outer, 6);
                b1.c(new xk.d_2<>(task)
                        .h(el.a.d)
                        .e(pk.a.a())
                        .f(new vj.g_2(outer, 4), cj.c_2.t, uk.a.c, uk.a.d));
            }
        });

        bottomBinding.moveToPrivateButton.setOnClickListener(new vj.b_2(this, 1));

        bottomBinding.unlockButton.setOnClickListener(new i_2(this, 2));

        bottomBinding.previewButton.setOnClickListener(new vj.h_2(this, 2));

        bottomBinding.restoreButton.setOnClickListener(new vj.b_2(this, 2));

        bottomBinding.editButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                LogUtils.d(StringCodec.decode("", ""));
                BaseEditModeModel.this.refreshSelection();
                if (BaseEditModeModel.this.checkedItems != null && BaseEditModeModel.this.checkedItems.size() > 0) {
                    ArrayList<MediaItem> list = new ArrayList<>(BaseEditModeModel.this.checkedItems);
                    boolean isRated = false;
                    // 选中的要编辑的图片路径
                    String path = list.get(0).info.path;
                    if (DamagedFileCache.PATHS.get(path) != null) {
                        ToastUtils.show(ResUtils.getString(R.string.file_damaged), R.drawable.ic_toast_warning, R.drawable.toast_yellow_bg);
                        return;
                    }
                    BaseEditModeModel.logClickEvent(BaseEditModeModel.this);
                    BaseEditModeModel.this.exitEditMode();
                    // 预览界面的图片编辑是否可用
                    MediumPreviewActivity mediumPreviewActivity = null;
                    Object hostObject = BaseEditModeModel.this.host;
                    if (hostObject instanceof MediumPreviewActivity) {
                        mediumPreviewActivity = (MediumPreviewActivity) hostObject;
                        isRated = mediumPreviewActivity.getIsRated();
                    }

                    if (isRated) {
                        if (mediumPreviewActivity != null) {
                            if (!ImageChecks.isEditable(path)) {
                                return;
                            }
                            mediumPreviewActivity.showLoading(Boolean.TRUE);
                            mediumPreviewActivity.saveImage(new com.applovin.exoplayer2.a.n(this, path, mediumPreviewActivity, 9));
                        }
                    } else {
                        BaseEditModeModel model = BaseEditModeModel.this;
                        EditorActivity.start((Context) model.host, path, model.isMoveMode ? 1002 : 1003);
                    }
                }
            }
        });

        bottomBinding.fileInfoButton.setOnClickListener(new i_2(this, 3));

        bottomBinding.wallpaperButton.setOnClickListener(new vj.h_2(this, 3));

        bottomBinding.hideButton.setOnClickListener(new vj.b_2(this, 3));

        bottomBinding.copyButton.setOnClickListener(new vj.h_2(this, 0));

        bottomBinding.moveButton.setOnClickListener(new vj.b_2(this, 0));
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        try {
            PrefsUtils.getInt(StringCodec.decode("", "")).intValue();
            EditModeBinding binding = this.editBinding;
            if (binding != null) {
                ComponentActivity componentActivity = (ComponentActivity) binding.root.getContext();
                moveCopyModel = new MoveCopyModel(componentActivity);
                componentActivity.getLifecycle().addObserver(moveCopyModel);
                this.hostActivity = (BaseActivity) this.editBinding.root.getContext();

                PrivateViewModel viewModel = new PrivateViewModel(componentActivity);
                privateViewModel = viewModel;
                viewModel.isSinglePreview = viewModel.fromPreview = isSinglePreview;

                initViews();
                // 初始化LiveData观察者
                initObservers();
                setupClickListeners();
                // 注册事件监听
                observeEvents();
            } else {
                moveCopyModel = new MoveCopyModel(activity);
                activity.getLifecycle().addObserver(moveCopyModel);
            }

            LiveEventObservable channel = EventChannels.get().ofType(ProgressEvent.class);
            ComponentActivity hostComponent = hostActivity;
            channel.observe(hostComponent == null || this.editBinding == null ? activity : hostComponent, new vj.u_2(this));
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
        try {
            if (EditSession.dismissOnResume) {
                dismissProgress();
                EditSession.dismissOnResume = false;
            }
            if (!DialogState.isShowing || !AppState.isProgressVisible) {
                ProgressLoadingDialog dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void observeEvents() {
        EventChannels.get().ofKey(StringCodec.decode("", ""))
                .observe((LifecycleOwner) host, new o7.c_2(this, 6));
        EventChannels.get().ofKey(StringCodec.decode("", ""))
                .observe((LifecycleOwner) host, new bi.b_2(this, 5));
        EventChannels.get().ofType(ShareEvent.class).observe((LifecycleOwner) host, new Observer() {
            @Override
            public void onChanged(Object o) {
                ShareEvent event = (ShareEvent) o;
                StringCodec.decode("", "");
                StringCodec.decode("", "");
                BaseEditModeModel model = BaseEditModeModel.this;
                model.bottomBinding.shareButton.setClickable(true);
                BaseEditModeModel outer = BaseEditModeModel.this;
                if (outer.isResumed) {
                    Context context = outer.editBinding.root.getContext();
                    StringCodec.decode("", "");
                    StringCodec.decode("", "");
                    Objects.toString(event);
                    StringCodec.decode("", "");
                    StringCodec.decode("", "");
                    StringCodec.decode("", "");
                    StringCodec.decode("", "");
                    event.files.size();
                    int i = 0;
                    if (AppState.useSystemShare) {
                        if (CollectionUtils.isNotEmpty(event.files)) {
                            if (event.files.size() == 1) {
                                ShareUtils.shareViaSystem((Activity) context, event.files.get(0).path, event.files.get(0).name);
                            } else {
                                ArrayList<ShareFile> list = new ArrayList<>();
                                for (; i < event.files.size(); i++) {
                                    list.add(new ShareFile(event.files.get(i).path, event.files.get(i).name));
                                }
                                if (context != null) {
                                    CrashLogger.getInstance().log(StringCodec.decode("", "") + list.size());
                                    Activity activity = (Activity) context;
                                    StringCodec.decode("", "");
                                    StringCodec.decode("", "");
                                    TaskRunner.run(new mj.c_2(list, activity));
                                }
                            }
                        }
                    } else if (CollectionUtils.isNotEmpty(event.files)) {
                        if (event.files.size() == 1) {
                            if (context != null) {
                                try {
                                    CrashLogger.getInstance().log(StringCodec.decode("", ""));
                                    ShareUtils.shareFile((Activity) context, event.files.get(0).path,
                                            StringCodec.decode("", ""));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ArrayList<String> list = new ArrayList<>();
                            for (; i < event.files.size(); i++) {
                                list.add(event.files.get(i).path);
                            }
                            if (context != null) {
                                try {
                                    CrashLogger.getInstance().log(StringCodec.decode("", "") + list.size());
                                    ShareUtils.shareFiles((Activity) context, list,
                                            StringCodec.decode("", ""));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void checkSelectLimit() {
        LogUtils.d(StringCodec.decode("", ""));
        if (selectionMode == 1 && selectedItems.size() > 10) {
            ToastUtils.show(
                    String.format(ResUtils.getString(R.string.select_up_to_x_images), 10),
                    R.drawable.ic_toast_warning,
                    R.drawable.toast_yellow_bg
            );
            return;
        }
        ArrayList<MediaItem> selectedPhotos = new ArrayList<>(selectedItems);
        if (CollectionUtils.isEmpty(selectedPhotos)) {
            return;
        }
        Bundle bundle = new Bundle();
        AppState.selectedItems.clear();
        AppState.selectedItems.addAll(selectedPhotos);
        bundle.putBoolean(StringCodec.decode("", ""), selectedPhotos.get(0).info.type == 2);
    }

    public void moveToPrivate() {
        PrivateEntryTask.pending = true;
        PrefsUtils.put("isCompleteToPrivateStr", Boolean.TRUE);
        new PrivateEntryTask().start();
        if (!isPreviewMode && !isSinglePreview) {
            if (selectedItems.size() > 0) {
                this.privateViewModel.selectedItems = selectedItems;
            }
            PrivateViewModel viewModel = this.privateViewModel;
            viewModel.isPreviewMode = isPreviewMode;
            viewModel.isSinglePreview = viewModel.fromPreview = isSinglePreview;
            viewModel.sourceType = sourceType;
            if (ResUtils.isActive(hostActivity) && hostActivity instanceof HomeHostActivity) {
                this.privateViewModel.attach(hostActivity);
            } else if (editBinding.root.getContext() != null) {
                this.privateViewModel.attach((BaseActivity) editBinding.root.getContext());
            }
            this.privateViewModel.moveToPrivate(false);
        } else {
            if (checkedItems.size() > 0) {
                this.privateViewModel.selectedItems = checkedItems;
                PrivateViewModel viewModel = this.privateViewModel;
                viewModel.isSinglePreview = viewModel.fromPreview = isSinglePreview;
            }
            if (ResUtils.isActive(hostActivity) && hostActivity instanceof HomeHostActivity) {
                this.privateViewModel.attach(hostActivity);
            } else if (editBinding.root.getContext() != null) {
                this.privateViewModel.attach((BaseActivity) editBinding.root.getContext());
            }
            PrivateViewModel viewModel = this.privateViewModel;
            viewModel.isRecentAlbum = isRecentAlbum;
            viewModel.operateType = operateType;
            viewModel.isSinglePreview = viewModel.fromPreview = isSinglePreview;
            viewModel.isPreviewMode = isPreviewMode;
            viewModel.isAllSelected = totalCount == checkedItems.size();
            // 根据来源确定目标文件夹名称
            String title = "";
            if (!viewModel.isRecentAlbum && viewModel.operateType != 8) {
                if (viewModel.operateType == 3) {
                    title = ResUtils.getString(viewModel.context, R.string.favorite);
                } else {
                    Iterator<MediaItem> iterator = viewModel.selectedItems.iterator();
                    if (iterator.hasNext()) {
                        MediaItem item = iterator.next();
                        if (TextUtils.isEmpty(item.info.parentPath)) {
                            MediaInfo info = item.info;
                            info.parentPath = PathUtils.getParentName(info.path);
                        }
                        title = FileUtils.isStorageRoot(item.info.parentPath)
                                ? FileConstants.ROOT_NAME
                                : FolderNames.getDisplayName(item.info.parentPath);
                    }
                }
            } else {
                title = ResUtils.getString(viewModel.context, R.string.recent);
            }
            viewModel.startMove(title, false);
        }
    }

    public void moveItems(boolean delete, HashSet<MediaItem> items) {
        if (items == null) {
            return;
        }
        if (items.size() > 0) {
            MediaItem mediaItem = items.iterator().next();
            // SD 卡上的文件需要先取得访问权限
            if (mediaItem != null && mediaItem.folder.path.startsWith(StorageUtils.SD_CARD_ROOT)
                    && !StorageUtils.hasSdCardAccess()
                    && SystemUtils.isScopedStorage()) {
                dismissProgress();
                BaseActivity baseActivity = hostActivity;
                PermissionDialogs.showStorageDialog(baseActivity == null ? (BaseActivity) editBinding.root.getContext() : baseActivity,
                        new vj.e_2(this, delete, items));
                return;
            }
        }

        if (items.size() > 0) {
            PrivateViewModel viewModel = this.privateViewModel;
            viewModel.selectedItems = items;
            viewModel.isSinglePreview = viewModel.fromPreview = isSinglePreview;
        }
        PrivateViewModel viewModel = this.privateViewModel;
        viewModel.isPreviewMode = isPreviewMode;
        viewModel.moveToPrivate(delete);
    }

    public void showMoveDialog(boolean isMove) {
        if (isMove) {
            if (focusedItem != null && focusedItem.info != null && focusedItem.info.path != null) {
                movePath = focusedItem.info.path;
            }
        } else {
            movePath = "";
        }
        MoveToListDialog moveToListDialog = new MoveToListDialog(editBinding.root.getContext(), isMove, isMoveMode);
        moveToListDialog.selectListener = new a(this, isMove, moveToListDialog);
        moveToListDialog.operateType = operateType;
        if (CollectionUtils.isNotEmpty(allItems) && allItems.get(0).folder != null) {
            if (isMoveMode) {
                moveToListDialog.showHiddenTargets(allItems, checkedItems, albumPath, new vj.q_2(this, moveToListDialog));
            } else {
                moveToListDialog.showTargets(allItems, checkedItems, "");
            }
        } else if (isMoveMode) {
            moveToListDialog.showHiddenTargets(allItems, checkedItems, albumPath, new vj.r_2(this, moveToListDialog));
        } else {
            qk.a b1 = DisposableHolder.DISPOSABLES;
            cj.c_2 task = cj.c_2.u;
            b1.c(new xk.d_2<>(task)
                    .h(el.a.d)
                    .e(pk.a.a())
                    .f(new com.applovin.exoplayer2.a.q_2(this, moveToListDialog, 16), vj.f_2.b, uk.a.c, uk.a.d));
        }
    }

    public void reloadFolders() {
        qk.a b1 = DisposableHolder.DISPOSABLES;
        vj.g_2 task = new vj.g_2(this, 3);
        b1.c(new xk.d_2<>(task)
                .h(el.a.d)
                .e(pk.a.a())
                .f(cj.c_2.s, q_2.n_2, uk.a.c, uk.a.d));
    }
}
