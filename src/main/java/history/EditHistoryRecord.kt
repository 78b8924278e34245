package history

import android.graphics.Rect

/** One recorded graffiti stroke: its points ([tool]), style [S], drawing alpha ([size]) and area. */
interface EditHistoryRecord<S> {
    val tool: brush.Brush.Stroke
    val brushStyle: S
    val size: Int
    val bounds: Rect
}
