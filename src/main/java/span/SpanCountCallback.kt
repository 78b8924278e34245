package span

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * Picks the next span count of a pinch: one step per gesture (more when fast), between 1 and
 * max + 1 (callers pass 5 for the six-column grid).
 * Remembers the current count in current.
 */
class SpanCountCallback(
    private val max: Int,
    private val current: Ref.ObjectRef<Int?>,
    private val recyclerView: RecyclerView
) : (Int, Int, Int) -> Int {
    override fun invoke(spanCount: Int, direction: Int, velocityLevel: Int): Int {
        val next = (spanCount + direction * velocityLevel.coerceAtMost(2)).coerceIn(1, max + 1)
        current.element = next
        return next
    }
}
