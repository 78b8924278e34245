/*
 * Shows a list of SimilarGroup items, lets the user choose which ones to clean, and confirms
 * deletion through DeleteDialog. onInitViews builds the adapter first, then starts getData, which
 * runs a SimilarLoader on the IO scheduler. Results come back through view-model LiveData
 * observers registered in initModelObserve and event-bus observers registered in
 * bindEventListener. Those outside observer and callback classes call the static forward, get and
 * set methods to reach the private handlers and fields. The handlers share the adapter,
 * isSmartSelect, allSize and the lazily created progress dialog. finish() never closes the
 * activity itself; it closes only when forwardSuperFinish reaches superFinish.
 */
package gallery.photogallery.pictures.vault.album.activity.scan;

import app.dispatch.MultiHandler;
import app.dispatch.PairedCallback;
import app.dispatch.TaskDispatcher;

import app.dispatch9.SdkTaskRunnable;

import messaging.DispatchTask;

import interstitial.InterstitialAdManager;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velbetec.basecommon.widget.MyLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.MediaFileUtils;
import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter;
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter;
import com.brinelin.cleanmodel.databinding.ActivitySimilarBinding;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.ga.editor.basecommon.language.LanguageUtils;
import com.ga.editor.basecommon.liveeventbus.AppEventBus;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;
import com.ga.editor.basecommon.mvpvm.ViewModelBinding;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.setEmail.SimilarLoader;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog;
import gallery.photogallery.pictures.vault.album.dialog.ProgressDialog;
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener;
import gallery.photogallery.pictures.vault.album.dialog.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;
import gallery.photogallery.pictures.vault.album.viewmodel.MultiCallbackHub;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads3.CallbackBridge;
import ads3.ModelTask;

import app.selnevia.DeleteCallbackAdapter;
import app.selnevia.SimilarListObserver;
import app.selnevia.SimilarMessageObserver;
import app.selnevia.SimilarStateObserver;
import app.selnevia.SimilarTextObserver;
import app.selnevia.SimilarTitleObserver;
import app.selnevia.SimilarToastObserver;
import app.selnevia.SimilarToggleTask;

import app.editor.support.IndexedLabel;

import app.scanmodel.SimilarGroup;
import app.scanmodel.CountInfo;

import config.AppConfig;
import app.analytics.AnalyticsLogger;
import app.analytics2.EventLogger;
import app.async2.TaskRunnable;
import app.base.BaseApplication;
import app.base.ToastHelper;
import io.reactivex.disposables.CompositeDisposable;
import app.listeners2.ClickDispatcher;
import schedulers.IoScheduler;
import functions.ErrorHandlers;
import mainthread.MainScheduler;
import click.ClickListener;
import prefs.PreferenceStore;

/**
 * The generic arguments fix the presenter, view model and binding types; the viewModel,
 * viewBinding, baseLoadingState and isActivityShow members used below all come from
 * BaseAppActivity.
 */
@ViewModelBinding(SimilarViewModel.class)
public class SimilarListActivity extends BaseAppActivity<SimilarPresenter, SimilarViewModel, ActivitySimilarBinding> {
    /**
     * Created on first use by showProgressDialog and reused after that; it stays null until then,
     * so showEmpty, onProgressUpdate and onDestroy each check for null before touching it.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned in setAdapter, which onInitViews runs before getData, so every handler that reads
     * it after loading starts sees a built adapter.
     */
    private SimilarListAdapter similarListAdapter;
    /**
     * Starts true. It is flipped by the smart-select click, overwritten by onSmartSelectState, and
     * forced false by onChanged when nothing is selected. setClickIcon reads it to pick the icon
     * and text color.
     */
    private volatile boolean isSmartSelect = true;
    /**
     * Lets onWindowFocusChanged post its bus event on the first call only.
     */
    private boolean isFirst = true;
    /**
     * Guard that limits doSimilarCleanEventReport to one log per activity instance.
     */
    private boolean isSendNorth = false;
    /**
     * Selected size from the latest CountInfo; while it is 0, onDeleteClick does nothing.
     */
    private long allSize;

