/*
 * Implements several unrelated two-argument functions behind one Function2 type, with the branch
 * chosen by the key given at construction. Both arguments arrive as Any? and are cast to the types
 * that branch expects, so a wrong key or argument type throws ClassCastException on the first
 * call. Results range from UnitValue to Booleans, a fragment and an Int.
 */
package app.sticker.overlay

import app.analytics.AnalyticsLogger
import base.UnitValue
import com.lanbetec.addimage.step.ComposeEditStep
import com.lanbetec.photoeditor.step.EditStep
import kotlin.Function2 as TwoArgFunction
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment
import kotlin.coroutines.CoroutineContext

// Several two-argument callbacks sharing one class, selected by key
class FunctionDispatcher(private val key: Int) : TwoArgFunction<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Keys 0 to 4 have their own branches; any other key takes the final one.
        when (key) {

            0 -> {
                val progress = p1 as Float
                val fromUser = p2 as Boolean
                return UnitValue
            }

            1 -> {
                val t1 = p1 as ComposeEditStep
                val t2 = p2 as ComposeEditStep
                // Keys 1 and 2 compare steps only by index or position, so two different steps in
                // the same slot count as equal.
                return t1.index == t2.index
            }

            2 -> {
                val t1 = p1 as EditStep
                val t2 = p2 as EditStep
                return t1.position == t2.position
            }

            3 -> {
                val p1 = p1 as String
                val p2 = p2 as String
                AnalyticsLogger.logEvent(p1, p2)
                return UnitValue
            }

            4 -> {
                val p1 = p1 as String
                val p2 = p2 as Int
                // The fragment is built with a fixed 0 as third argument and a callback that does
                // nothing.
                return SelectVideoListFragment.newInstance(p1, p2, 0) { _: String, _: Int -> }
            }

            else -> {
                val key = p1 as Int
                val p2 = p2 as CoroutineContext.Element
                // Returns the first argument plus one, e.g. 3 gives 4.
                return key + 1
            }
        }
    }
}
