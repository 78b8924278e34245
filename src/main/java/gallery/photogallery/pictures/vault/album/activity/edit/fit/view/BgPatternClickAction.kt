/*
 * Handles item clicks for three lists, chosen by mode. Mode 0 serves BgPatternFragment rows, mode
 * 1 serves BgBlurFragment rows, and any other mode forwards the holder to
 * BgPatternDetailView.onItemClick. The target passed to the constructor must match the mode,
 * because each branch casts it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.analytics.AnalyticsLogger
import android.view.View
import androidx.lifecycle.lifecycleScope
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import adapter.ItemAdapter

// mode selects which item click this instance handles
class BgPatternClickAction(
    private val target: Any,
    private val mode: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        val holder = first as ItemAdapter.BindingHolder
        when (mode) {
            0 -> {
                // In mode 0 the second argument is the id of the clicked child view, which is then
                // looked up in the holder.
                val viewId = second as Int
                val bgPatternFragment = target as BgPatternFragment
                val position = holder.position
                val item = holder.item as BgPatternItem
                val itemView: View = holder.findView(viewId)
                // The position is recorded even for a failed item; only the click handling is
                // skipped for it.
                bgPatternFragment.currentPosition = position
                if (!item.failed) {
                    bgPatternFragment.lifecycleScope.launch(Dispatchers.Main) {
                        bgPatternFragment.onItemClick(
                            position, item, itemView
                        )
                    }
                }
            }

            1 -> {
                val bgBlurFragment = target as BgBlurFragment
                // The card stroke is cleared before the selection check, so this happens even when
                // the item is already selected.
                bgBlurFragment.setCardStroke(bgBlurFragment.binding.cardView, false)
                val item = holder.item as BgBlurItem
                if (!item.isSelected) {
                    bgBlurFragment.selectItem(item)
                    // The position is also passed as the change payload, so the adapter can rebind
                    // just that row partially.
                    bgBlurFragment.adapter?.notifyItemChanged(holder.position, holder.position)
                    bgBlurFragment.binding.recyclerView.smoothScrollToPosition(holder.position)
                    bgBlurFragment.applyBlurImage(item.path)
                    AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""))
                }
            }

            else -> {
                BgPatternDetailView.onItemClick(target as BgPatternDetailView, holder)
            }
        }
    }
}
