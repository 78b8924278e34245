package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.os.Environment
import android.text.TextUtils
import android.view.View
import base.UnitValue
import app.dispatch9.MultiInvokeFunction0
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import app.async.AppUtils
import event.MediaSelectionEvent
import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.utils.LockDialogUtils
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import notice.ToastUtils
import Zd.ReportItem
import widget.TextViewUtil
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

@ViewModelBinding(MediumListViewModel::class)
class MediumListActivity : BaseBackActivity<MeduimListPresenter, MediumListViewModel, ImageListActivityBinding>() {
    private var multiListAdapter: MultiListAdapter? = null
    private var isSearch = false
    @JvmField
    var parentPath: String? = null

    private var oldMode = 0
    private var mPendingPath = ""
    private var listType = MediumListType.FromDir
    private var isEmpty = false
    private var isWhatsApp = false

    private var editModeModel: EditModeModel? = null
    private var modeEditBefore = -1
    private var pendingPartialMoveCleanup = false
    private var pendingPartialSucceededSrcPaths: List<String>? = null
    private var pendingPartialFailedSrcPaths: List<String>? = null

    private fun onToolbarLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val sizes = Arrays.asList(
            viewBinding.bottomOperateLayout.eighthOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.fifthOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.thirdOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.seventhOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.sixthOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.ninthOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.eighthOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.secondOperateText.getTextSize(),
            viewBinding.bottomOperateLayout.fourthOperateText.getTextSize()
        )

