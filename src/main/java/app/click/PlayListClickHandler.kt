/*
 * Handles a click on an ItemAdapter row in one of two modes, set by which constructor is used.
 * Playlist mode passes the clicked PlayData to the list's click listener, then selects the row and
 * hides the list if the video's duration is not yet cached. Color mode selects the row, applies
 * the matching ColorModel's color to the picker and posts a PendingAction to its color list. The
 * position always comes from `holder.itemIndex()`; the index argument is only cast to Int.
 */
package app.click

import android.widget.FrameLayout
import adapter.ItemAdapter
import app.color.ColorModel
import app.ui2.PendingAction
import base.UnitValue
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin
import me.selnotec.imaging.view.colorpicker.ColorPickerView

class PlayListClickHandler : Function2<Any?, Any?, Any?> {
    @JvmField
    val type: Int

    @JvmField
    val view: FrameLayout

    @JvmField
    val adapter: ItemAdapter

    /**
     * Playlist mode; the argument order (list view first) tells this constructor apart from the
     * color one.
     */
    constructor(view: PlayListView, adapter: ItemAdapter) {
        type = 0
        this.view = view
        this.adapter = adapter
    }

    /**
     * Color-picker mode, taking the adapter first.
     */
    constructor(adapter: ItemAdapter, view: ColorPickerKotlin) {
        type = 1
        this.adapter = adapter
        this.view = view
    }

    override fun invoke(item: Any?, index: Any?): Any? {
        val holder = item as ItemAdapter.BindingHolder
        index as Int
        return when (type) {
            0 -> {
                val listView = view as PlayListView
                // The path comes from the view's own playList at the holder index, separately from
                // the adapter lookup below.
                val videoPath = (listView.playList[holder.itemIndex()] as PlayData).path
                val position = holder.itemIndex()
                // Positions run through the headers first, then the data, then the footers
                val dataItem = if (adapter.headers.size > 0 && position < adapter.headers.size) {
                    adapter.headers[position] as? PlayData
                } else if (adapter.isFooter(position)) {
                    // With 2 headers and 5 data items, positions 0 and 1 are headers, positions 2
                    // to 6 map to data indices 0 to 4, and position 7 maps to `footers[0]`.
                    adapter.footers[position - adapter.headers.size - adapter.dataCount()] as? PlayData
                } else {
                    // `getOrNull` and the safe cast give null for an out-of-range position or a
                    // non-PlayData entry, in which case the listener is not called.
                    adapter.data?.let { it.getOrNull(position - adapter.headers.size) as? PlayData }
                }
                if (dataItem != null) {
                    listView.onItemClick?.invoke(dataItem, true)
                }
                // Only when the duration cache has no entry for this path are the row selected,
                // redrawn and the list hidden.
                if (BaseGlideUtil.videoDurationCache.get(videoPath) == null) {
                    adapter.selectItem(holder.itemIndex(), true)
                    adapter.notifyItemChanged(holder.itemIndex())
                    PlayListView.animateHide(listView, 1)
                }
                UnitValue
            }
            else -> {
                adapter.selectItem(holder.itemIndex(), true)
                val pickerView: ColorPickerView = view as ColorPickerKotlin
                // Resets the common-colors control's check state before the new color is applied.
                pickerView.commonColors.also { it.setUnCheckColor(it.getColorDraw()) }
                var selected: Any? = null
                val colorAdapter = pickerView.extraListener
                // The picker needs an extraListener with a non-null colors list; otherwise
                // `selected` stays null and the ColorModel cast fails.
                if (colorAdapter != null) {
                    val list: List<*>? = colorAdapter.colors
                    if (list != null) {
                        selected = list[holder.itemIndex()]
                    }
                }
                pickerView.setColor2((selected as ColorModel).color)
                val position = holder.itemIndex()
                // Posting defers the action until the color list's queue runs it, after the
                // current click is handled.
                pickerView.colorList.post(PendingAction(position, 0, pickerView))
                UnitValue
            }
        }
    }
}
