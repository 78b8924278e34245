/*
 * WelcomeLambda is a single Function1 in which kind picks between two unrelated jobs. Each branch
 * casts the four captured references to different types, so callers must pass references that
 * match the kind or the casts throw ClassCastException. The argument passed to invoke is never
 * read.
 */
package gallery.photogallery.pictures.vault.album.activity.welcome

import appopen.ads.AppOpenAdManager
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.jvm.internal.Ref
import phone.cleaner.cache.junk.clean.AppViewHolder
import app.selector.ItemGroup
import app.selector.ItemWrapper
import app.selector.JunkFolder
import uibean.SizeSelector

/**
 * Shared callback body. Kind 0 closes the welcome screen when the captured flags allow it;
 * any other kind toggles the selection of a child item and refreshes its adapter.
 */
class WelcomeLambda(
    val flagA: Any?,
    val viewRef: Any?,
    val flagB: Any?,
    val activityRef: Any?,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p0: Any?) {
        when (kind) {
            // flagA is set first, so it records the call even when the screen stays open; the
            // activity finishes only when viewRef is true and flagB is false.
            0 -> {
                (flagA as Ref.BooleanRef).element = true
                if ((viewRef as Ref.BooleanRef).element && !(flagB as Ref.BooleanRef).element) {
                    val activity = activityRef as WelcomeActivity
                    AppOpenAdManager.instance.setListener(null)
                    activity.finish()
                }
            }

            else -> {
                val selector = flagA as SizeSelector
                val imageView = viewRef as ImageView
                val select: Boolean
                // The icon and the new selection both depend on the current state: a state of 1
                // becomes unselected, and any other value becomes selected.
                if (selector.selectState() == 1) {
                    imageView.setImageResource(2131231823)
                    select = false
                } else {
                    imageView.setImageResource(2131231822)
                    select = true
                }
                val holder = flagB as AppViewHolder
                val adapter = holder.adapter2
                // With no adapter, only the icon changes and no item data is updated.
                if (adapter != null) {
                    val parentAdapterPos = holder.adapterPosition
                    val groupIndex = holder.groupIndex
                    val itemIndex = holder.itemIndex
                    // The child index comes from the other holder's layout position, while
                    // groupIndex and itemIndex locate the parent item.
                    val position = (activityRef as BaseViewHolder).layoutPosition
                    val group = adapter.groups.itemAt(groupIndex) as ItemGroup
                    val parentItem = group.getItem(itemIndex) as SizeSelector
                    val folder = parentItem as? JunkFolder
                    val childItems = folder?.children ?: emptyList()
                    val child = childItems[position] as ItemWrapper
                    group.setChildSelect(child, select)
                    // After the child changes, the parent's row is refreshed, the parent
                    // recomputes its select state from its children, and then row 0 and
                    // onDataChanged are notified.
                    adapter.notifyItemChanged(parentAdapterPos)
                    child.parent!!.updateSelectState()
                    adapter.notifyItemChanged(0)
                    adapter.onDataChanged.invoke()
                }
            }
        }
    }
}
