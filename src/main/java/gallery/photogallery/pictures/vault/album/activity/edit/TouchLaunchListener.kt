/*
 * Touch listener whose target is treated as an AddImageRVHelper for kind 0 and as a
 * LookupInitHelper for any other kind. Each touch launches an action carrying the MotionEvent on
 * the lifecycle scope found for the helper's activity or view context. The action runs once that
 * lifecycle is resumed, and the event is consumed.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.MotionEvent
import android.view.View
import app.dispatch5.StorageUtils

class TouchLaunchListener(
    private val target: Any,
    private val type: Int
) : View.OnTouchListener {
    override fun onTouch(p1: View, p2: MotionEvent): Boolean {
        when (type) {
            0 -> {
                val addImageHelper = target as AddImageRVHelper
                // When no lifecycle scope is found, the action is skipped but the touch is still
                // consumed.
                StorageUtils.getLifecycleScope(addImageHelper.activity)?.launchWhenResumed(
                    AddImageRvInitAction(p2, addImageHelper)
                )
                // Returning true claims every touch event, so the view's own click and long-click
                // handling never runs.
                return true
            }
            else -> {
                val lookupInitHelper = target as LookupInitHelper
                val context = lookupInitHelper.hostView.context
                StorageUtils.getLifecycleScope(context)?.launchWhenResumed(
                    LookupInitDiffAction(p2, lookupInitHelper)
                )
                return true
            }
        }
    }
}
