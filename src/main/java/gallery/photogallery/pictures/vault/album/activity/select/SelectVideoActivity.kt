/*
 * Shows video directories in a list above a ViewPager2 that holds one page per directory, and
 * keeps the two in step. A tap in the list and a swipe of the pager both go through
 * onDirectoryPageSelected. That method moves the isSelect flag, copies the new entry's showType
 * and parentPath into the view model, stores and posts the position, and scrolls the list. The
 * list comes from MediaDataProvider's video data with the first entry preselected, and an
 * event-bus message sends the screen back to the first directory.
 */
package gallery.photogallery.pictures.vault.album.activity.select

import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.EditorDirectoryListAdapter
import gallery.photogallery.pictures.vault.album.adapter.VideoPagerAdapter
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.databinding.ActivitySelectVideoBinding
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.viewmodel.MediaDataProvider
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import draleza.setHoverLinearLayout
import app.base.ToastHelper
import kotlin.math.abs

@ViewModelBinding(SelectViewModel::class)
class SelectVideoActivity :
    BaseActivity<SelectPresenter, SelectViewModel, ActivitySelectVideoBinding>() {

    companion object {
        /** The event of registerLiveEventBus: the first directory is shown again. */
        @JvmStatic
        fun onEventReceived(activity: SelectVideoActivity, key: String) = activity.clickDirectoryItem(0)

        /** A child click in the directory list (MultiCallback 4), through the list's own listener. */
        @JvmStatic
        fun onDirectoryItemClick(activity: SelectVideoActivity, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: android.view.View, position: Int) {
            activity.editorDirectoryAdapter.getOnItemChildClickListener()?.onItemChildClick(adapter, view, position)
        }

        @JvmStatic
        fun start(target: Activity?) {
            // A null target does nothing.
            target?.startActivity(Intent(target, SelectVideoActivity::class.java))
        }

    }

    /**
     * Set in initFragmentAdapter once the directory list is loaded.
     */
    private var fragmentAdapter: VideoPagerAdapter? = null
    private var editorDirectoryAdapter: EditorDirectoryListAdapter =
        EditorDirectoryListAdapter(R.layout.item_image_directory)
    /**
     * Set true by onDirectoryPageSelected and set false by the scroll listener once a scroll comes
     * to rest.
     */
    private var clickDirectoryItem = false


    override fun initModelObserve() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logEditor(CommonHelper.decode("", ""))
        setupWindowInsets(viewBinding.root)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        viewBinding.imageView.setOnClickListener {
            onBackPressed()
        }
        // Builds the list and the pager adapter first, then registers the pager's page callback.
        initDirectoryListAdapter()
        setupViewPagerListener()
    }

    /**
     * An empty list, an index out of range, or an entry that is already selected does nothing.
     * State is updated before the pager moves, so the pager's own onPageSelected then finds the
     * position unchanged and does nothing more.
     */
    private fun clickDirectoryItem(pos: Int) {
        if (editorDirectoryAdapter.data.isEmpty()) {
            return
        }
        val selectedItem = editorDirectoryAdapter.data.getOrNull(pos) ?: return
        if (selectedItem.isSelect) return

        val oldPos = viewModel!!.currentPosition
        onDirectoryPageSelected(pos)
        // Only a move to the next or previous entry animates; for example, 2 to 3 slides, while 0
        // to 4 jumps.
        val isSmooth = abs(pos - oldPos) == 1
        viewBinding.viewPager.setCurrentItem(pos, isSmooth)
    }

    private fun initDirectoryListAdapter() {
        editorDirectoryAdapter =
            EditorDirectoryListAdapter(R.layout.item_image_directory)
        editorDirectoryAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cl_root) {
                clickDirectoryItem(position)
            }
        }

        // Clears the click flag once a scroll of the directory list has come to rest.
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrolling = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false
                    clickDirectoryItem = false
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true
                }
            }
        })

        editorDirectoryAdapter.addChildClickViewIds(R.id.cl_root)
        viewBinding.recyclerView.setHoverLinearLayout(30)

        viewBinding.recyclerView.adapter = editorDirectoryAdapter
        val defaultList = MediaDataProvider.getMainData(MediaFilterType.VIDEO, false).imageList
        // With no videos the list stays empty, and the pager is built with no pages.
        if (ListUtil.isNotEmpty(defaultList)) {
            defaultList
                .forEach {
                    it.isSelect = false
                }
            // All flags are cleared first, so exactly the first entry starts selected.
            defaultList[0].isSelect = true
            editorDirectoryAdapter.setList(defaultList)
        }
        // The pager gets one page for each entry in the directory list.
        initFragmentAdapter(editorDirectoryAdapter.data)
    }

    private fun initFragmentAdapter(dirList: List<ImageBean>) {
        fragmentAdapter = VideoPagerAdapter(this, dirList) { _: String, _: Int -> }
        viewBinding.viewPager.setAdapter(fragmentAdapter)
    }

    private fun setScrollState(pos: Int) {
        // Any exception from the scroll is swallowed, so a failed scroll does not stop the
        // selection change.
        try {
            viewBinding.recyclerView.smoothScrollToPosition(pos)
        } catch (e: Exception) {
        }
    }

    private fun setupViewPagerListener() {
        // Keeps one neighbouring page on each side alive.
        viewBinding.viewPager.setOffscreenPageLimit(1)
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onDirectoryPageSelected(position)
            }
        })
    }

    /**
     * currentPosition must be a valid index into the list, because the old entry is read by it.
     * Positions out of range, or equal to the current one, change nothing.
     */
    fun onDirectoryPageSelected(position: Int) {
        val viewModel = viewModel!!
        val oldPos = viewModel.currentPosition
        val newPos = position
        if (newPos != oldPos && newPos >= 0 && newPos < editorDirectoryAdapter.data.size) {
            val oldDirectoryItem = editorDirectoryAdapter.data[oldPos]
            oldDirectoryItem.isSelect = false
            val newDirectoryItem = editorDirectoryAdapter.data[newPos]
            newDirectoryItem.isSelect = true
            viewModel.showType = newDirectoryItem.showType
            viewModel.parentPath = newDirectoryItem.directoryBean.parentPath
            clickDirectoryItem = true
            editorDirectoryAdapter.notifyItemChanged(oldPos)
            editorDirectoryAdapter.notifyItemChanged(newPos)
            viewModel.currentPosition = position
            // setValue has to be called on the main thread, and both callers run there.
            viewModel.positionLiveData.setValue(position)
            setScrollState(position)
            // The fast-scroll view is hidden on each directory change.
            viewBinding.fastStickView.setInvisible()
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun registerLiveEventBus() {
        // Each message selects the first directory; if it is already selected, nothing happens.
        LiveEventBus.get()
            .with(CommonHelper.decode("", ""))
            .observe(this) {
                clickDirectoryItem(0)
            }

    }

    /**
     * The type is ignored, and every call shows the same toast through showOnce.
     */
    override fun showToast(type: Int) {
        ToastHelper.showOnce(
            2131232041,
            2131232474,
            CompatUtil.getString(2131887685)
        )
    }

    /**
     * Attaches the fast-scroll view to the given RecyclerView.
     */
    fun updateFastScrollView(recycleView: RecyclerView) {
        viewBinding.fastStickView.setRecyclerView(recycleView)
    }


}
