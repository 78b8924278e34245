/*
 * Serves as one touch listener for several editor and dialog views, with type choosing the
 * behaviour and target cast to the object that branch needs. Branch 0 forwards a copy of the touch
 * to the host activity, branch 1 blocks input while a color function view is not in dark mode,
 * branches 2 and 3 hand off to other touch handlers, and the default branch settles scroll
 * conflicts between an edit text and its scrolling parent. In the default branch the target is a
 * FloatRef shared across calls, so ACTION_DOWN must write the start Y before ACTION_MOVE reads it.
 */
package editor.listeners

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import app.imaging.provider.ToastProvider
import app.logging.Logger2
import com.bytedance.sdk.openadsdk.common.fax
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import kotlin.jvm.internal.Ref
import me.selnotec.imaging.di.ToastLocation
import me.selnotec.imaging.di.ToastType
import me.selnotec.imaging.dialog.Gallery2PaletteDialog
import me.selnotec.imaging.view.ColorFunctionView
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin
import me.selnotec.imaging.view.colorpicker.ColorPickerView

class EditTouchListener(val target: Any, val type: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (type) {
            0 -> {
                // Builds the new event from rawX and rawY, the screen coordinates, instead of the
                // view-local ones, so the activity receives the touch where it happened on screen
                // rather than relative to the dialog's view.
                val parentEvent = MotionEvent.obtain(
                    event.downTime, event.eventTime,
                    event.action, event.rawX, event.rawY, event.pressure, event.size,
                    event.metaState, event.xPrecision, event.yPrecision,
                    event.deviceId, event.edgeFlags
                )
                val activity: Activity? = (target as Gallery2PaletteDialog).hostContext as? Activity
                // Returns false without dispatching when the host context is not an Activity.
                return activity?.dispatchTouchEvent(parentEvent) ?: false
            }

            1 -> {
                // Only a press shows the toast, so moves and the release in the same gesture do
                // not repeat it.
                if (event.action == MotionEvent.ACTION_DOWN && !(target as ColorFunctionView).darkMode) {
                    ToastProvider.toastHostLazy.value.showToast(ToastLocation.BOTTOM_Y, ToastType.SELECT_COLOR_FIRST)
                }
                // Consumes every event while darkMode is false, so the view gets no touch input
                // until dark mode is on; in dark mode it returns false and the event passes on.
                return !(target as ColorFunctionView).darkMode
            }

            2 -> return ColorPickerView.onHueTouch(target as ColorPickerKotlin, event)
            3 -> return fax.b(target as fax, v, event)
            else -> {
                // Only the etDetail2 view is handled; any other view returns false at once.
                if (v.id != R.id.etDetail2) {
                    return false
                }
                val tag: String = UnlockResultFolderDialog2.TAG
                // 输入框可滚动时拦截父布局的滑动，否则交给外层 ScrollView
                when (event.action and 0xff) {
                    MotionEvent.ACTION_DOWN -> {
                        (target as Ref.FloatRef).element = event.y
                        // At press time the parent is kept from intercepting whenever the text can
                        // scroll either way, before the drag direction is known.
                        val canScrollDown: Boolean = v.canScrollVertically(1)
                        val canScrollUp: Boolean = v.canScrollVertically(-1)
                        val hasScrollableContent: Boolean =
                            if ((canScrollDown) || (canScrollUp)) true else false
                        Logger2.debugTag(
                            tag,
                            "setupEditTextScrollConflict: ACTION_DOWN, canScrollDown=" + canScrollDown + ", canScrollUp=" + canScrollUp + ", hasScrollableContent=" + hasScrollableContent
                        )
                        if (hasScrollableContent) {
                            val parent: ViewParent? = v.parent
                            parent?.requestDisallowInterceptTouchEvent(true)
                            Logger2.debugTag(tag, CommonHelper.decode("", ""))
                        } else {
                            val parent: ViewParent? = v.parent
                            parent?.requestDisallowInterceptTouchEvent(false)
                            Logger2.debugTag(tag, CommonHelper.decode("", ""))
                        }
                    }

                    // Release or cancel always hands interception back to the parent, so the next
                    // gesture starts without the block.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        Logger2.debugTag(tag, CommonHelper.decode("", ""))
                        val parent: ViewParent? = v.parent
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // deltaY is measured from the press position, not from the previous move,
                        // since only ACTION_DOWN writes the FloatRef; e.g. press at y 100 and move
                        // to 130 gives 30, a downward drag, which the edit text keeps only if it
                        // can still scroll up.
                        val deltaY: Float = event.y - (target as Ref.FloatRef).element
                        val draggingDown: Boolean = deltaY > 0f
                        val draggingUp: Boolean = deltaY < 0f
                        val canScrollUp: Boolean = v.canScrollVertically(-1)
                        val canScrollDown: Boolean = v.canScrollVertically(1)
                        val disallowParentIntercept: Boolean =
                            if (draggingDown) canScrollUp else if (draggingUp) canScrollDown else false
                        val parent: ViewParent? = v.parent
                        parent?.requestDisallowInterceptTouchEvent(disallowParentIntercept)
                        if (!disallowParentIntercept) {
                            val directionData: String
                            val directionKey: String
                            if (draggingDown) {
                                directionData = ""
                                directionKey = ""
                            } else if (draggingUp) {
                                directionData = ""
                                directionKey = ""
                            } else {
                                directionData = ""
                                directionKey = "TJlCldax"
                            }
                            Logger2.debugTag(
                                tag,
                                "setupEditTextScrollConflict: ACTION_MOVE, direction=" + CommonHelper.decode(directionData, directionKey) + ", canScrollUp=" + canScrollUp +
                                        ", canScrollDown=" + canScrollDown + ", hand over to ScrollView"
                            )
                        }
                    }
                }
                // Always returns false so the edit text's own touch handling still runs after this
                // listener.
                return false
            }
        }
    }
}
