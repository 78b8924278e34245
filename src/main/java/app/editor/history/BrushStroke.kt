/*
 * One brush stroke as a history record: its stroke, style, size and bounds.
 */
package app.editor.history

import android.graphics.Rect
import history.EditHistoryRecord

class BrushStroke<S>(
    override val tool: brush.Brush.Stroke,
    override val brushStyle: S,
    override val size: Int,
    override val bounds: Rect
) : EditHistoryRecord<S>
