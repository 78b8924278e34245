/*
 * One click listener whose behaviour depends on kind, with holder, owner and listener passed as
 * Any and cast per kind. Kind 0 selects a stroke style in a CutOutStrokeFragment: it clears the
 * other styles, applies the color, sets the stroke type and logs a change. Kind 1 resolves a
 * binder adapter position, and any other kind forwards the click to a BaseItemProvider's
 * onChildClick. Both adapter paths subtract the header row from the holder's position before
 * indexing data.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class ClickHandler(
    val holder: Any,
    val kind: Int,
    val owner: Any,
    val listener: Any
) : View.OnClickListener {

    /**
     * The casts below trust that kind matches the objects passed in; a mismatched combination
     * throws ClassCastException on the click.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (holder as StrokeStyle).also { style ->
                    val cutOutHelper = (owner as CutOutStrokeFragment).cutOutHelper ?: return
                    // The click is ignored when the fragment has no helper, the helper has no
                    // cutout content, or no sticker is selected.
                    if (cutOutHelper.cutoutManager.hasCutoutContent()
                            .not() || cutOutHelper.checkStickerSelected().not()
                    ) return
                    // Selection is single: every style is cleared before the clicked one is
                    // marked, then the adapter redraws all rows.
                    owner.strokeItems.forEach { it.selected = false }
                    style.selected = true
                    val index = style.index
                    // Index 0 (StrokeType.NONE) uses a fixed color resource instead of the style's
                    // own color; for example, index 3 applies StrokeStyle.colors[3] unless that
                    // color was changed.
                    owner.getBinding.colorView.applyColor(if (index == 0) 2131100839 else style.color)
                    owner.selectHelperItem(if (index == 0) 2131100839 else style.color)
                    (listener as ItemAdapter).notifyDataSetChanged()
                    owner.strokeType = StrokeStyle.strokeTypes[index]
                    owner.animatePreviewVisibility()
                    owner.cutOutHelper?.strokeChanged = true
                    // Only a change of style logs an event and resets the color lock, tracking and
                    // size-logged flags; tapping the selected style again keeps them.
                    if (owner.selectedIndex != index) {
                        val str =
                            if (index == 0) CommonHelper.decodeString("", "") else "ct_stroke_click_$index"
                        AnalyticsLogger.logEvent(str)
                        owner.isColorLocked = false
                        owner.isTracking = false
                        owner.hasPendingChanges = false
                        owner.cutOutHelper?.strokeSizeLogged = false
                    }
                    // Stored after the comparison, so the next click is compared against this one.
                    owner.selectedIndex = index
                }
            }

            1 -> {
                (holder as BaseViewHolder).also { viewHolder ->
                    viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { pos ->
                            val adapter = owner as BaseBinderAdapter
                            adapter.data[pos - (if (adapter.hasHeaderLayout()) 1 else 0)]
                            listener as BaseItemBinder<*, *>
                        }
                }
            }

            else -> {
                (holder as BaseViewHolder).also { viewHolder ->
                    viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { pos ->
                            val adapter = owner as BaseProviderMultiAdapter<*>
                            // Adapter data excludes the header row, so one is subtracted when a
                            // header exists: holder position 3 with a header reads data[2].
                            val position = pos - (if (adapter.hasHeaderLayout()) 1 else 0)
                            val data = adapter.data[position]
                            @Suppress("UNCHECKED_CAST")
                            (listener as BaseItemProvider<Any?>).onChildClick(viewHolder, view, data, position)
                        }
                }
            }

        }


    }

}
