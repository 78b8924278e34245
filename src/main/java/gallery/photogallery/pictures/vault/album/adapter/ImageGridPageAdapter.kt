/*
 * Pages a list of image groups through a RecyclerView, each page being a three-column grid run by
 * its own PictureGridAdapter. onCreateViewHolder inflates a page that fills its parent, and the
 * holder's init builds the grid, its spacing and the nested adapter once. onBindViewHolder then
 * sets padding by page index and pushes that page's list into the nested adapter. The nested
 * adapter's listener and selectionListener are wired to this adapter through BindHandler and
 * ActionInvoker.
 */
package gallery.photogallery.pictures.vault.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.UnitValue
import app.click.BindHandler
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import decoration.SpacingItemDecoration
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.databinding.LayoutImageGridPageBinding
import app.lifecycle.AppLifecycleTracker

class ImageGridPageAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One inner list per page, and getItemCount is its size; assigning a new value does not notify
     * the adapter by itself.
     */
    var pageLists: List<List<ImageBean>> = emptyList()
    var onItemClick: ((ImageBean, Int) -> Unit)? = null
    var onPageChanged: (() -> Unit)? = null

    override fun getItemCount(): Int = pageLists.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates PageViewHolder, so this cast holds for every bound
        // holder.
        val vh = holder as PageViewHolder
        if (position < pageLists.size) {
            val imageList = pageLists[position]
            val margin = DimensionUtil.dpToPx(AppLifecycleTracker.getApplication(), 14).toInt()
            val spacing = DimensionUtil.dpToPx(AppLifecycleTracker.getApplication(), 0).toInt()
            val binding = vh.binding
            (binding.root as ViewGroup).clipToPadding = false
            binding.root.setPadding(-margin, 0, -margin, 0)
            CommonHelper.decodeString("", "")
            val gridList = binding.gridList
            val top = gridList.paddingTop
            val bottom = gridList.paddingBottom
            // Page 0 gets left padding, page 1 gets none and later pages get right padding, each
            // equal to spacing (0dp here); the grid's top and bottom padding are kept.
            when (position) {
                0 -> {
                    gridList.setPadding(spacing, top, 0, bottom)
                }
                1 -> {
                    gridList.setPadding(0, top, 0, bottom)
                }
                else -> {
                    gridList.setPadding(0, top, spacing, bottom)
                }
            }
            // The holder's grid adapter is reused across binds, so its whole list is replaced and
            // redrawn each time.
            vh.pageAdapter.apply {
                items = imageList
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            LayoutImageGridPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Overrides the inflated params so each page fills the pager.
        binding.root.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        return PageViewHolder(binding)
    }

    /**
     * Inner class so the grid setup can reach the outer adapter's context and pass the adapter
     * itself to the grid's listeners.
     */
    inner class PageViewHolder(val binding: LayoutImageGridPageBinding) : RecyclerView.ViewHolder(binding.root) {
        val pageAdapter: PictureGridAdapter

        init {
            val ctx = context
            // Three columns per page.
            val layoutManager = object : GridLayoutManager(ctx, 3) {}
            val rv = binding.gridList
            rv.layoutManager = layoutManager
            rv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            rv.clipToPadding = false
            // Item spacing uses 3dp for the first three arguments and 6dp for the fourth.
            rv.addItemDecoration(
                SpacingItemDecoration(
                    DimensionUtil.dpToPx(AppLifecycleTracker.getApplication(), 3F).toInt(),
                    DimensionUtil.dpToPx(AppLifecycleTracker.getApplication(), 3F).toInt(),
                    DimensionUtil.dpToPx(AppLifecycleTracker.getApplication(), 3F).toInt(),
                    DimensionUtil.dpToPx(AppLifecycleTracker.getApplication(), 6).toInt()
                )
            )
            // Built once per holder and then only fed new lists in onBindViewHolder.
            pageAdapter = PictureGridAdapter(ctx).apply {
                listener = BindHandler(this@ImageGridPageAdapter,5)
                selectionListener = ActionInvoker(this@ImageGridPageAdapter,9)
            }
            rv.adapter = pageAdapter
        }
    }
}
