/*
 * Shows the cover images found under one folder path in a three-column grid, lets the user pick or
 * confirm covers, and reports results through LiveEventBus before closing. onInitViews first runs
 * two self-checks, then reads parentPath from the intent and builds the listeners, spacing, grid
 * and adapter before it starts loading. That order matters because load results write straight
 * into the adapter. Loading runs a MediaLoaderTask on the IO scheduler and delivers on the main
 * thread. The view model's LiveData streams are observed in initModelObserve, and the companion's
 * static methods forward to the private handlers.
 */
package gallery.photogallery.pictures.vault.album.activity.coverList

import app.analytics.AnalyticsLogger

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.MyGridLayoutManager

import app.adapter.BaseAdapter2

import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ActivityObserver
import com.ga.editor.basecommon.mvpvm.DispatchObserver
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.ga.editor.basecommon.mvpvm.ViewUpdateObserver
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils

import decoration.SpacingItemDecoration
import gallery.frame.CoverFolder
import functions.ErrorHandlers
import handlers.ErrorConsumer
import handlers.ResultConsumer
import integrity.IntegrityChecker
import app.listeners2.ClickDispatcher
import mainthread.MainScheduler
import scheduling.SchedulerProvider
import security.SignatureChecker
import app.async2.MultiActionCallback
import app.base.ToastHelper

import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.EditCallbackObserver
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.adapter.CoverListAdapter
import gallery.photogallery.pictures.vault.album.adapter.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.CoverListActivityBinding
import gallery.photogallery.pictures.vault.album.presenter.CoverPresenter
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.viewmodel.CoverViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaLoaderTask
import gallery.photogallery.pictures.vault.album.viewmodel.ViewModelTask

import io.reactivex.internal.operators.observable.ObservableCreate

import java.util.Arrays

@ViewModelBinding(CoverViewModel::class)
class CoverListActivity : BaseBackActivity<CoverPresenter, CoverViewModel, CoverListActivityBinding>() {
    /**
     * Created in setGridManage; coversLoaded checks isInitialized only on its empty-list branch,
     * so a non-empty result must never arrive before setGridManage runs.
     */
    private lateinit var coverListAdapter: CoverListAdapter
    private lateinit var myGridLayoutManager: MyGridLayoutManager
    /**
     * Read from the intent in onInitViews and passed to the loader, the confirm task, the
     * CoverFolder event and the picker screen; it may be null.
     */
    var parentPath: String? = null

    private lateinit var baseListDecor: SpacingItemDecoration

