/*
 * Turns touch events into coroutine work. Kind 0 hands each event to BlurImgHelper.initDiffUpdate
 * once the view's context lifecycle is resumed. Other kinds hand it to
 * EditOperateCoordinator.setupEditPanelListeners5 in the activity's lifecycle scope. Both branches
 * report the event as consumed.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CaseDispatchTouchListener(private val target: Any, private val kind: Int) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            // If the view's context is not a LifecycleOwner, the scope is null and nothing is
            // launched, but the event is still reported as handled.
            0 -> {
                (target as BlurImgHelper).view.let { view ->
                    view.context.let { context ->
                        when (context) {
                            is LifecycleOwner -> context
                            else -> null
                        }
                    }.let { owner ->
                        owner?.lifecycleScope
                    }
                }?.launchWhenResumed {
                    target.initDiffUpdate(event)
                }
                return true
            }

            else -> {
                // launch returns a Job, which is mapped to true.
                return (target as EditOperateCoordinator).activity.lifecycleScope.launch {
                    target.setupEditPanelListeners5(event)
                }.let { true }
            }
        }
    }
}
