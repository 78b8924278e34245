package gallery.photogallery.pictures.vault.album.activity.listActivity

import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.MyGridLayoutManager
import com.applovin.impl.mediation.ads.c_2
import com.applovin.impl.sdk.B_2
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.MediaFileUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.elnerex.spananimation.SpanAnimationController
import app.dispatch4.CallbackDispatcher
import functions.CallbackWrapper
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockModeSelectDialog
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeActionHandler
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import functions.ErrorHandlers
import kotlin.jvm.internal.Ref
import layers.LayerState
import prefs.PreferenceStore
import scroll.ScrollCallback
import span.SpanChangeHandler
import span.SpanCountCallback
import app.async.AppUtils
import app.dispatch5.PathUtil

@ViewModelBinding(MediumListViewModel::class)
class MediumListActivity : BaseBackActivity<MeduimListPresenter, MediumListViewModel, ImageListActivityBinding>() {

    private var listType: MediumListType = MediumListType.FromDir

    @JvmField
    var parentPath //相册
            : String? = null

    private var multiListAdapter: MultiListAdapter? = null
    private var spanCount = 0

    private var isFromThird = false
    private var spanAnimationController: SpanAnimationController? = null
    private var oldType = 1
    private var oldMode = 0
    private var privateViewModel: PrivateViewModel? = null

    private var myGridLayoutManager: MyGridLayoutManager? = null
    private var searchType = -1

    private var isWhatsApp = false
    private var mPendingPath: String? = ""
    private var isEmpty: Boolean = false

    private var moreClickModel: MoreClickModel? = null
    private var editModeModel: EditModeModel? = null

    private var mTrashFrom: String? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun initAttachModel() {
        moreClickModel = MoreClickModel(this)
        moreClickModel!!.recyclerView = viewBinding.photoList
        moreClickModel!!.enabled = true
        moreClickModel!!.listener = object : MoreClickModel.MoreClickListener {
            override fun onPathChanged(path: String?) {
                parentPath = path
                moreClickModel!!.parentPath = parentPath
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                viewBinding.emptyHintText.text = MediaFileUtils.getDisplayName(path)
            }

            override fun lock() {
                AnalyticsLogger.trackDailyToolUse()

                FirebaseUtil.logMessage(
                    CommonHelper.decodeString("", "")
                )
                if (isWhatsAppMode(this@MediumListActivity)) {
                    if (editModeModel != null && multiListAdapter != null && ListUtil.isNotEmpty(multiListAdapter!!.selectedItems)) {
                        MeduimListPresenter.createObservable(multiListAdapter!!.selectedItems).f(
                            CallbackDispatcher(this, 27),
                            c_2(17),
                            ErrorHandlers.EMPTY_ACTION
                        )
                    }
                } else if (!TextUtils.isEmpty(parentPath) && editModeModel != null) {
                    val imageBean = ImageBean()
                    val bean1 = DirectoryBean()
                    bean1.folderName = MediaFileUtils.getDisplayName(parentPath)
                    bean1.path = parentPath
                    bean1.count = 1
                    bean1.parentPath = parentPath
                    imageBean.directoryBean = bean1
                    val set: MutableSet<ImageBean> = HashSet()
                    set.add(imageBean)
                    lockSelectedSet(this@MediumListActivity, set)
                }
            }

            override fun onMenuClick(opcode: Int) {
                if (opcode == 2131361882) {
                    FirebaseUtil.logMessage(
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )

                    if (listType == MediumListType.FromPrivateTrash) {
                        if (editModeModel != null) {
                            val set: MutableSet<ImageBean> = HashSet(multiListAdapter!!.selectedItems)
                            editModeModel!!.restoreMedia(
                                set,
                                B_2(
                                    this, 16
                                )
                            )
                        }
                    } else if (editModeModel != null && getSdPermissionDialogShow(this@MediumListActivity) != null) {
                        val set: MutableSet<ImageBean> = HashSet(multiListAdapter!!.selectedItems)
                        editModeModel!!.restoreMedia(set, CollageTask(this, 5))
                    }
                } else if (opcode == 2131361872) {
                    FeedbackActivity.start(this@MediumListActivity, 3)
                }
            }

            override fun onUnlockModeClick() {
                FirebaseUtil.logMessage(
                    CommonHelper.decodeString("", "")
                )
                if (editModeModel != null) {
                    AnalyticsLogger.trackDailyToolUse()
                    val model = editModeModel!!
                    if (model.lockTarget != null && !TextUtils.isEmpty(model.lockPath)) {
                        UnlockModeSelectDialog(model.activity, EditModeActionHandler(model, 2)).show()
                    }
                }
            }

            override fun onSelectAction(opcode: String?, fromTopMenu: Boolean) {
                FirebaseUtil.logMessage(
                    CommonHelper.decodeString("", "")
                )
                editModeModel!!.currentPath =
                    if (listType == MediumListType.FromPrivate) viewBinding.emptyHintText.text.toString() else null
                if ((TextUtils.isEmpty(opcode) && editModeModel != null && TextUtils.isEmpty(
                        editModeModel!!.currentPath
                    ))
                ) {
                    return
                }

                if (editModeModel != null) {
                    editModeModel!!.trackSelectionEvent(
                        CompatUtil.getString2(if (fromTopMenu) R.string.all_selection else R.string.single_selection),
                        null,
                        opcode
                    )
                }
            }

            override fun onTitleChanged(path: String?) {
                FirebaseUtil.logMessage(
                    CommonHelper.decodeString("", "")
                )
                viewBinding.emptyHintText.text = path
            }
        }

        moreClickModel!!.parentPath = parentPath
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")

        if (listType == MediumListType.FromPrivate) {
            moreClickModel!!.type = 4
            moreClickModel!!.title = viewBinding.emptyHintText.text.toString()
        } else if (listType == MediumListType.FromTrash) {
            moreClickModel!!.type = 3
        } else if (listType == MediumListType.FromSearch) {
            moreClickModel!!.searchType = searchType
            moreClickModel!!.type = 6
        } else if (listType == MediumListType.FromRecent) {
            moreClickModel!!.type = 8
        } else if (listType == MediumListType.FromFavorite) {
            moreClickModel!!.type = 7
        } else if (listType == MediumListType.FromPrivateTrash) {
            moreClickModel!!.type = 4096
        } else {
            moreClickModel!!.type = 2
        }
        editModeModel = EditModeModel(
            this,
            viewBinding.editModeLayout,
            viewBinding.bottomOperateLayout,
            true,
            MobileUtils.getScreenWidth(this)
        )

        editModeModel!!.isTrashMode = listType == MediumListType.FromTrash
                || listType == MediumListType.FromOrganizeDelete
                || listType == MediumListType.FromPrivateTrash
        if (editModeModel!!.bottomBinding != null) {
            editModeModel!!.bottomBinding.option10.visibility =
                if (editModeModel!!.isTrashMode || 4096 == editModeModel!!.mode) View.GONE else View.VISIBLE
        }

        viewBinding.dividerView.visibility = if (((listType == MediumListType.FromTrash
                    || listType == MediumListType.FromOrganizeDelete
                    || listType == MediumListType.FromPrivateTrash) && StoryUtils.state == 1)
        ) View.VISIBLE else View.GONE

        editModeModel!!.isPrivateMode = listType == MediumListType.FromPrivate || listType == MediumListType.FromPrivateTrash

        editModeModel!!.updateBottomButtons()
        editModeModel!!.currentPath =
            if (listType == MediumListType.FromPrivate) viewBinding.emptyHintText.text.toString() else null
        editModeModel!!.setListTypeCode(listType.code)

        editModeModel!!.parentPath = parentPath
        editModeModel!!.callback = MediumListAdapterCallbacks(this)
        editModeModel!!.setSelectedItems(
            multiListAdapter!!.selectedItems
        )
        lifecycle.addObserver(editModeModel!!)
        lifecycle.addObserver(moreClickModel!!)
    }

