package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.D_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.MyGridLayoutManager
import app.async.AppUtils
import gallery.photogallery.pictures.vault.album.adapter.ThirdPartyPickListener
import app.config.AdConfig
import app.dispatch5.PathUtil
import app.editor.support.PrivateDataUtil
import app.fastscroll.SectionNameCallback
import click.ClickListener
import app.media.MediaFilterTypeUtil
import app.util3.MultiTouchListener
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.adapter.HeaderAdapter
import gallery.photogallery.pictures.vault.album.adapter.ImageProvider
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.dialog.SdCardFolderDialog
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel

@ViewModelBinding(MediumListViewModel::class)
class MediumListActivity : BaseBackActivity<MeduimListPresenter, MediumListViewModel, ImageListActivityBinding>() {
    private var editModeModel: EditModeModel? = null
    private var moreClickModel: MoreClickModel? = null
    private lateinit var multiListAdapter: MultiListAdapter
    private lateinit var myGridLayoutManager: MyGridLayoutManager
    @JvmField
    var parentPath: String? = null
    private var spanCount = 0
    private var isSearch = false
    private var listType: MediumListType = MediumListType.FromDir
    private var isEmpty = false
    private var isFromThird = false
    private var isWhatsApp = false

    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    private fun setGridManage() {
        multiListAdapter =
            MultiListAdapter(
                if (listType !== MediumListType.FromPrivate && listType !== MediumListType.FromPrivateTrash
                    && listType !== MediumListType.FromRecent && listType !== MediumListType.FromSearch
                ) 0 else listType.code, this.listType.code
            )
        multiListAdapter.fromThirdPick = isFromThird
        val imageProvider: ImageProvider? = multiListAdapter.imageProvider
        if (imageProvider != null) {
            imageProvider.setFromThirdPick(isFromThird)
        }
        if (isFromThird) {
            val thirdPartyPickListener = ThirdPartyPickListener(this, 23)
            multiListAdapter.onThirdPartyPickListener = thirdPartyPickListener
            val pickProvider: ImageProvider? = multiListAdapter.imageProvider
            if (pickProvider != null) {
                pickProvider.setOnThirdPartyPickListener(thirdPartyPickListener)
            }
        }
        multiListAdapter.setSpanCount(spanCount)
        val dateMode = listType === MediumListType.FromRecent || listType === MediumListType.FromTrash
                || listType === MediumListType.FromSearch || listType === MediumListType.FromPrivateTrash
        val headerAdapter: HeaderAdapter? = multiListAdapter.headerAdapter
        if (headerAdapter != null) {
            headerAdapter.dateMode = dateMode
        }
        myGridLayoutManager = MyGridLayoutManager(this, spanCount)
        // Only items of show type 1 (and type 4 in layout mode 1) take a single span; the rest fill the row
        myGridLayoutManager.g = object : GridLayoutManager.c_2() {
            override fun d(i: Int): Int {
                if (i < 0) {
                    return myGridLayoutManager.b
                }
                if (i >= multiListAdapter.items.size) {
                    return myGridLayoutManager.b
                }
                if (multiListAdapter.items[i].showType == 1) {
                    return 1
                }
                if (multiListAdapter.items[i].showType == 4) {
                    return if (ViewFinder.layoutMode != 1) myGridLayoutManager.b else 1
                }
                return if (multiListAdapter.items[i].showType == 3) myGridLayoutManager.b else myGridLayoutManager.b
            }
        }
        viewBinding.recyclerView.setLayoutManager(myGridLayoutManager)
        viewBinding.recyclerView.setAdapter(this.multiListAdapter)
        val adapterCallbacks = MediumListAdapterCallbacks(this)
        val callbackHeaderAdapter: HeaderAdapter? = multiListAdapter.headerAdapter
        if (callbackHeaderAdapter != null) {
            callbackHeaderAdapter.callback = adapterCallbacks
        }
        multiListAdapter.selectionCallback = object : MultiAdapter.SelectionCallback {
            override fun setNewListType() {
                setStaticListType()
            }

            override fun getPathCount(path: String): Int {
                return 0
            }

            override fun getSelectCount(): Int {
                return 0
            }
        }
        viewBinding.recyclerView.setSectionNameCallback(object : SectionNameCallback {
            override fun onSectionStateChanged(visibled: Boolean) {
                val orderField = PrivateDataUtil.getOrderField(false)
                val areEqual = TextUtils.equals(orderField, "lastModified") ||
                        TextUtils.equals(orderField, "takenTime")
                if (areEqual || this@MediumListActivity.listType == MediumListType.FromRecent) {
                    if (!visibled) {
                        hideAnimation(false)
                        return
                    } else if (this@MediumListActivity.listType == MediumListType.FromRecent || this@MediumListActivity.listType == MediumListType.FromSearch) {
                        if (this@MediumListActivity.listType == MediumListType.FromSearch) {
                            if (searchType == 1 || searchType == 2 || searchType == 3) {
                                viewBinding.sectionNameText.setVisibility(View.INVISIBLE)
                            } else {
                                viewBinding.sectionNameText.setVisibility(View.VISIBLE)
                            }
                        } else {
                            viewBinding.sectionNameText.setVisibility(View.INVISIBLE)
                        }
                        hideAnimation(true)
                    } else {
                        viewBinding.sectionNameText.setVisibility(View.VISIBLE)
                        hideAnimation(true)
                    }
                }
            }

            override fun onSectionNameChanged(sectionName: String?) {
                if (TextUtils.isEmpty(sectionName)) {
                    return
                }
                val pathPrefix = sectionName!!.replace(ViewFinder.pathPrefix, "")
                viewBinding.sectionNameText.setText(pathPrefix)
                if (this@MediumListActivity.listType != MediumListType.FromRecent
                    && this@MediumListActivity.listType != MediumListType.FromSearch
                ) {
                    viewBinding.sectionNameText.setVisibility(View.VISIBLE)
                } else {
                    if (this@MediumListActivity.listType == MediumListType.FromSearch) {
                        if (searchType == 1 || searchType == 2 || searchType == 3) {
                            viewBinding.sectionNameText.setVisibility(View.INVISIBLE)
                        } else {
                            viewBinding.sectionNameText.setVisibility(View.VISIBLE)
                        }
                    } else {
                        viewBinding.sectionNameText.setVisibility(View.INVISIBLE)
                    }
                }
            }
        })
        if (viewBinding.recyclerView.getItemDecorationCount() <= 0 && myGridLayoutManager.b > 1) {
            setDivider()
        }
        viewBinding.recyclerView.setSendEventCallBack(MediumListScrollCallbacks(this))
        drag()
        try {
            (viewBinding.recyclerView.getItemAnimator() as D_2?)!!.g = false
            viewBinding.recyclerView.setItemAnimator(null)
        } catch (e: Exception) {
        }
        viewBinding.recyclerView.setOnTouchListener(MultiTouchListener(this, 5))
    }

