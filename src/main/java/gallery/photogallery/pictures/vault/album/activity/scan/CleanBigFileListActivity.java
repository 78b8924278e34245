/*
 * Shows a three-column grid of items that a background scan finds, and lets the user select them
 * and delete the selection after a confirmation dialog. isVd is read from the launch intent and
 * picks the mode: it changes analytics events, ad placements, viewModel.largeMode and whether item
 * sizes are drawn. One LinkedHashSet of selected paths is created in setAdapter, held by the
 * adapter, and given to the view model in setClickView. Taps, drags, select-all, the scan and the
 * delete task all read or change this set. Scans, selection recounts and deletion run as RxJava
 * tasks on the IO scheduler, and their results come back through observers and event-bus
 * subscriptions into the public handlers here.
 */
package gallery.photogallery.pictures.vault.album.activity.scan;

import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackDispatcher3;
import app.dispatch.MultiHandler;

import app.async.AppUtils;


import interstitial.InterstitialAdManager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import com.velbetec.basecommon.MyGridLayoutManager;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.util.MediaFileUtils;
import com.brinelin.cleanmodel.clean.adapter.BigFileHeaderProvider;
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel;
import com.brinelin.cleanmodel.clean.presenter.compress.CleanBigFilePresenter;
import com.brinelin.cleanmodel.databinding.ActivityLargeBinding;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.language.LanguageUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.EditCallbackObserver;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback;
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList;
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager;
import gallery.photogallery.pictures.vault.album.adapter.ImageBigProvider;
import gallery.photogallery.pictures.vault.album.adapter.LargeFileListAdapter;
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog;
import gallery.photogallery.pictures.vault.album.dialog.ProgressDialog;
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener;
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectTouchListener;
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectionProcessor;

import app.cleanup.DeleteTask;
import app.cleanup.ScanTask;
import app.analytics.AnalyticsLogger;
import app.analytics2.EventLogger;
import app.base.BaseApplication;
import app.base.ToastHelper;
import app.listeners2.ClickDispatcher;
import app.selnevia.CleanBigFileEventObserver;
import app.selnevia.CleanBigFileProgressObserver;
import app.selnevia.CleanBigFileResultObserver;
import app.selnevia.CleanBigFileStatusObserver;
import app.selnevia.DeleteCallbackAdapter;
import app.ui.gesture.ItemSelectionListener;
import app.editor.support.IndexedLabel;
import app.editor.support.PrivateDataUtil;
import app.dispatch3.SwitchingCallback;
import app.async2.MultiActionCallback;

import decoration.DividerConfig;
import settings.SettingsHolder;
import mainthread.MainScheduler;
import functions.ErrorHandlers;
import schedulers.IoScheduler;
import Zd.ReportItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import decoration.SpacingItemDecoration;
import prefs.PreferenceStore;
import app.scanmodel.CountInfo;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

@ViewModelBinding(CleanBigFileViewModel.class)
public class CleanBigFileListActivity extends BaseAppActivity<CleanBigFilePresenter, CleanBigFileViewModel, ActivityLargeBinding> {
    
    /**
     * Built in setAdapter and null until then. Most methods use it without a null check, so they
     * are only valid after onInitViews has run setAdapter.
     */
    private LargeFileListAdapter largeFileListAdapter;
    /**
     * Receives the drag gestures on the grid. dispatchTouchEvent resets it at the end of every
     * gesture.
     */
    private DragSelectTouchListener dragSelectTouchListener;
    /**
     * Created on first use in showProgressDialog and reused after that. updateProgress does
     * nothing while it is still null.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from the intent extras in onInitViews and false when there are no extras. It must be
     * set before setAdapter, which reads it for the fast-scroll name and for showSize.
     */
    private boolean isVd = false;
    /**
     * Starts true. updateCountInfo recomputes it from the counts, and handleSelectAllClick flips
     * it. getDeleteOkGaString also reads it.
     */
    private boolean isAll = true;
    /**
     * Gates handleDeleteClick. updateCountInfo sets it false whenever the selected size is zero.
     */
    private boolean canClick = true;
    public final SdcardPermissionHelper sdPermissionDialogShow = new SdcardPermissionHelper();
    /**
     * These two one-shot flags, one per mode, make doFileClearEventReport dispatch at most once
     * per activity instance for each mode.
     */
    private boolean isSendLargeNorth = false;
    private boolean isSendScreenshotNorth = false;
    

