/*
 * Routes one two-argument callback to one of seven unrelated actions chosen by kind. Each branch
 * casts target and the arguments to the types it needs, so a mismatch throws ClassCastException.
 * Kinds 0 to 5 return Unit, and any other kind returns the result of showPlayListFromSearch.
 */
package app.ui2

import android.graphics.RectF
import android.view.View
import analytics.EventTracker
import app.click.PlayData
import app.click.PlayListClickHandler
import app.click.ViewHolderFactoryAlt
import app.click.ViewIdFactory
import app.color.ColorModel
import com.selvovan.util.ViewFinder
import com.lanbetec.photo.component.transfer.ui.dialog.TransferLowBatteryDialog
import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity
import com.lanbetec.photoeditor.cutout.CutOutViewGroup
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import java.lang.reflect.Modifier
import app.logging.Logger2
import me.selnotec.imaging.R
import me.selnotec.imaging.databinding.ItemColorBinding
import me.selnotec.imaging.view.colorpicker.ColorPickerKotlin
import adapter.ItemAdapter

class MultiActionCallback(
    val target: Any,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (kind) {
            // Setup for a color-picker list. The target must be a ColorPickerKotlin.
            0 -> {
                val adapter = p1 as ItemAdapter
                // A fresh id is generated so it cannot clash with other view types in the same
                // adapter.
                val viewId = View.generateViewId()
                // Register the color item type with its layout id and binding class
                if (Modifier.isInterface(ColorModel::class.java.modifiers)) {
                    adapter.addInterfaceType(ColorModel::class.java, ViewIdFactory(viewId, 2))
                } else {
                    adapter.typePool[ColorModel::class.java] = ViewHolderFactoryAlt(viewId, 1)
                }
                // The binding class is keyed by the same id as the type registration above, which
                // links ColorModel items to ItemColorBinding.
                adapter.bindingClasses[viewId] = ItemColorBinding::class.java
                adapter.checkedListener = ColorCheckedListener(adapter)
                // Only taps on R.id.layout_color reach the play-list handler.
                adapter.addClickListener(intArrayOf(R.id.layout_color), PlayListClickHandler(adapter, target as ColorPickerKotlin))
                Unit
            }

            // The second argument is wrapped into a one-element list under the key given by the
            // first.
            1 -> {
                (target as ViewFinder).putList(p1 as String, listOf(p2 as String))
                Unit
            }
            2 -> {
                val battery = p1 as Int
                val isCharging = p2 as Boolean
                with(target as TransferDataActivity) {
                    // Battery updates are ignored entirely while the warning dialog is showing.
                    if (!(warningDialog?.isShowing ?: false)) {
                        Logger2.debugTag("TransferDataActivity", "current battery:$battery isCharging:$isCharging hasShowLowBattery:$hasShowLowBattery")
                        // Example: battery 19 while unplugged shows the dialog, while battery 20,
                        // or any level while charging, dismisses it.
                        if (battery < 20 && !isCharging) {
                            if (!(lowBatteryDialog?.isShowing ?: false) && !hasShowLowBattery) {
                                EventTracker.logEvent("transfer", "battery_show")
                                // This flag is never reset here, so the low-battery dialog appears
                                // at most once per activity instance.
                                hasShowLowBattery = true
                                lowBatteryDialog = TransferLowBatteryDialog(this)
                                lowBatteryDialog?.show()
                            }
                        } else {
                            // A safe call is used because the dialog may never have been created.
                            lowBatteryDialog?.dismiss()
                            lowBatteryDialog = null
                        }
                    }
                }
                Unit
            }

            3 -> {
                val current = p1 as RectF
                val original = p2 as RectF
                // Maps the original rect onto the current one. Example: current 200x100 centred at
                // (150,50) against original 100x100 centred at (50,50) gives scaleX 2, scaleY 1,
                // translationX 100 and translationY 0. The original's width and height are
                // divisors.
                with((target as CutOutViewGroup).imgView) { this.scaleX = current.width() / original.width(); this.scaleY = current.height() / original.height(); this.translationX = current.centerX() - original.centerX(); this.translationY = current.centerY() - original.centerY() }
                Unit
            }
            4 -> {
                val t = p1 as String
                val s = p2 as String
                with(target as StoryPlayerActivity) {
                    // One memory event is logged when the title, the subtitle or both differ from
                    // imageStory. Nothing is logged when both match.
                    if (t != imageStory?.title) {
                        if (s != imageStory?.subTitle) {
                            EventTracker.logMemory(CommonHelper.decodeString("", ""))
                        } else {
                            EventTracker.logMemory(CommonHelper.decodeString("", ""))
                        }
                    } else {
                        if (s != imageStory?.subTitle) {
                            EventTracker.logMemory(CommonHelper.decodeString("", ""))
                        }
                    }
                    // The story text is refreshed without restarting playback or showing tips,
                    // whether or not anything changed.
                    updateStoryContent(title = t, subTitle = s, resetPlay = false, showTips = false)
                }
                Unit
            }

            5 -> {
                val n = (p1 as ItemAdapter.BindingHolder).position()
                // Here the target is the adapter itself, and the row is only ever set to checked,
                // never cleared.
                with(target as ItemAdapter) { setChecked(n, true) }
                Unit
            }
            else -> with(target as VideoPlayActivity) { showPlayListFromSearch(p1 as PlayData, p2 as Boolean) }
        }
}
