package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.app.Activity
import android.content.Intent
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import adfree.AdFreeChecker
import interstitial.InterstitialAdManager
import analytics.EventTracker
import async.AppUtils as AsyncAppUtils
import app.ads.banner.ListBannerProvider
import app.config.AdConfig
import drawable.AnimatedDrawable
import prefs.PreferenceStore
import text.StringAppender
import app.ui2.PendingAction
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.dialog.FullScreenDialog
import gallery.photogallery.pictures.vault.album.helper.TextHolder
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectTouchListener
import gallery.photogallery.pictures.vault.album.widget.dragrecycleview.DragSelectionProcessor

@Suppress("DEPRECATION")
@ViewModelBinding(MediumListViewModel::class)
class MediumListActivity : BaseBackActivity<MeduimListPresenter, MediumListViewModel, ImageListActivityBinding>() {

    private var multiListAdapter: MultiListAdapter? = null
    private var isEmpty = false
    private var isSearch = false
    private var listType = MediumListType.FromDir
    @JvmField
    var parentPath: String? = null

    private var editModeModel: EditModeModel? = null
    private var mPendingPath: String? = ""
    private var zoomGuideDialog: FullScreenDialog? = null
    @JvmField
    var isNeedShow = false

    private val vb: ImageListActivityBinding
        get() = viewBinding as ImageListActivityBinding

    private fun showNativeBanner() {
        if (viewBinding == null) {
            return
        }
        if (AdFreeChecker.isAdFree(this)) {
            vb.bannerContainer.visibility = View.GONE
            vb.bannerLayout.loadingView.stopLoading()
            setRefreshPaddingBottom(StoryUtils.state == 1)
            return
        }
        // 回收站类列表不展示 banner
        isNeedShow = listType != MediumListType.FromTrash && listType != MediumListType.FromOrganizeDelete
                && listType != MediumListType.FromPrivateTrash && AdConfig.getBoolean("banner_list_show")
        if (!isNeedShow) {
            vb.bannerContainer.visibility = View.GONE
            vb.bannerLayout.loadingView.stopLoading()
            setRefreshPaddingBottom(StoryUtils.state == 1)
            return
        }
        showBannerAnimator()
        ListBannerProvider.instance.loadBanner(this, listener)
    }

    private fun showNormal(show: Boolean) {
        vb.normalTitleView.visibility = if (show) View.VISIBLE else View.INVISIBLE
        vb.normalMenuView.visibility = if (show) View.VISIBLE else View.INVISIBLE
        vb.bottomBar.visibility = if (show) View.INVISIBLE else View.VISIBLE
        vb.normalActionView.visibility = if (show) View.VISIBLE else View.GONE
        vb.normalBackView.visibility = if (show) View.VISIBLE else View.INVISIBLE
        if (!show) {
            vb.searchEdit.isFocusable = true
            SystemUtil.showSoftInput(vb.searchEdit)
            StoryUtils.state = 2
        } else {
            StoryUtils.state = 0
        }
        if (vb.bottomBar.visibility == View.VISIBLE) {
            isSearch = true
        } else {
            isSearch = false
            vb.leftIcon.visibility = View.INVISIBLE
        }
    }

    private fun showSearchState() {
        editModeModel!!.setSearchText("")
        editModeModel!!.showSearch()
    }

    private fun showZoomGuideDialog() {
        if(!RecyclerViewHelper.shouldAnimate()){ return }
        if (zoomGuideDialog == null) zoomGuideDialog = FullScreenDialog(this)
        zoomGuideDialog?.let { if (!it.isShowing) {
            it.show()
            PreferenceStore.put(true, CommonHelper.decodeString("", ""))
        } }
    }

    fun drag() {
        val itemDragCallback = object : DragSelectionProcessor.SelectionListener {
            override fun canSelect(position: Int): Boolean {
                val status =
                    position < multiListAdapter!!.items.size && multiListAdapter!!.selectedPaths
                        .contains(multiListAdapter!!.items[position].imageBean.path)
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                return !status
            }

            override fun onRangeSelected(startIndex: Int, endIndex: Int, isSelected: Boolean) {
                multiListAdapter!!.selectRange(startIndex, endIndex, isSelected)
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                val builder = StringBuilder()
                StringAppender.appendDecoded("", "", builder, startIndex)
                StringAppender.appendDecoded("", "", builder, endIndex)
                FirebaseUtil.logMessage(builder.append(CommonHelper.decodeString("", "")).append(isSelected).toString())
                refreshModelData(this@MediumListActivity)
            }
        }

        val processor = DragSelectionProcessor(itemDragCallback)
        processor.mode = DragSelectionProcessor.Mode.Simple
        val touchListener = DragSelectTouchListener()
        touchListener.selectListener = processor
        dragSelectTouchListener = touchListener
        vb.photoList.addOnItemTouchListener(touchListener)
        multiListAdapter?.imageProvider?.setTouchListener(dragSelectTouchListener)
    }