        // every bottom label gets the smallest of the measured sizes
        Collections.sort(sizes)
        val minSize: Float = DimensionUtil.px2sp(this, sizes.get(0))

        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.firstOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.fifthOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.thirdOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.seventhOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.sixthOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.ninthOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.eighthOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.secondOperateText)
        TextViewUtil.disableAutoSize(viewBinding.bottomOperateLayout.fourthOperateText)

        viewBinding.bottomOperateLayout.firstOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.fifthOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.thirdOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.seventhOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.sixthOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.ninthOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.eighthOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.secondOperateText.textSize = minSize
        viewBinding.bottomOperateLayout.fourthOperateText.textSize = minSize
    }

    private fun onBackClick(v: View) {
        if (viewBinding.bottomBar.visibility == View.VISIBLE) {
            setNormal()
            isSearch = false
            SystemUtil.hideSoftKeyboard(viewBinding.searchInput)
        } else {
            toBackEvent()
            finish()
        }
    }

    private fun onSearchCancelClick(v: View) {
        setNormal()
        isSearch = false
        SystemUtil.hideSoftKeyboard(viewBinding.searchInput)
    }

    private fun onSearchClick(v: View) {
        sendSearchEvent()
        showNormal(false)
        viewBinding.shareIcon.visibility = View.GONE
        viewBinding.rightIcon.visibility = View.GONE
        multiListAdapter!!.setSearchMode(true)

        if (multiListAdapter != null) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            multiListAdapter!!.notifyDataSetChanged()
        }

        AppUtils.modeFlags = AppUtils.modeFlags or 0x10
    }

    private fun onRestEditClick(v: View) {
        restEditText()
    }

    private fun onImportClick(v: View) {
        sendImprotClick()
        this.toImportData()
    }

    private fun onBaseLoadingReset() {
        baseLoadingState.postValue(false)
    }

    private fun onAdapterNotified(list: MutableList<ImageBean>) {
        viewModel!!.key = ""
        editModeModel?.onDataChanged()
    }

    private fun onBannerHeightObtained() {
        if (viewBinding != null) {
            setRefreshPaddingBottom(StoryUtils.state == 1)
        }
    }

    private fun onCollagesEvent(path: String): UnitValue {
        startCollagesList(this, path)
        finish()
        return UnitValue.INSTANCE
    }

    private fun onDcimPendingPath(path: String) {
        val dcimPath =
            (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                CommonHelper.decodeString("", ""))
        if (TextUtils.isEmpty(parentPath) || !parentPath.equals(dcimPath)) {
            if (LiveEventBus.getInstance().bus.containsKey(CommonHelper.decodeString("", ""))) {
                ToastUtils.showToast(CommonHelper.decodeString("", ""))
                LiveEventBus.getInstance().bus.remove(CommonHelper.decodeString("", ""))
                LockDialogUtils.showPrivateDialog(
                    this,
                    DimensionUtil.dp2px(92.0f),
                    MultiInvokeFunction0(4, this, path)
                )
            }
        } else {
            if (!TextUtils.isEmpty(path) && !CommonHelper.decodeString("", "")
                    .equals(path)
            ) {
                mPendingPath = path
                if (!isFinishing() && !isDestroyed()) {
                    tryLoadData(false)
                }
            }

            LiveEventBus.getInstance().bus.remove(CommonHelper.decodeString("", ""))
        }
    }

    private fun onFinishEvent(s: String?) {
        finish()
    }

    private fun onReloadEvent(s: String?) {
        if (StoryUtils.state == 1) {
            return
        }

        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")

        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        tryLoadData(false)
    }

    private fun onNewTagEvent(o: String) {
        val headerAdapter = multiListAdapter!!.headerAdapter
        headerAdapter?.useDayFormat =
            CallbackDispatcher.getIntSetting(1, "", "") == 1

        tryLoadData(false)
        refreshMoreNewTag()
    }

    private fun onAdapterRefreshEvent() {
        if (multiListAdapter != null && CompatUtil.isActivityAlive(this)) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            multiListAdapter!!.notifyDataSetChanged()
        }
    }

    private fun onEditSelectionEvent(o: String?) {
        if (editModeModel != null && StoryUtils.state == 1) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            editModeModel!!.selectedPaths = multiListAdapter!!.checkedPaths
            editModeModel!!.selectionState = multiListAdapter!!.selectionStates
            editModeModel!!.filterSelection(multiListAdapter!!.dataList, MediumListLockCallbacks(this))
        }
    }

    private fun onEditResetEvent(o: String?) {
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        LiveEventBus.getInstance().with(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))

        val model = editModeModel
        if (model != null) {
            StoryUtils.state = 0
            StoryUtils.preEditItem = false
            model.isEditing = false
            model.selectedItems.clear()
            model.refreshBottomBarState("")
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            model.notifyListChanged()
        }

        multiListAdapter!!.setSaveImageMode(oldMode)
    }

    private fun onListResumeEvent(o: String?) {
        viewBinding.refreshLayout.enableRefresh = true
        FirebaseUtil.logMessage(
            CommonHelper.decodeString("", "") + listType + CommonHelper.decodeString("", "") + StoryUtils.state
        )

        if (listType == MediumListType.FromOrganizeDelete) {
            return
        }
        if (listType == MediumListType.FromPrivate && StoryUtils.state != 1 && !isEmpty && !isWhatsApp) {
            viewBinding.backImage.visibility = View.VISIBLE
        }
        if (viewBinding.bottomBar.visibility != View.VISIBLE) {
            viewBinding.topBar.visibility = View.VISIBLE
        }
        if (listType != MediumListType.FromSearch && AppUtils.hasFlagBit4(
                AppUtils.modeFlags
            )
        ) {
            setSearchState()
        } else if (StoryUtils.state == 0) {
            multiListAdapter!!.selectedPaths.clear()
            viewModel!!.clearSelection(multiListAdapter!!.dataList)
            PreviewImageList.instance.clear()
            if (multiListAdapter != null) {
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                multiListAdapter!!.notifyDataSetChanged()
            }
            if (StoryUtils.state == 0 && AppUtils.hasFlagBit6OrModeOne(AppUtils.modeFlags)) {
                val newMode = AppUtils.modeFlags xor 0x40
                AppUtils.modeFlags = newMode
                oldMode = newMode
                multiListAdapter!!.setSaveImageMode(newMode)
            }
        }
    }

    private fun onPathChangeEvent(path: String?) {
        modeEditBefore = -1
        viewModel!!.key = path
        if ((TextUtils.equals(path, CommonHelper.decodeString("", "")) || TextUtils.equals(
                path,
                CommonHelper.decodeString("", "")
            )) && StoryUtils.state == 0
        ) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            tryLoadData(false)
        }
        if (!TextUtils.isEmpty(parentPath) && parentPath.equals(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ).absolutePath + CommonHelper.decodeString("", "")
            )
        ) {
            StoryUtils.state = 0
            tryLoadData(false)
        }
    }

    private fun onPartialMoveEvent(event: MediaSelectionEvent?) {
        if (multiListAdapter == null) {
            return
        }
        pendingPartialMoveCleanup = editModeModel?.let { !it.selectedItems.isEmpty() } ?: false
        pendingPartialSucceededSrcPaths = event?.succeededSrcPaths
        pendingPartialFailedSrcPaths = event?.failedSrcPaths
        tryLoadData(false)
    }

    private fun onEditBoolEvent(aBoolean: Boolean) {
        if (multiListAdapter == null || ListUtil.isEmpty(multiListAdapter!!.dataList)) {
            editModeModel!!.updateEmptyState(aBoolean)
        }
    }

    private fun onItemChangedEvent(path: String) {
        if (multiListAdapter != null && !ListUtil.isEmpty(multiListAdapter!!.dataList)) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))

            if (StoryUtils.state > 0) {
                val list: List<ImageBean> = multiListAdapter!!.dataList
                for (i in 0..<list.size) {
                    if (TextUtils.equals(list[i].imageBean.path, path)) {
                        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                        multiListAdapter!!.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    private fun onReloadAfterCancel(s: String?) {
        modeEditBefore = -1
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        tryLoadData(false)
    }

    private fun onFinishBoolEvent(s: Boolean) {
        finish()
    }

    private fun onSpanCountEvent(s: String?) {
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        initRvSpanCount()
    }

    private fun onFinishStringEvent(s: String?) {
        finish()
    }

    private fun onRemoveSelectedEvent(item: ReportItem) {
        if (multiListAdapter!!.dataList.size <= item.priority) {
            return
        }
        viewBinding.refreshLayout.enableRefresh = false

        val imagesToDelete: MutableList<ImageBean> =
            ArrayList<ImageBean>()

        val previewItems = PreviewImageList.instance.getItems()
        if (!ListUtil.isEmpty(previewItems)) {
            for (item1 in previewItems) {
                if (item1.isSelect) {
                    imagesToDelete.add(item1)
                }
            }
        }
        val model: EditModeModel? = editModeModel
        model!!.loadSelectionAsync(
            emptyList<ImageBean>(),
            ArrayList<ImageBean>(imagesToDelete),
            false
        )

        if (multiListAdapter != null) {
            multiListAdapter!!.notifyDataSetChanged()
        }
    }

    private fun onEditModeEnterEvent(path: String?) {
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        if (SystemUtil.isKeyboardOpen(this)) {
            SystemUtil.hideSoftKeyboard(viewBinding.searchInput)
        }
        viewBinding.topBar.visibility = View.INVISIBLE
        viewBinding.refreshLayout.enableRefresh = false
        viewBinding.backImage.visibility = View.GONE
        AppUtils.modeFlags = AppUtils.modeFlags or 0x40
        modeEditBefore = 1
        oldMode = AppUtils.modeFlags

        if (editModeModel != null && !path.equals(
                CommonHelper.decodeString("", "")
            )
        ) {
            editModeModel!!.initEditList(multiListAdapter!!.dataList)
        }

        if (multiListAdapter != null) {
            PreviewImageList.instance.setItems(multiListAdapter!!.dataList)
        }
        if (multiListAdapter != null) {
            multiListAdapter!!.setSaveImageMode(oldMode)
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            multiListAdapter!!.notifyDataSetChanged()
        }
    }
}