    private fun setModelData() {
        val editModeModel: BaseEditModeModel? = this.editModeModel
        if (editModeModel != null) {
            if (listType === MediumListType.FromPrivate || listType === MediumListType.FromPrivateTrash) {
                editModeModel.folderName = viewBinding.titleText.getText().toString()
            }
            editModeModel.updateItems(
                multiListAdapter.items
            )
        }
        val moreClickModel = this.moreClickModel
        if (moreClickModel != null && ListUtil.isNotEmpty(
                multiListAdapter.items
            )
        ) {
            moreClickModel.path = multiListAdapter.items[0].imageBean.path
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            val items: List<ImageBean> = multiListAdapter.items
            if (listType !== MediumListType.FromPrivate) {
                var i = 0
                while (i < items.size) {
                    if (PathUtil.isWhatsAppPath(items[i].imageBean.originalPath)) {
                        isWhatsApp = true
                        moreClickModel.forceAllowed = true
                        viewBinding.addButton.setVisibility(View.GONE)
                        return
                    }
                    i++
                }
                return
            }
            if (TextUtils.equals(
                    viewBinding.titleText.getText().toString(),
                    CommonHelper.decodeString("", "")
                )
            ) {
                isWhatsApp = true
                moreClickModel.forceAllowed = true
                viewBinding.addButton.setVisibility(View.GONE)
            } else {
                isWhatsApp = false
                moreClickModel.forceAllowed = false
                viewBinding.addButton.setVisibility(View.VISIBLE)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setNormal() {
        if (StoryUtils.state != 0) {
            StoryUtils.state = 0
            LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""))
        }
        showNormal(true)
        multiListAdapter.notifyDataSetChanged()
        multiListAdapter.setSearchMode(false)
        restEditText()
        tryLoadData(false)
        // Bit 0x10 of the version flags marks the search state
        if (this.listType !== MediumListType.FromPrivate && AppUtils.isBitNotZero(AppUtils.version)) {
            AppUtils.version = AppUtils.version xor 0x10
        }
        PreviewImageList.instance.clear()
    }

    private fun setRecentCacheData(): Boolean {
        var s: MutableList<ImageBean?>? = null
        if (this.listType === MediumListType.FromRecent) {
            val mediaFilterType = MediaFilterTypeUtil.toMediaFilterType(
                if (intent != null && intent.getExtras() != null) intent.getExtras()!!.getInt(
                    CommonHelper.decodeString(
                        "", ""
                    ), MediaFilterType.ALL.getValue()
                ) else 0
            )
            if (mediaFilterType === MediaFilterType.ALL) {
                if (ListUtil.isNotEmpty(
                        DataCacheHolder.getInstance().get<MutableList<ImageBean?>?>(
                            CommonHelper.decodeString("", "")
                        )
                    )
                ) {
                    s = DataCacheHolder.getInstance().get<MutableList<ImageBean?>?>(
                        CommonHelper.decodeString("", "")
                    )
                }
            } else if (mediaFilterType === MediaFilterType.IMAGE) {
                if (ListUtil.isNotEmpty(
                        DataCacheHolder.getInstance().get<MutableList<ImageBean?>?>(
                            CommonHelper.decodeString("", "")
                        )
                    )
                ) {
                    s = DataCacheHolder.getInstance().get<MutableList<ImageBean?>?>(
                        CommonHelper.decodeString("", "")
                    )
                }
            } else if (mediaFilterType === MediaFilterType.VIDEO) {
                if (ListUtil.isNotEmpty(
                        DataCacheHolder.getInstance().get<MutableList<ImageBean?>?>(
                            CommonHelper.decodeString("", "")
                        )
                    )
                ) {
                    s = DataCacheHolder.getInstance().get<MutableList<ImageBean?>?>(
                        CommonHelper.decodeString("", "")
                    )
                }
            }
        }
        if (ListUtil.isNotEmpty(s)) {
            multiListAdapter.updateList(s, AdConfig.isDeleteAnimatorEnabled())
            return true
        }
        return false
    }

    private fun setRefreshPaddingBottom(isShow: Boolean) {
        if ((viewBinding == null) || (editModeModel == null)) {
            return
        }
        val adHeight = if (viewBinding.bannerContainer.getVisibility() == View.VISIBLE
        ) viewBinding.bannerContainer.getHeight() else 0
        var TriHeight = CompatUtil.dimenToPx(2131165604)
        if (listType === MediumListType.FromTrash || listType === MediumListType.FromPrivateTrash) {
            TriHeight = CompatUtil.dimenToPx(2131165638)
        }
        viewBinding.refreshLayout.setPadding(
            0, 0, 0, adHeight + (if (!isShow || editModeModel!!.selectedItems
                    .isEmpty()
            ) 0 else TriHeight)
        )
    }

    private fun setResetSlider() {
        if ((viewBinding != null) && (viewBinding.recyclerView.getmScrollbar() != null)) {
            viewBinding.recyclerView.getmScrollbar().fastScrollEnabled = false
            viewBinding.recyclerView.getmScrollbar().scrollbarPressed = false
        }
    }

    private fun setRvPaddingBottom() {
        if (viewBinding == null) {
            return
        }
        viewBinding.recyclerView.setClipToPadding(false)
        viewBinding.recyclerView.setPadding(
            0, 0, 0, CompatUtil.dimenToPx(
                2131165625
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setSearchState() {
        StoryUtils.state = 0
        multiListAdapter.selectedPaths.clear()
        viewModel.clearSelection(multiListAdapter.items)
        LiveEventBus.get()
            .with(CommonHelper.decodeString("", ""))
            .post(CommonHelper.decodeString("", ""))
        if (this.listType !== MediumListType.FromSearch && AppUtils.isBitNotZero(AppUtils.version)) {
            LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""))
            showSearchState()
            AppUtils.version = AppUtils.version xor 0x10
            if (multiListAdapter != null) {
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                multiListAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupSdCardFolderIcon() {
        if (listType === MediumListType.FromDir && !TextUtils.isEmpty(parentPath) && !TextUtils.isEmpty(
                FileUtil.cachedRootPath
            ) && parentPath!!.startsWith(FileUtil.cachedRootPath)
        ) {
            viewBinding.sdCardFolderIcon.setVisibility(View.VISIBLE)
            viewBinding.sdCardFolderIcon.setOnClickListener(object : ClickListener() {
                override fun onClick(view: View) {
                    if (!CompatUtil.isActivityAlive(this@MediumListActivity)) return
                    val sdFolderDialog: SdCardFolderDialog =
                        SdCardFolderDialog(this@MediumListActivity, parentPath)
                    sdFolderDialog.show()
                }
            })
        } else {
            viewBinding.sdCardFolderIcon.setVisibility(View.GONE)
        }
    }

    private fun showBannerAnimator() {
        if (viewBinding == null) {
            return
        }
        try {
            viewBinding.bannerContainer.setVisibility(View.VISIBLE)
            viewBinding.bannerAnim.container.setVisibility(View.VISIBLE)
            viewBinding.bannerAnim.animation.setRepeatCount(ValueAnimator.INFINITE)
            viewBinding.bannerAnim.animation.setAnimation(
                if (LanguageUtils.isRtl(this)) 2131820586 else 2131820585
            )
            viewBinding.bannerAnim.animation.j()
        } catch (throwable: Throwable) {
        }
    }

    private fun showEmpty(visibilty: Boolean, isFinish: Boolean) {
        isEmpty = visibilty
        viewBinding.emptyView.setVisibility(if (visibilty) View.VISIBLE else View.GONE)
        if (visibilty) {
            viewBinding.indicatorView.setVisibility(View.INVISIBLE)
            viewBinding.addButton.setVisibility(View.GONE)
        } else if (listType === MediumListType.FromPrivate && !isWhatsApp) {
            viewBinding.addButton.setVisibility(View.VISIBLE)
        }
        if ((listType === MediumListType.FromSearch) ||
            (listType === MediumListType.FromRecent)
        ) {
            viewBinding.emptyLayout.icon.setImageResource(2131231777)
            viewBinding.emptyLayout.text.setText(2131886986)
            viewBinding.emptyLayout.action.setVisibility(View.GONE)
        }
        if (viewBinding.editModeBar.getVisibility() == View.VISIBLE) {
            viewBinding.menuButton.setVisibility(View.GONE)
            viewBinding.clearTrashButton.setVisibility(View.GONE)
        } else {
            viewBinding.menuButton.setVisibility(if (visibilty) View.GONE else View.VISIBLE)
            if (listType === MediumListType.FromTrash || listType === MediumListType.FromPrivateTrash) {
                viewBinding.clearTrashButton.setVisibility(if (visibilty) View.GONE else View.VISIBLE)
            }
        }
        if (listType === MediumListType.FromPrivate) {
            viewBinding.emptyLayout.action.setBackgroundResource(2131231502)
        } else {
            viewBinding.emptyLayout.action.setBackgroundResource(2131232334)
        }
        if (isSearch) {
            viewBinding.emptyLayout.action.setVisibility(View.GONE)
            viewBinding.emptyLayout.icon.setImageResource(2131232110)
            viewBinding.emptyLayout.text.setText(2131886993)
        } else {
            viewBinding.headerActions.setVisibility(if (visibilty) View.GONE else View.VISIBLE)
            viewBinding.emptyLayout.icon.setImageResource(
                if (listType !== MediumListType.FromPrivate) 2131232109 else 2131232111
            )
            viewBinding.emptyLayout.text.setText(if (listType !== MediumListType.FromPrivate) 2131887398 else 2131886746)
        }
        if (visibilty && !isSearch) {
            viewBinding.emptyLayout.action.setVisibility(View.VISIBLE)
        }
        if ((listType === MediumListType.FromTrash || listType === MediumListType.FromPrivateTrash) && visibilty && StoryUtils.state != 2) {
            if (isFinish) {
                finish()
            }
        }
        if (listType === MediumListType.FromTrash || listType === MediumListType.FromPrivateTrash || isWhatsApp()
        ) {
            viewBinding.emptyLayout.text.setText(2131886986)
            viewBinding.emptyLayout.action.setVisibility(View.GONE)
        }
        if (listType === MediumListType.FromFavorite) {
            viewBinding.emptyLayout.action.setVisibility(View.GONE)
        }
    }
}
