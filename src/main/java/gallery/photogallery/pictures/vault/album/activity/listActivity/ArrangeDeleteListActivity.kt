/*
 * Shows a three-column grid of images for bulk deletion: the user picks items by tap, drag or
 * select-all, then deletes them through a confirmation popup or the action button. Data arrives
 * through the view model's beansLiveData into MultiListAdapter. Selection is held in three places
 * that the handlers keep in step: each ImageBean's isSelect flag, the adapter's selectedPaths set
 * (shared with the view model as pathSet) and the static
 * ArrangeDeleteListViewModel.arrangeSelection. Background work runs as ObservableCreate tasks on
 * IoScheduler.background, and LiveEventBus channels registered in registerLiveEventBus drive
 * selection, reload, refresh and progress updates. onInitViews must build the adapter before data
 * or touch events arrive, because every handler dereferences it with !!.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import interstitial.InterstitialAdManager
import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.MyGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import app.base.AppConfig
import base.AppContextHolder
import app.base.ToastHelper
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import app.async.AppUtils
import app.dispatch10.DispatchAdapter
import decoration.SpacingItemDecoration
import divider.DividerConfig
import event.MediaSelectEvent
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.viewmodel.ResultConsumer
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate
import gallery.photogallery.pictures.vault.album.activity.more.ClearSelectionTask
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.DeleteForSureDialogBinding
import gallery.photogallery.pictures.vault.album.databinding.ImageArrangeDeleteActivityBinding
import gallery.photogallery.pictures.vault.album.dialog.ProgressDialog
import gallery.photogallery.pictures.vault.album.dialog.SureAlertBottomPopupWindow
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.DeleteResultConsumer
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.NoBottomEditModeModel
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectTouchListener
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectionProcessor
import integrity.IntegrityChecker
import io.reactivex.internal.operators.observable.ObservableCreate
import schedulers.IoScheduler
import java.util.Arrays
import listener.PositionCallback
import mainthread.MainScheduler
import prefs.PreferenceStore
import app.editor.support.IndexedLabel
import app.editor.support.PrivateDataUtil
import functions.ErrorHandlers
import selection.SelectAllTask
import app.ui.callbacks.MultiCallback
import tasks.CallbackDispatcher
import tasks.ListCallbackDispatcher
import verify.SignatureVerifier

/**
 * The view model type is named twice, in the annotation and in the generic arguments of
 * BaseBackActivity, next to the presenter and the view binding for the layout.
 */
