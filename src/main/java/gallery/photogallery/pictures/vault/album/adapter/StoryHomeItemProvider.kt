/*
 * The provider renders a StoryBean, view type 11, as a nested two-column grid of its stories. Each
 * bind builds a new StoryChildListAdapter and grid layout manager, and SpanLookup decides the
 * column widths. Child clicks are routed back through this provider's onItemListener together with
 * the parent bean.
 */
package gallery.photogallery.pictures.vault.album.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.MyGridLayoutManager
import com.selvovan.room.bean.StoryBean
import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProviderKt
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import gallery.photogallery.pictures.vault.album.databinding.StoryHomeItemBinding
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel

@ViewModelBinding(MainViewModel::class)
class StoryHomeItemProvider : VBBaseItemProviderKt<StoryHomeItemBinding, StoryBean>() {

    override fun getItemViewMultiType(): Int {
        return 11
    }

    override fun convertMulti(viewBinding: StoryHomeItemBinding, storyBean: StoryBean, position: Int) {
        val adapter = StoryChildListAdapter()
        val layoutManager: GridLayoutManager = MyGridLayoutManager(viewBinding.root.context, 2)
        // SpanLookup, not the child adapter's showType-based getSpanSize, sets the spans here.
        layoutManager.spanSizeLookup = SpanLookup(storyBean)
        viewBinding.recyclerView.layoutManager = layoutManager
        // The child's own bean is dropped; only its position is reported, paired with the parent
        // StoryBean.
        adapter.itemClickListener = StoryChildListAdapter.ItemClickListener { clickPosition, _ ->
            onItemListener?.onItemClick(clickPosition, storyBean)
        }
        viewBinding.recyclerView.adapter = adapter
        // The list is supplied after the layout manager and adapter are attached, so the first
        // layout already uses SpanLookup.
        adapter.setList(storyBean.storyList)
    }

    // With an odd number of stories, the last one spans both columns.
    class SpanLookup(val bean: StoryBean) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (bean.storyList.size % 2 == 0) {
                return 1
            }
            // For example, with 5 stories, positions 0 to 3 take one column each and position 4
            // takes both; with 4 stories, every position takes one column.
            return if (position == bean.storyList.size - 1) 2 else 1
        }
    }
}