    @Override
    public void onInitViews(Bundle bundle) {
        setupWindowInsets(viewBinding.root);
        setAdapter();
        getData(true);
        setClickView();
        setClickIcon();
        baseLoadingState.postValue(true);
        InterstitialAdManager.showAdThen(this, CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
    }

    private void setAdapter() {
        Object lock = SimilarListAdapter.LOCK;
        // Read once here to seed editMode, whereas notifyWithAnim reads AppConfig again on every
        // call.
        boolean deleteAnimatorEnabled = AppConfig.isDeleteAnimatorEnabled();
        SimilarListAdapter adapter = new SimilarListAdapter(2131559003);
        // Sets the adapter's selection bookkeeping directly and gives it a single-thread executor,
        // so the background list diffs that notifyWithAnim queues run one at a time, in submission
        // order.
        adapter.selectMap = new HashMap<>();
        adapter.selectCount = 0;
        adapter.lastPosition = -1;
        adapter.executor = Executors.newSingleThreadExecutor();
        adapter.isUpdating = false;
        adapter.editMode = deleteAnimatorEnabled;
        similarListAdapter = adapter;
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Registers the delete icon and flag views so the adapter reports child clicks on them.
        similarListAdapter.addChildClickViewIds(R.id.iv_delete, R.id.ll_flag);
        similarListAdapter.listener = new OuterActivityRef(this);
        // Integer half of the screen width, for example 1080 px gives 540 and 1081 px also gives
        // 540.
        similarListAdapter.itemWidth = DimensionUtil.getScreenWidth(BaseApplication.getInstance()) / 2;
        viewBinding.backTopView.setHomeName(CommonHelper.decodeString("", ""));
        viewBinding.backTopView.setToSendEvent(new MultiCallbackHub(21));
        viewBinding.rvSimilar.setLayoutManager(linearLayoutManager);
        // If the animator is null, requireNonNull throws; if it is not a SimpleItemAnimator, the
        // cast throws. Either way the catch skips both steps, including setItemAnimator(null), and
        // the default animator stays in place.
        try {
            RecyclerView.ItemAnimator itemAnimator = viewBinding.rvSimilar.getItemAnimator();
            Objects.requireNonNull(itemAnimator);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            viewBinding.rvSimilar.setItemAnimator(null);
        } catch (Exception ignored) {
        }
        // A blank footer at least 80 dp tall, so the list always ends with that much empty space
        // below the last group.
        View view = new View(this);
        view.setMinimumHeight((int) DimensionUtil.dp2px(80));
        similarListAdapter.addFooterView(view);
        viewBinding.rvSimilar.setAdapter(similarListAdapter);
        viewBinding.rvSimilar.addOnScrollListener(new ScrollListener());
    }

    @Override
    public void onResume() {
        // Returns early while MyApp.isProcessStarted is true. Otherwise it logs one of two events,
        // chosen by whether the stored long is positive.
        super.onResume();
        if (MyApp.isProcessStarted) {
            return;
        }
        if (PreferenceStore.getLong(CommonHelper.decodeString("", "")) > 0) {
            AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", ""));
        } else {
            AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", ""));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initModelObserve() {
        viewModel.getGroupLiveData().observe(this, new SimilarListObserver(this, 0));
        viewModel.progressLiveData.observe(this, new SimilarStateObserver(this, 1));
        if (viewModel.summaryLiveData == null) {
            viewModel.summaryLiveData = new SingleLiveEvent<>();
        }
        viewModel.summaryLiveData.observe(this, new SimilarListObserver(this, 2));
        if (viewModel.scanLiveData == null) {
            viewModel.scanLiveData = new SingleLiveEvent<>();
        }
        viewModel.scanLiveData.observe(this, new SimilarTitleObserver(this, 1));
        viewModel.allSelectedLiveData.observe(this, new SimilarMessageObserver(this, 1));
        if (viewModel.emptyLiveData == null) {
            viewModel.emptyLiveData = new SingleLiveEvent<>();
        }
        viewModel.emptyLiveData.observe(this, new SimilarTextObserver(this, 1));
        if (viewModel.errorLiveData == null) {
            viewModel.errorLiveData = new SingleLiveEvent<>();
        }
        viewModel.errorLiveData.observe(this, new SimilarStateObserver(this, 2));
    }

    @Override
    public void bindEventListener() {
        // Each bus channel is observed with this activity as the owner, and each observer receives
        // the activity so it can call back through the forward methods.
        super.bindEventListener();
        AppEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, new SimilarTitleObserver(this, 0));
        AppEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, new SimilarMessageObserver(this, 0));
        AppEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, new SimilarTextObserver(this, 0));
        AppEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, new SimilarStateObserver(this, 0));
        // This channel is keyed by the IndexedLabel class name; the other channels use keys from
        // CommonHelper.
        AppEventBus.get().with(IndexedLabel.class.getName()).observe(this, new SimilarListObserver(this, 1));
        AppEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, new SimilarToastObserver());
    }

    @Override
    public void onBackPressed() {
        // The event is logged after the super call; if the base behavior calls finish(), that
        // reaches the override below, which defers the actual close.
        super.onBackPressed();
        AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", ""));
    }

    private void getData(boolean init) {
        // init is true from onInitViews and false from onReloadEvent. The loader runs on the IO
        // scheduler. Values go to DispatchTask, errors to TaskDispatcher(8), and completion to the
        // empty action. No observeOn is applied here, and the subscription is not added to any
        // CompositeDisposable.
        SimilarViewModel vm = viewModel;
        SimilarLoader textValue = new SimilarLoader(vm, init);
        (new ObservableCreate<>(textValue)).subscribeOn(IoScheduler.SCHEDULER).subscribe(new DispatchTask(vm, init, 6), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION);
    }

    private String getDeleteOkGaString() {
        // A visibility of 0 is View.VISIBLE. The suffix therefore depends on whether tvSubCount is
        // shown, and showEmpty hides it.
        return viewBinding.titleBar.tvSubCount.getVisibility() == 0 ? CommonHelper.decodeString("", "") : CommonHelper.decodeString("", "");
    }

    private void setClickIcon() {
        Drawable drawable = getResources().getDrawable(isSmartSelect ? R.drawable.icon_select : R.drawable.icon_select_single);
        // setCompoundDrawables draws with the drawable's own bounds, so the explicit 20 dp square
        // is needed for the icon to have a size at all.
        drawable.setBounds(0, 0, (int) DimensionUtil.dp2px(20), (int) DimensionUtil.dp2px(20));
        // In RTL layouts the icon goes in the left slot and in LTR the right slot, which keeps it
        // on the trailing side of the text.
        if (LanguageUtils.isRtl(this)) {
            viewBinding.titleBar.tvSmartSelect.setCompoundDrawables(drawable, null, null, null);
        } else {
            viewBinding.titleBar.tvSmartSelect.setCompoundDrawables(null, null, drawable, null);
        }
        viewBinding.titleBar.tvSmartSelect.setTextColor(CompatUtil.getColor2(isSmartSelect ? R.color.cl_95ACBD : R.color.cl_aeaeae));
    }

    private void setClickView() {
        viewBinding.titleBar.tvSmartSelect.setOnClickListener(new ClickListener() {
            @Override
            public final void forwardClick(final View v) {
                SimilarListActivity activity = SimilarListActivity.this;
                // Flips the shared flag first, so both the log choice and the value handed to the
                // task reflect the new state.
                setSmartSelect(activity, !getSmartSelect(activity));
                if (getSmartSelect(activity)) {
                    AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", ""));
                }
                SimilarViewModel vm = (SimilarViewModel) activity.viewModel;
                List<SimilarGroup> list = getSimilarListAdapter(activity).getData();
                // The flag is copied into a local, so the background task works with the value
                // from this click even if the field changes later.
                boolean smartSelect = getSmartSelect(activity);
                app.selnevia.SimilarSmartSelectTask smartSelectVar = new app.selnevia.SimilarSmartSelectTask(smartSelect, vm, list);
                (new ObservableCreate<>(smartSelectVar)).subscribeOn(IoScheduler.SCHEDULER).observeOn(MainScheduler.get()).subscribe(new ModelTask(vm, 6), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION);
            }
        });
        // Both the clean button and the back arrow use dispatcher code 14, through two different
        // listener classes.
        viewBinding.tvClean.setOnClickListener(new ClickDispatcher(this, 14));
        viewBinding.titleBar.ivBack.setOnClickListener(new DispatchingClickListener(this, 14));
    }

    private void showEmpty() {
        // Hides every list control and shows emptyLayout. tvSubCount still gets its size and text
        // while hidden. backTopView uses INVISIBLE, so it keeps its layout space, unlike the views
        // set to GONE.
        viewBinding.titleBar.tvSmartSelect.setVisibility(View.GONE);
        viewBinding.titleBar.tvCount.setVisibility(View.GONE);
        viewBinding.bottomLayout.setVisibility(View.GONE);
        viewBinding.titleBar.tvSubCount.setVisibility(View.GONE);
        viewBinding.titleBar.tvSubCount.setTextSize(18);
        viewBinding.titleBar.tvSubCount.setText(CompatUtil.getString2(R.string.cl_string_no_similar_photos));
        viewBinding.titleBar.tvTitle.setVisibility(View.VISIBLE);
        viewBinding.rvSimilar.setVisibility(View.GONE);
        viewBinding.tvClean.setVisibility(View.GONE);
        viewBinding.emptyLayout.setVisibility(View.VISIBLE);
        viewBinding.backTopView.setVisibility(View.INVISIBLE);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String key = CommonHelper.decodeString("", "");
        // Writes 0 under this key, replacing any earlier stored value.
        PreferenceStore.putLong(0, key);
    }

    private void doSimilarCleanEventReport() {
        // The first call sets the flag before logging, so every later call returns here.
        if (isSendNorth) {
            return;
        }
        isSendNorth = true;
        String key = CommonHelper.decodeString("", "");
        EventLogger.logMessage(key);
    }

    /**
     * Static pass-through accessors let the observer and callback classes reach this activity's
     * private handlers and fields. Each one only delegates.
     */
    public static void forwardBackClick(final SimilarListActivity activity, final View view) {
        activity.onBackClick(view);
    }

    public static void forwardSmartSelectAdapterRefresh(final SimilarListActivity activity, final Boolean value) {
        activity.onSmartSelectAdapterRefresh(value);
    }

    public static void forwardFlagAdapterRefresh(final SimilarListActivity activity, final Boolean value) {
        activity.onFlagAdapterRefresh(value);
    }

    public static void forwardSettingToast(final boolean value) {
        onSettingToast(value);
    }

    public static void forwardDeleteClick(final SimilarListActivity activity, final View view) {
        activity.onDeleteClick(view);
    }

    public static void forwardDialogEvent(final String string) {
        onDialogEvent(string);
    }

    public static void forwardSuperFinish(final SimilarListActivity activity) {
        activity.superFinish();
    }

    public static void forwardChanged(final SimilarListActivity activity, final CountInfo value) {
        activity.onChanged(value);
    }

    public static void forwardProgressDialog(final SimilarListActivity activity, final String message) {
        activity.onProgressDialog(message);
    }

    public static void forwardNotifyWithAnim(final List list) {
        onNotifyWithAnim(list);
    }

    public static void forwardListLoaded(final SimilarListActivity activity, final List list) {
        activity.onListLoaded(list);
    }

    public static void forwardSmartSelectState(final SimilarListActivity activity, final Boolean value) {
        activity.onSmartSelectState(value);
    }

    public static void forwardItemChanged(final SimilarListActivity activity, final Integer position) {
        activity.onItemChanged(position);
    }

    public static void forwardIconRefresh(final SimilarListActivity activity, final Boolean value) {
        activity.onIconRefresh(value);
    }

    public static void forwardDeleteEvent(final SimilarListActivity activity, final String string) {
        activity.onDeleteEvent(string);
    }

    public static void forwardReloadEvent(final SimilarListActivity activity, final String eventName) {
        activity.onReloadEvent(eventName);
    }

    public static void forwardDialogShow(final SimilarListActivity activity, final String string) {
        activity.onDialogShow(string);
    }

    public static void forwardProgressUpdate(final SimilarListActivity activity, final IndexedLabel valueHolder) {
        activity.onProgressUpdate(valueHolder);
    }

    public static boolean getSmartSelect(final SimilarListActivity activity) {
        return activity.isSmartSelect;
    }

    public static void forwardSimilarCleanReport(final SimilarListActivity activity) {
        activity.doSimilarCleanEventReport();
    }

    /**
     * The raw ArrayList is passed on as List<SimilarGroup> without a check, so callers must supply
     * SimilarGroup elements.
     */
    public static void forwardRefresh(final SimilarListActivity activity, final int start, final int end, final ArrayList array) {
        activity.refresh(start, end, array);
    }

    public static SimilarListAdapter getSimilarListAdapter(final SimilarListActivity activity) {
        return activity.similarListAdapter;
    }

    public static void setSmartSelect(final SimilarListActivity activity, final boolean smartSelect) {
        activity.isSmartSelect = smartSelect;
    }

    private void refresh(final int start, final int end, final List<SimilarGroup> list) {
        // Does nothing when no view model is bound. Otherwise the toggle over start..end runs on
        // the IO scheduler, and the subscription is tracked in the view model's
        // CompositeDisposable.
        BaseViewModel baseViewModel = viewModel;
        if (baseViewModel != null) {
            SimilarViewModel vm = (SimilarViewModel) baseViewModel;
            CompositeDisposable disposables = vm.getCompositeDisposable();
            SimilarToggleTask task = new SimilarToggleTask(vm, list, start, end);
            disposables.add((new ObservableCreate<>(task)).subscribeOn(IoScheduler.SCHEDULER).subscribe(new MultiHandler(14), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION));
        }
    }

    private void onDeleteEvent(final String string) {
        // The task gets a shallow copy, so it iterates a snapshot rather than the adapter's own
        // list, which the main thread may replace.
        ArrayList list = new ArrayList<>(similarListAdapter.getData());
        SimilarViewModel vm = viewModel;
        PairedCallback callback = new PairedCallback(19, vm, list);
        (new ObservableCreate<>(callback)).subscribeOn(IoScheduler.SCHEDULER).subscribe(new MultiHandler(14), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION);
    }

    private void onReloadEvent(final String eventName) {
        // Reloads are ignored while the activity is not shown. The suffix is computed before
        // getData(false) runs, so it reflects the header as it is now.
        if (!isActivityShow) {
            return;
        }
        AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", "") + getDeleteOkGaString());
        getData(false);
    }

    private void onDialogShow(final String string) {
        SimilarViewModel vm = viewModel;
        DispatchingListener listener = new DispatchingListener(vm, 27);
        (new ObservableCreate<>(listener)).subscribeOn(IoScheduler.SCHEDULER).subscribe(new MultiHandler(14), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION);
    }

    public void showProgressDialog(final String message) {
        // Keeps one dialog per activity; reset runs before the new message is set and shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog<>(this);
        }
        progressDialog.reset();
        progressDialog.message = message;
        progressDialog.show();
    }

    private void onProgressDialog(final String message) {
        // Requests arriving while the activity is not shown are dropped instead of opening a
        // dialog.
        if (!isActivityShow) {
            return;
        }
        showProgressDialog(message);
    }

    private static void onDialogEvent(final String string) {
        // Passes a null callback, unlike finish(), which depends on its callback to close the
        // activity.
        InterstitialAdManager.requestAd(CommonHelper.decodeString("", ""), false, null);
    }

    private void onProgressUpdate(final IndexedLabel valueHolder) {
        // Does nothing if no dialog exists yet or the holder is null. It dismisses once current
        // reaches total, for example total 10 and current 10; an overshoot such as 11 also
        // dismisses.
        if (progressDialog != null && valueHolder != null) {
            progressDialog.updateProgress(valueHolder.getTotal(), valueHolder.getCurrent());
            if (valueHolder.getCurrent() >= valueHolder.getTotal()) {
                progressDialog.dismiss();
            }
        }
    }

    private void onSmartSelectState(final Boolean value) {
        // value must be non-null, because assigning it to the boolean field unboxes it.
        isSmartSelect = value;
        setClickIcon();
    }

    private void onSmartSelectAdapterRefresh(final Boolean value) {
        // Both refresh handlers ignore their argument and rebind every row.
        similarListAdapter.notifyDataSetChanged();
    }

    private void onFlagAdapterRefresh(final Boolean value) {
        similarListAdapter.notifyDataSetChanged();
    }

    private void onDeleteClick(final View view) {
        // When nothing is selected, allSize is 0 and the click is ignored, even though onChanged
        // leaves the button clickable.
        if (allSize == 0) {
            return;
        }
        AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", ""));
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.listener = new DeleteDialogListener() {
            @Override
            public final void onCancel() {

            }

            @Override
            public final void onConfirm() {
                dialog.dismiss();
                SimilarListActivity activity = SimilarListActivity.this;
                // The confirm path hands processSelected a copy of the adapter data. The `this`
                // given to CallbackBridge is this listener, whose activity field points back to
                // the activity.
                ArrayList list = new ArrayList<>(getSimilarListAdapter(activity).getData());
                ((SimilarViewModel) activity.viewModel).processSelected(activity, list, new CallbackBridge(this, 8));
            }
        };
        dialog.setSubtitleText(CompatUtil.getString2(R.string.cl_string_clean_messages_permanently_select));
        dialog.show();
    }

    /** The delete confirmation's callback; CallbackBridge(8) reports the finished clean to its activity. */
    public abstract class DeleteDialogListener implements DeleteDialog.ActionCallback {
        /**
         * Captured from the enclosing instance at construction, so code that holds only the
         * listener can still reach the activity.
         */
        public final SimilarListActivity activity = SimilarListActivity.this;
    }

    private void onBackClick(final View view) {
        // Goes through the overridden finish(), so the close waits for superFinish.
        AnalyticsLogger.logSimilarClean(CommonHelper.decodeString("", ""));
        finish();
    }

    @SuppressLint("DefaultLocale")
    private void onChanged(final CountInfo value) {
        // The count texts update only while tvCount is visible; once showEmpty hides it, only the
        // size and clean button keep changing.
        if (viewBinding.titleBar.tvCount.getVisibility() == View.VISIBLE) {
            // RTL swaps which value each view shows: tvCount gets the total and tvSubCount the
            // selected count, and LTR does the reverse.
            if (LanguageUtils.isRtl(BaseApplication.getInstance())) {
                viewBinding.titleBar.tvCount.setText(String.format(CommonHelper.decodeString("", ""), value.totalCount));
                viewBinding.titleBar.tvSubCount.setText(String.format(CommonHelper.decodeString("", ""), value.selectedCount));
            } else {
                viewBinding.titleBar.tvCount.setText(String.format(CommonHelper.decodeString("", ""), value.selectedCount));
                viewBinding.titleBar.tvSubCount.setText(String.format(CommonHelper.decodeString("", ""), value.totalCount));
            }
        }
        allSize = value.selectedSize;
        viewBinding.tvClean.setText(String.format(CompatUtil.getString2(R.string.cl_string_clean_similar), MediaFileUtils.formatFileSize(value.selectedSize)));
        // A selected size of 0 switches to bg_clean and turns smart select off with a matching
        // icon. Both branches keep the button clickable, and onDeleteClick's allSize check ignores
        // clicks at 0.
        if (value.selectedSize == 0) {
            viewBinding.tvClean.setBackgroundResource(R.drawable.bg_clean);
            viewBinding.tvClean.setClickable(true);
            isSmartSelect = false;
            setClickIcon();
        } else {
            viewBinding.tvClean.setBackgroundResource(R.drawable.rect_clean);
            viewBinding.tvClean.setClickable(true);
        }
    }

    @Override
    public void showToast(final int resourceId) {
        // The resource id argument is ignored, and the same select toast is shown each time.
        ToastHelper.showOnce(R.drawable.app_bg_toast, 2131232474, CompatUtil.getString2(R.string.cl_string_toast_select));
    }

    private void onListLoaded(final List list) {
        // For an empty list, loading is cleared before showEmpty. For a non-empty list, loading is
        // cleared only after the list has been submitted.
        if (!ListUtil.isNotEmpty(list)) {
            baseLoadingState.postValue(false);
            showEmpty();
            return;
        }
        notifyWithAnim(list);
        baseLoadingState.postValue(false);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change, whether focus was gained or lost.
        if (isFirst) {
            AppEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
            isFirst = false;
        }
    }

    @Override
    public void finish() {
        // super.finish() is not called here. The activity stays open until forwardSuperFinish
        // calls superFinish.
        InterstitialAdManager.requestAd(CommonHelper.decodeString("", ""), false, new DeleteCallbackAdapter(this));
    }

    private void superFinish() {
        super.finish();
    }

    private void onIconRefresh(final Boolean value) {
        // Only true refreshes the icon; false leaves it, and null would throw on unboxing.
        if (value) {
            setClickIcon();
        }
    }

    private static void onSettingToast(final boolean value) {
        if (value) {
            AnalyticsLogger.logBackTop(CommonHelper.decodeString("", ""));
        } else {
            AnalyticsLogger.logBackTop(CommonHelper.decodeString("", ""));
        }
    }

    private void notifyWithAnim(final List<SimilarGroup> list) {
        // First load: an empty adapter takes the list directly, with or without the animator
        // setting.
        if (similarListAdapter.getData().isEmpty()) {
            similarListAdapter.submitList(list, AppConfig.isDeleteAnimatorEnabled());
        } else if (AppConfig.isDeleteAnimatorEnabled()) {
            SimilarListAdapter similarListAdapter = this.similarListAdapter;
            MediaTaskDispatcher runnable1 = new MediaTaskDispatcher(24);
            ArrayList list1 = new ArrayList<>(similarListAdapter.getData());
            // Inside this branch the adapter is non-empty, so list1.size() != 0 always holds, and
            // the test reduces to "sizes equal". For example, 5 shown and 5 arriving submits
            // directly, while 5 shown and 3 arriving queues a TaskRunnable diff of the old copy
            // against the new list on the adapter's executor.
            if (!(similarListAdapter.getData().size() != list.size()
                    && list1.size() != 0)) {
                similarListAdapter.submitList(list, similarListAdapter.editMode);
            } else {
                TaskRunnable asyncListUtilValue = new TaskRunnable(similarListAdapter, list1, list, runnable1, 2);
                similarListAdapter.executor.execute(asyncListUtilValue);
            }
        } else {
            similarListAdapter.submitList(list, AppConfig.isDeleteAnimatorEnabled());
        }
    }

    private static void onNotifyWithAnim(final List list) {

    }

    private void onItemChanged(final Integer position) {
        // Null positions and positions past the end are ignored; for example, with 4 groups,
        // position 4 is skipped.
        if (position != null && similarListAdapter.getData().size() > position) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
            similarListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        // Submits SdkTaskRunnable(6) to the view model's executor if one exists. Any throwable is
        // swallowed, including RejectedExecutionException from an executor that is already shut
        // down. The dialog is dismissed last.
        super.onDestroy();
        SimilarViewModel vm = viewModel;
        try {
            ExecutorService executorService = vm.executor;
            if (executorService != null) {
                executorService.submit(new SdkTaskRunnable(6));
            }
        } catch (Throwable ignored) {
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