    override fun initModelObserve() {
        viewModel!!.images.observe(this, appObserver(this, 4))
    }

    override fun isUseToolBar(): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (getCurrentIsShowPopup()) {
            return true
        }

        var result = super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragSelectTouchListener?.reset()
        }

        return result
    }

    override fun finish() {
        InterstitialAdManager.handleListAd(this , false,
            listType,MediumListUnlockCallbacks(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 109) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && !isFinishing && !isDestroyed) {
                    val mReturnPath = data.getStringExtra(CommonHelper.decodeString("", ""))
                    if (TextUtils.isEmpty(mReturnPath)) return
                    if ( listType == MediumListType.FromFavorite
                        || listType == MediumListType.FromTrash || listType == MediumListType.FromOrganizeDelete
                    ) {
                        return
                    }
                    editModeModel?.resetSelectionMode()
                    if (!TextUtils.isEmpty(mReturnPath)) {
                        pendingEditedHandler.value = mReturnPath
                    }
                    tryLoadData(false)
                    tryConsumePendingEdited()
                }
            }
        }
    }

    private fun tryConsumePendingEdited() {
        val pendingItem = pendingEditedHandler
        val adapterRef = multiListAdapter
        
        if (TextUtils.isEmpty(pendingItem.value) || adapterRef == null) {
            return
        }
        
        val pendingPath = pendingItem.value
        val linksList = adapterRef.items
        
        linksList.indices.forEach { index: Int ->
            val currentItem = linksList.getOrNull(index) ?: return@forEach
            val linkPath = currentItem.imageBean?.path ?: return@forEach
            
            if (TextUtils.equals(linkPath, pendingPath)) {
                pendingItem.value = null
                showSavedTip(pendingPath)
                return
            }
        }
    }

    private fun showSavedTip(outPath: String?) {
        if (viewBinding == null) {
            return
        }
        vb.rootLayout.post(MediumListRunnable(this, outPath, 0))
    }

    private fun updateProStatusChanged() {
        ViewModelProvider(this)
            .get(SubscriptionStatusViewModel::class.java)
            .status
            .observe(this, subObserver(this, 2))
    }

    override fun onBackPressed() {
        if (listType == MediumListType.FromOrganizeDelete) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            StoryUtils.state = 0
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
            super.onBackPressed()
            return
        }

        if (editModeModel!!.isPendingShown) {
            editModeModel!!.dismissPendingDialog()
        } else if (StoryUtils.state == 1) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            if (AsyncAppUtils.hasFlagBit4(AsyncAppUtils.version)) {
                setSearchState()
            } else {
                if (editModeModel != null) {
                    if (listType == MediumListType.FromTrash) {
                        EventTracker.logTrashSelect(CommonHelper.decodeString("", ""))
                    }
                    editModeModel!!.resetSelectionMode()
                    LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
                }
            }
        } else if (vb.bottomBar.visibility == View.VISIBLE) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            setNormal()
            vb.leftIcon.visibility = View.INVISIBLE
            multiListAdapter!!.setSearchMode(false)
        } else {
            clearTransition()
            StoryUtils.state = 0
            toBackEvent()
            super.onBackPressed()
        }
    }

    private fun toBackEvent() {
        if (listType == MediumListType.FromRecent) {
            EventTracker.logEvent("recent", CommonHelper.decodeString("", ""))
        } else if (listType != MediumListType.FromDir && listType != MediumListType.FromSearch
            && listType != MediumListType.FromFavorite
        ) {
            if (listType == MediumListType.FromPrivate) {
                EventTracker.logEvent("locker_file", CommonHelper.decodeString("", ""))
            }
        } else {
            EventTracker.logDirEvent(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * 选择图片 /视频
     *
     * @param subFolder    子目录
     * @param selectMode   选择模式
     * @param parentFolder 列表类型
     */
    private fun toSelectPic(subFolder: String?, selectMode: Int, parentFolder: Int) {
        val bundle = Bundle()
        bundle.putSerializable(
            CommonHelper.decodeString("", ""),
            vb.emptyHintText.text.toString()
        )
        if (!TextUtils.isEmpty(subFolder)) {
            bundle.putSerializable(CommonHelper.decodeString("", ""), subFolder)
        }
        if (listType == MediumListType.FromPrivate) {
            bundle.putString(
                CommonHelper.decodeString("", ""),
                vb.emptyHintText.text.toString()
            )
        }
        bundle.putInt(CommonHelper.decodeString("", ""), parentFolder)
        bundle.putInt(CommonHelper.decodeString("", ""), selectMode)
        bundle.putBoolean(CommonHelper.decodeString("", ""), false)
        IntentUtils.startActivityWithBundle(this, SelectPicActivity::class.java, bundle)
    }

    private fun toImportData() = if (listType == MediumListType.FromPrivate) toSelectPic(
            "", 1,listType.code) else toSelectPic(parentPath, 4, listType.code)

    private fun toUpdateModelData() {
        if (editModeModel == null) {
            return
        }
        val items = multiListAdapter!!.items
        editModeModel!!.loadSelectionAsync(
            emptyList(),
            if (items != null) ArrayList(items) else emptyList(),
            true
        )
    }

    private fun toggleGifPlayback(start: Boolean) {
        if (viewBinding == null) {
            return
        }
        val listView = vb.photoList
        for (i in 0 until listView.childCount) {
            val childView = listView.getChildAt(i)
            if (childView != null) {
                val ivImg = childView.findViewById<ImageView>(R.id.thumb_image_view)
                if (ivImg != null) {
                    val drawable = ivImg.drawable
                    if (drawable is AnimatedDrawable) {
                        if (start) {
                            drawable.start()
                        } else {
                            drawable.stop()
                        }
                    }
                }
            }
        }
    }

    private fun tryScrollToPendingPosition() {
        if (TextUtils.isEmpty(mPendingPath)) {
            return
        }
        val pendingPath = mPendingPath
        mPendingPath = ""

        val listRef = multiListAdapter?.items
        if (ListUtil.isNotEmpty(listRef)) {
            var foundIndex = -1
            for (i in listRef?.indices!!) {
                val currentLink = listRef.getOrNull(i) ?: continue
                val itemPath = currentLink.imageBean?.path ?: continue
                
                if (TextUtils.equals(itemPath, pendingPath)) {
                    foundIndex = i
                    break
                }
            }

            if (foundIndex >= 0) {
                vb.photoList.post(PendingAction(foundIndex, 4, this@MediumListActivity))
            }
        }
    }

    fun hideAnimation(isShow: Boolean) {
        if (mAlphaAnimator != null) {
            mAlphaAnimator!!.cancel()
        }

        mAlphaAnimator = ObjectAnimator.ofFloat(vb.titleLabel, CommonHelper.decodeString("", ""), if (isShow) 1.0f else 0.0f)
            .setDuration(if (isShow) 200L else 2000L)

        mAlphaAnimator?.start()
    }

    private var mAlphaAnimator : ObjectAnimator? = null
    private var dragSelectTouchListener: DragSelectTouchListener? = null
    private val pendingEditedHandler = TextHolder()

    companion object {

        @JvmStatic
        fun startCollagesList(ctx: Activity, foldName: String?) {
            val parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
                    CommonHelper.decodeString("", "")
            val bundle = Bundle()
            bundle.putInt(CommonHelper.decodeString("", ""), MediumListType.FromDir.code)
            bundle.putString(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            bundle.putString(CommonHelper.decodeString("", ""), parent)
            bundle.putString(CommonHelper.decodeString("", ""), MediaFileUtils.getDisplayName(parent))
            val useDefaultPath: Boolean = !TextUtils.isEmpty(foldName) && !CommonHelper.decodeString("", "").equals(foldName)
            bundle.putString(CommonHelper.decodeString("", ""), if (useDefaultPath) foldName else "")

            IntentUtils.startActivityWithBundle(ctx, MediumListActivity::class.java, bundle)
            EventTracker.logToast(CommonHelper.decodeString("", ""))
        }
    }

}
