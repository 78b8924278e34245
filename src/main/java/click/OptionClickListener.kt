/*
 * Handles a click on a row in one of three lists, picking the branch from timeframe and casting
 * photoObject, popular and chandler to that branch's item, owner and view holder. Value 0 toggles
 * a reason and tells the ReasonAdapter listener, and 1 forwards a similar-photo tap unless its
 * path is in failedPaths. Any other value makes a retouch option the single selected one, then
 * syncs the seek bar, progressState and the list's scroll position.
 */
package click

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import app.viewholder.SimilarViewHolder
import com.selvovan.room.bean.SimilarDto
import com.brinelin.cleanmodel.clean.adapter.SimilarViewPagerListAdapter
import com.brinelin.cleanmodel.databinding.PhotoViewpagerItemBinding
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.retouch.RetouchOptionType
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding
import adapter.ItemAdapter
import items.ImageItem

class OptionClickListener(obj: Any, obj2: Any, obj3: RecyclerView.ViewHolder, i: Int) : View.OnClickListener {
    val chandler: RecyclerView.ViewHolder = obj3
    val popular: Any = obj2
    val photoObject: Any = obj
    val timeframe: Int = i

    override fun onClick(view: View) {
        when (timeframe) {
            0 -> {
                val imageItem = photoObject as ImageItem
                val reasonAdapter = popular as ReasonAdapter
                val reasonViewHolder = chandler as ReasonAdapter.ReasonViewHolder
                // Selection is flipped on the ImageItem itself, so the restyle and
                // getSelectedItems see the new value; the listener is only told that something
                // changed, with no arguments.
                imageItem.selected = !imageItem.selected
                reasonAdapter.applyStyle(reasonViewHolder.label, imageItem.selected)
                val reasonSelectListener = reasonAdapter.listener
                if (reasonSelectListener != null) {
                    reasonSelectListener.onReasonSelected()
                    return
                }
                return
            }
            1 -> {
                val similarViewPagerListAdapter = photoObject as SimilarViewPagerListAdapter
                // A path with a non-null entry in failedPaths only shows a toast, and the listener
                // is not called.
                if (SimilarViewPagerListAdapter.failedPaths[(popular as SimilarDto).path] != null) {
                    ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString(2131886615))
                    return
                }
                val itemClickListener = similarViewPagerListAdapter.listener
                if (itemClickListener != null) {
                    val i = similarViewPagerListAdapter.selectedPosition
                    val similarViewHolder = chandler as SimilarViewHolder<*>
                    itemClickListener.onImageClick(i, similarViewHolder.absoluteAdapterPosition, (similarViewHolder.binding as PhotoViewpagerItemBinding).roundImageView)
                    return
                }
                return
            }
            else -> {
                val retouchItem = photoObject as RetouchHelper.RetouchItem
                retouchItem.selected = true
                val retouchHelper = popular as RetouchHelper
                val it = retouchHelper.items.iterator()
                // Every entry in items is cleared, which also undoes the flag set above if this
                // item is in the list, so it is set again after the loop.
                while (it.hasNext()) {
                    (it.next() as RetouchHelper.RetouchItem).selected = false
                }
                retouchHelper.selectedItem = retouchItem
                retouchItem.selected = true
                (retouchHelper.adapterLazy.value as ItemAdapter).notifyDataSetChanged()
                val typeIndex = retouchItem.typeIndex
                // optionTypes maps typeIndex to a type; the four retouch types each log an event
                // and NONE logs nothing.
                when (RetouchHelper.RetouchItem.optionTypes[typeIndex]) {
                    RetouchOptionType.BEAUTY -> AnalyticsLogger.logEditRetouch(CommonHelper.decodeString("", ""))
                    RetouchOptionType.SKIN -> AnalyticsLogger.logEditRetouch(CommonHelper.decodeString("", ""))
                    RetouchOptionType.SMOOTH -> AnalyticsLogger.logEditRetouch(CommonHelper.decodeString("", ""))
                    RetouchOptionType.TEETH -> AnalyticsLogger.logEditRetouch(CommonHelper.decodeString("", ""))
                    RetouchOptionType.NONE -> {}
                }
                val progress2 = retouchItem.progress
                val seekBar = retouchHelper.seekBar
                // Restores the seek bar to this item's own progress, so switching options shows
                // the value held by the chosen item.
                seekBar.setProgress(progress2)
                val beautyLayoutBinding: EditorBeautyPanelBinding = retouchHelper.beautyPanelBinding
                (beautyLayoutBinding.beautyList.layoutManager as HoverLinearLayoutManager).i(true)
                val num: Int = typeIndex
                val progressState = retouchHelper.progressState
                // progressState receives typeIndex, not the progress value.
                progressState.value = num
                // Scrolls the beauty list smoothly to the clicked holder's bindingPosition,
                // passing a fresh RecyclerView.State.
                val recyclerView = beautyLayoutBinding.beautyList
                (recyclerView.layoutManager as LinearLayoutManager).smoothScrollToPosition(recyclerView, RecyclerView.State(), (chandler as ItemAdapter.BindingHolder).bindingPosition())
            }
        }
    }
}
