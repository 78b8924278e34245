package gallery.photogallery.pictures.vault.album.activity.story

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ProviderUtils
import app.analytics.AnalyticsLogger
import appopen.ads.AppOpenAdChecker
import com.selvovan.room.bean.StoryBean
import com.selvovan.util.observeWithLifecycleCreate
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener
import gallery.photogallery.pictures.vault.album.activity.locker.LockerLazyProvider
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.adapter.StoryMultiListAdapter
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryHomeBinding
import gallery.photogallery.pictures.vault.album.viewmodel.StoryListAction
import gallery.photogallery.pictures.vault.album.viewmodel.StoryViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.ViewState
import kotlinx.coroutines.flow.collectLatest

/**
 * The memories home: the stories the generator made, in groups (last year today, new memories,
 * themes, years) as StoryViewModel lays them out. A group's header opens the group's list, a story
 * opens the player.
 */
class StoryHomeActivity : SimpleBaseActivity<ActivityStoryHomeBinding>(), AppOpenAdChecker {

    override fun setViewBinding() {
        val binding = ActivityStoryHomeBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    companion object {
        /** 1 while the home is open. */
        @JvmField
        var state = 0

        /** How the home was opened: 1 from a notification, 0 from inside the app. */
        @JvmField
        var launchType = 0

        /** Asks for the whole story list again. */
        @JvmStatic
        fun refreshStoryList(activity: StoryHomeActivity) {
            activity.storyViewModel.sendAction(StoryListAction(activity, null))
        }

        @JvmStatic
        fun onBackClick(activity: StoryHomeActivity) {
            AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
            activity.onBackPressed()
        }
    }

    private val storyViewModel: StoryViewModel by viewModels()

    private val adapter by lazy { ActionInvoker(this, 1).invoke() as StoryMultiListAdapter }

    /** The screen the home was opened from, handed on to the list and the player. */
    private val fromSource by lazy { LockerTaskRunner(this, 3).invoke() as String }

    /** A header opens its group; a story of a group (the position in the group) opens the player. */
    inner class ItemListener : ProviderUtils.ItemClickListener<StoryBean> {
        override fun onItemClick(position: Int, item: StoryBean) {
            val story = item.storyList.getOrNull(position)
            if (item.itemType == 11 && story != null) {
                StoryPlayerActivity.start(this@StoryHomeActivity, item, story, fromSource)
            } else {
                StoryListActivity.Launcher.start(this@StoryHomeActivity, item, fromSource)
            }
        }
    }

    override fun canShowOpenAd(): Boolean = true

    override fun showToast(which: Int) {
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        state = 1
        launchType = if (fromSource.isEmpty()) 0 else 1
        viewBinding.firstImage.setOnClickListener(DispatchingClickListener(this, 9))
        val recyclerView = viewBinding.recyclerView
        recyclerView.layoutManager = LockerLazyProvider(this, 2).invoke() as RecyclerView.LayoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(StoryHomeScrollListener(this))
        refreshStoryList(this)
    }

    override fun bindEventListener() {
        observeWithLifecycleCreate {
            storyViewModel.stateFlow.collectLatest { state ->
                if (state is ViewState.ListState) {
                    adapter.setList(state.storyList)
                    onScrollIdle()
                }
            }
        }
    }

    /** Logs the groups in view once the list comes to rest. */
    fun onScrollIdle() {
        AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
    }

    override fun onDestroy() {
        super.onDestroy()
        state = 0
    }
}