    /**
     * Each LiveData is created only when the view model lacks one, so an existing instance is
     * reused and observing never dereferences null.
     */
    override fun initModelObserve() {
        val viewModel = this.viewModel!!
        if (viewModel.images == null) {
            viewModel.images = MutableLiveData()
        }
        viewModel.images!!.observe(this, ActivityObserver(this, 12))
        if (viewModel.selectableLiveData == null) {
            viewModel.selectableLiveData = MutableLiveData()
        }
        viewModel.selectableLiveData!!.observe(this, DispatchObserver(this, 10))
        if (viewModel.pathLiveData == null) {
            viewModel.pathLiveData = MutableLiveData()
        }
        viewModel.pathLiveData!!.observe(this, ViewUpdateObserver(this, 9))
        // The bus observation is bound to this activity's lifecycle, like the LiveData observers
        // above.
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, EditCallbackObserver(this, 10))
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Integrity checks: a slice of each checker's string must match the expected bytes
        try {
            val signature = SignatureChecker.getSignature(this).substring(1643, 1674)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the current time chooses between a partial prefix check and a full
            // array comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random-length prefix is compared
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                // 134217728 equals 0x8000000, so the xor below is zero only when no byte differed;
                // for example, a mismatch at index 0 sets result to 16, 16 xor 0x8000000 is
                // non-zero, and fail runs.
                var result = 134217728
                var i = 0
                // The bound is inclusive, so end + 1 bytes are compared.
                while (i <= end) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            // Any exception, such as substring going out of range on a shorter signature string,
            // is treated as a failed check.
            e.printStackTrace()
            SignatureChecker.fail()
        }
        // Same scheme as above, applied to IntegrityChecker with its own character range.
        try {
            val signature = IntegrityChecker.getSignature(this).substring(2511, 2542)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random-length prefix is compared
                val end = IntegrityChecker.random.nextInt(0, actual.size / 2)
                var result = 134217728
                var i = 0
                while (i <= end) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.fail()
        }
        setupWindowInsets(viewBinding.rootView)
        // The non-null assertion throws if the activity is started without extras.
        this.parentPath = intent.extras!!.getString(CommonHelper.decodeString("", ""))
        // Listeners, decoration, grid and adapter must exist before tryLoadData, because its
        // result feeds coverListAdapter and baseListDecor.
        initView()
        decorationInit()
        setGridManage()
        tryLoadData()
    }

    /**
     * A null or empty str returns before posting anything, so backClick and onBackPressed, which
     * pass "", send no events. Otherwise state is reset to 0, and a CoverFolder pairing parentPath
     * with the chosen value is posted, followed by three further events.
     */
    private fun back(str: String?) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        StoryUtils.state = 0
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CoverFolder(parentPath, str))
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""))
    }

    /**
     * Posts the result through back and then closes the screen.
     */
    private fun backResult(it: String?) {
        back(it)
        finish()
    }

    /**
     * Reloads only when the incoming value matches the expected key and StoryUtils.state is 0,
     * which back sets after a result has been posted.
     */
    private fun pathResult(it: String?) {
        if (TextUtils.equals(it, CommonHelper.decodeString("", ""))
                && StoryUtils.state == 0
        ) {
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            tryLoadData()
        }
    }

    /**
     * Redraws every item before updating the title; the non-null assertion throws if a null value
     * is delivered.
     */
    private fun canClickChanged(it: Boolean?) {
        coverListAdapter.notifyDataSetChanged()
        canClick(it!!)
    }

    /**
     * Text colour and clickability change together, so the title never looks enabled while it
     * ignores taps.
     */
    private fun canClick(it: Boolean) {
        viewBinding.titleView.setTextColor(
            CompatUtil.getColor(
                if (it) 2131100761 else 2131100769
            )
        )
        viewBinding.titleView.isClickable = it
    }

    /**
     * The title is enabled only with more than one cover: one cover gives false, two give true.
     * The loading indicator is cleared only on the non-empty branch.
     */
    private fun coversLoaded(covers: List<ImageBean?>?) {
        if (ListUtil.isNotEmpty(covers)) {
            baseLoadingState.postValue(false)
            coverListAdapter.setList(covers)
            showEmpty(false)
            canClick(covers!!.size > 1)
        } else {
            // On the empty branch, the adapter may not exist yet, hence the guard; false is then
            // posted on the bus.
            if (::coverListAdapter.isInitialized) {
                coverListAdapter.setList(covers)
            }
            showEmpty(true)
            canClick(false)
            LiveEventBus.get().with(
                CommonHelper.decodeString("", "")
            ).post(false)
        }
    }

    /**
     * Runs a ViewModelTask on the IO scheduler with the adapter's current list and the tapped
     * position. The subscription goes into the view model's CompositeDisposable so it can be
     * disposed along with it.
     */
    private fun gridItemClick(it: BaseAdapter2, view: View?, position: Int) {
        val viewModel = this.viewModel
        val images = coverListAdapter.data
        val disposables = viewModel!!.getCompositeDisposable()
        disposables.add(
            ObservableCreate(ViewModelTask(viewModel, images, position, 0)).subscribeOn(SchedulerProvider.IO)
                .subscribe(ResultConsumer(14), ErrorConsumer(8), ErrorHandlers.EMPTY_ACTION)
        )
    }

    /**
     * Logs the tool use first, then runs a MultiActionCallback on IO with the current list and
     * parentPath. The returned subscription is not stored.
     */
    private fun confirmClick(view: View?) {
        AnalyticsLogger.trackDailyToolUse()
        val viewModel = this.viewModel
        val parentPath = this.parentPath
        val images = coverListAdapter.data
        ObservableCreate(MultiActionCallback(viewModel, 7, images, parentPath)).subscribeOn(SchedulerProvider.IO)
            .subscribe(ResultConsumer(14), ErrorConsumer(8), ErrorHandlers.EMPTY_ACTION)
    }

    /**
     * back("") posts nothing, as described in back, so this simply closes the screen.
     */
    private fun backClick(view: View?) {
        back("")
        finish()
    }

    private fun initView() {
        viewBinding.imageView.setOnClickListener(DispatchingClickListener(this, 17))
        viewBinding.titleView.setOnClickListener(ClickDispatcher(this, 1))
    }

    private fun setDivider() {
        viewBinding.recyclerView.addItemDecoration(baseListDecor)
    }

    /**
     * Items use three columns. The decoration is added only when none exists and span count
     * exceeds one, so a repeated call does not stack spacing. baseListDecor must already be set by
     * decorationInit.
     */
    private fun setGridManage() {
        coverListAdapter =
            CoverListAdapter(2131558559)
        myGridLayoutManager = MyGridLayoutManager(this, 3)
        viewBinding.recyclerView.setLayoutManager(myGridLayoutManager)
        coverListAdapter.onItemClickListener = MultiCallback(this, 19)
        viewBinding.recyclerView.setAdapter(coverListAdapter)
        if (viewBinding.recyclerView.getItemDecorationCount() <= 0
            && myGridLayoutManager.spanCount > 1
        ) {
            setDivider()
        }
    }

    /**
     * The empty frame and the grid are always shown in opposite states. The subtitle listener is
     * replaced on every call and opens the picker for parentPath.
     */
    private fun showEmpty(show: Boolean) {
        viewBinding.frameLayout.setVisibility(if (show) View.VISIBLE else View.GONE)
        viewBinding.recyclerView.visibility = if (show) View.GONE else View.VISIBLE
        viewBinding.emptyBinding.titleText.setText(CompatUtil.getString(2131887398))
        viewBinding.emptyBinding.subtitleText.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                selectPicFromEmpty(this@CoverListActivity, parentPath)
            }
        })
    }

    /**
     * The bundle always carries the current subtitle text, the select type and the media type; the
     * path is added only when it is non-empty.
     */
    private fun toSelectPic(path: String?, mediaType: Int, selectType: Int) {
        val starterBundle = Bundle()
        starterBundle.putSerializable(
            CommonHelper.decodeString("", ""),
            viewBinding.subtitleView.text.toString()
        )
        if (!TextUtils.isEmpty(path)) {
            starterBundle.putSerializable(
                CommonHelper.decodeString("", ""),
                path
            )
        }
        starterBundle.putInt(
            CommonHelper.decodeString("", ""),
            selectType
        )
        starterBundle.putInt(
            CommonHelper.decodeString("", ""),
            mediaType
        )
        IntentUtils.startActivityWithBundle(
            this, SelectPicActivity::class.java, starterBundle
        )
    }

    override fun showToast(feature: Int) {
        // showOnce presents the message with two drawable resources; the feature argument is not
        // read.
        ToastHelper.showOnce(
            2131232041, 2131232474, CompatUtil.getString(2131887685)
        )
    }

    /**
     * back("") posts nothing here, so this falls through to the default back handling.
     */
    override fun onBackPressed() {
        back("")
        super.onBackPressed()
    }

    /**
     * Called at start and from pathResult. The work runs on IO, the result is handed to
     * SwitchingDelegate on the main thread, and errors go to ErrorConsumer.
     */
    fun tryLoadData() {
        val viewModel = this.viewModel!!
        val parentPath = this.parentPath
        val loadType = ViewFinder.loadType
        ObservableCreate(MediaLoaderTask(loadType, viewModel, parentPath)).subscribeOn(SchedulerProvider.IO)
            .observeOn(MainScheduler.mainThread())
            .subscribe(SwitchingDelegate(viewModel, 13), ErrorConsumer(8), ErrorHandlers.EMPTY_ACTION)
    }

    override fun isUseToolBar(): Boolean {
        return false
    }

    private fun decorationInit() {
        // Three sides get 2 dp of spacing and the last gets 4 dp, each converted to pixels for
        // this screen's density.
        baseListDecor = SpacingItemDecoration(DensityUtils.dipToPx(this, 2f), DensityUtils.dipToPx(this, 2f), DensityUtils.dipToPx(this, 2f), DensityUtils.dipToPx(this, 4f))
    }

    /**
     * Static entry points that take the activity explicitly and forward to its private handlers.
     */
    companion object {
        @JvmStatic
        fun onGridItemClick(
            activity: CoverListActivity, adapter: BaseAdapter2, view: View?, position: Int
        ) {
            activity.gridItemClick(adapter, view, position)
        }

        @JvmStatic
        fun onConfirmClick(activity: CoverListActivity, view: View?) {
            activity.confirmClick(view)
        }

        @JvmStatic
        fun onPathResult(activity: CoverListActivity, it: String?) {
            activity.pathResult(it)
        }

        @JvmStatic
        fun onCoversLoaded(activity: CoverListActivity, covers: List<ImageBean?>?) {
            activity.coversLoaded(covers)
        }

        @JvmStatic
        fun onCanClickChanged(activity: CoverListActivity, it: Boolean?) {
            activity.canClickChanged(it)
        }

        @JvmStatic
        fun onBackResult(activity: CoverListActivity, it: String?) {
            activity.backResult(it)
        }

        @JvmStatic
        fun onBackClick(activity: CoverListActivity, view: View?) {
            activity.backClick(view)
        }

        @JvmStatic
        fun selectPicFromEmpty(activity: CoverListActivity, path: String?) {
            activity.toSelectPic(
                path, 4, 1
            )
        }
    }
}