    private fun initIntent() {
        val launchIntent = intent

        val path = launchIntent.getStringExtra(
            CommonHelper.decodeString(
                "",
                ""
            )
        )
        mPendingPath = path ?: ""
        isFromThird = launchIntent.getBooleanExtra(
            CommonHelper.decodeString(
                "",
                ""
            ), false
        )

        val bundle = if (launchIntent.extras == null) Bundle() else launchIntent.extras
        listType = MediumListType.convertToMediumListType(
            bundle!!.getInt(
                CommonHelper.decodeString(
                    "",
                    ""
                ), MediumListType.FromDir.code
            )
        )
        mTrashFrom =
            bundle.getString(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        searchType = bundle.getInt(
            CommonHelper.decodeString(
                "",
                ""
            ), -1
        )

        isWhatsApp = bundle.getBoolean(
            CommonHelper.decodeString(
                "",
                ""
            ), false
        )


        if (listType == MediumListType.FromDir) {
            if (searchType > 0) {
                if (!isFromThird) {
                    AppUtils.version = 16
                }
            } else {
                if (!isFromThird) {
                    AppUtils.version = 1
                }
            }

            val path1 = bundle.getString(CommonHelper.decodeString("", ""))
            parentPath = path1
            val title = bundle.getString(CommonHelper.decodeString("", ""))
            val s = if (!TextUtils.isEmpty(parentPath) && PathUtil.isPathReadable(parentPath))
                bundle.getString(CommonHelper.decodeString("", ""))
            else
                title
            viewBinding.emptyHintText.text = s
        } else if (listType == MediumListType.FromTrash) {
            if (!isFromThird) {
                AppUtils.version = 4
            }
            viewBinding.emptyHintText.text = CompatUtil.getString2(R.string.trash)
            viewBinding.rightIcon.visibility = View.VISIBLE
        } else if (listType == MediumListType.FromPrivateTrash) {
            if (!isFromThird) {
                AppUtils.version = 4096
            }
            viewBinding.emptyHintText.text = CompatUtil.getString2(R.string.trash)
            viewBinding.rightIcon.visibility = View.VISIBLE
        } else if (listType == MediumListType.FromPrivate) {
            if (!isFromThird) {
                AppUtils.version = 32
            }
            if (!isWhatsApp) {
                viewBinding.backImage.visibility = View.VISIBLE
            }
            viewBinding.backImage.setOnClickListener(ListClickHandler(this, 1))
            val s = bundle.getString(
                CommonHelper.decodeString(
                    "",
                    ""
                )
            )
            viewBinding.emptyHintText.text = s
        } else if (listType == MediumListType.FromSearch) {
            if (!isFromThird) {
                AppUtils.version = 17
            }
            if (searchType == 4) {
                val s = bundle.getString(
                    CommonHelper.decodeString(
                        "",
                        ""
                    )
                )
                viewBinding.emptyHintText.text = s
            } else if (searchType == 16) {
                viewBinding.emptyHintText.text = CompatUtil.getString2(R.string.video)
            } else if (searchType == 32) {
                viewBinding.emptyHintText.text = CompatUtil.getString2(R.string.map)
            } else {
                val s = bundle.getString(
                    CommonHelper.decodeString(
                        "",
                        ""
                    )
                )
                viewBinding.emptyHintText.text = s
            }
        } else if (listType == MediumListType.FromOrganizeDelete) {
            viewBinding.emptyHintText.text = listType.tile
        } else {
            viewBinding.emptyHintText.text = listType.tile
        }

        if (!isFromThird) {
            AppUtils.cachedValue = viewBinding.emptyHintText.text.toString()
        }

        if (listType == MediumListType.FromFavorite) {
            if (!isFromThird) {
                AppUtils.version = 128
            }
            viewBinding.emptyHintText.text = CompatUtil.getString2(R.string.favorites)
        } else if (listType == MediumListType.FromRecent) {
            if (!isFromThird) {
                AppUtils.version = 2
            }
            viewBinding.emptyHintText.text = CompatUtil.getString2(R.string.recent_title)
        }

        oldType = AppUtils.version
        oldMode = oldType
        val sb = StringBuilder()
        sb.append(CommonHelper.decodeString("", ""))
            .append(listType)
            .append(CommonHelper.decodeString("", ""))
            .append(oldType).append("").append("").append(oldMode)
        FirebaseUtil.logMessage(sb.toString())

        privateViewModel = PrivateViewModel(this)
        privateViewModel!!.refresh = false
        privateViewModel!!.multiEdit = false

        setupSdCardFolderIcon()
    }

    private fun initRefreshLayout() {
        viewBinding.refreshLayout.refreshListener = MediumListScrollCallbacks(this)
    }

    private fun initRvSpanCount() {
        spanCount = PreferenceStore.getInt(
            3,
            (if (listType == MediumListType.FromPrivate || listType == MediumListType.FromPrivateTrash)
                CommonHelper.decodeString("", "")
            else
                CommonHelper.decodeString("", ""))
        )
        if (multiListAdapter != null) {
            multiListAdapter!!.setSpanCount(spanCount)
        }

        if (myGridLayoutManager != null && myGridLayoutManager!!.spanCount != spanCount) {
            if (canSpanAnimation() && spanAnimationController != null && !spanAnimationController!!.e.e()) {
                spanAnimationController!!.a(spanCount)
            } else {
                if (myGridLayoutManager != null) {
                    myGridLayoutManager!!.spanCount = spanCount
                }
            }
        }
    }

    private fun initSpanAnimationController() {
        if (canSpanAnimation()) {
            val recyclerView = viewBinding.photoList
            val listType = this.listType
            val itemChecker = SpanItemChecker(0)
            val layerState = LayerState(this, 28)
            var controller: SpanAnimationController? = null
            var previousSpanCount: Int? = null
            if (listType == MediumListType.FromDir || listType == MediumListType.FromRecent
                || listType == MediumListType.FromSearch || listType == MediumListType.FromPrivate
                || listType == MediumListType.FromFavorite || listType == MediumListType.FromTrash
                || listType == MediumListType.FromPrivateTrash
            ) {
                CommonHelper.decodeString("", "")
                recyclerView.recycledViewPool.setMaxRecycledViews(1, 30)
                controller = SpanAnimationController(recyclerView)
                controller.c(2, 3, 4, 5, 6)
                controller.b(false)
                recyclerView.addOnLayoutChangeListener(SpanLayoutChangeListener(controller, layerState))
                val ref = Ref.ObjectRef<Int?>()
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    CommonHelper.decodeString("", "")
                    previousSpanCount = (layoutManager as GridLayoutManager).spanCount
                }
                ref.element = previousSpanCount
                controller.f = SpanCountCallback(5, ref, recyclerView)
                controller.d = SpanAnimationListener()
                val scrollAnchor = ScrollAnchor()
                val attachedView = controller.a
                val scrollCallback = ScrollCallback(5, scrollAnchor, attachedView)
                val animator = controller.e
                animator.l = scrollCallback
                val changeHandler = SpanChangeHandler(recyclerView, ref, listType, itemChecker, 1)
                val wrapper = CallbackWrapper(changeHandler, 21)
                animator.g = wrapper
            }
            spanAnimationController = controller
        }
    }

}
