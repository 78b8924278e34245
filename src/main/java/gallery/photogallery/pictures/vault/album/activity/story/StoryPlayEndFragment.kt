/*
 * Shows the screen that follows a finished story: the story's cover and titles, then recommended
 * stories as one card or as a thumbnail grid. Factory.newInstance puts the story, memory type,
 * position and origin into the arguments and leaves the StoryBean in the StoryUtils slot.
 * onInitViews then takes that bean once, clears the slot, wires the buttons and asks the view
 * model for the result list. bindEventListener collects the view model's state and fills the first
 * card, then either the second card or the grid. The view model must be assigned from outside
 * before onInitViews, or no list is requested and no state is observed.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.MemoryType
import com.selvovan.util.observeWithLifecycleStarted
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.muzi.easyrv.annotaion.DividerOrientation
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.FragmentStoryPlayEndBinding
import gallery.photogallery.pictures.vault.album.databinding.StoryImageItemBinding
import gallery.photogallery.pictures.vault.album.utils.ImageLoadHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import gallery.photogallery.pictures.vault.album.viewmodel.ViewState
import draleza.initBindingAdapter
import draleza.setHoverGridLayout
import recyclerkit.DividerItemDecorationS
import kotlinx.coroutines.flow.collectLatest
import kotlin.LazyThreadSafetyMode
import java.io.File

class StoryPlayEndFragment :
    BaseFragment<EmptyPresenter, EmptyViewModel, FragmentStoryPlayEndBinding>() {

    companion object {
        @JvmStatic
        fun setupRecyclerView(fragment: StoryPlayEndFragment) = fragment.adapter

        @JvmField
        val ARG_POSITION = CommonHelper.decodeString("", "")
        val ARG_MEMORY_TYPE = CommonHelper.decodeString("", "")
        private val ARG_MEMORY = CommonHelper.decodeString("", "")
        @JvmField
        val ARG_COME_FROM = CommonHelper.decodeString("", "")

    }

    /**
     * Nullable and set from outside; every use goes through a safe call, so a missing model
     * silently skips loading, replay and state collection.
     */
    var viewModel: StoryPlayerViewModel? = null

    var storyBean: StoryBean? = null
    var story: ImageStory? = null
    /**
     * The story shown in the first card, taken from the view-model state; share, first-card taps
     * and the full-story label all act on it.
     */
    var loadedStory: ImageStory? = null
    /**
     * Set only when the result list has exactly one entry; the second card's click listener does
     * nothing while it is null.
     */
    var recommendStory: ImageStory? = null
    private var loaded = false
    val comeFrom: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_COME_FROM).orEmpty()
    }

    /**
     * Sizes are taken from the first card's measured height, so this must first run after layout;
     * the state handler reaches it inside a post for that reason.
     */
    private val adapter by lazy {
        val dividerSize = CompatUtil.dimenToPx(R.dimen.dp_8)
        // Two cells plus one divider fill the first card's height, e.g. height 408 px and divider
        // 8 px give (408 - 8) / 2 = 200 px.
        val itemHeight = (viewBinding.firstItem.root.height - dividerSize) / 2
        // A 200 px cell gives 200 × 0.76923 = 153.8, truncated to 153 px wide.
        val itemWidth = (itemHeight * 0.76923f).toInt()
        val recyclerView = viewBinding.thumbnailList
        recyclerView.setHoverGridLayout(2, 12)
        recyclerView.addItemDecoration(
            DividerItemDecorationS(recyclerView.context).also {
                it.orientation = DividerOrientation.GRID
                it.includeEdge = false
                it.setDividerSize(dividerSize)
            }
        )
        recyclerView.initBindingAdapter<ImageStory, StoryImageItemBinding>(
            { data, binding, _ ->
                val layoutParams = binding.imageContainer.layoutParams
                // Layout params are reassigned only when the size differs, so recycled cells that
                // already match trigger no new layout request.
                if (layoutParams.width != itemWidth || layoutParams.height != itemHeight) {
                    layoutParams.width = itemWidth
                    layoutParams.height = itemHeight
                    binding.imageContainer.layoutParams = layoutParams
                }
                ImageLoadHelper.loadStoryImage(data, binding.image)
                // Both labels start hidden but keep their space, so a recycled cell does not keep
                // the previous item's visibility.
                binding.title.setVisibleOrInvisible(false)
                binding.subtitle.setVisibleOrInvisible(false)
                // The title alone shows when the subtitle is empty, both show when there is a
                // subtitle, and both stay hidden when title and subtitle are empty.
                if (!data.title.isNullOrEmpty() && TextUtils.isEmpty(data.subTitle)) {// 单标题
                    binding.title.setVisible()
                } else if (!data.subTitle.isNullOrEmpty()) { // 两个标题
                    binding.title.setVisible()
                    binding.subtitle.setVisible()
                }
                binding.title.text = data.title
                binding.subtitle.text = data.subTitle
            },
        )
    }

    /**
     * Falls back to MEMORY_YEAR at the request site when the argument is missing or not a
     * MemoryType.
     */
    private val memoryTypeLazy = lazy {
        arguments?.getSerializable(ARG_MEMORY_TYPE) as? MemoryType
    }

    private val statusBarHeightLazy = lazy {
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is absent, which leaves the padding at 0.
        if (resId > 0) resources.getDimensionPixelSize(resId) else 0
    }

    override fun bindEventListener() {
        observeWithLifecycleStarted {
            // collectLatest cancels handling of an older state when a newer one arrives; only
            // ImageStoryListState is acted on.
            viewModel?.stateFlow?.collectLatest {
                when (it) {
                    is ViewState.ImageStoryListState -> {
                        // 处理单个状态
                        val first = it.storyFirst
                        // With no first story there is nothing to show, so the host activity
                        // closes and this state is dropped.
                        if (first == null) {
                            viewBinding.firstItem.root.setGone()
                            activity?.finish()
                            return@collectLatest
                        }
                        loadedStory = first.imageStory
                        bindStoryViews(
                            first.imageStory,
                            viewBinding.firstItem.image,
                            viewBinding.firstItem.titleText,
                            viewBinding.firstItem.subtitleText,
                            null
                        )

                        val list = it.storyList
                        // One recommendation uses the large second card; zero or several go to the
                        // grid, which can then be empty.
                        if (list.size == 1) {
                            recommendStory = list[0].imageStory
                            viewBinding.thumbnailList.setGone()
                            viewBinding.secondItem.root.setVisible()
                            val imageStory = list[0].imageStory
                            bindStoryViews(
                                imageStory,
                                viewBinding.secondItem.image,
                                viewBinding.secondItem.titleText,
                                viewBinding.secondItem.subtitleText,
                                null
                            )
                        } else {
                            viewBinding.thumbnailList.setVisible()
                            viewBinding.secondItem.root.setGone()
                            // Posting waits for the first card to be laid out, so the adapter's
                            // lazy sizing reads a real height instead of 0.
                            viewBinding.firstItem.root.post {
                                adapter.setModels(it.storyList.mapNotNull { item -> item.imageStory })
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        story = arguments?.getSerializable(ARG_MEMORY) as? ImageStory
        // The bean is handed over through a static slot and cleared at once, so it is consumed
        // only once; a second read finds null.
        storyBean = StoryUtils.storyBean.also {
            StoryUtils.storyBean = null
        }
        // Without the story argument or the handed-over bean the screen cannot work, so it closes
        // before anything uses them with the non-null assertions below.
        if (story == null || storyBean == null) {
            activity?.finish()
            return
        }

        Analytics.AnalyticsLogger.logMemory("over_show_${story!!.playList.size}_${StoryUtils.formatNumberWithDashes(story!!.storyId)}")
        var paddingTop = statusBarHeightLazy.value
        viewBinding.adContainer.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        viewBinding.shareButton.setOnClickListener {
            // Shares the loaded story from the root view; the completion callback ignores the file
            // and result.
            StoryUtils.shareStoryRam(viewBinding.root, loadedStory) { _: File?, _: Boolean ->

            }
        }
        viewBinding.firstItem.root.setOnClickListener {
            loadedStory?.let {
                StoryUtils.startStoryFragment(this@StoryPlayEndFragment, it)
            }
        }
        viewBinding.secondItem.root.setOnClickListener {
            recommendStory?.let {
                StoryUtils.startStoryExplore(this@StoryPlayEndFragment)
                // The explore screen is started first; the current activity closes 250 ms later,
                // after the new screen has begun to open.
                viewBinding.root.postDelayed({
                    requireActivity().finish()
                }, 250)
            }
        }
        viewBinding.storyPlayDoneLabel.setOnClickListener {
            // 查看完整影集
            loadedStory?.let {
                StoryUtils.startStoryFragment(this@StoryPlayEndFragment, it)
            }
        }
        viewBinding.storyPlayedVisual.setOnClickListener {
            activity?.finish()
        }
        // The replay action uses the story from the arguments, not loadedStory, which onInitViews
        // has already checked to be non-null.
        viewBinding.storyPlayDoneTitle.setOnClickListener {
            // 重播按钮
            viewModel?.sendAction(ReStartPlayAction(story!!))
        }
        viewBinding.closeButton.setOnClickListener {
            activity?.finish()
        }
        // The bottom area is forced to left-to-right, so its layout does not mirror in
        // right-to-left locales.
        viewBinding.bottomScrollView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // This request produces the state handled in bindEventListener.
        viewModel?.let {
            it.sendAction(StoryResultListAction(memoryTypeLazy.value ?: MemoryType.MEMORY_YEAR, story!!))
        }


        viewBinding.bottomScrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The flag only turns true on the first scroll and is never reset.
                if (!loaded) {
                    loaded = true
                }
            }
        })
    }

    /**
     * Shows the story's cover and titles. The single-title view, when given, replaces
     * the title pair if the story has no subtitle.
     */
    fun bindStoryViews(
        imageStory: ImageStory?,
        image: ImageView,
        title: TextView,
        subtitle: TextView,
        singleTitle: AppCompatTextView?
    ) {
        // Title texts are set even when imageStory is null, which clears them.
        ImageLoadHelper.loadStoryImage(imageStory, image)
        title.text = imageStory?.title
        subtitle.text = imageStory?.subTitle
        singleTitle?.text = imageStory?.title
        // When singleTitle is null, the visibility of the title views is left unchanged; every
        // call in this class passes null.
        if (singleTitle != null) {
            if (TextUtils.isEmpty(imageStory?.subTitle)) {
                title.setVisibleOrInvisible(false)
                subtitle.setVisibleOrInvisible(false)
                singleTitle.setVisible()
            } else {
                title.setVisible()
                subtitle.setVisible()
                singleTitle.setGone()
            }
        }
    }

    /**
     * The StoryBean cannot go into the Bundle here, so it is put into the StoryUtils slot for
     * onInitViews to take.
     */
    object Factory {
        fun newInstance(
            position: Int,
            memoryType: MemoryType,
            memory: ImageStory,
            storyBean: StoryBean,
            comeFrom: String,
        ): StoryPlayEndFragment {
            return StoryPlayEndFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MEMORY, memory)

                    StoryUtils.storyBean = storyBean
                    putInt(ARG_POSITION, position)
                    putSerializable(ARG_MEMORY_TYPE, memoryType)
                    putString(ARG_COME_FROM, comeFrom)
                }
            }
        }
    }

}
