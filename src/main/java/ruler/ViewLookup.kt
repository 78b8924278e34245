package ruler

import android.view.View
import com.lanbetec.photoeditor.croprotateperspective.R
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView

/** Finds one of the scale ruler's child views: 0 the tick strip, 1 the centre line. */
class ViewLookup<T>(private val ruler: ScrollRulerView, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        ruler.findViewById<View>(if (kind == 0) R.id.static_ruler else R.id.line_select) as T
}
