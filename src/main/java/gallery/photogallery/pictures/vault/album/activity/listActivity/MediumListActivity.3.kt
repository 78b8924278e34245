package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.analytics.AnalyticsLogger
import app.config.AdConfig
import app.dispatch.CallbackAdapter2
import app.dispatch11.DispatchRunnable
import app.editor.support.PrivateDataUtil
import app.logging.Logger2
import app.ui.callbacks.MultiCallback
import base.UnitValue
import com.applovin.impl.sdk.B_2
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.elnerex.spananimation.SpanAnimationController
import click.ClickListener
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.video.ClickActionRouter
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.dialog.SureAlertBottomPopupWindow
import gallery.photogallery.pictures.vault.album.service.AppDataRefresher
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import java.io.File
import smartrefresh.component.RefreshContent
import prefs.PreferenceStore
import state.AppState

@ViewModelBinding(MediumListViewModel::class)
class MediumListActivity : BaseBackActivity<MeduimListPresenter, MediumListViewModel, ImageListActivityBinding>() {
    var imageBeanList: MutableList<ImageBean?> = ArrayList<ImageBean?>()
    private var searchName = ""
    private var listType: MediumListType = MediumListType.FromDir
    private var multiListAdapter: MultiListAdapter? = null
    private var searchType = -1
    private var isEmpty = false
    private var isWhatsApp = false
    private var hasCheckShowZoomGuide = false
    private var spanAnimationController: SpanAnimationController? = null
    var parentPath: String? = null
    private var pendingPartialMoveCleanup = false
    private var pendingPartialSucceededSrcPaths: MutableList<String>? = null
    private var pendingPartialFailedSrcPaths: MutableList<String>? = null

    private val hideLoading = DispatchRunnable(this,7)

    @Volatile
    private var isCheckingFiles = false

