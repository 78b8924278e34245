package ruler

import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView

/** 0: lets the strip scroll again after a snap to zero; 1: marks the ruler as no longer moving. */
class ScrollRunnable(private val ruler: ScrollRulerView, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) ruler.scrollRulerView.setScrollable(true) else ruler.scrollFlow.value = false
    }
}
