/*
 * Applies each subscription status to the editor. Every emission first calls
 * AnalyticsLogger.setSecureWindow. It then refreshes only the part for the RealPhotoEditor's
 * currentEditType: VIP font locking for TEXT, helper refreshes for LOOKUP and COMPOSE_LOOKUP, and
 * a rebind of special brush items for GRAFFITI.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import app.util8.AppUtils
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.BrushItem
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionStatusCollector<T>(private val activity: EditorActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values are cast to Boolean, so a flow emitting anything else throws here.
        val isSubscribed = value as Boolean

        AnalyticsLogger.setSecureWindow(activity, isSubscribed)

        when ((activity.photoEditor as RealPhotoEditor).currentEditType) {
            EditType.TEXT -> {
                val textManager = activity.textManager
                // Fonts are locked only when subscriptions are enabled and the user is not
                // subscribed; for example, enabled with status false passes true.
                textManager.lockVipFonts(ProductSubScribeManager.isSubscriptionEnabled(activity) && !isSubscribed)
            }

            EditType.LOOKUP -> {
                activity.lookupInitHelper.refresh()
            }

            EditType.COMPOSE_LOOKUP -> {
                activity.addImageHelper.helper().refresh()
            }

            EditType.GRAFFITI -> {
                // Without a graffiti helper or adapter there is nothing to refresh, so emit
                // returns.
                val disposable =
                    activity.operateCoordinator.graffitiHelper?.adapter ?: return
                val collection = disposable.items
                if (collection != null) {
                    // i is each item's adapter position; it advances after the item is handled, so
                    // the first item is position 0.
                    var i = 0
                    for (item in collection) {
                        val index = i + 1
                        val brushItem =
                            if (item is BrushItem) item else null
                        if (brushItem != null) {
                            val brushStyle = brushItem.brushStyle
                            if (brushStyle != null && AppUtils.isSpecialBrush(brushStyle)) {
                                // Only items with a special brush style are rebound; all other
                                // items stay untouched.
                                disposable.notifyItemChanged(i)
                            }
                        }
                        i = index
                    }
                }
            }

            else -> {}
        }
    }
}
