package ruler

import android.widget.TextView
import com.lanbetec.photoeditor.croprotateperspective.R
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView

/** Builds the scale ruler's fields: 0 the value label, 1 the strip's scroll listener. */
class FieldCreator<T>(private val ruler: ScrollRulerView, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> ruler.findViewById<TextView>(R.id.scale_number)
        else -> { scrollX: Int, _: Int, _: Int, _: Int -> ScrollRulerView.onRulerMoved(ruler, scrollX) }
    } as T
}