@ViewModelBinding(ArrangeDeleteListViewModel::class)
class ArrangeDeleteListActivity :
    BaseBackActivity<ArrageDeleteListPresenter, ArrangeDeleteListViewModel, ImageArrangeDeleteActivityBinding>() {
    /**
     * Created in setGridManage and null before that; every handler reaches it with !!, so events
     * that arrive earlier would throw.
     */
    private var multiListAdapter: MultiListAdapter? = null
    private var baseListDecor: SpacingItemDecoration? = null
    private var myGridLayoutManager: MyGridLayoutManager? = null
    private var editModeModel: EditModeModel? = null
    /**
     * Empty spacer added as the adapter footer; its height is set in initView.
     */
    private var footView: View? = null
    /**
     * True only while the whole list counts as selected. onSelectStateChanged sets it from mode 1,
     * and onOperateClick flips it.
     */
    private var isAll = true
    private var dragSelectTouchListener: DragSelectTouchListener? = null
    /**
     * Created only in onEditModeStart, and only when no cached root path exists; while it is null,
     * setProgress and the dismiss calls do nothing.
     */
    private var progressDialog: ProgressDialog<*>? = null

    /**
     * Builds the spacing decoration with 2dp, 2dp, 2dp and 4dp values. It must run before
     * setGridManage, whose setDivider call dereferences baseListDecor with !!.
     */
    private fun decorationInit() {
        val w: Int = DimensionUtil.dp2px(2f)
        val h: Int = DimensionUtil.dp2px(2f)
        val t: Int = DimensionUtil.dp2px(2f)
        val b: Int = DimensionUtil.dp2px(4f)
        baseListDecor = SpacingItemDecoration(w, h, t, b)
    }

    /**
     * Puts the edit model in arrange mode and registers it as a lifecycle observer so it follows
     * this activity's lifecycle; onEditModeStart later relies on it being non-null.
     */
    private fun initAttachModel() {
        val model = NoBottomEditModeModel(this)
        editModeModel = model
        model.arrangeMode = true
        model.initMenu()
        lifecycle.addObserver(editModeModel!!)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initModelObserve() {
        val model = this.viewModel!!
        if (model.beansLiveData == null) {
            model.beansLiveData = MutableLiveData()
        }

        model.beansLiveData
            .observe(this) { onDataLoaded(it) }
        model.enabledLiveData.observe(
            this
        ) { onListRefreshed(it) }
        model.getCountLiveData().observe(this) { onSelectStateChanged(it) }
    }

    /**
     * Sizes the footer to one column width minus 16dp and wires the four buttons to their
     * handlers.
     */
    private fun initView() {
        val NumberOfColumn = 3
        val displayWidth = DimensionUtil.getScreenWidth(AppContextHolder.getContext())
        // Width of one grid column in pixels. For a 1080px screen, 1080 / 3 = 360, and with
        // dp2px(16f) giving 48 the footer is 312px tall.
        val permission: Int = (displayWidth / NumberOfColumn.toFloat()).toInt()
        footView = View(this)
        footView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        footView!!.layoutParams.height = permission - DimensionUtil.dp2px(16f)
        viewBinding.btnDelete.setOnClickListener { v -> onDeleteClick(v) }
        viewBinding.ivBack.setOnClickListener { v -> onBackClick(v) }
        viewBinding.ivSelectAll.setOnClickListener { v -> onOperateClick(v) }
        viewBinding.btnAction.setOnClickListener { v -> onConfirmDelete(v) }
    }

    override fun isUseToolBar(): Boolean {
        return false
    }

    /**
     * Publishes the items to PreviewImageList for preview screens, then fills the adapter. An
     * empty list closes the screen through showEmpty(true) and posts false on a bus channel.
     */
    private fun onDataLoaded(items: List<ImageBean>) {
        PreviewImageList.INSTANCE.setItems(items)
        StoryUtils.state = 1
        if (ListUtil.isNotEmpty(items)) {
            baseLoadingState.postValue(false)
            multiListAdapter!!.setList(items)
            showEmpty(false)
        } else {
            multiListAdapter!!.setList(items)
            showEmpty(true)
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(false)
        }
    }

    /**
     * The Boolean value is not read; any emission copies the static selection size into
     * AppUtils.selectedCount and redraws every cell.
     */
    private fun onListRefreshed(refresh: Boolean) {
        AppUtils.selectedCount = ArrangeDeleteListViewModel.arrangeSelection.size
        multiListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Mode 1 means all selected, 0 none and 2 some, as posted by updateSelectCount; only mode 1
     * makes isAll true.
     */
    private fun onSelectStateChanged(mode: Int) {
        isAll = (mode == 1)
        updateSelectState(mode)
        viewBinding.ivSelectAll.setImageResource(if (mode == 1) R.drawable.draw_bg_image_cb_all_selec else R.drawable.draw_bg_image_cb_all)
    }

    /**
     * Runs as the deleteSelected callback. It stores TRUE under a preference key while a flag
     * reads false, closes the progress dialog, posts a bus event and requests an interstitial ad.
     */
    fun onDeleteComplete(items: List<*>?) {
        if (!MultiCallback.getBooleanFlag(
                "",
                "",
                false
            )
        ) {
            val key = CommonHelper.decodeString("", "")
            PreferenceStore.put(java.lang.Boolean.TRUE, key)
        }
        progressDialog?.dismiss()
        val key = CommonHelper.decodeString("", "")
        LiveEventBus.get().with(key).post(CommonHelper.decodeString("", ""))
        InterstitialAdManager.requestAd(CommonHelper.decodeString("", ""), false, null)
    }

    /**
     * Runs the two integrity checks, then builds the screen in a fixed order: views and footer,
     * decoration, adapter and grid, edit model, data load and finally drag selection. setDrag
     * comes last because its listener reads the adapter.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        setupWindowInsets(viewBinding.rootLayout)
        // A slice of the integrity string must match the expected bytes, checked partly or fully.
        try {
            // Takes 31 characters starting at index 2274. A shorter fingerprint throws
            // StringIndexOutOfBoundsException, which the catch below turns into a failure.
            val source = IntegrityChecker.getFingerprint(this).substring(2274, 2305)
            val bytes = source.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Clock parity picks the mode: an even millisecond checks a random-length prefix, and
            // an odd one compares the whole slice with Arrays.equals.
            if (System.currentTimeMillis() % 2L == 0L) {
                // The prefix ends at a random index in the range 0 until half the slice length.
                val checkUntil = IntegrityChecker.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 0
                // The loop leaves result at 134217728 (0x8000000) only when every byte up to
                // checkUntil matches; the first mismatch leaves 16.
                while (true) {
                    if (i > checkUntil) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // XOR with 0x8000000 is zero only for the full-match value; for a mismatch, 16 xor
                // 0x8000000 is nonzero, so fail() runs.
                if ((result xor 0x8000000) != 0) {
                    IntegrityChecker.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                IntegrityChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.fail()
        }
        try {
            // Same two-mode scheme as above, applied to a 31-character slice at index 847 of the
            // signature fingerprint, with failures sent to SignatureVerifier.fail().
            val source = SignatureVerifier.getFingerprint(this).substring(847, 878)
            val bytes = source.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                val checkUntil = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > checkUntil) {
                        result = 134217728
                        break
                    }
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        StoryUtils.state = 1
        // 576 is 512 + 64, so bit 0x40 starts set; updateSelectState later flips or sets that bit.
        AppUtils.version = 576
        initView()
        decorationInit()
        setGridManage()
        initAttachModel()
        tryLoadData()
        // The window is checked for null before its navigation bar is painted.
        if (window != null) {
            val color: Int = CompatUtil.getColor(R.color.white_bg)
            window.navigationBarColor = color
        }
        setDrag()
    }

    /**
     * Confirm path from the delete popup. A progress dialog is shown only when
     * FileUtil.cachedRootPath is empty, so setProgress can report into it. The edit model then
     * gets this activity, the shared selection list and this activity as callback before deletion
     * starts.
     */
    private fun onEditModeStart() {
        AnalyticsLogger.markAction()
        if (TextUtils.isEmpty(FileUtil.cachedRootPath)) {
            progressDialog = ProgressDialog<ViewBinding>(this).also { it.reset() }
            progressDialog!!.message = CompatUtil.getString(R.string.restore_loading_dialog_msg)
            progressDialog!!.show()
        }
        val editModeModel: BaseEditModeModel = this.editModeModel!!
        editModeModel.activity = this
        // Passes the same static list object, so the model deletes exactly what the grid currently
        // has selected.
        editModeModel.listItemSelectList = ArrangeDeleteListViewModel.arrangeSelection
        editModeModel.menuVisible = true
        editModeModel.editModeCallback = this
        editModeModel.deleteSelected { onDeleteComplete(it) }
    }

    /**
     * Logs a screen event unless MyApp.skipSettingsLog is set, plus one extra event for each
     * bottom button that is visible.
     */
    override fun onResume() {
        super.onResume()
        if (!MyApp.skipSettingsLog) {
            var key = CommonHelper.decodeString("", "")
            AnalyticsLogger.logEvent(key)
            if (viewBinding.btnDelete.visibility == View.VISIBLE) {
                key = CommonHelper.decodeString("", "")
                AnalyticsLogger.logEvent(key)
            }
            if (viewBinding.btnAction.visibility == View.VISIBLE) {
                key = CommonHelper.decodeString("", "")
                AnalyticsLogger.logEvent(key)
            }
        }
    }

    /**
     * Taps with nothing selected are ignored. Otherwise a bottom popup anchored to the button asks
     * for confirmation, and its confirm listener starts onEditModeStart.
     */
    private fun onDeleteClick(v: View) {
        if (ArrangeDeleteListViewModel.arrangeSelection.isEmpty()) {
            return
        }
        val key = CommonHelper.decodeString("", "")
        AnalyticsLogger.logEvent(key)
        val dialog = SureAlertBottomPopupWindow(viewBinding.btnDelete)
        dialog.confirmListener = cleanup.Cleanable { onEditModeStart() }
        val text = CompatUtil.getString(R.string.bt_delete)
        (dialog.binding as DeleteForSureDialogBinding).okButton.text = text
        (dialog.binding as DeleteForSureDialogBinding).okButton.isAllCaps = false
        dialog.show()
    }

    /**
     * Follows the same steps as onBackPressed. The bus post after finish() still goes out, because
     * finish() only schedules destruction.
     */
    fun onBackClick(v: View) {
        val key = CommonHelper.decodeString("", "")
        AnalyticsLogger.logEvent(key)
        if (StoryUtils.state == 1) {
            StoryUtils.state = 0
        }
        finish()
        val out1 = CommonHelper.decodeString("", "")
        val out2 = CommonHelper.decodeString("", "")
        LiveEventBus.get().with(out1).post(out2)
    }

    /**
     * Logs the tap with an event that depends on the old isAll, flips isAll, marks or unmarks all
     * adapter items in SelectAllTask on a background thread and applies the new state right away.
     * Example: isAll true becomes false, state 0 hides the buttons and clears the selection.
     */
    fun onOperateClick(v: View) {
        if (isAll) {
            val key = CommonHelper.decodeString("", "")
            AnalyticsLogger.logEvent(key)
        } else {
            val key = CommonHelper.decodeString("", "")
            AnalyticsLogger.logEvent(key)
        }
        isAll = !isAll
        viewBinding.ivSelectAll.setImageResource(if (isAll) R.drawable.draw_bg_image_cb_all_selec else R.drawable.draw_bg_image_cb_all)
        val viewModel = this.viewModel
        val data = multiListAdapter!!.data
        val action = isAll
        val task = SelectAllTask(viewModel, data, action, 2)
        // With no observeOn, ResultConsumer runs on the background scheduler.
        ObservableCreate(task).subscribeOn(IoScheduler.background)
            .subscribe(
                ResultConsumer(11),
                DispatchAdapter(27),
                ErrorHandlers.emptyAction
            )
        val state = if (isAll) 1 else 0
        updateSelectState(state)
    }

    /**
     * Deletes without a popup. DispatchListener runs on the background scheduler, and
     * DeleteResultConsumer receives its result on the main thread with the isAll value captured at
     * tap time.
     */
    private fun onConfirmDelete(v: View) {
        if (ArrangeDeleteListViewModel.arrangeSelection.isEmpty()) {
            return
        }
        val key = CommonHelper.decodeString("", "")
        AnalyticsLogger.logEvent(key)
        val viewModel = this.viewModel
        val action = isAll
        val o = DispatchListener(viewModel!!, 16)
        ObservableCreate(o)
            .subscribeOn(IoScheduler.background)
            .observeOn(MainScheduler.get())
            .subscribe(
                DeleteResultConsumer(action),
                DispatchAdapter(27),
                ErrorHandlers.emptyAction
            )
    }

    /**
     * Ignored while the activity is not shown; the no-op callback means selected positions are not
     * reported anywhere.
     */
    private fun onItemSelected(data: ImageBean) {
        if (!isActivityShow) return
        updateSelectCount(data, PositionCallback { })
    }

    private fun onProgressDismissEvent(event: String) {
        progressDialog?.dismiss()
    }

    /**
     * Starts a drag selection at the position only when no drag is running and StoryUtils.state is
     * 1. The bounds check keeps footer or stale positions from indexing past the data.
     */
    private fun onItemSelectedEvent(position: Int) {
        if (!isActivityShow) return
        if (!dragSelectTouchListener!!.isDragging && StoryUtils.state == 1) {
            dragSelectTouchListener!!.onDragSelect(position)
        }
        if (position >= 0 && position < multiListAdapter!!.data.size) {
            val data = multiListAdapter!!.data[position]
            if (data.imageBean != null) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
            }
            updateSelectCount(data, PositionCallback { })
        }
    }

    /**
     * Positions at or beyond the list size are dropped. The item's flag, the edit model, the
     * static selection and selectedPaths are updated, then ListCallbackDispatcher reprocesses the
     * list on a background thread. Every Throwable is swallowed, so a failure part way through
     * leaves the sets partly updated.
     */
    private fun onItemSelectChangeEvent(event: MediaSelectEvent) {
        try {
            val size = multiListAdapter!!.data.size
            val position = event.position
            if (size <= position) {
                return
            }
            val data = multiListAdapter!!.data[position]
            data.isSelect = event.isSelect
            editModeModel!!.syncSelection(data, null)
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            if (multiListAdapter!!.data.size > event.position) {
                multiListAdapter!!.notifyDataSetChanged()
            }
            if (data.isSelect) {
                ArrangeDeleteListViewModel.arrangeSelection.add(data)
                multiListAdapter!!.selectedPaths.add(data.imageBean.path)
            } else {
                ArrangeDeleteListViewModel.removeBean(data)
                multiListAdapter!!.selectedPaths.remove(data.imageBean.path)
            }
            val viewModel = this.viewModel
            val list = multiListAdapter!!.data
            if (!ListUtil.isEmpty(list)) {
                val task = ListCallbackDispatcher(18, viewModel, list)
                ObservableCreate(task).subscribeOn(IoScheduler.background)
                    .subscribe(
                        ResultConsumer(11),
                        DispatchAdapter(27),
                        ErrorHandlers.emptyAction
                    )
            }
        } catch (_: Throwable) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectState(selectType: Int) {
        if (selectType == 0) {
            AppUtils.version = AppUtils.version xor 0x40
            showBottomClickView(false)
            val viewModel = this.viewModel
            val task = ClearSelectionTask(viewModel, 10)
            ObservableCreate(task)
                .subscribeOn(IoScheduler.background)
                .observeOn(MainScheduler.get())
                .subscribe(
                    DispatchAdapter(28),
                    DispatchAdapter(27),
                    ErrorHandlers.emptyAction
                )
        } else {
            StoryUtils.state = 1
            AppUtils.version = 64 or AppUtils.version
            showBottomClickView(true)
            multiListAdapter?.notifyDataSetChanged()
        }
        viewBinding.ivSelectAll.setImageResource(if (selectType == 1) R.drawable.draw_bg_image_cb_all_selec else R.drawable.draw_bg_image_cb_all)
    }

    /**
     * Static bridges that let callers holding an activity reference reach the private handlers.
     */
    companion object {
        @JvmStatic
        fun onEventReceived(activity: ArrangeDeleteListActivity, event: String) = activity.onSelectModeExit(event)
        @JvmStatic fun onReloadEvent(a: ArrangeDeleteListActivity, event: String) = a.onReloadEvent(event)
        @JvmStatic fun onImageSelected(a: ArrangeDeleteListActivity, data: ImageBean) = a.onItemSelected(data)
        @JvmStatic fun onSelectStateChanged(a: ArrangeDeleteListActivity, mode: Int) = a.onSelectStateChanged(mode)
        @JvmStatic fun onItemSelected(a: ArrangeDeleteListActivity, position: Int) = a.onItemSelectedEvent(position)
        @JvmStatic fun onDataLoaded(a: ArrangeDeleteListActivity, items: List<ImageBean>) = a.onDataLoaded(items)
        @JvmStatic fun onAdapterRefreshEvent(a: ArrangeDeleteListActivity, event: String) = a.onAdapterRefreshEvent(event)
    }

    /**
     * Clears the selection through updateSelectState(0), then logs the key joined with a suffix
     * chosen by isAll.
     */
    private fun onSelectModeExit(event: String) {
        updateSelectState(0)
        val key = CommonHelper.decodeString("", "")
        val value: String
        if (isAll) {
            value = CommonHelper.decodeString("", "")
        } else {
            value = CommonHelper.decodeString("", "")
        }
        AnalyticsLogger.logEvent(key + value)
    }

    /**
     * Redraws only when the event string equals one specific value; anything else is ignored.
     */
    private fun onAdapterRefreshEvent(event: String) {
        if (TextUtils.equals(event, CommonHelper.decodeString("", ""))) {
            multiListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reloads when the event matches either of two values.
     */
    private fun onReloadEvent(event: String) {
        if (TextUtils.equals(event, CommonHelper.decodeString("", "")) || TextUtils.equals(event, CommonHelper.decodeString("", ""))) {
            tryLoadData()
        }
    }

    /**
     * Clears the shared flag that setProgress sets, so other code sees no dialog showing.
     */
    private fun onProgressDismiss(dialog: DialogInterface) {
        ProgressDialog.isShowing = false
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerLiveEventBus() {
        super.registerLiveEventBus()
        var b = LiveEventBus.get().with(CommonHelper.decodeString("", ""))
        b.observe(
            this
        ) { onSelectModeExit(it as String) }
        b = LiveEventBus.get().with(CommonHelper.decodeString("", ""))
        b.observe(
            this
        ) { onItemSelected(it as ImageBean) }
        var mExit = LiveEventBus.get().with(IndexedLabel::class.java.name)
        mExit.observe(
            this
        ) { setProgress(it as IndexedLabel?) }
        b = LiveEventBus.get().with(CommonHelper.decodeString("", ""))
        b.observe(
            this
        ) { onProgressDismissEvent(it as String) }
        b = LiveEventBus.get().with(CommonHelper.decodeString("", ""))
        b.observe(
            this
        ) { onItemSelectedEvent(it as Int) }
        mExit = LiveEventBus.get().with(MediaSelectEvent::class.java.name)
        mExit.observe(
            this
        ) { onItemSelectChangeEvent(it as MediaSelectEvent) }
        b = LiveEventBus.get().with(CommonHelper.decodeString("", ""))
        b.observe(
            this
        ) { onReloadEvent(it as String) }
        b = LiveEventBus.get().with(CommonHelper.decodeString("", ""))
        b.observe(
            this
        ) { onAdapterRefreshEvent(it as String) }
    }

    private fun setDivider() {
        viewBinding.recyclerView.addItemDecoration(baseListDecor!!)
    }

    /**
     * In Simple mode, canSelect refuses positions whose path is already in selectedPaths;
     * positions past the data, such as the footer, return true. A selected range is marked in the
     * adapter, processed by CallbackDispatcher in the background, and the Runnable then redraws
     * the grid on the main thread.
     */
    private fun setDrag() {
        val dragSelectionProcessor =
            DragSelectionProcessor(object : DragSelectionProcessor.SelectionListener {
                override fun canSelect(position: Int): Boolean {
                    val adapter = multiListAdapter!!
                    val contains = if (position < adapter.data.size) {
                        val path = adapter.data[position].imageBean.path
                        adapter.selectedPaths.contains(path)
                    } else {
                        false
                    }
                    return !contains
                }

                override fun onRangeSelected(start: Int, end: Int, isSelected: Boolean) {
                    multiListAdapter!!.selectRange(start, end, isSelected)
                    val viewModel = this@ArrangeDeleteListActivity.viewModel
                    val data = multiListAdapter!!.data
                    val callback = Runnable { multiListAdapter?.notifyDataSetChanged() }
                    val task =
                        CallbackDispatcher(11, viewModel, data)
                    ObservableCreate(task).subscribeOn(IoScheduler.background).observeOn(MainScheduler.get())
                        .subscribe(
                            ListCallbackDispatcher(17, data, callback),
                            DispatchAdapter(27),
                            ErrorHandlers.emptyAction
                        )
                }
            })
        dragSelectionProcessor.mode = DragSelectionProcessor.Mode.Simple
        dragSelectTouchListener = DragSelectTouchListener().also { it.selectListener = dragSelectionProcessor }
        viewBinding.recyclerView.addOnItemTouchListener(dragSelectTouchListener!!)
    }

    private fun showBottomClickView(isShow: Boolean) {
        viewBinding.btnDelete.visibility = if (isShow) View.VISIBLE else View.GONE
        viewBinding.btnAction.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setGridManage() {
        // The adapter spans 3 columns, matching the grid manager and the column width used for the
        // footer.
        multiListAdapter = MultiListAdapter(7, 0).also { it.setSpanCount(3) }
        (viewBinding.recyclerView.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        // Change animations are turned off first, then the animator is removed entirely, so
        // selection redraws do not flicker.
        viewBinding.recyclerView.itemAnimator = null
        viewBinding.recyclerView.getmScrollbar().fastScrollEnabled = false
        myGridLayoutManager = MyGridLayoutManager(this, 3)
        viewBinding.recyclerView.layoutManager = myGridLayoutManager
        viewBinding.recyclerView.adapter = multiListAdapter
        // Adds the spacing only once and only for multi-column grids, so calling this twice does
        // not stack gaps.
        if (viewBinding.recyclerView.itemDecorationCount <= 0 && myGridLayoutManager!!.spanCount > 1) {
            setDivider()
        }
        val recyclerView = viewBinding.recyclerView
        val divider = DividerConfig()
        divider.headerPosition = -1
        divider.listener = null
        divider.clickIds = null
        divider.headerType = 3
        recyclerView.addItemDecoration(divider)
        val viewModel = this.viewModel!!
        val selectedList = multiListAdapter!!.selectedPaths
        // The view model receives the adapter's own set, so both share one set of selected paths.
        viewModel.pathSet = selectedList
        // The footer goes last; it needs footView from initView.
        multiListAdapter!!.addFooterView(footView!!)
    }

    override fun showToast(resource: Int) {
        // Shows the empty_project string with the mine_ic_ok icon, whatever resource is passed in.
        ToastHelper.show(
            2131232041,
            R.mipmap.mine_ic_ok,
            CompatUtil.getString(R.string.empty_project)
        )
    }

    /**
     * Clears the view model's beanList before SwitchingDelegate runs on the background scheduler,
     * so a reload starts empty. It is called at start-up and from onReloadEvent.
     */
    fun tryLoadData() {
        this.viewModel!!.beanList.clear()
        val viewModel = this.viewModel
        val task = SwitchingDelegate(viewModel!!, 11)
        ObservableCreate(task)
            .subscribeOn(IoScheduler.background)
            .subscribe(
                ResultConsumer(11),
                DispatchAdapter(27),
                ErrorHandlers.emptyAction
            )
    }

    private fun showEmpty(isRefresh: Boolean) {
        // A true value closes the screen; this is how an empty data load ends the activity.
        if (isRefresh) {
            finish()
        }
    }

    /**
     * Updates the dialog only when both the dialog and the label exist, and keeps any message it
     * already has. It closes when current reaches a positive total (5 of 5 closes, 0 of 0 stays
     * open) and then clears AppConfig.isTaskRunning. The dismiss listener is set again on every
     * update.
     */
    fun setProgress(progress: IndexedLabel?) {
        ProgressDialog.isShowing = true
        if (progressDialog != null && progress != null) {
            if (TextUtils.isEmpty(progressDialog!!.getMessage())) {
                progressDialog!!.message = progress.message
            }
            progressDialog!!.updateProgress(progress.total, progress.current)
            if (progress.current >= progress.total && progress.total > 0) {
                progressDialog!!.dismiss()
                ProgressDialog.isShowing = false
                AppConfig.isTaskRunning = false
            }
            progressDialog!!.setOnDismissListener { onProgressDismiss(it) }
        }
    }

    /**
     * Walks only entries with showType 1. It copies the given item's flag onto entries with the
     * same path, then rebuilds the static selection from every flag. The count becomes mode 1, 0
     * or 2 for onSelectStateChanged, and any Throwable is swallowed.
     */
    fun updateSelectCount(data: ImageBean, selectedPosition: PositionCallback?) {
        try {
            val list = multiListAdapter!!.data
            if (ListUtil.isNotEmpty(list)) {
                var size = 0
                for (i in list.indices) {
                    val entry = list[i]
                    if (entry.showType != 1) continue
                    val mediaPath = data.imageBean.path
                    if (TextUtils.equals(
                            entry.imageBean.path,
                            mediaPath
                        )
                    ) {
                        entry.isSelect = data.isSelect
                    }
                    if (entry.isSelect) {
                        ++size
                        selectedPosition?.onPosition(i)
                        ArrangeDeleteListViewModel.arrangeSelection.add(entry)
                    } else {
                        ArrangeDeleteListViewModel.arrangeSelection.remove(entry)
                    }
                }
                // Example: nine entries with nine selected posts 1, none posts 0 and four posts 2.
                // The comparison uses the full list size.
                if (size == list.size) {
                    viewModel!!.getCountLiveData().postValue(1)
                } else if (size == 0) {
                    viewModel!!.getCountLiveData().postValue(0)
                } else {
                    viewModel!!.getCountLiveData().postValue(2)
                }
                AppUtils.selectedCount = size
            }
        } catch (_: Throwable) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Resets StoryUtils.state from 1 to 0 before leaving, then posts the same exit event as
     * onBackClick.
     */
    override fun onBackPressed() {
        val key = CommonHelper.decodeString("", "")
        AnalyticsLogger.logEvent(key)
        if (StoryUtils.state == 1) {
            StoryUtils.state = 0
        }
        super.onBackPressed()
        val out1 = CommonHelper.decodeString("", "")
        val out2 = CommonHelper.decodeString("", "")
        LiveEventBus.get().with(out1).post(out2)
    }

    override fun onDestroy() {
        // Resets the shared state whatever its value, so other screens do not see 1 after this one
        // is gone.
        StoryUtils.state = 0
        super.onDestroy()
    }
}
