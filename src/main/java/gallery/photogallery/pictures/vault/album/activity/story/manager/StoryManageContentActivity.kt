/*
 * Shows a story's materials in a three-column grid where the user can preview, select and add
 * pictures, then save or leave. Taps become actions sent to StoryManageViewModel. The screen only
 * redraws or closes when the view model's stateFlow emits a state, while its sharedFlow carries
 * toast messages. The current list is mirrored into the shared StoryListHolder.items, which is
 * cleared on destroy unless state was saved first. Pictures added through SelectPicActivity return
 * in onActivityResult, are merged with the story's materials and sent back for reloading. The
 * outcome reaches the caller either as result code 102 or as LiveEventBus posts.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import appopen.ads.AppOpenAdChecker
import com.ga.editor.basecommon.mvpvm.MviAction
import app.analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.MyGridLayoutManager
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.util.observeWithLifecycleCreate
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.muzi.easyrv.annotaion.DividerOrientation
import decoration.DividerConfig
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.adapter.StoryManageListAdapter
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryMangeContentBinding
import kotlinx.coroutines.flow.collectLatest
import draleza.getItemBitmap
import app.base.ToastHelper

class StoryManageContentActivity : SimpleBaseActivity<ActivityStoryMangeContentBinding>(),
    AppOpenAdChecker {

    override fun setViewBinding() {
        val binding = ActivityStoryMangeContentBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }
    /**
     * Both are read from the intent in onInitViews; past that point story is non-null, since a
     * null story closes the screen and the handlers use story!!.
     */
    var story: ImageStory? = null
    var storyBean: ImageStoryBean? = null

    private val manageViewModel by viewModels<StoryManageViewModel>()
    /**
     * Copy of the bean's play list taken at start, passed unchanged with every FinishAction.
     */
    private val playList = ArrayList<String>()
    /**
     * Stays true unless onSaveInstanceState runs, so a destroy that follows a state save keeps
     * StoryListHolder.items.
     */
    private var clearCacheOnDestroy = true

    /**
     * Source tag set by StoryStarter, read once; a missing extra becomes an empty string, and the
     * value only picks an analytics suffix.
     */
    private val pageModeLazy = lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(sourceExtra)
            ?: ""
    }

    private val adapter: StoryManageListAdapter by lazy {
        val listAdapter = StoryManageListAdapter(StoryAddClickListener(this))
        // Only these three child ids reach the listener below: the first opens the preview, and
        // the other two send a select action for that position.
        listAdapter.addChildClickViewIds(2131362711, 2131363722, 2131362720)
        listAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                2131362711 -> {
                    AnalyticsLogger.logMemory(CommonHelper.decode("", ""))
                    val bitmap = viewBinding.recyclerView.getItemBitmap(position)
                    StoryManagePreviewActivity.Launcher.start(
                        this,
                        adapter.data,
                        adapter.data[position],
                        story!!,
                        true,
                        CommonHelper.decode("", ""),
                        bitmap,
                        viewBinding.recyclerView
                    )
                }
                2131363722, 2131362720 -> {
                    manageViewModel.sendAction(StorySelectAction(position, adapter.data, story!!))
                }
            }
        }
        listAdapter
    }

    private val eventObserver = Observer<Any> {
        finish()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // story and storyBean are both read before the null check, so playList is filled even when
        // the screen then closes.
        story = intent.getSerializableExtra(storyExtra) as ImageStory?
        storyBean = intent.getSerializableExtra(storyBeanExtra) as ImageStoryBean?
        val list = storyBean?.imageStory?.playList
        playList.addAll(list ?: arrayListOf())
        if (story == null) {
            finish()
            return
        }
        ActivityUtil.applyTransparentSystemBars(this)
        // Transparent system bars let content draw under the status bar, so the top frame is
        // padded by the status bar height.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.frameLayout) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            viewBinding.frameLayout.apply {
                updatePadding(top = top)
            }
            insets
        }
        viewBinding.textView.text = CompatUtil.getString(2131887253)
        viewBinding.imageView.setOnClickListener {
            manageViewModel.sendAction(FinishAction(adapter.data, playList, storyBean))
        }
        viewBinding.typeFaceTextView.setOnClickListener {
            manageViewModel.sendAction(
                SaveStoryAction(
                    story!!,
                    adapter.data
                )
            )
        }
        // The blank dp64 header added below shifts every data item's adapter position by one.
        val layoutManager = MyGridLayoutManager(viewBinding.rootLayout.context, 3)
        viewBinding.recyclerView.layoutManager = layoutManager
        val recyclerView = viewBinding.recyclerView
        val divider = DividerConfig(recyclerView.context)
        divider.orientation = DividerOrientation.GRID
        divider.setDivider(4, true)
        recyclerView.addItemDecoration(divider)
        viewBinding.recyclerView.adapter = adapter
        val view = View(this)
        view.minimumHeight = CompatUtil.getDimenToPx(R.dimen.dp64)
        adapter.addHeaderView(view, -1)
        // 请求列表数据
        manageViewModel.sendAction(
            ObtainTakenTimeListAction(
                this,
                story?.materialList?.let { ArrayList(it) },
                story,
                true
            )
        )
        val pageSuffix = if (pageModeLazy.value == CommonHelper.decode("", "")) {
            CommonHelper.decode("", "")
        } else {
            CommonHelper.decode("", "")
        }
        AnalyticsLogger.logMemory("manage_show" + pageSuffix)
    }

    override fun canShowOpenAd(): Boolean {
        return true
    }

    /**
     * Any event on this bus channel closes the screen through eventObserver.
     */
    override fun registerLiveEventBus() {
        LiveEventBus.get().with(CommonHelper.decode("", "")).observe(this, eventObserver)
    }

    /**
     * Toasts through this base hook show nothing; view model messages are shown from sharedFlow in
     * bindEventListener instead.
     */
    override fun showToast(resId: Int) {}

    override fun bindEventListener() {
        observeWithLifecycleCreate {
            manageViewModel.stateFlow.collectLatest {
                if (it is StoryManageState.ListManageState) {
                    // The holder is replaced, not merged, so it always matches the last emitted
                    // list; an empty list leaves it cleared.
                    StoryListHolder.items.apply {
                        clear()
                        if (it.storyList.isNotEmpty()) {
                            addAll(it.storyList)
                        }
                    }
                    adapter.data.clear()
                    adapter.data.addAll(it.storyList)
                    adapter.notifyDataSetChanged()
                    // Only when the view model marks the data as changed does the bean get the new
                    // story and go out on the bus.
                    if (it.changeData) {
                        storyBean?.imageStory = it.story
                        LiveEventBus.get().with(CommonHelper.decode("", "")).post(storyBean)
                    }
                } else if (it is StoryManageState.RefreshManageState) {
                    // View model positions count data items only, so the header count is added:
                    // with the one blank header, item 0 redraws adapter position 1.
                    adapter.notifyItemChanged(it.position + adapter.headerLayoutCount)
                } else if (it is StoryManageState.FinishState) {
                    // finishWithStory only sets the result; finish runs below whatever the replay
                    // flag says.
                    if (it.isNeedRePlay) {
                        finishWithStory(it.story)
                        storyBean?.imageStory = it.story
                        LiveEventBus.get().with(CommonHelper.decode("", "")).post(storyBean)
                    }
                    val isSelectChange = it.isSelectChange
                    val selectSize = it.isSelectSize
                    // With at least one selected item the count is appended, e.g. three selected
                    // gives manage_ok_click plus suffix plus _3; with none a back-click event is
                    // logged.
                    if (selectSize > 0) {
                        val change = if (isSelectChange) CommonHelper.decode("", "") else CommonHelper.decode("", "")
                        AnalyticsLogger.logMemory("manage_ok_click$change" + "_" + selectSize)
                    } else {
                        val change = if (isSelectChange) CommonHelper.decode("", "") else CommonHelper.decode("", "")
                        AnalyticsLogger.logMemory("manage_back_click$change")
                    }
                    finish()
                } else if (it is StoryManageState.SaveStorySuccessState) {
                    // On replay the story goes back as the activity result; otherwise it is posted
                    // on the bus.
                    if (it.isNeedRePlay) {
                        finishWithStory(it.story)
                    } else {
                        LiveEventBus.get().with(CommonHelper.decode("", "")).post(it.story)
                    }
                    val change = if (it.isSelectChange) CommonHelper.decode("", "") else CommonHelper.decode("", "")
                    AnalyticsLogger.logMemory("manage_ok_click$change" + "_" + it.isSelectSize)
                    finish()
                }
            }
        }
        this@StoryManageContentActivity.observeWithLifecycleCreate {
            manageViewModel.sharedFlow.collectLatest {
                if (it is StoryManageAction.ShowToast) {
                    ToastHelper.showWithDefaults(2131232041, 2131232474, it.message)
                }
            }
        }
    }

    /**
     * Sets result code 102 with the story inside a bundle but does not finish; callers call finish
     * themselves.
     */
    fun finishWithStory(story: ImageStory?) {
        setResult(102, Intent().apply {
            putExtra(CommonHelper.decode("", ""), Bundle().apply {
                putSerializable(StoryPlayerActivity.imageStoryBeanKey, story)
            })
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the picker started by StoryAddClickListener is handled; the result code is not
        // checked, and a null or empty path list does nothing.
        if (requestCode == 101) {
            val bundleExtra = data?.getBundleExtra(CommonHelper.decode("", ""))
            val paths = bundleExtra?.getSerializable(CommonHelper.decode("", "")) as? ArrayList<String>
            if (!paths.isNullOrEmpty()) {
                AnalyticsLogger.logMemory("manage_input_click_" + paths.size)
                val materialNewList = story?.materialList?.toMutableList()
                materialNewList?.addAll(paths)
                // The set drops repeated paths while keeping first-seen order: materials [a, b]
                // plus picks [b, c] give [a, b, b, c] and then [a, b, c].
                val distinctMaterialNewList = materialNewList?.toSet()?.toMutableList()
                manageViewModel.sendAction(
                    ObtainTakenTimeListAction(
                        this,
                        distinctMaterialNewList?.let { ArrayList(it) },
                        story,
                        false
                    )
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back does not close directly; the view model answers with FinishState, whose handler calls
     * finish.
     */
    override fun onBackPressed() {
        manageViewModel.sendAction(FinishAction(adapter.data, playList, storyBean))
    }

    /**
     * Once state has been saved, the onDestroy that follows leaves StoryListHolder.items in place.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        clearCacheOnDestroy = false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (clearCacheOnDestroy) {
            StoryListHolder.items.clear()
        }
    }

    /**
     * Starts this screen for a result with request code 102; story and bean travel as serializable
     * extras and the source tag as a string.
     */
    object StoryStarter {
        fun start(
            activity: Activity,
            story: ImageStory,
            imageStoryBean: ImageStoryBean,
            fromTag: String?
        ) {
            val intent = Intent(activity, StoryManageContentActivity::class.java)
            intent.putExtra(sourceExtra, fromTag)
            val bundle = Bundle().apply {
                putSerializable(storyExtra, story)
                putSerializable(storyBeanExtra, imageStoryBean)
            }
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 102)
        }
    }

    companion object {
        /**
         * Extra keys shared by StoryStarter and onInitViews, so both sides read and write through
         * the same values.
         */
        val storyExtra = CommonHelper.decode("", "")
        val storyBeanExtra = CommonHelper.decode("", "")
        val sourceExtra = CommonHelper.decode("", "")

        /** A story picked elsewhere (ActivityObserver 9) goes to this screen's view model. */
        @JvmStatic
        fun sendManageAction(activity: StoryManageContentActivity, action: MviAction) = activity.manageViewModel.sendAction(action)

        /** A click on a child view of the story's list, handled as the list's own listener does. */
        @JvmStatic
        fun onItemChildClick(activity: StoryManageContentActivity, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: android.view.View, position: Int) {
            // Reading adapter creates it through its lazy initializer if needed, which also sets
            // the listener; a null listener makes this a no-op.
            activity.adapter.getOnItemChildClickListener()?.onItemChildClick(adapter, view, position)
        }
    }
}
