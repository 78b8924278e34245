/*
 * Handles clicks for two unrelated screens, choosing by type: type 0 applies a track choice on a
 * media3 player, and any other type handles a tap on an item in the collage fragment's ratio list.
 * The four untyped constructor slots are read differently per type. For type 0, host is the
 * PlayerControlView, item the Player, source the TrackGroup and holder the track index. Otherwise,
 * host is the CollageFragment, item the tapped LookupFilterItem, source its ItemAdapter and holder
 * the BindingHolder. In the collage path, a label item toggles the loading flag and rebuilds or
 * reselects the list, while a normal item becomes the only selection, publishes its ratio and name
 * to the CollageViewModel, and scrolls into view.
 */
package app.editor.listeners

import adapter.ItemAdapter
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppConfig
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterItem
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageFragment
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LayoutFadeInListener
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LayoutSlideInListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import prefs.PreferenceStore

class SelectionClickListener : View.OnClickListener {
    @JvmField
    val host: Any?
    @JvmField
    val item: Any?
    @JvmField
    val source: Any?
    @JvmField
    val holder: Any?
    @JvmField
    val type: Int

    override fun onClick(view: View) {
        val host = this.host
        val item = this.item
        val source = this.source
        val holder = this.holder
        when (this.type) {
            0 -> {
                (host as PlayerControlView)
                (item as Player)
                // The override is applied only when the player allows changing track selection
                // parameters; otherwise the click does nothing and the control view stays visible.
                if (item.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    // Building from the current parameters keeps all other settings;
                    // setOverrideForType replaces any existing override for this group's track
                    // type, and re-enabling that type lets the chosen track play even if the type
                    // had been disabled.
                    val builder = item.trackSelectionParameters.buildUpon()
                    // holder: the picked track's index in its group
                    item.trackSelectionParameters = builder.setOverrideForType(TrackSelectionOverride(
                        source as TrackGroup,
                        listOf(holder as Int)
                    )).setTrackTypeDisabled(source.type, false).build()
                    host.hide()
                }
            }
            else -> {
                (host as CollageFragment)
                // Taps are ignored entirely while the fragment is in selection mode.
                if (!host.isSelectionMode) {
                    val list = host.photoItems
                    // isExpanded is true when the list already holds more than darkFilters.size -
                    // 2 items; for example, with 10 dark filters a list of 9 or more counts as
                    // expanded, so a label tap only refreshes the selection instead of rebuilding.
                    val isExpanded = list.size > LookupFilterItem.darkFilters.size - 2
                    (item as LookupFilterItem)
                    // A label item acts as a toggle: it flips isLoading and does not change
                    // themeResId.
                    if (item.showLabel) {
                        host.isLoading = !host.isLoading
                        if (isExpanded) {
                            var index = 0
                            val size = list.size
                            while (index < size) {
                                // Marks exactly the entries whose colour resource matches the
                                // fragment's current themeResId, so the highlighted item stays
                                // consistent after the toggle.
                                list[index].selected = (host.themeResId == list[index].getColorResId())
                                index++
                            }
                            CommonHelper.decodeString("", "")
                            host.binding.ratioRecyclerView.addOnLayoutChangeListener(LayoutSlideInListener(host))
                            val adapter = host.binding.ratioRecyclerView.getAdapter()
                            if (adapter != null) {
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            val lookupFilters = LookupFilterItem.lookupFilters
                            // The list is rebuilt in a fixed order: one label item at index 0,
                            // then one item per lookupFilters entry, then darkFilters entries from
                            // index 3 onward; for example, 4 lookup filters and 7 dark filters
                            // give 1 + 4 + 4 = 9 items.
                            list.clear()
                            list.add(0, LookupFilterItem(2, false, true, editMode = 0))
                            for (index in 0 until lookupFilters.size) {
                                list.add(index + 1, LookupFilterItem(index, true, false, editMode = 0))
                            }
                            val arrayList = ArrayList<LookupFilterItem>()
                            for (index in 3 until LookupFilterItem.darkFilters.size) {
                                arrayList.add(LookupFilterItem(index, false, false, editMode = 0))
                            }
                            list.addAll(arrayList)
                            for (index in 0 until list.size) {
                                list[index].selected = (host.themeResId == list[index].getColorResId())
                            }
                            AppConfig.adEnabled
                            // Stores false under this preference key each time the list is
                            // rebuilt.
                            PreferenceStore.putValue(false, "crop_social_new_tag_need_show")
                            CommonHelper.decodeString("", "")
                            // The layout change listener is registered before the adapter is
                            // notified, so the relayout caused by the notify happens after it is
                            // attached.
                            host.binding.ratioRecyclerView.addOnLayoutChangeListener(LayoutFadeInListener(host))
                            host.adapter.value.notifyDataSetChanged()
                        }
                    } else {
                        CommonHelper.decodeString("", "")
                        val ratioWidth = item.getFilterType().width
                        val ratioHeight = item.getFilterType().height
                        // Every selection is cleared first so that the tapped item ends up as the
                        // only selected entry.
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().selected = false
                        }
                        item.selected = true
                        host.themeResId = item.getColorResId()
                        // The ratio text uses the truncated integer width and height; for example,
                        // a width of 16.0 and a height of 9.0 give 16:9.
                        val ratioText = (item.getFilterType().width.toInt()).toString() + ":" + item.getFilterType().height.toInt()
                        val model = ViewModelProvider(host.requireActivity()).get(CollageViewModel::class.java)
                        val parts = ratioText.split(CommonHelper.decodeString("", ""))
                        // The ratio is published only when the split yields exactly two parts, and
                        // a part that fails to parse as a float leaves aspectRatio unchanged.
                        if (parts.size == 2) {
                            try {
                                model.aspectRatio.setValue(parts[0].toFloat() / parts[1].toFloat())
                            } catch (e: NumberFormatException) { }
                        }
                        // Both ViewModelProvider lookups use the activity as owner, so they return
                        // the same activity-scoped CollageViewModel instance.
                        ViewModelProvider(host.requireActivity()).get(CollageViewModel::class.java).ratioName = item.getDisplayName()
                        (source as ItemAdapter).notifyDataSetChanged()
                        // The position is read at click time and can be RecyclerView.NO_POSITION
                        // if the holder is no longer bound to an item.
                        val adapterPosition = (holder as ItemAdapter.BindingHolder).adapterPosition
                        (host.binding.ratioRecyclerView.getLayoutManager() as HoverLinearLayoutManager).i(true)
                        (host.binding.ratioRecyclerView.getLayoutManager() as LinearLayoutManager).smoothScrollToPosition(host.binding.ratioRecyclerView, RecyclerView.State(), adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Callers must pass arguments whose classes match the type; nothing is checked until onClick
     * casts them.
     */
    constructor(host: Any?, item: Any?, source: Any?, holder: Any?, type: Int) {
        this.type = type
        this.host = host
        this.item = item
        this.source = source
        this.holder = holder
    }
}
