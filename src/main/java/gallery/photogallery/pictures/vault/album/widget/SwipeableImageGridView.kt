/*
 * Horizontally paged image grid: setImageData caps the list at 26 images, splits it into pages of
 * nine, appends a view-more marker bean and hands the pages to ImageGridPageAdapter inside a
 * ViewPager2. The pager height fits one to three rows and is recomputed only when the row bucket
 * of the image count changes. Click callbacks are passed straight to the adapter.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import core.ContextProvider
import gallery.photogallery.pictures.vault.album.adapter.ImageGridPageAdapter
import gallery.photogallery.pictures.vault.album.databinding.LayoutSwipeableImageGridBinding
import listener.PageChangeListener

class SwipeableImageGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    private val binding: LayoutSwipeableImageGridBinding
    private val adapter: ImageGridPageAdapter?
    private var images: List<ImageBean> = emptyList()
    private var itemClickListener: ((ImageBean, Int) -> Unit)? = null
    private var viewMoreListener: (() -> Unit)? = null

    init {
        binding = LayoutSwipeableImageGridBinding.inflate(LayoutInflater.from(context), this, true)
        overScrollMode = View.OVER_SCROLL_NEVER
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            offscreenPageLimit = 3
            overScrollMode = View.OVER_SCROLL_NEVER
            val horizontalPadding =
                DimensionUtil.dp2px(ContextProvider.getContext(), 14).toInt()
            // Padding plus disabled clipping lets adjacent pages draw into the 14dp side padding
            // instead of being cut off.
            clipToPadding = false
            clipChildren = false
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            // Walks up the ancestors present at construction so none clips the overflowing pages;
            // it runs once, so parents attached later keep their clipping.
            var parent = parent
            while (parent is ViewGroup) {
                parent.clipChildren = false
                parent.clipToPadding = false
                parent = parent.parent
            }
            // ViewPager2 keeps its pages in an inner RecyclerView as first child, which must not
            // clip either.
            val recyclerView = getChildAt(0) as? RecyclerView
            recyclerView?.clipToPadding = false
            recyclerView?.clipChildren = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        adapter = ImageGridPageAdapter(context)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))
    }

    fun setImageData(imageList: List<ImageBean>) {
        // Buckets: 0 for no previous images, 1 for up to 2, 2 for up to 5, 3 beyond; an empty new
        // list still counts as 1.
        val oldLineNumber = when {
            images.isEmpty() -> 0
            images.size <= 2 -> 1
            images.size <= 5 -> 2
            else -> 3
        }
        val newLineNumber = when {
            imageList.size <= 2 -> 1
            imageList.size <= 5 -> 2
            else -> 3
        }
        images = imageList

        val pageLists = mutableListOf<List<ImageBean>>()
        // Example: 26 images give pages of 9, 9 and 8, and the marker fills the last page to 9;
        // with 18 images both pages are full, so the marker gets its own page.
        val limitedList = if (imageList.size > 26) imageList.take(26) else imageList
        pageLists.addAll(limitedList.chunked(9))
        // Extra item appended after the images
        val viewMoreBean = ImageBean().apply {
            // The -999 showType is what sets this bean apart from the image items in the pages.
            showType = -999
        }
        if (pageLists.isNotEmpty()) {
            val lastItemList = pageLists.last()
            if (lastItemList.size == 9) {
                pageLists.add(listOf(viewMoreBean))
            } else {
                pageLists[pageLists.size - 1] =
                    lastItemList.toMutableList().apply { add(viewMoreBean) }
            }
        } else {
            pageLists.add(listOf(viewMoreBean))
        }

        adapter?.apply {
            this.pageLists = pageLists
            notifyDataSetChanged()
        }

        // The first call always resizes, since the old bucket is 0 and the new one is at least 1.
        if (oldLineNumber != newLineNumber) {
            setupViewPagerHeight(newLineNumber)
        }
    }

    private fun setupViewPagerHeight(lineNumber: Int) {
        val screenWidth = DimensionUtil.getScreenWidth(context)
        val itemSpacing = DimensionUtil.dp2px(ContextProvider.getContext(), 6).toInt()
        val horizontalPadding = DimensionUtil.dp2px(ContextProvider.getContext(), 14).toInt()
        val verticalPadding = DimensionUtil.dp2px(ContextProvider.getContext(), 8).toInt()
        // Three columns share the width left after both side paddings and two gaps, and each row
        // is itemWidth tall. At 3 px per dp on a 1080 px screen: (1080 - 84 - 36) / 3 = 320, so
        // two rows give 640 + 18 + 24 = 682 px.
        val itemWidth = (screenWidth - 2 * horizontalPadding - 2 * itemSpacing) / 3
        val newHeight = when (lineNumber) {
            1 -> itemWidth + verticalPadding
            2 -> 2 * itemWidth + itemSpacing + verticalPadding
            else -> 3 * itemWidth + 2 * itemSpacing + 2 * verticalPadding
        }
        val layoutParams = binding.viewPager.layoutParams
        layoutParams.height = newHeight
        binding.viewPager.layoutParams = layoutParams
    }

    fun setOnImageClickListener(listener: (ImageBean, Int) -> Unit) {
        itemClickListener = listener
        adapter?.onItemClick = listener
    }

    fun setOnViewMoreClickListener(listener: () -> Unit) {
        viewMoreListener = listener
        adapter?.onPageChanged = listener
    }

    fun getCurrentPage(): Int = binding.viewPager.currentItem
    fun getPageCount(): Int = adapter?.pageLists?.size ?: 0
}
