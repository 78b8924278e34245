package gallery.photogallery.pictures.vault.album.activity.listActivity

import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MyGridLayoutManager
import base.UnitValue
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import app.async.AppUtils
import app.config.AdConfig
import decoration.DividerConfig
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewCache
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.utils.FileLoader
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectTouchListener
import app.ui.gesture.ItemSelectionListener
import decoration.SpacingItemDecoration
import prefs.PreferenceStore
import smartrefresh.component.RefreshContent
import app.base.AppConfig
import strings.StringBuilderHelper
import task.DispatchTask

@ViewModelBinding(MediumListViewModel::class)
class MediumListActivity :
    BaseBackActivity<MeduimListPresenter, MediumListViewModel, ImageListActivityBinding>() {
    companion object {
        @JvmStatic
        fun onLoadFileFromEvent(activity: MediumListActivity, imagePath: String?) {
            activity.loadFileAsync(imagePath)
        }

        @JvmStatic
        fun refreshContentFromEvent(activity: MediumListActivity, refreshContent: RefreshContent) {
            activity.onRefreshContent(refreshContent)
        }

        @JvmStatic
        fun openPreviewFromEvent(activity: MediumListActivity, value: String?) {
            activity.openPreview(value)
        }

        @JvmStatic
        fun folderShownFromEvent(activity: MediumListActivity, value: String?) {
            activity.onFolderShown(value)
        }

        @JvmStatic
        fun folderHiddenFromEvent(activity: MediumListActivity, value: String?) {
            activity.onFolderHidden(value)
        }

        @JvmStatic
        fun folderRefreshFromEvent(activity: MediumListActivity, value: String?) {
            activity.onFolderRefresh(value)
        }

        @JvmStatic
        fun getRefreshUnit(activity: MediumListActivity): UnitValue {
            return activity.refreshUnit()
        }
    }

    private var mTrashFrom: String? = null
    private var listType: MediumListType? = MediumListType.FromDir
    private var multiListAdapter: MultiListAdapter? = null
    private var myGridLayoutManager: MyGridLayoutManager? = null
    private var isSearch: Boolean = false
    var isNeedNoShowAds: Boolean = false
    private var editModeModel: EditModeModel? = null
    private var dragSelectTouchListener: DragSelectTouchListener? = null
    private var oldMode: Int = 0
    private var searchName: String = ""

    private var beforeSearchText = ""
    private var isEmpty = false
    private var privateViewModel: PrivateViewModel? = null
    private var baseListDecor: SpacingItemDecoration? = null

    private var modeEditBefore: Int = -1

    private val bannerGaTag = CommonHelper.decodeString("", "")

    private fun onTouchHideKeyboard(view: View?, event: MotionEvent?): Boolean {
        if (isSearch) {
            me.selnotec.imaging.utils.k_2.c(this@MediumListActivity)
        }
        return false
    }

    private fun onDragSelectEvent(startPosition: Int) {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        if (!this@MediumListActivity.isActivityShow) {
            return
        }
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        (this@MediumListActivity.viewBinding as ImageListActivityBinding).refreshLayout.B = false
        val dragSelectTouchListener = this@MediumListActivity.dragSelectTouchListener
        if (!dragSelectTouchListener!!.isDragging && StoryUtils.editState == 1) {
            dragSelectTouchListener.onDragSelect(startPosition)
        }
    }

    private fun clearSelectedPaths(s: String?) {
        val multiListAdapter = this@MediumListActivity.multiListAdapter
        if (multiListAdapter != null) {
            multiListAdapter.selectedPaths.clear()
        }
    }

    private fun onModeReset(s: String?) {
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        if (AppUtils.hasFlagBit6OrModeOne(AppUtils.mode)) {
            AppUtils.mode = AppUtils.mode xor 0x40
        }
        if (AppUtils.hasFlagBit3OrBit1(AppUtils.mode)) {
            AppUtils.mode = AppUtils.mode xor 2
        }
        this@MediumListActivity.oldMode = AppUtils.mode
        this@MediumListActivity.multiListAdapter!!.setSaveImageMode(this@MediumListActivity.oldMode)
        this@MediumListActivity.tryLoadData(false)
    }

    private fun onEditModeExit(s: String?) {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        val logMessage = StringBuilder()
        logMessage.append(CommonHelper.decodeString("", ""))
        StringBuilderHelper.appendAll(logMessage, StoryUtils.editState, "", "")
        FirebaseUtil.logMessage(logMessage.append(this@MediumListActivity.modeEditBefore).toString())
        val viewBinding = this@MediumListActivity.viewBinding as ImageListActivityBinding
        viewBinding.refreshLayout.B = true
        if (StoryUtils.editState == 0) {
            if (viewBinding.bottomBar.visibility != View.VISIBLE) {
                (this@MediumListActivity.viewBinding as ImageListActivityBinding)
                    .topBar
                    .setVisibility(View.VISIBLE)
            }
            this@MediumListActivity.modeEditBefore = -1
            this@MediumListActivity.multiListAdapter!!.selectedPaths.clear()
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            val dragSelectTouchListener = this@MediumListActivity.dragSelectTouchListener
            if (dragSelectTouchListener != null) {
                dragSelectTouchListener.isDragging = false
            }
            if (AppUtils.hasFlagBit6OrModeOne(AppUtils.mode)) {
                val mode = AppUtils.mode xor 0x40
                AppUtils.mode = mode
                this@MediumListActivity.oldMode = mode
                this@MediumListActivity.multiListAdapter!!.setSaveImageMode(mode)
            }
            (this@MediumListActivity.viewModel as MediumListViewModel)
                .clearSelection(this@MediumListActivity.multiListAdapter!!.items)
            PreviewCache.instance.clear()
        }
        if (this@MediumListActivity.multiListAdapter != null) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            this@MediumListActivity.multiListAdapter!!.notifyDataSetChanged()
        }
    }

    private fun onFolderRefresh(folderPath: String?) {
        val listType = this@MediumListActivity.listType
        if (listType != MediumListType.FromFavorite
            && listType != MediumListType.FromTrash
            && listType != MediumListType.FromOrganizeDelete
        ) {
            FirebaseUtil.logMessage(
                CommonHelper.decodeString("", "") + this@MediumListActivity.listType
            )
            val editModeModel = this@MediumListActivity.editModeModel
            if (editModeModel != null) {
                editModeModel.resetSelectionMode()
            }
            this@MediumListActivity.tryLoadData(false)
        }
    }

    @Throws(Exception::class)
    private fun onAdSkipResult(data: Intent?) {
        this@MediumListActivity.isNeedNoShowAds = true
    }

    private fun loadFileAsync(path: String?) {
        if (!this@MediumListActivity.isFinishing && !this@MediumListActivity.isDestroyed) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            FileLoader.loadInBackground(
                this@MediumListActivity,
                path,
                MediumListLockCallbacks(this@MediumListActivity)
            )
        }
    }

    private fun refreshAfterRestore() {
        this@MediumListActivity.multiListAdapter!!.restoreSelections(
            this@MediumListActivity.editModeModel!!.mediaCache
        )
        if (this@MediumListActivity.multiListAdapter != null && CompatUtil.isActivityAlive(
                this@MediumListActivity
            )
        ) {
            FirebaseUtil.logMessage(
                CommonHelper.decodeString("", "") + StoryUtils.editState
            )
            this@MediumListActivity.multiListAdapter!!.notifyDataSetChanged()
        }
    }

    private fun toggleDaySelect(currentImageBean: ImageBean, inGroupIndex: Int) {
        val newSelect = !currentImageBean.isAllDaySelect
        val multiListAdapter = this@MediumListActivity.multiListAdapter
        if (multiListAdapter != null && !multiListAdapter.items.isEmpty()) {
            currentImageBean.isAllDaySelect = newSelect
            this@MediumListActivity.editModeModel!!.copyItems(
                this@MediumListActivity.multiListAdapter!!.items,
                currentImageBean.imageBean.lastModifiedDay,
                newSelect,
                MediumListUnlockCallbacks(this@MediumListActivity)
            )
        }
    }

    private fun trackSlider(fromDrag: Boolean) {
        if (ListUtil.isNotEmpty(this@MediumListActivity.multiListAdapter!!.items)) {
            val encoded: String
            val key: String
            if (fromDrag) {
                encoded = ""
                key = ""
            } else {
                encoded = ""
                key = ""
            }
            AnalyticsLogger.logEvent("slider", CommonHelper.decodeString(encoded, key))
        }
    }

    private fun openPreview(value: String?) {
        this@MediumListActivity.multiListAdapter?.imageProvider?.openPreviewByPath(value)
    }

    private fun showSavedTipIfAttached(tipMessage: String?) {
        if (!(this@MediumListActivity.viewBinding as ImageListActivityBinding)
                .rootLayout
                .isAttachedToWindow()
        ) {
            return
        }
        StoryUtils.showBottomTips(
            this@MediumListActivity,
            MediumListRunnable(this@MediumListActivity, tipMessage, 1)
        )
    }

    private fun scrollToPendingPosition(targetPosition: Int) {
        val myGridLayoutManager: LinearLayoutManager? = this@MediumListActivity.myGridLayoutManager
        if (myGridLayoutManager != null) {
            myGridLayoutManager.scrollToPositionWithOffset(targetPosition, 0)
        } else {
            (this@MediumListActivity.viewBinding as ImageListActivityBinding).photoList
                .scrollToItem(targetPosition)
        }
    }

    private fun onProStatusChanged(adEventTag: Boolean?) {
        if (adEventTag!!) {
            (this@MediumListActivity.viewBinding as ImageListActivityBinding).adContainer
                .setVisibility(View.GONE)
        } else {
            (this@MediumListActivity.viewBinding as ImageListActivityBinding).adContainer
                .setVisibility(View.VISIBLE)
        }
        setRefreshPaddingBottom(StoryUtils.editState == 1)

        showNativeBanner()
    }

    private fun lockHashSet(mediaMap: HashSet<ImageBean>) {
        this@MediumListActivity.editModeModel!!.activity = this@MediumListActivity
        this@MediumListActivity.privateViewModel!!.setActivity(this@MediumListActivity)
        this@MediumListActivity.editModeModel!!.applyLock(mediaMap)
    }

    private fun notifyAdapter(mediumBeans: List<ImageBean>?) {
        PreviewCache.instance.cacheItems(mediumBeans)
        if (!AdConfig.isDeleteAnimatorEnabled()) {
            this@MediumListActivity.multiListAdapter!!.replaceItems(
                mediumBeans,
                AdConfig.isDeleteAnimatorEnabled()
            )
            tryConsumePendingEdited()
            return
        }
        val multiListAdapter = this@MediumListActivity.multiListAdapter
        run update@{
            if (multiListAdapter != null && multiListAdapter.items.isEmpty()) {
                this@MediumListActivity.multiListAdapter!!.replaceItems(
                    mediumBeans,
                    AdConfig.isDeleteAnimatorEnabled()
                )
            } else {
                val currentAdapter = this@MediumListActivity.multiListAdapter!!
                val callbacks = MediumListUnlockCallbacks(this@MediumListActivity)
                try {
                    if (mediumBeans.hashCode() == currentAdapter.items.hashCode()) {
                        return@update
                    }
                } catch (e: Exception) {
                }
                if (mediumBeans != null) {
                    val oldItems = ArrayList(currentAdapter.items)
                    try {
                        if (mediumBeans.size >= oldItems.size || mediumBeans.isEmpty() || !AdConfig.isDeleteAnimatorEnabled()) {
                            currentAdapter.replaceItems(mediumBeans, false)
                            return@update
                        }
                    } catch (e: Throwable) {
                    }
                    // Fewer items than before: diff the lists in the background
                    currentAdapter.executor.execute(
                        DispatchTask(currentAdapter, oldItems, mediumBeans, callbacks, 8)
                    )
                }
            }
        }
        tryConsumePendingEdited()
    }

    private fun obtainBannerAdHeight() {
        (this@MediumListActivity.viewBinding as ImageListActivityBinding).adContainer
            .postDelayed(CollageTask(this@MediumListActivity, 4), 100L)
    }

    private fun refreshMoreNewTag() {
        val isAdEnabled = AppConfig.isAdEnabled
        if (PreferenceStore.getBoolean("day_month_more_switch_new_tag_need_show", false)) {
            (this.viewBinding as ImageListActivityBinding).countText.visibility = View.VISIBLE
        } else {
            (this.viewBinding as ImageListActivityBinding).countText.visibility = View.GONE
        }
    }

    private fun restEditText() {
        if (TextUtils.isEmpty((this.viewBinding as ImageListActivityBinding).searchInput.text.toString())) {
            return
        }
        (this.viewBinding as ImageListActivityBinding).searchInput.setText("")
        this.beforeSearchText = ""
        this.searchName = ""
        val multiListAdapter = this.multiListAdapter
        if (multiListAdapter!!.headerAdapter != null) {
            val imageProvider = multiListAdapter.imageProvider
            if (imageProvider != null) {
                imageProvider.setKeyWord("")
            }
        }
    }

    private fun sendCoreEvent(text: Editable?) {
        val s = text!!.toString()
        if (TextUtils.isEmpty(this@MediumListActivity.beforeSearchText) && !TextUtils.isEmpty(s)) {
            this@MediumListActivity.beforeSearchText = s
            AnalyticsLogger.trackDailyToolUse()
        }
    }


    private fun sendFromEvent() {
        FirebaseUtil.logMessage(
            CommonHelper.decodeString("", "")
                    + this@MediumListActivity.listType
        )
        if (this@MediumListActivity.listType == MediumListType.FromDir
            || this@MediumListActivity.listType == MediumListType.FromSearch
            || this@MediumListActivity.listType == MediumListType.FromFavorite
        ) {
            AnalyticsLogger.logDirSelect(CommonHelper.decodeString("", ""))
        } else if (this@MediumListActivity.listType == MediumListType.FromTrash) {
            AnalyticsLogger.logTrash(
                CommonHelper.decodeString("", "") + this@MediumListActivity.mTrashFrom
            )
        } else if (this@MediumListActivity.listType == MediumListType.FromPrivate) {
            AnalyticsLogger.logEvent(
                "locker_file",
                CommonHelper.decodeString("", "")
            )
        } else if (this@MediumListActivity.listType == MediumListType.FromRecent) {
            AnalyticsLogger.logEvent(
                "recent",
                CommonHelper.decodeString("", "")
            )
        }
        (this@MediumListActivity.viewBinding as ImageListActivityBinding)
            .fastScrollStick
            .setHomeName(bannerGaTag)
    }

    private fun sendImprotClick() {
        if (this@MediumListActivity.listType == MediumListType.FromPrivate) {
            AnalyticsLogger.logEvent(
                "locker_file",
                CommonHelper.decodeString("", "")
            )
        }
    }

    private fun sendMoreClickEvent() {
        if (this@MediumListActivity.listType == MediumListType.FromDir
            || this@MediumListActivity.listType == MediumListType.FromSearch
            || this@MediumListActivity.listType == MediumListType.FromFavorite
        ) {
            AnalyticsLogger.logDirSelect(CommonHelper.decodeString("", ""))
        } else if (this@MediumListActivity.listType == MediumListType.FromTrash) {
            AnalyticsLogger.logTrash(CommonHelper.decodeString("", ""))
        } else if (this@MediumListActivity.listType == MediumListType.FromPrivate) {
            AnalyticsLogger.logEvent(
                "locker_file",
                CommonHelper.decodeString("", "")
            )
        } else if (this@MediumListActivity.listType == MediumListType.FromRecent) {
            AnalyticsLogger.logEvent(
                "recent",
                CommonHelper.decodeString("", "")
            )
        }
    }

    private fun sendSearchEvent() {
        if (this@MediumListActivity.listType == MediumListType.FromDir
            || this@MediumListActivity.listType == MediumListType.FromSearch
            || this@MediumListActivity.listType == MediumListType.FromFavorite
        ) {
            AnalyticsLogger.logDirSelect(CommonHelper.decodeString("", ""))
        } else if (this@MediumListActivity.listType == MediumListType.FromTrash) {
            AnalyticsLogger.logTrash(CommonHelper.decodeString("", ""))
        } else if (this@MediumListActivity.listType == MediumListType.FromPrivate) {
            AnalyticsLogger.logEvent(
                "locker_file",
                CommonHelper.decodeString("", "")
            )
        } else if (this@MediumListActivity.listType == MediumListType.FromRecent) {
            AnalyticsLogger.logEvent(
                "recent",
                CommonHelper.decodeString("", "")
            )
        }
    }

    private fun setAdLoadingHide() {
        val viewBinding = this@MediumListActivity.viewBinding
        if (viewBinding != null) {
            (viewBinding as ImageListActivityBinding).adContainer
                .setVisibility(View.GONE)
            (this@MediumListActivity.viewBinding as ImageListActivityBinding).bannerLoadingProgress.loadingView
                .hide()
            setRefreshPaddingBottom(StoryUtils.editState == 1)
        }
    }

    private fun setDivider() {
        (this@MediumListActivity.viewBinding as ImageListActivityBinding).photoList
            .addDecor(this@MediumListActivity.baseListDecor)
        val vIds = intArrayOf(R.id.photo_name)

        val itemPress: ItemSelectionListener = object : ItemSelectionListener {
            override fun shouldHandleTouch(event: MotionEvent): Boolean {
                val viewBinding = this@MediumListActivity.viewBinding as ImageListActivityBinding
                return !viewBinding.photoList.handleTouch(event)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onItemSelected(index: Int, using: Int) {
                if (this@MediumListActivity.multiListAdapter == null || this@MediumListActivity.multiListAdapter!!.items.isEmpty() || this@MediumListActivity.editModeModel == null) {
                    return
                }
                when (index) {
                    R.id.photo_name -> {
                        val isAllDaySelect =
                            !this@MediumListActivity.multiListAdapter!!.items.get(using)
                                .isAllDaySelect
                        this@MediumListActivity.editModeModel!!.copyItems(
                            this@MediumListActivity.multiListAdapter!!.items,
                            this@MediumListActivity.multiListAdapter!!.items.get(using).imageBean.lastModifiedDay,
                            isAllDaySelect,
                            MediaSelectionHandler(
                                this,
                                isAllDaySelect,
                                using
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
        val config = DividerConfig()
        config.type = -1
        config.listener = itemPress
        config.viewIds = vIds
        config.spanCount = 3
        (this@MediumListActivity.viewBinding as ImageListActivityBinding).photoList
            .addDecor(config)
    }

}
