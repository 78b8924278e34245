package miverix

import android.os.Parcelable
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Run when a pinch that ended close to its start has settled back: the grid gets its saved scroll
 * state again and the listener is told the item it was anchored on.
 */
class ScrollRestorer(
    private val layoutManager: GridLayoutManager,
    private val savedState: Parcelable,
    private val position: Int,
    private val listener: ZoomTouchListener,
) : () -> Unit {
    override fun invoke() {
        layoutManager.onRestoreInstanceState(savedState)
        listener.onPositionChanged(position)
    }
}
