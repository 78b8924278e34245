package gallery.photogallery.pictures.vault.album.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import app.base.BaseFragment2
import com.bumptech.glide.Glide
import app.logging.Logger2
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.base.EnumDisplayType
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.databinding.ImageFragmentBinding
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One home tab: the albums, or all files, of one [MediaFilterType] (all, photos, videos), as
 * DisplayTypeStore says. Each tab has its own MainViewModel, which loads its list from the database.
 */
class AllImageFragment : BaseFragment2() {

    var binding: ImageFragmentBinding? = null
    lateinit var viewModel: MainViewModel
    var multiAdapter: MultiAdapter? = null
    var mediaFilterType = MediaFilterType.ALL
    var isLoading = false
    private var fastScrolling = false

    /** The rows the grid shows now (the span animation reads its header rows from them). */
    val currentList = MutableStateFlow<List<Any>>(emptyList())

    /** Lets the grid load its thumbnails again after they were paused. */
    fun enableThumbnailLoader() {
        Glide.with(this).resumeRequests()
    }

    /** A reference the all-day selection callbacks hold. */
    class AllImageFragmentRef(@JvmField val fragment: AllImageFragment)

    /** The load-more listener's owner. */
    inner class StateGroup {
        val `this$0`: AllImageFragment get() = this@AllImageFragment
    }