    /**
     * Connects three view-model streams to observers: the image list, the changed position and the
     * summary.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initModelObserve() {
        ((CleanBigFileViewModel) viewModel).getImageList().observe(this, new EditCallbackObserver(this, 13));
        ((CleanBigFileViewModel) viewModel).getChangedPosition().observe(this, new CleanBigFileEventObserver(this, 1));
        CleanBigFileViewModel model = viewModel;
        // summary may not exist yet, so it is created here before observe is called on it.
        if (model.summary == null) {
            model.summary = new SingleLiveEvent<>();
        }
        model.summary.observe(this, new CleanBigFileStatusObserver(this, 1));
    }

    /**
     * Each flag is set before the bundle is built. A second call in the same mode therefore
     * returns at once, even if the first dispatch failed.
     */
    private void doFileClearEventReport() {
        if (isVd) {
            if (isSendLargeNorth) {
                return;
            }
            isSendLargeNorth = true;
        } else {
            if (isSendScreenshotNorth) {
                return;
            }
            isSendScreenshotNorth = true;
        }
        Bundle bundle = new Bundle();
        // The bundle carries the user type from SubscriptionManager plus one value that depends on
        // the mode.
        bundle.putString(CommonHelper.decode("", ""), SubscriptionManager.getUserType());
        if (isVd) {
            bundle.putString(CommonHelper.decode("", ""), CommonHelper.decode("", ""));
        } else {
            bundle.putString(CommonHelper.decode("", ""), CommonHelper.decode("", ""));
        }
        EventLogger.dispatch(bundle);
    }
    
    /**
     * Reuses the same dialog on every call. reset clears the previous run before the new message
     * is set and the dialog is shown again.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            //noinspection unchecked
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.reset();
        progressDialog.message = message;
        progressDialog.show();
    }
    
    /**
     * isScanning true turns on the loading state first. updateProgress passes false, so a rescan
     * after a delete shows no spinner.
     */
    private void getData(boolean isScanning) {
        if (isScanning)
            baseLoadingState.postValue(true);
        if (isVd) {
            // Both branches build the same ScanTask from the view model, the flag and the shared
            // selected-path set. They differ only in largeMode.
            viewModel.largeMode = true;
            ScanTask videoSource = new ScanTask(viewModel, isScanning, largeFileListAdapter.selectedPaths);
            // There is no observeOn here, so MultiHandler(20) receives emissions on the IO
            // scheduler's thread. The delete path instead switches to the main thread.
            new ObservableCreate<>(videoSource).subscribeOn(IoScheduler.scheduler)
                    .subscribe(new MultiHandler(20), ErrorHandlers.ON_ERROR, ErrorHandlers.EMPTY_ACTION);
        } else {
            viewModel.largeMode = false;
            ScanTask imageSource = new ScanTask(viewModel, isScanning, largeFileListAdapter.selectedPaths);
            new ObservableCreate<>(imageSource).subscribeOn(IoScheduler.scheduler)
                    .subscribe(new MultiHandler(20), ErrorHandlers.ON_ERROR, ErrorHandlers.EMPTY_ACTION);
        }
    }

    /**
     * Returns a suffix for the delete analytics. It depends on isAll as it stands when the delete
     * result is reported.
     */
    private String getDeleteOkGaString() {
        if (!isAll) {
            return CommonHelper.decode("", "");
        } else {
            return CommonHelper.decode("", "");
        }
    }
    
    /**
     * Picks one of four analytics suffixes from the mode and from whether a stored int under a
     * mode-specific key is above zero.
     */
    private String getGaString() {
        if (isVd) {
            if (PreferenceStore.getInt(CommonHelper.decode("", "")) > 0) {
                return CommonHelper.decode("", "");
            } else {
                return CommonHelper.decode("", "");
            }
        } else {
            if (PreferenceStore.getInt(CommonHelper.decode("", "")) > 0) {
                return CommonHelper.decode("", "");
            } else {
                return CommonHelper.decode("", "");
            }
        }
    }
    
