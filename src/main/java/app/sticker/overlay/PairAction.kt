/*
 * Runs one of three two-argument actions chosen by kind, with first and second as the context it
 * was built with. Kind 0 forwards a holder click to ColorView.onItemClick. Kind 1 draws a start
 * frame onto a canvas, and the fallback collects coroutine context elements into an array.
 */
package app.sticker.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import base.UnitValue
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import kotlin.Function2 as BinaryFunction
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import me.selnotec.imaging.view.ColorView
import adapter.ItemAdapter

class PairAction(
    val kind: Int,
    val first: Any, val second: Any
) : BinaryFunction<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = p1 as ItemAdapter.BindingHolder
                p2 as Int
                // The ColorView handles the click using the adapter passed at construction and the
                // clicked holder.
                return (first as ColorView).onItemClick(second as ItemAdapter, holder)
            }

            1 -> {
                val matrix = p1 as Matrix
                val bitmap = p2 as Bitmap
                return PhotoEditorAnimationView.drawStartFrame(
                    first as Canvas,
                    second as PhotoEditorAnimationView,
                    matrix,
                    bitmap
                )
            }

            else -> {
                val block = p1 as UnitValue
                val element = p2 as CoroutineContext.Element
                // Post-increment yields the current slot and then advances the shared counter, so
                // successive calls fill the array in order from index 0. The array needs room for
                // every element, or the write throws ArrayIndexOutOfBoundsException.
                val index = (second as Ref.IntRef).element++
                (first as Array<CoroutineContext>)[index] = element
                return UnitValue
            }
        }
    }
}