    /** Reloads the tab's images. */
    inner class LoadAllImagesAction {
        @JvmField
        val `this$0`: AllImageFragment = this@AllImageFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ImageFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaFilterType = MediaFilterType.values()[arguments?.getInt(KEY_FILTER_TYPE) ?: 0]
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        lifecycle.addObserver(viewModel)
        val b = binding ?: return
        val adapter = MultiAdapter(requireContext(), false, 0, 1)
        multiAdapter = adapter
        val layoutManager = GridLayoutManager(requireContext(), spanCount())
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.data.getOrNull(position) as? ImageBean ?: return 1
                return if (item.imageBean == null && item.directoryBean == null) layoutManager.spanCount else 1
            }
        }
        b.recyclerView.layoutManager = layoutManager
        b.recyclerView.adapter = adapter
        b.refreshLayout.setOnRefreshListener { loadImages() }
        b.emptyContainer.setOnClickListener { relayLayoutClick(this, it) }
        viewModel.refreshData!!.observe(viewLifecycleOwner, AllImageObserver(this, 0))
        // The app's refresh events (their keys are hidden strings, so any event of any type arrives here).
        LiveEventBus.get().with(CommonHelper.decodeString("", ""))
            .observe(viewLifecycleOwner, Observer<Any?> { relayRegisterEventSecond(this, it as? String) })
        DisplayTypeStore.displayTypeLiveData.observe(viewLifecycleOwner, Observer<EnumDisplayType> { loadImages() })
    }

    fun spanCount(): Int = if (DisplayTypeStore.isAlbumDisplay()) 3 else 4

    /** Loads the tab's list: albums or all files, as the display type says. */
    fun loadImages() {
        val b = binding ?: return
        (b.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount()
        multiAdapter?.setSpanCount(spanCount())
        setLoadingState(this, true)
        viewModel.showData(activity, true, mediaFilterType)
    }

    private fun bindListData(list: List<ImageBean>) {
        val b = binding ?: return
        setLoadingState(this, false)
        b.refreshLayout.finishRefresh()
        multiAdapter?.setList(list)
        currentList.value = list
        b.emptyContainer.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        onCountChanged(this, list.size)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        multiAdapter = null
    }

    companion object {
        const val KEY_FILTER_TYPE = "media_filter_type"

        @JvmStatic
        @JvmOverloads
        fun newInstance(type: MediaFilterType = MediaFilterType.ALL): AllImageFragment {
            val fragment = AllImageFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_FILTER_TYPE, type.value) }
            return fragment
        }

        @JvmStatic
        fun getMediaFilterType(fragment: AllImageFragment): MediaFilterType = fragment.mediaFilterType

        @JvmStatic
        fun getMultiAdapter(fragment: AllImageFragment): MultiAdapter? = fragment.multiAdapter

        @JvmStatic
        fun relayNotifyAdapter(fragment: AllImageFragment) {
            fragment.multiAdapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun setLoadingState(fragment: AllImageFragment, loading: Boolean) {
            fragment.isLoading = loading
        }

        @JvmStatic
        fun relayBindListData(fragment: AllImageFragment, list: List<ImageBean>) = fragment.bindListData(list)

        /** An app event (data changed, display switched…) reloads the tab. */
        @JvmStatic
        fun relayRegisterEventSecond(fragment: AllImageFragment, event: String?) {
            if (fragment.binding != null && !fragment.isLoading) fragment.loadImages()
        }

        @JvmStatic
        fun relayRegisterEventFourth(fragment: AllImageFragment, event: String?) = relayRegisterEventSecond(fragment, event)

        @JvmStatic
        fun relayRegisterEventTenth(fragment: AllImageFragment, event: String?) = relayRegisterEventSecond(fragment, event)

        /** Subscribing hides the ads between the items: the list is redrawn. */
        @JvmStatic
        fun relayProStatusEvent(fragment: AllImageFragment, subscribed: Boolean?) = relayNotifyAdapter(fragment)

        /** The number of items shown changed: MainActivity shows it in the header. */
        @JvmStatic
        fun onCountChanged(fragment: AllImageFragment, count: Int) {
            (fragment.activity as? MainActivity)?.onTabCountChanged(fragment.mediaFilterType, count)
        }

        @JvmStatic
        fun onFastScrollStateChange(fragment: AllImageFragment, isScrolling: Boolean) {
            fragment.fastScrolling = isScrolling
        }

        @JvmStatic
        fun onRefreshStateChanged(fragment: AllImageFragment, layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            if (newState == RefreshState.None) setLoadingState(fragment, false)
        }

        /** A click on the empty view loads the tab again. */
        @JvmStatic
        fun relayLayoutClick(fragment: AllImageFragment, view: View) {
            fragment.loadImages()
        }

        /** AllImageClickListener's first kind: a click on a view of the tab's layout loads the tab again. */
        @JvmStatic
        fun relayInitViewClick(fragment: AllImageFragment, view: View) = relayLayoutClick(fragment, view)

        /** AllImageClickListener's other kind: the feedback entry opens the feedback form. */
        @JvmStatic
        fun relayFeedbackClick(fragment: AllImageFragment, view: View) {
            fragment.activity?.let { FeedbackActivity.start(it) }
        }

        /** A picked path (a third-party pick) goes back to the caller. */
        @JvmStatic
        fun relayGridManage(fragment: AllImageFragment, path: String?) {
            val activity = fragment.activity ?: return
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(CommonHelper.decodeString("", ""), path))
            activity.finish()
        }

        @JvmStatic
        fun createLazyValue(fragment: AllImageFragment): LoadAllImagesAction = fragment.LoadAllImagesAction()

        @JvmStatic
        fun relaySpanAnimationEnabled(fragment: AllImageFragment): Boolean = !fragment.fastScrolling

        /** Whether the span-change animation runs: this tab changes its columns without it. */
        @JvmStatic
        fun relaySpanAnimationCheck(): Boolean = false

        /** Runs once the main thread is idle: keeps the recent items cached; the handler is not kept. */
        @JvmStatic
        fun relayCacheRecentData(fragment: AllImageFragment): Boolean {
            fragment.multiAdapter?.data?.size
            return false
        }

        /** The load-more listener: returns the adapter while the tab still shows. */
        @JvmStatic
        fun StopLoopingResult(fragment: AllImageFragment): MultiAdapter? = fragment.multiAdapter

        @JvmStatic
        fun FragmentBinding(fragment: AllImageFragment): ImageFragmentBinding? = fragment.binding

        /** Files changed elsewhere: the thumbnails held in memory are dropped. */
        @JvmStatic
        fun clearImageCaches(intent: Intent) {
            Logger2.infoTag("mainData", "clear image caches: " + intent.action)
            Glide.get(BaseApplication.getInstance()).clearMemory()
        }

        @JvmStatic
        fun onMessageChanged(message: String?) {
            Logger2.infoTag("mainData", "message: $message")
        }
    }
}