    @SuppressLint("NotifyDataSetChanged")
    private fun initView() {
        setRefreshPaddingBottom(false)
        setRvPaddingBottom()
        refreshMoreNewTag()
        viewBinding.editModeLayout.rootLayout.visibility = View.GONE
        viewBinding.bottomOperateLayout.rootLayout .visibility = View.GONE
        viewBinding.deleteIcon.setOnClickListener(ClickActionRouter(this,3))

        viewBinding.headerText .setOnClickListener(GuideClickListener(this,3))
        var tile = listType.tile
        viewBinding.emptyHintText.text =tile
        viewBinding.shareIcon.setOnClickListener(object : ClickListener() {
            override fun onViewClick(view: View) {
                val enabled = AppState.isEnabled
                PreferenceStore.put(false, "day_month_more_switch_new_tag_need_show")
                viewBinding.moreNewTag.visibility = View.GONE
                onMoreSwitchClicked()
                if (moreClickModel != null) {
                    moreClickModel!!.title = viewBinding.emptyHintText.text.toString()
                    moreClickModel!!.showMore()
                }
            }
        })
        viewBinding.sortIcon.setOnClickListener(gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler(this,3))
        viewBinding.leftIcon.setOnClickListener(DispatchingClickListener(this,0) )
        viewBinding.searchInput .addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                if (viewBinding.searchInput.hasFocus() && !isToDetailActivity) {
                    sendCoreEditEvent(editable)
                    if (TextUtils.isEmpty(editable.toString())) {
                        (viewBinding.leftIcon ).visibility = View.INVISIBLE
                        searchName = ""
                        val adapter = multiListAdapter
                        if (adapter!!.headerAdapter != null && adapter.imageProvider != null) {
                            adapter.imageProvider?.setKeyWord(searchName)
                        }
                        this@MediumListActivity.tryLoadData(false)
                    } else {
                        (viewBinding.leftIcon ).visibility = View.VISIBLE
                        searchName = editable.toString()
                        val adapter = multiListAdapter
                        if (adapter!!.headerAdapter != null && adapter.imageProvider != null) {
                            adapter.imageProvider?.setKeyWord(searchName)
                        }
                        this@MediumListActivity.tryLoadData(false)
                    }
                }
            }
        })


        viewBinding.emptyListLayout.actionButton .setOnClickListener(MediumListClickListener(this,0))
        viewBinding.rightIcon .setOnClickListener(object : ClickListener() {
            override fun onViewClick(view: View) {
                if (this@MediumListActivity.listType == MediumListType.FromTrash) {
                    AnalyticsLogger.logTrash(CommonHelper.decodeString("", ""))
                }
                if (this@MediumListActivity.listType == MediumListType.FromPrivateTrash || this@MediumListActivity.listType == MediumListType.FromTrash) {
                    AnalyticsLogger.logDelete(CommonHelper.decodeString("", ""))
                }
                val window = SureAlertBottomPopupWindow(viewBinding.rightIcon)
                window.sureCallback = CallbackAdapter2(this,29)
                window.show()
            }
        })
        viewBinding.bottomOperateLayout.operateContainer.addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            onOperateLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private val isFromPrivate: Boolean
        get() = listType == MediumListType.FromPrivate || listType == MediumListType.FromPrivateTrash

    private fun isWhatsApp(): Boolean {
        return isWhatsApp || listType == MediumListType.FromPrivate && TextUtils.equals(
            viewBinding.emptyHintText.text.toString(),
            CommonHelper.decodeString("", "")
        )
    }

    private fun resetCheckingFiles() {
        isCheckingFiles = false
    }

    private fun onFilesCheckedResult(covered: Boolean?) {
        if (covered == true && !isFinishing && !isDestroyed) {
            PrivateDataUtil.refreshUi()
        }
    }

    private fun hasImageBeans(): Boolean {
        return !this.imageBeanList.isEmpty()
    }

    private fun isStoryStateOne(): Boolean {
        return StoryUtils.state == 1
    }

    private fun finishWithResult() {
        if (this.intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)) {
            val i: Intent = Intent()
            i.putExtra(
                CommonHelper.decodeString("", ""),
                if (!TextUtils.isEmpty(this.parentPath)) this.parentPath else this
                    .intent.getStringExtra(CommonHelper.decodeString("", ""))
            )
            this.setResult(RESULT_OK, i)
        } else if (this.intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)) {
            val i = Intent()
            i.putExtra(
                CommonHelper.decodeString("", ""),
                viewBinding.emptyHintText.text.toString()
            )
            this.setResult(RESULT_OK, i)
        } else if (this.intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)) {
            val name = this.intent
                .getStringExtra(CommonHelper.decodeString("", ""))
            if (!TextUtils.isEmpty(name)) {
                val i = Intent()
                i.putExtra(CommonHelper.decodeString("", ""), name)
                i.putExtra(
                    CommonHelper.decodeString("", ""),
                    if (!TextUtils.isEmpty(this.parentPath)) this.parentPath else name
                )
                i.putExtra(
                    CommonHelper.decodeString("", ""),
                    viewBinding.emptyHintText.text.toString()
                )
                this.setResult(RESULT_OK, i)
            }
        }
        super.finish()
    }

    private fun refreshAdapterIfReady() {
        val adapter = this.multiListAdapter
        if (adapter != null && viewBinding != null) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            adapter.notifyDataSetChanged()
        }
    }

    private fun onAttachModelReady() {
        if (AdConfig.isDeleteAnimatorEnabled()) {
            viewBinding.photoList.post(B_2(this,15))
        } else {
            val adapter = this@MediumListActivity.multiListAdapter
            if (adapter != null && viewBinding != null) {
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                adapter.notifyDataSetChanged()
            }
        }
        this@MediumListActivity.setRefreshPaddingBottom(this@MediumListActivity.isStoryStateOne())
    }

    private fun onInitIntentClick(view: View) {
        sendImprotClick()
        val i = Intent(this, SelectPicActivity::class.java)
        i.putExtra(CommonHelper.decodeString("", ""), viewBinding.emptyHintText.text)
        i.putExtra(CommonHelper.decodeString("", ""), 1)
        this.startActivityForResult(i, 101)
    }

    private fun onModelObserved(modelList: MutableList<ImageBean?>?) {
        imageBeanList.clear()
        imageBeanList.addAll(modelList!!)
        viewBinding.refreshLayout.l(true)
        viewBinding.refreshLayout.B = true
        val modelCount = if (ListUtil.isEmpty(modelList)) 0 else modelList.size
        FirebaseUtil.logMessage(CommonHelper.decodeString("", "") + modelCount)
        viewBinding.refreshLayout.removeCallbacks(hideLoading)
        baseLoadingState.postValue(false)
        if (pendingPartialMoveCleanup) {
            pendingPartialMoveCleanup = false
            val succeeded: MutableList<String>? = pendingPartialSucceededSrcPaths
            val failed: MutableList<String>? = pendingPartialFailedSrcPaths
            pendingPartialSucceededSrcPaths = null
            pendingPartialFailedSrcPaths = null
            applyPartialMoveSelectionCleanup(modelList, succeeded, failed)
        }
        if (ListUtil.isNotEmpty(modelList)) {
            var row: Int = 2
            if (listType == MediumListType.FromRecent ||
                listType == MediumListType.FromPrivateTrash ||
                listType == MediumListType.FromTrash
            ) {
                row = 2
            } else {
                if (listType == MediumListType.FromSearch) {
                    if (searchType != 1 && searchType != 2 && searchType != 3) {
                        row = 1
                    }
                } else {
                    row = 1
                }
            }
            val zoomGuideShown = MultiCallback.getBooleanFlag("", "", false)
            if (!zoomGuideShown && modelList!!.size > row && !hasCheckShowZoomGuide) {
                showZoomGuideDialog()
            }
            notifyAdapter(modelList)
            setModelData()
            showLoading(false)
            showEmpty(false, true)
            spanAnimationController?.setEnabled(true)
            tryScrollToPendingPosition()
        } else {
            if ((listType != MediumListType.FromFavorite && listType != MediumListType.FromOrganizeDelete && listType != MediumListType.FromTrash && listType != MediumListType.FromPrivateTrash && !isWhatsApp) || StoryUtils.state == 2) {
                if (isWhatsApp && TextUtils.isEmpty(searchName)) {
                    this@MediumListActivity.finish()
                } else {
                    showEmpty(true, false)
                }
            } else {
                if (TextUtils.isEmpty(searchName)) {
                    if (listType == MediumListType.FromFavorite) {
                        Logger2.infoTag(
                            CommonHelper.decodeString("", ""),
                            CommonHelper.decodeString("", "")
                        )
                        this@MediumListActivity.finish()
                        return
                    }

                    if (isWhatsApp) {
                        Logger2.infoTag(
                            CommonHelper.decodeString("", ""),
                            CommonHelper.decodeString("", "")
                        )
                        this@MediumListActivity.finish()
                    } else {
                        showEmpty(true, false)
                    }
                } else {
                    if (listType == MediumListType.FromTrash || listType == MediumListType.FromPrivateTrash) {
                        val tagCount: Int
                        if (listType == MediumListType.FromPrivateTrash) {
                            val provider = PrivateDataUtil.pathToNameMap
                            tagCount = AppDatabase.Holder.INSTANCE.tagDao().countPrivateTrash()
                        } else {
                            val provider = PrivateDataUtil.pathToNameMap
                            tagCount = AppDatabase.Holder.INSTANCE.tagDao().countTrash()
                        }
                        if (tagCount == 0) {
                            Logger2.infoTag(
                                CommonHelper.decodeString("", ""),
                                CommonHelper.decodeString(
                                    "",
                                    ""
                                ) + listType + CommonHelper.decodeString("", "")
                            )
                            this@MediumListActivity.finish()
                            return
                        }
                        showEmpty(true, false)
                    } else {
                        showEmpty(true, false)
                    }
                }
            }
            notifyAdapter(modelList)
            spanAnimationController?.setEnabled(false)
        }
        hasCheckShowZoomGuide = true
    }

    private fun onRefreshLayoutReset() {
        viewBinding.refreshLayout.h(0, false, null)
    }

    private fun onRefreshLoadStart(): UnitValue? {
        viewBinding.refreshLayout.l(true)
        return null
    }

    private fun onRefreshLoadMore(): UnitValue? {
        viewBinding.refreshLayout.l(true)
        return null
    }

    private fun onRefreshContent(refreshContent: RefreshContent) {
        FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
        MainHandler.getInstance().postDelayed(ArrangeCommandRunnable(this, 6), 10000)
        if (this.listType == MediumListType.FromDir) {
            val list: MutableList<String?> = ArrayList<String?>()
            list.add(parentPath)
            AppDataRefresher.refreshAppDataWithPath(
                this,
                list,
                LazyCreator(this,16)
            )
        } else {
            AppDataRefresher.refreshAppData(this,
                ValueSupplier(this,0))
        }
    }

    companion object {
        @JvmStatic
        private fun hasMissingFile(modelList: List<ImageBean?>): Boolean {
            var model: ImageBean?
            var path: String?
            var i: Int = 0
            while (i < modelList.size) {
                model = modelList[i]
                if (model != null) {
                    if (model.imageBean != null) {
                        path = model.imageBean.path
                        if (!File(path).exists()) {
                            return true
                        }
                    }
                }
                i++
            }
            return false
        }

        @JvmStatic
        fun setGridManage2(
            mediumListActivity: MediumListActivity,
            z: Boolean
        ) {
            mediumListActivity.onGridManage(z)
        }

        @JvmStatic
        fun liveEventBusHandler(mediumListActivity: MediumListActivity, b: String?): UnitValue? {
            return mediumListActivity.onLiveEventBus(b)
        }

        @JvmStatic
        fun initAttachModel2(mediumListActivity: MediumListActivity) {
            mediumListActivity.refreshAdapterIfReady()
        }
    }
}
