/*
 * Shows the child items of one story in a two-column grid and logs analytics when thumbnails
 * become fully visible. Launcher.start hands the story over through StoryUtils.storyBean, and
 * onInitViews reads that field and clears it; if no story is there, the screen finishes. onResume
 * asks StoryViewModel for the list. bindEventListener collects the state flow, updates the adapter
 * and posts a refresh runnable. Scroll callbacks call trackVisibleThumbnails, which logs each
 * image story id at most once per activity instance, and only while isActive is true; onPause
 * clears isActive.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import app.analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.MyGridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gallery.photogallery.pictures.vault.album.activity.story.StoryEventHost

import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.MemoryType
import com.selvovan.util.observeWithLifecycleCreate
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus

import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.StoryChildListAdapter
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryListBinding
import gallery.photogallery.pictures.vault.album.viewmodel.ShowThemedAction
import gallery.photogallery.pictures.vault.album.viewmodel.StoryListAction
import gallery.photogallery.pictures.vault.album.viewmodel.StoryViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.ViewState

import kotlinx.coroutines.flow.collectLatest

class StoryListActivity : SimpleBaseActivity<ActivityStoryListBinding>(), StoryEventHost {

    /**
     * The binding must be stored in viewBinding before anything reads it, because the lazy
     * gridLayoutManager takes its context from viewBinding.root.
     */
    override fun setViewBinding() {
        val binding = ActivityStoryListBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    companion object {
        /**
         * Reading this property builds the grid manager on first access, so it may only be called
         * after setViewBinding has run.
         */
        @JvmStatic
        fun createGridLayoutManager(activity: StoryListActivity) = activity.gridLayoutManager

        @JvmField
        val COME_FROM_KEY = CommonHelper.decode("", "")

        /** Pads the view below the status bar. */
        @JvmStatic
        fun applyTopInset(activity: StoryListActivity, view: View, insets: WindowInsetsCompat) {
            // Only the top padding changes, to the status-bar height (for example 72 px); the
            // left, right and bottom padding are kept.
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        }
    }

    /**
     * Filled from StoryUtils.storyBean in onInitViews; if it is null there, the activity finishes
     * at once.
     */
    var story: StoryBean? = null

    /**
     * Set to true only in onInitViews and to false in onPause; trackVisibleThumbnails logs nothing
     * while it is false.
     */
    var isActive = false

    /**
     * The extra is read on first use without locking, and a missing extra gives an empty string.
     */
    private val comeFrom: String by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(COME_FROM_KEY) ?: ""
    }

    /**
     * The private constructor means the type is only used through its companion's start method.
     */
    class Launcher private constructor() {

        companion object {
            fun start(context: Context, head: StoryBean, comeFrom: String) {
                // The bean goes through a static field, not the intent, so it must be set before
                // startActivity; onInitViews then reads and clears it.
                StoryUtils.storyBean = head
                val intent = Intent(context, StoryListActivity::class.java)
                val args = Bundle()
                intent.putExtra(COME_FROM_KEY, comeFrom)
                intent.putExtras(args)
                context.startActivity(intent)
            }
        }

    }

    private val storyViewModel: StoryViewModel by viewModels()

    /**
     * The item click listener is tied to this activity, so clicks are handled by StoryListCallback
     * with access to it.
     */
    private val adapter by lazy {
        StoryChildListAdapter().apply { itemClickListener = StoryListCallback(this@StoryListActivity) }
    }

    /** The list's adapter, for its span lookup. */
    @JvmName("storyListAdapter")
    fun getAdapter(): StoryChildListAdapter = adapter

    /**
     * Two spans; the lookup set in onInitViews asks the adapter how wide each position is, so a
     * span size of 2 fills a whole row and 1 takes half.
     */
    private val gridLayoutManager by lazy {
        MyGridLayoutManager(viewBinding.root.context, 2)
    }

    /**
     * Keyed by image story id; once an id maps to true, its thumbnail event is not logged again.
     */
    private val thumbnailShown = mutableMapOf<Long, Boolean>()

    override fun showToast(which: Int) {

    }

    override fun canShowOpenAd(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // The default back handling runs first; then the screen may open StoryHomeActivity when
        // comeFrom matches and the home screen is not already open, passing comeFrom on.
        super.onBackPressed()
        AnalyticsLogger.logMemory(CommonHelper.decode("", ""))
        if (comeFrom == CommonHelper.decode("", "") && !StoryUtils.isStoryHomeOpen()) {
            startActivity(
                Intent(this, StoryHomeActivity::class.java)
                    .apply {
                        putExtra(StoryPlayerActivity.fromSourceKey, comeFrom)
                    })
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        this.story = StoryUtils.storyBean
        if (story == null) {
            finish()
            return
        }
        // Clearing the shared field keeps a later launch from picking up this story by mistake.
        StoryUtils.storyBean = null
        isActive = true
        ActivityUtil.applyTransparentSystemBars(this)
        // Pads frameLayout below the status bar and returns the insets unconsumed, so other views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.frameLayout) { _, insets ->
            insets.getInsets(WindowInsetsCompat.Type.statusBars()).let {
                viewBinding.frameLayout.setPadding(
                    viewBinding.frameLayout.paddingLeft,
                    it.top,
                    viewBinding.frameLayout.paddingRight,
                    viewBinding.frameLayout.paddingBottom
                )
            }
            insets
        }
        viewBinding.run {
            // Last-today memories show a fixed string; any other type shows the story title.
            if (story?.memoryType == MemoryType.MEMORY_LAST_TODAY)
                textView.text = getString(R.string.last_today)
            else
                textView.text = story?.title
            val clickListener = StoryActionClickListener(this@StoryListActivity, 0)
            imageView.setOnClickListener(clickListener)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter
            // Tracking runs both on every scroll step and when scrolling stops; the thumbnailShown
            // map keeps the repeated calls from logging an id twice.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    trackVisibleThumbnails()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackVisibleThumbnails()
                    }
                }
            })
            stickView.setHomeName(CommonHelper.decode("", ""))
        }
    }

    // Reports each fully visible story thumbnail once while the screen is active.
    fun trackVisibleThumbnails() {
        try {
            // A value of -1 means no fully visible child has been found yet.
            var firstCompletelyVisible = -1
            var lastCompletelyVisible = -1
            val lm = viewBinding.recyclerView.layoutManager as? GridLayoutManager
            lm?.let {
                // Walks the attached child views and maps each one to its adapter position with
                // getPosition.
                for (i in 0 until it.childCount) {
                    val child = it.getChildAt(i)
                    if (child != null) {
                        val pos = it.getPosition(child)
                        val itemView =
                            viewBinding.recyclerView.layoutManager?.findViewByPosition(pos)
                        itemView?.let { view ->
                            val rect = Rect()
                            if (view.getLocalVisibleRect(rect)) {
                                // An item counts only when its visible rect equals its full size.
                                // A 300×300 view clipped to 300×120 is skipped.
                                if (rect.width() == view.width && rect.height() == view.height) {
                                    if (firstCompletelyVisible == -1) {
                                        firstCompletelyVisible = pos
                                    }
                                    lastCompletelyVisible = pos
                                }
                            }
                        }
                    }
                }
            }
            // If no child is fully visible, nothing is logged.
            if (firstCompletelyVisible == -1 && lastCompletelyVisible == -1) return

            if (isActive) {
                // Every position from the first to the last fully visible one is checked against
                // adapter.items.
                for (pos in firstCompletelyVisible..lastCompletelyVisible) {
                    val imageStoryBean = adapter.items[pos]
                    val imageStory = imageStoryBean.imageStory
                    imageStory?.let {
                        val shown = thumbnailShown[it.id]
                        // A null or false entry means this id has not been logged yet, so it is
                        // logged and then marked.
                        if (shown != true) {
                            AnalyticsLogger.logMemory("module_thumbnail_show_${StoryUtils.formatNumberWithDashes(it.storyId)}")
                            thumbnailShown[it.id] = true
                        }
                    }
                }
            }
            Log.d(
                CommonHelper.decode("", ""),
                "firstCompletelyVisiblePosition: $firstCompletelyVisible" +
                        " lastCompletelyVisiblePosition: $lastCompletelyVisible"
            )
        } catch (_: Throwable) {
        }
    }

    override fun bindEventListener() {
        observeWithLifecycleCreate {
            storyViewModel.stateFlow.collectLatest { state ->
                if (state is ViewState.ImageStoryListState) {
                    // An empty list posts an event on LiveEventBus and closes the screen, without
                    // touching the adapter.
                    if (ListUtil.isEmpty(state.storyList)) {
                        LiveEventBus
                            .get()
                            .with(CommonHelper.decode("", ""))
                            .post(CommonHelper.decode("", ""))
                        finish()
                        return@collectLatest
                    }
                    val items = adapter.items
                    val storyList = state.storyList
                    // With equal sizes, items are compared in order. At the first mismatch the
                    // whole list is replaced and all rows are notified; if every item matches, the
                    // adapter is left as it is. A change in size goes through setList.
                    if (storyList.size == items.size) {
                        for (i in storyList.indices) {
                            if (!storyList[i].isSameStory(items[i])) {
                                adapter.items.clear()
                                adapter.items.addAll(storyList)
                                adapter.notifyItemRangeChanged(0, storyList.size)
                                break
                            }
                        }
                    } else {
                        adapter.setList(storyList)
                    }
                    // The refresh is posted so it runs after the current layout pass of the
                    // RecyclerView.
                    viewBinding.recyclerView.post(PostedRefreshRunnable(this@StoryListActivity, 0))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        // The module-show event is logged only while MyApp.isProcessStarted is false, with a
        // suffix chosen by the memory type.
        if (!MyApp.isProcessStarted) {
            AnalyticsLogger.logMemory("module_show" + when(story?.memoryType) {
                MemoryType.MEMORY_THEMED -> CommonHelper.decode("", "")
                MemoryType.MEMORY_NEW -> CommonHelper.decode("", "")
                else -> CommonHelper.decode("", "")
            })
        }
        try {
            // Themed memories request ShowThemedAction(0) and every other type requests
            // StoryListAction for this story; an exception here, such as a null story, is caught.
            if (story!!.memoryType == MemoryType.MEMORY_THEMED) {
                storyViewModel.sendAction(ShowThemedAction(0))
            } else {
                storyViewModel.sendAction(StoryListAction(this, story!!))
            }
        } catch (_: Exception) {
        }
    }
}
