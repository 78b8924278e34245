/*
 * ActionTask is a Runnable that performs one short step on a stored target, picking the step by an
 * integer kind. run casts the target to the type that kind expects and then advances a sequential
 * runner, rebuilds a mapper, refreshes dots, shows a result bitmap, detaches a page callback or
 * updates a list. Kinds that belong to library internals throw UnsupportedOperationException. A
 * target of the wrong type fails with ClassCastException when run is called, not when the task is
 * built.
 */
package app.async

import app.dispatch.DeferredAction
import work.PendingWork
import android.graphics.Bitmap
import androidx.media3.ui.DefaultTimeBar
import com.ga.editor.basecommon.widget.looppager.BaseDotsIndicator
import com.lib.magictransition.ViewPager2MagicTransition
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import me.selnotec.imaging.view.ColorAbsorbView
import me.selnotec.imaging.view.IMGStickerView
import me.selnotec.imaging.view.image.erase.ErasableImageView
import me.selnotec.imaging.view.sticker.ColorFunction

/** Runnable that performs one of several posted actions on [target], chosen by [kind]. */
class ActionTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * The bitmap is ignored and kind is fixed at 2, so run will call rebuild and then refresh on
     * the mapper.
     */
    constructor(mapper: LocalAdjustMapper?, bitmap: Bitmap?) : this(mapper, 2)

    override fun run() {
        // Any value not listed, such as 29 or a negative number, falls to the else branch and is
        // cast to ArrangeListActivity.ListUpdater.
        when (this.kind) {
            // 0, 6, 7, 8, 9, 14, 15, 17, 18, 19, 20, 21, 22, 23: Adjust and AppLovin and CameraX
            // and InMobi and media3 internals, reached only inside those SDKs.
            0, 6, 7, 8, 9, 14, 15, 17, 18, 19, 20, 21, 22, 23 -> throw UnsupportedOperationException("ActionTask kind $kind")
            1 -> {
                val runner = this.target as SequentialRunner
                // activeTask is cleared before runNext is called, so runNext finds no task marked
                // as active.
                runner.activeTask = null
                runner.runNext()
            }
            2 -> {
                val mapper = this.target as LocalAdjustMapper
                // rebuild comes before refresh, so refresh works on the rebuilt state.
                mapper.rebuild()
                mapper.refresh()
            }
            3 -> (this.target as BaseDotsIndicator).refreshDots()
            4 -> (this.target as DeferredAction).execute()
            // 5: concurrent-futures chain bookkeeping; 10: Firebase Messaging's preference queue;
            // 28: Play services task countdown. All are reached only inside those libraries.
            5, 10, 28 -> throw UnsupportedOperationException("ActionTask kind $kind")
            11 -> {
                val colorFunction: ColorFunction = this.target as ColorAbsorbView
                // The call a() runs only while the a flag reads false.
                if (!colorFunction.a) {
                    colorFunction.a()
                }
            }
            12 -> IMGStickerView.z(this.target as IMGStickerView)
            // 13: media3's DefaultTimeBar internals, reached only inside that library.
            13 -> throw UnsupportedOperationException("ActionTask kind $kind")
            // 16: concurrent-futures cancellation, reached only inside that library.
            16 -> throw UnsupportedOperationException("ActionTask kind $kind")
            24 -> {
                val transition = this.target as ViewPager2MagicTransition
                val viewPager = transition.viewPager
                // With no ViewPager attached there is nothing to unregister, so this kind does
                // nothing.
                if (viewPager != null) {
                    viewPager.unregisterOnPageChangeCallback(transition.attachedCallback)
                }
            }
            25 -> (this.target as PendingWork).finish()
            26 -> {
                val retouchView = this.target as ScaleGPURetouchImageView
                val bitmap = retouchView.resultBitmap
                // If either resultBitmap or scaleImageView is null, this kind does nothing.
                if (bitmap != null) {
                    val imageView = retouchView.scaleImageView
                    if (imageView != null) {
                        imageView.setImage(bitmap)
                    }
                }
            }
            27 -> {
                val imageView = this.target as ErasableImageView
                imageView.e.setAlpha(imageView.C)
                imageView.v = true
                // invalidate comes last, so the redraw it schedules sees both the new alpha and
                // the set v flag.
                imageView.invalidate()
            }

            else -> (this.target as ArrangeListActivity.ListUpdater).update()
        }
    }
}
