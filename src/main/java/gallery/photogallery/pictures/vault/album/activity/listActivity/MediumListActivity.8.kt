package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import interstitial.InterstitialAdManager
import app.ads.banner.ListBannerProvider
import app.base.AppConfig
import app.base.ToastHelper
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import common.BoundEmitter
import common.BoundSubscribe
import common.ErrorConsumer
import common.ResultConsumer
import app.config.AdConfig
import app.dispatch11.DispatchRunnable
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.ActivityCallbacks
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.dialog.FullScreenDialog
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListConsumer
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListFetcher
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListSource
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumTypeSource
import integrity.IntegrityCheck
import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.Arrays
import loader.MediumListLoader
import app.editor.support.PrivateDataUtil
import Zd.ReportItem
import search.SearchEmitter
import source.MediumSearchSource
import startup.ActivityStartHelper
import state.ListModeState
import task.SearchSubscribe

@ViewModelBinding(MediumListViewModel::class)
class MediumListActivity : BaseBackActivity<MeduimListPresenter?, MediumListViewModel?, ImageListActivityBinding?>() {
    private var editModeModel: EditModeModel? = null
    private var isToDetailActivity = false
    private var multiListAdapter: MultiListAdapter? = null
    var parentPath: String? = null
    private var zoomGuideDialog: FullScreenDialog? = null
    private var oldType = 1
    private var oldMode = 0
    private var searchName: String = ""
    private var beforeMode = 0
    //if from recent/favorite/private/trash
    private var listType: MediumListType = MediumListType.FromDir
    private var searchType = -1
    private var isFromThird: Boolean = false
    private var modeEditBefore: Int = -1
    var isNeedNoShowAds = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            viewBinding?.rootLayout?.let { setupWindowInsets(it) }
        } catch (e: Exception) {
        }
        ActivityStartHelper.onActivityCreated(this)

        // integrity check: a mismatch of the check value aborts the start
        try {
            val checkPart = IntegrityCheck.getCheckValue(this).substring(1013, 1044)
            val bytes = checkPart.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                    throw NullPointerException()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                IntegrityCheck.fail()
                throw NullPointerException()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
            throw NullPointerException()
        }

        val callback = MediumListLockCallbacks(this)
        gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent.attach(
            PrivateUnlockComponent(),
            this,
            callback,
            ActivityCallbacks(7)
        )
        if (intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)) {
            val listener2 = MediumListUnlockCallbacks(this)
            privateUnlockComponent?.lockCallback = listener2
        }
    }

    override fun onDestroy() {
        compositeDisposable.d()

        if (intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)) {
            PrivateDataUtil.isPrivateMode = false
            PrivateDataUtil.isPrivateDataReady = false
        }
        ActivityUtil.removeRunningTransition(this)

        listener.let {
            ListBannerProvider.instance.removeListener(it)
        }
        PreviewImageList.clear()
        zoomGuideDialog = null
        viewBinding?.run {
            SystemUtil.hideSoftKeyboard(searchInput)
            isNeedNoShowAds = false
            adContainer.removeAllViews()
            bannerLoadingProgress.progressAnimation.i()
            bannerLoadingProgress.progressAnimation.clearAnimation()
        }
        super.onDestroy()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        initView()
        initIntent()
        initRvSpanCount()
        initSpanAnimationController()
        decorationInit()
        setGridManage()
        initAttachModel()
        val hasData = setRecentCacheData();
        tryLoadData(!hasData)
        initRefreshLayout()
        updateProStatusChanged()
        if (savedInstanceState == null) {
            InterstitialAdManager.handleListAd(this, true, listType, null)
        }
    }

    override fun onPause() {
        super.onPause()
        hideScrollBar()
        oldType = ListModeState.SAVE_IMAGE_MODE
        oldMode = oldType
        modeEditBefore = StoryUtils.STATE_EDIT_MODE
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
    }

    override fun onResume() {
        super.onResume()
        setResetSlider()
        if (!MyApp.isProcessStarted)
            sendFromEvent()
        isToDetailActivity = false
        ListModeState.SAVE_IMAGE_MODE = oldType
        if (!isFromThird) {
            viewBinding?.let {
                ListModeState.LIST_TITLE = it.emptyHintText.text.toString()
            }
        }
        if (modeEditBefore >= 0) {
            StoryUtils.STATE_EDIT_MODE = modeEditBefore
            if (MyApp.isProcessStarted) {
                if (StoryUtils.STATE_EDIT_MODE == 1) {
                    editModeModel?.let {
                        checkSelectedFilesExist()
                    }
                }
            }
        }

        CommonHelper.decodeString("", "")

        AdConfig.isSwitchEnabled("banner_list_show")
        showNativeBanner()

        if (beforeMode == 0) {
            beforeMode = ListModeState.SAVE_IMAGE_MODE
        }
    }

    override fun onStart() {
        super.onStart()
        toggleGifPlayback(true)
    }

    override fun onStop() {
        toggleGifPlayback(false)
        super.onStop()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun registerLiveEventBus() {
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", ""))
            .observe(
                this,
                MediumListTitleObserver(
                    this,
                    0
                )
            )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", ""))
            .observe(
                this,
                MediumListActionObserver(
                    this,
                    0
                )
            )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListTitleObserver(
                this,
                1
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListSelectionObserver(
                this,
                1
            )
        )

        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListActionObserver(
                this,
                1
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListToggleObserver(
                this,
                1
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListStateObserver(
                this,
                1
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListTitleObserver(
                this,
                2
            )
        )

        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListActionObserver(
                this,
                2
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListToggleObserver(
                this,
                2
            )
        )

        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListSelectionObserver(
                this,
                2
            )
        )


        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListActionObserver(
                this,
                3
            )
        )

        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListToggleObserver(
                this,
                3
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListStateObserver(
                this,
                3
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListTitleObserver(
                this,
                3
            )
        )

        LiveEventBus.getInstance().channel(ReportItem::class.java.name).observe(
            this,
            MediumListSelectionObserver(
                this,
                3
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListActionObserver(
                this,
                5
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListToggleObserver(
                this,
                4
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListStateObserver(
                this,
                4
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListSelectionObserver(
                this,
                0
            )
        )

        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListToggleObserver(
                this,
                0
            )
        )
        LiveEventBus.getInstance().channel(CommonHelper.decodeString("", "")).observe(
            this,
            MediumListStateObserver(
                this,
                0
            )
        )
    }


    fun setStaticListType() {
        when (listType) {
            MediumListType.FromDir, MediumListType.FromPrivateTrash -> {
                if (searchType > 0) {
                    if (!isFromThird) {
                        ListModeState.SAVE_IMAGE_MODE = 16
                    }
                } else if (!isFromThird) {
                    ListModeState.SAVE_IMAGE_MODE = 1
                }
            }

            MediumListType.FromTrash -> if (!isFromThird) ListModeState.SAVE_IMAGE_MODE = 4
            MediumListType.FromPrivate -> {
                if (!isFromThird) ListModeState.SAVE_IMAGE_MODE = 32
            }

            MediumListType.FromSearch -> if (!isFromThird) ListModeState.SAVE_IMAGE_MODE = 17
            else -> {}
        }
        if (!isFromThird) {
            ListModeState.LIST_TITLE = viewBinding!!.emptyHintText.text.toString()
        }

        if (listType == MediumListType.FromFavorite) {
            if (!isFromThird) ListModeState.SAVE_IMAGE_MODE = 128

        } else if (listType == MediumListType.FromRecent && !isFromThird) {
            ListModeState.SAVE_IMAGE_MODE = 2

        }

        oldType = ListModeState.SAVE_IMAGE_MODE
        oldMode = oldType
        multiListAdapter?.setSaveImageMode(oldType)
    }
    override fun showToast(message: Int) {
        ToastHelper.show(2131232041, 2131232474, CompatUtil.getString2(2131887685))
    }
    private val hideLoading: Runnable = DispatchRunnable(this, 7)
    private val compositeDisposable = Pe.a_2()

    fun tryLoadData(isDelayChangeLoading: Boolean) {
        viewBinding!!.refreshLayout.B = false
        if (TextUtils.isEmpty(searchName) && isDelayChangeLoading) {
            viewBinding!!.refreshLayout.removeCallbacks(hideLoading)
            baseLoadingState.postValue(true)
            viewBinding!!.refreshLayout.postDelayed(hideLoading, 5000)
        }

        val viewModel = this.viewModel!!
        val application: Application = getApplication()
        val code = listType.getCode()
        val searchType = this.searchType
        val parentPath = this.parentPath
        val sort = viewBinding!!.emptyHintText.text.toString()
        val searchName = this.searchName
        val identity = Se.a_2.d
        val emptyAction = Se.a_2.c
        if (code == 1) {
            val triple = Triple(parentPath, searchType, searchName)
            if (viewModel.screenWidth == -2) {
                viewModel.screenWidth = MobileUtils.getScreenWidth(application)
            }
            val screenWidth = viewModel.screenWidth
            val observeOn = Ne.i_2.d(triple).e(Xe.a_2.c)
            val loader = MediumListLoader(viewModel, screenWidth)
            val observer = io.reactivex.internal.operators.observable.l_2(observeOn, loader).e(Oe.a_2.a())
                .f(MediumListConsumer(viewModel, 0), DispatchListener(viewModel, 19), emptyAction)
            viewModel.disposables.b(observer)
        } else if (code == 3) {
            val disposables = viewModel.disposables
            val source = MediumListSource(viewModel, searchName, 0)
            disposables.b(ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction))
        } else if (code == 4) {
            val source = MediumSearchSource(viewModel, searchName, 1)
            val observeOn = io.reactivex.internal.operators.observable.h_2(source).h(Xe.a_2.c).e(Oe.a_2.a())
            val supplier = ActivityCallbacks(16)
            val upstream = io.reactivex.internal.operators.observable.d_2(observeOn, identity, supplier)
            val mapper = com.applovin.impl.A_2(26)
            val observer = io.reactivex.internal.operators.observable.m_2(upstream, mapper)
                .f(MediumListConsumer(viewModel, 1), Se.a_2.e, emptyAction)
            viewModel.disposables.b(observer)
        } else if (code == 5) {
            val disposables = viewModel.disposables
            val source = SearchSubscribe(viewModel, 8, sort, searchName)
            disposables.b(ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction))
        } else if (code == 6) {
            if (searchType == 4) {
                val disposables = viewModel.disposables
                val source = SearchEmitter(viewModel, 7, sort, searchName)
                disposables.b(ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction))
            } else if (searchType == 16) {
                val disposables = viewModel.disposables
                val source = MediumListSource(viewModel, searchName, 1)
                disposables.b(ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction))
            } else if (searchType == 32) {
                val disposables = viewModel.disposables
                val source = MediumListFetcher(viewModel, searchName, 0)
                disposables.b(ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction))
            } else {
                val adEnabled = AppConfig.adEnabled
                val disposables = viewModel.disposables
                val source = MediumTypeSource(viewModel, searchType, searchName, 1)
                disposables.b(ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction))
            }
        } else if (code == 7) {
            val disposables = viewModel.disposables
            val source = BoundSubscribe(19, viewModel, searchName)
            disposables.b(ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction))
        } else if (code == 8) {
            val disposables = viewModel.disposables
            val source = MediumListFetcher(viewModel, searchName, 1)
            disposables.b(
                ObservableCreate(source).h(Xe.a_2.c)
                    .f(SwitchingDelegate(viewModel, 15), ErrorConsumer(8), emptyAction)
            )
        } else if (code == 4096) {
            val source = BoundEmitter(17, viewModel, searchName)
            ObservableCreate(source).h(Xe.a_2.c).f(ResultConsumer(20), ErrorConsumer(8), emptyAction)
        }
        if (AppConfig.adEnabled) {
            AppConfig.adEnabled = false
        }


    }


}