    /**
     * Items with showType 1 take one of the three columns. Every other type spans the whole row. A
     * negative position returns full width instead of indexing the list.
     */
    private MyGridLayoutManager getMyGridLayoutManager() {
        MyGridLayoutManager gridLayoutManager = new  MyGridLayoutManager (this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 0) return 3;
                return largeFileListAdapter.getData().get(position).showType == 1 ? 1 : 3;
            }
        });
        return gridLayoutManager;
    }

    
    /**
     * Calls Activity.finish directly. It skips the override below, which only requests an
     * interstitial.
     */
    public void superFinish() {
        super.finish();
    }

    
    /** The image list observer (EditCallbackObserver kind 13). */
    public static void notifyFileSelect(CleanBigFileListActivity activity, List<ImageBean> list) {
        activity.updateFileList(list);
    }

    /**
     * The list is also stored in the PreviewImageList singleton, which onDestroy clears. The
     * loading state is turned off on both paths. An empty result switches the screen to its empty
     * layout.
     */
    private void updateFileList(List<ImageBean> list) {
        PreviewImageList.INSTANCE.setItems(list);
        if (ListUtil.isNotEmpty(list)) {
            viewBinding.titleText.setVisibility(View.VISIBLE);
            largeFileListAdapter.setList(list);
            baseLoadingState.postValue(false);
        } else {
            baseLoadingState.postValue(false);
            showEmpty();
        }
    }

    /**
     * The position argument is ignored, and the whole grid is redrawn.
     */
    public void refreshAdapter(Integer position) {
        largeFileListAdapter.notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    public void updateCountInfo(CountInfo counts) {
        // Also writes the selected count into the static AppUtils.selectedCount, where it stays
        // after this screen closes.
        AppUtils.selectedCount = counts.selectedCount;
        // The count text takes its two numbers in opposite order for RTL and LTR. For example,
        // with 3 of 10 selected, LTR formats (3, 10) and RTL formats (10, 3).
        if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
            viewBinding.editModeClean.countText.setText(getCountSpannableString(String.format(CommonHelper.decode("", ""), counts.totalCount, counts.selectedCount)));
        } else {
            viewBinding.editModeClean.countText.setText(getCountSpannableString(String.format(CommonHelper.decode("", ""), counts.selectedCount, counts.totalCount)));
        }
        viewBinding.editModeClean.subtitleView.setVisibility(View.INVISIBLE);
        viewBinding.titleText.setText(String.format(CompatUtil.getString2(R.string.nwnews), MediaFileUtils.formatFileSize(counts.selectedSize)));
        // isAll is true only when the two counts are equal, for example 10 of 10. Note that 0 of 0
        // also gives true.
        isAll =  counts.totalCount == counts.selectedCount;
        viewBinding.editModeClean.selectAllImage.setImageResource(isAll ? R.drawable.ic_check_all : R.drawable.ic_check_none);
        // A selected size of zero disables deletion and shows the empty-state button background.
        // Any non-zero size turns deletion back on.
        if (counts.selectedSize == 0) {
            canClick = false;
            viewBinding.titleText.setBackgroundResource(R.drawable.shape_click_empty_big);
        } else {
            canClick = true;
            viewBinding.titleText.setBackgroundResource(R.drawable.shape_click_big);
        }
    }

    /**
     * Logs the deletion under the mode's event, with the suffix from getDeleteOkGaString added to
     * it.
     */
    public void reportDeleteOkEvent(String deletedType) {
        if (isVd){
            AnalyticsLogger.logBigVideoClean(CommonHelper.decode("", "") + getDeleteOkGaString());
        }else {
            AnalyticsLogger.logScreenshotClean(CommonHelper.decode("", "") + getDeleteOkGaString());
        }
    }

    
    public void updateProgress(IndexedLabel progress) {
        if (progressDialog != null && progress != null) {
            // Only the first progress message is kept. Later updates change the numbers but not a
            // message that is already set.
            if (TextUtils.isEmpty(progressDialog.getMessage())) {
                progressDialog.message = progress.getMessage();
            }
            progressDialog.updateProgress(progress.getTotal(), progress.getCurrent());
            // Once current reaches total, the dialog closes and the list is rescanned without the
            // loading state. For example, current 5 of total 5 finishes, and so does 0 of 0.
            if (progress.getCurrent() >= progress.getTotal()) {
                progressDialog.dismiss();
                getData(false);
            }
        }
    }


    public void handleDragSelect(Integer setSelect) {
        // Forwards a selection start only while no drag is in progress, so an ongoing drag is
        // never restarted.
        if (!dragSelectTouchListener.isDragging()) {
            dragSelectTouchListener.onDragSelect(setSelect);
        }
    }
    

    public void handleClearEvent(String stats) {
        // The one-time report comes first, then an interstitial is requested for the current mode.
        doFileClearEventReport();
        if (isVd) {
            InterstitialAdManager.requestAd(CommonHelper.decode("", ""), false, null);
        } else {
            InterstitialAdManager.requestAd(CommonHelper.decode("", ""), false, null);
        }
    }

    /**
     * <b>description</b><br>
     * Handles the event when an item is selected or deselected.
     *
     * @param result The {@link ReportItem} object containing information about the selected item.
     */
    public void handleSelectionEvent(ReportItem result) {
        // Ignores null results and positions at or beyond the end of the data.
        if (result == null || largeFileListAdapter.getData().size() <= result.position) return;
        CommonHelper.decode("", "");
        CommonHelper.decode("", "");
        List<ImageBean> userItems = largeFileListAdapter.getData();
        String path = result.path;
        // Updates the first item that is not a header (showType 8) and whose path matches. The
        // item's flag and the shared path set are both set from result.selected, and the loop
        // stops there.
        for (int temp = 0; temp < userItems.size(); temp++) {
            if ( userItems.get(temp).showType != 8 && TextUtils.equals(userItems.get(temp).imageBean.path, path)) {
                CommonHelper.decode("", "");
                CommonHelper.decode("", "");
                userItems.get(temp).isSelect = !result.selected;
                if (result.selected) {
                    largeFileListAdapter.selectedPaths.add(path);
                } else largeFileListAdapter.selectedPaths.remove(path);
                break;
            }
        }
        // After the update, MultiActionCallback kind 4 recomputes the selection on the IO thread
        // from the full data list and the path.
        MultiActionCallback selectionTask = new MultiActionCallback(viewModel, 4, largeFileListAdapter.getData(), path);
        new ObservableCreate<>(selectionTask).subscribeOn(IoScheduler.scheduler)
                .subscribe(new CallbackDispatcher3(14), ErrorHandlers.ON_ERROR, ErrorHandlers.EMPTY_ACTION);
    }

    /** The fast-scroll bar's visibility change, as CallbackBridge forwards it. */
    public static void reportHomeNameChange(CleanBigFileListActivity activity, boolean visible) {
        activity.reportHomeNameChange(visible);
    }

    /**
     * The boolean picks between two back-to-top events. Both have the fast-scroll view's current
     * home name appended.
     */
    private void reportHomeNameChange(boolean isIncative) {
        if (isIncative) {
            AnalyticsLogger.logBackTop(CommonHelper.decode("", "") + viewBinding.fastStickView.getHomeName());
        } else {
            AnalyticsLogger.logBackTop(CommonHelper.decode("", "") + viewBinding.fastStickView.getHomeName());
        }
    }

    public static void handleItemClick(CleanBigFileListActivity activity, BaseQuickAdapter baseAdapter, View view, int pos) {
        activity.handleItemClick(baseAdapter, view, pos);
    }

    private void handleItemClick(BaseQuickAdapter baseAdapter, View view, int pos) {
        // Only taps on the R.id.select child change the selection. Other child views are ignored.
        if (view.getId() == R.id.select) {
            viewModel.toggleSelect(pos,largeFileListAdapter.getData());
        }
    }

    private void handleSelectAllClick(View view) {
        // Flips the select-all state, logs the matching event, and updates the icon before
        // touching the data.
        isAll = !isAll;
        if (isAll) {
            if (isVd) {
                AnalyticsLogger.logBigVideoClean(CommonHelper.decode("", ""));
            } else {
                AnalyticsLogger.logScreenshotClean(CommonHelper.decode("", ""));
            }
        } else {
            if (isVd) {
                AnalyticsLogger.logBigVideoClean(CommonHelper.decode("", ""));
            } else {
                AnalyticsLogger.logScreenshotClean(CommonHelper.decode("", ""));
            }
        }
        viewBinding.editModeClean.selectAllImage.setImageResource(isAll ? R.drawable.ic_check_all : R.drawable.ic_check_none);
        CleanBigFileViewModel model = viewModel;
        List<ImageBean> dataList = largeFileListAdapter.getData();
        boolean selectAll = isAll;
        // Works on the presenter's groupMap. When that map is empty, only the icon changes and
        // updateSelectInfo runs, and no item flags change.
        if (((CleanBigFilePresenter) model.presenter).groupMap.size() > 0) {
            for (String key : ((CleanBigFilePresenter) model.presenter).groupMap.keySet()) {
                List<ImageBean> group = ((CleanBigFilePresenter) model.presenter).groupMap.get(key);
                for (int i = 0; i < group.size(); i++) {
                    group.get(i).isSelect = selectAll;
                }
                // The path set is refilled or cleared once per group. Because it is a set, adding
                // the same showType 1 paths for each group keeps one entry per path. For example,
                // two groups of three items give six flags set and six paths at most.
                if (model.selectedPaths != null) {
                    if (selectAll) {
                        for (int i = 0; i < dataList.size(); i++) {
                            ImageBean bean = dataList.get(i);
                            if (bean.showType == 1) {
                                model.selectedPaths.add(bean.imageBean.path);
                            }
                        }
                    } else {
                        model.selectedPaths.clear();
                    }
                }
            }
            // Posting -1 to the changed position signals a full refresh instead of a single item.
            model.getChangedPosition().postValue(-1);
        }
        model.updateSelectInfo(dataList);
    }

    /**
     * Logs the close event, then calls finish(), which goes through the ad request in the
     * override.
     */
    private void handleCloseClick(View view) {
        if (isVd) {
            AnalyticsLogger.logBigVideoClean(CommonHelper.decode("", ""));
        } else {
            AnalyticsLogger.logScreenshotClean(CommonHelper.decode("", ""));
        }
        finish();
    }

    /** The delete confirmation's step that asks for SD card access; CallbackBridge(7) deletes again once granted. */
    public static final class ActionListener {
        /**
         * Holds the activity reference that handleDeleteClick passes into DeleteCallbackAdapter.
         */
        public final CleanBigFileListActivity activity;

        public ActionListener(CleanBigFileListActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Static accessors let helper and dispatcher classes reach private members of the activity.
     */
    public static LargeFileListAdapter getLargeFileListAdapter(CleanBigFileListActivity activity) {
        return activity.largeFileListAdapter;
    }

    public static void handleCloseClick(CleanBigFileListActivity activity, View view) {
        activity.handleCloseClick(view);
    }

    public static void dispatchDeleteClick(CleanBigFileListActivity activity, View view) {
        activity.handleDeleteClick(view);
    }

    private void handleDeleteClick(View view) {
        // Does nothing while the selected size is zero, as set by updateCountInfo.
        if (!canClick) return;
        if (isVd) {
            AnalyticsLogger.logBigVideoClean(CommonHelper.decode("", ""));
        } else {
            AnalyticsLogger.logScreenshotClean(CommonHelper.decode("", ""));
        }
        DeleteDialog dialog = new DeleteDialog(this);
        dialog.setSubtitleText(CompatUtil.getString2(R.string.ycnew));
        dialog.listener = new DeleteDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                // On confirm, the dialog closes first. Then DeleteTask gets the whole data list,
                // not only the selected items, together with the callback and dispatcher kind 23.
                dialog.dismiss();
                CleanBigFileViewModel model = (CleanBigFileViewModel) viewModel;
                List<ImageBean> dataList = largeFileListAdapter.getData();
                DeleteCallbackAdapter callback = new DeleteCallbackAdapter(new ActionListener(CleanBigFileListActivity.this));
                MediaTaskDispatcher dispatcher = new MediaTaskDispatcher(23);
                DeleteTask deleteTask = new DeleteTask(model, dataList, callback, dispatcher);
                // The task runs on the IO scheduler and is observed on the main thread, so
                // CallbackDispatcher3(15) can touch views.
                new ObservableCreate<>(deleteTask).subscribeOn(IoScheduler.scheduler).observeOn(MainScheduler.get())
                        .subscribe(new CallbackDispatcher3(15), ErrorHandlers.ON_ERROR, ErrorHandlers.EMPTY_ACTION);
            }

            // Cancel does nothing, so the selection stays as it was.
            @Override
            public void onCancel() {
                
            }
        };
        dialog.show();
    }
    
    private void setAdapter() {
        DragSelectionProcessor.SelectionListener autoScrollMode = new DragSelectionProcessor.SelectionListener() {
            @Override
            public boolean canSelect(int position) {
                LargeFileListAdapter adapter = largeFileListAdapter;
                return !(position < adapter.getData().size() && adapter.selectedPaths.contains(adapter.getData().get(position).imageBean.path));
            }
            
            @Override
            public void onRangeSelected(int start, int end, boolean isSelected) {
                LargeFileListAdapter adapter = largeFileListAdapter;
                int size = adapter.getData().size();
                // Clamps the range to the data. For example, start -2 and end 12 over 10 items
                // becomes 0..9.
                if (end >= size) {
                    end = size - 1;
                }
                if (start < 0) {
                    start = 0;
                }
                // path keeps its last value across iterations. An item without a path reuses the
                // previous item's path when the set is updated.
                String path = "";
                for (int i = start; i <= end; i++) {
                    ImageBean item = adapter.getData().get(i);
                    if (PrivateDataUtil.isValidItem(item)) {
                        item.isSelect = isSelected;
                        boolean hasPath = item != null && item.imageBean != null && item.imageBean.path != null;
                        if (hasPath) {
                            path = item.imageBean.path;
                        }
                        // Any exception while updating the set is swallowed, so one bad item does
                        // not stop the rest of the range.
                        try {
                            if (item.isSelect) {
                                if (hasPath) {
                                    adapter.selectedPaths.add(path);
                                }
                            } else {
                                adapter.selectedPaths.remove(path);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
                CommonHelper.decode("", "");
                CommonHelper.decode("", "");
                CommonHelper.decode("", "");
                CommonHelper.decode("", "");
                // After the range is applied, the counts are recomputed in the background.
                toUpdateModelData();
            }
        };
        DragSelectionProcessor dragSelectionProcessor = new DragSelectionProcessor(autoScrollMode);
        dragSelectionProcessor.setMode(DragSelectionProcessor.Mode.Simple);
        // The fast-scroll home name depends on the mode. Its visibility callback goes to
        // reportHomeNameChange, and the lambda returns null because the callback type needs a
        // return value.
        viewBinding.fastStickView.setHomeName(isVd ? CommonHelper.decode("", "") : CommonHelper.decode("", ""));
        viewBinding.fastStickView.setToSendEvent(eventType -> {
            reportHomeNameChange((Boolean) eventType);
            return null;
        });
        // Spacing is added only when the grid has no decoration yet and more than one column. The
        // DividerConfig decoration is added later, so on first setup the count is still zero here.
        SpacingItemDecoration decoration = new SpacingItemDecoration(DimensionUtil.dpToPx(2), DimensionUtil.dpToPx(2), DimensionUtil.dpToPx(2), DimensionUtil.dpToPx(4));
        LargeFileListAdapter adapter = new LargeFileListAdapter();
        // A new insertion-ordered set. setClickView later gives this same instance to the view
        // model.
        adapter.selectedPaths = new LinkedHashSet<>();
        adapter.addItemProvider(new BigFileHeaderProvider());
        ImageBigProvider imageProvider = new ImageBigProvider();
        imageProvider.lockedPaths = new HashMap<>();
        // Item sizes are drawn only when isVd is true.
        imageProvider.showSize = isVd;
        adapter.addItemProvider(imageProvider);
        largeFileListAdapter = adapter;
        GridLayoutManager gridLayoutManager = getMyGridLayoutManager();
        if (viewBinding.recyclerView.getItemDecorationCount() <= 0 && gridLayoutManager.getSpanCount() > 1) {
            viewBinding.recyclerView.addItemDecoration(decoration);
        }
        viewBinding.recyclerView.setLayoutManager(gridLayoutManager);
        // Adds a blank footer at least 80dp tall after the last row.
        View viewFOot = new View(this);
        float dp80 = DimensionUtil.dpToPxF(80);
        viewFOot.setMinimumHeight((int) dp80);
        largeFileListAdapter.addFooterView(viewFOot);
        // The drag processor is wired to the touch listener before the listener is attached to the
        // grid.
        dragSelectTouchListener = new DragSelectTouchListener();
        dragSelectTouchListener.setSelectListener(dragSelectionProcessor);
        viewBinding.recyclerView.addOnItemTouchListener(dragSelectTouchListener);
        viewBinding.recyclerView.setAdapter(largeFileListAdapter);
        // A second tap path for R.id.select, delivered through the DividerConfig decoration. It
        // ignores taps while the adapter is missing or empty.
        ItemSelectionListener selectionListener = new ItemSelectionListener() {
            @Override
            public void onItemSelected(int viewId, int pos) {
                if (largeFileListAdapter == null || largeFileListAdapter.getData().isEmpty() || viewId != R.id.select) return;
                viewModel.toggleSelect(pos, largeFileListAdapter.getData());
            }
        };
        DividerConfig builder = new DividerConfig();
        builder.headerPosition = -1;
        builder.listener = selectionListener;
        builder.clickIds = new int[]{R.id.select};
        // Header items have showType 8, which matches what handleSelectionEvent skips.
        builder.headerType = 8;
        viewBinding.recyclerView.addItemDecoration(builder);
    }

    /**
     * Must run after setAdapter. It shares the adapter's selected set with the view model and
     * attaches click dispatchers to the adapter, the back button and the title.
     */
    private void setClickView() {
        largeFileListAdapter.addChildClickViewIds(R.id.select);
        viewModel.selectedPaths = largeFileListAdapter.selectedPaths;
        largeFileListAdapter.setOnItemChildClickListener(new DispatchingListener(this, 26));
        viewBinding.editModeClean.selectAllImage.setOnClickListener(v -> handleSelectAllClick(v));
        viewBinding.editModeClean.backImage.setOnClickListener(new DispatchingClickListener(this, 25));
        viewBinding.titleText.setOnClickListener(new ClickDispatcher(this, 13));
    }

    /**
     * Hides the grid, the bottom bar, the select-all button and the title, and shows the empty
     * frame with mode-specific text.
     */
    private void showEmpty() {
        viewBinding.frameLayout.setVisibility(View.VISIBLE);
        viewBinding.recyclerView.setVisibility(View.GONE);
        viewBinding.bottomView.setVisibility(View.GONE);
        viewBinding.editModeClean.selectAllImage.setVisibility(View.GONE);
        viewBinding.editModeClean.backImage.setImageResource(R.drawable.ic_sidebar_toggle_black);
        viewBinding.titleText.setVisibility(View.GONE);
        viewBinding.editModeClean.countText.setTextSize(18f);
        viewBinding.editModeClean.subtitleView.setVisibility(View.INVISIBLE);
        viewBinding.editModeClean.countText.setText(CompatUtil.getString2(isVd ?  R.string.uhnew : R.string.xxnews));
        showLoading(false);
        // Writes 0 under a mode-specific preference key, which is one of the values getGaString
        // compares with zero.
        if(isVd) {
            PreferenceStore.putInt(0, CommonHelper.decode("", ""));
        }  else {
            PreferenceStore.putInt(0, CommonHelper.decode("", ""));
        }
    }

    /**
     * CallbackAdapter kind 8 computes on the IO thread from the current data. SwitchingCallback
     * kind 9 receives the result on the main thread.
     */
    private void toUpdateModelData() {
        List<ImageBean> dataList = largeFileListAdapter.getData();
        CallbackAdapter refreshSource = new CallbackAdapter(8, viewModel, dataList);
        new ObservableCreate<>(refreshSource).subscribeOn(IoScheduler.scheduler).observeOn(MainScheduler.get())
                .subscribe(new SwitchingCallback(viewModel, 9), ErrorHandlers.ON_ERROR, ErrorHandlers.EMPTY_ACTION);
    }

    @Override
    public void onInitViews(Bundle savedInstanceState) {
        setupWindowInsets(viewBinding.root);
        // The flag must be read before setAdapter. setAdapter must run before getData and
        // setClickView, because both use largeFileListAdapter.
        if (getIntent().getExtras() != null) {
            isVd = getIntent().getExtras().getBoolean(CommonHelper.decode("", ""), false);
        }
        setAdapter();
        getData(true);
        setClickView();
        InterstitialAdManager.showAdThen(this, isVd ? CommonHelper.decode("", "") : CommonHelper.decode("", ""),  isVd ? CommonHelper.decode("", "") : CommonHelper.decode("", ""));
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The superclass dispatch runs first. The drag listener is then reset at the end of every
        // gesture, so the next touch starts a new drag.
        boolean result = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            if (dragSelectTouchListener != null) {
                dragSelectTouchListener.reset();
            }
        }
        return result;
    }

    /**
     * Does not call super.finish itself. It requests the mode's interstitial and passes
     * InstructionsCallback kind 29 as the callback.
     */
    @Override
    public void finish() {
        InterstitialAdManager.requestAd(isVd ? CommonHelper.decode("", "") : CommonHelper.decode("", ""), false, new InstructionsCallback(this, 29));
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog avoids leaving its window open after the activity is gone.
        // Clearing the singleton drops the list stored by updateFileList.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        PreviewImageList.INSTANCE.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the resume analytics while MyApp.skipSettingsLog is set or SettingsHolder reports
        // it is active.
        if (MyApp.skipSettingsLog || SettingsHolder.isActive()) {
            return;
        }
        if (isVd) {
            AnalyticsLogger.logBigVideoClean(CommonHelper.decode("", "") + getGaString());
        } else {
            AnalyticsLogger.logScreenshotClean(CommonHelper.decode("", "") + getGaString());
        }
    }

    
    @Override
    public void onBackPressed() {
        // The superclass back handling runs first, then the mode's back event is logged.
        super.onBackPressed();
        if (isVd) {
            AnalyticsLogger.logBigVideoClean(CommonHelper.decode("", ""));
        } else {
            AnalyticsLogger.logScreenshotClean(CommonHelper.decode("", ""));
        }
    }

    /**
     * Text from the character after the first occurrence of the separator string through the end
     * is drawn at 75% size. If the separator is missing, indexOf gives -1 plus 1, which is 0, so
     * the whole string shrinks.
     */
    public SpannableString getCountSpannableString(String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(
                new RelativeSizeSpan(0.75f),
                content.indexOf(CommonHelper.decode("", "")) + 1,
                content.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        return spannableString;
    }

    
    /**
     * Registers six lifecycle-bound event-bus subscriptions. Two are keyed by the class names of
     * ReportItem and IndexedLabel, and the rest by mode-independent string keys.
     */
    @Override
    public void registerLiveEventBus() {
        super.registerLiveEventBus();
        LiveEventBus.get()
               .with(CommonHelper.decode("", ""))
               .observe(this, new CleanBigFileProgressObserver(this, 1));
        LiveEventBus.get()
               .with(ReportItem.class.getName())
               .observe(this, new CleanBigFileResultObserver(this, 1));
        LiveEventBus.get()
               .with(CommonHelper.decode("", ""))
               .observe(this, new CleanBigFileEventObserver(this, 0));
        LiveEventBus.get()
               .with(IndexedLabel.class.getName())
               .observe(this, new CleanBigFileStatusObserver(this, 0));
        LiveEventBus.get()
               .with(CommonHelper.decode("", ""))
               .observe(this, new CleanBigFileProgressObserver(this, 0));
        LiveEventBus.get()
               .with(CommonHelper.decode("", ""))
               .observe(this, new CleanBigFileResultObserver(this, 0));
    }


    @Override
    public void bindEventListener() {
        super.bindEventListener();
    }


    /**
     * The message argument is ignored. It always shows the file_not_exist text once, with fixed
     * background and icon drawables.
     */
    @Override
    public void showToast(int message) {
        ToastHelper.showOnce(R.drawable.bg_dark_circle, R.drawable.ic_round_error, CompatUtil.getString2(R.string.file_not_exist));
    }
}
