package ruler

import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView

/** Follows the finger on the strip: while it is down the ruler stays "moving". */
class MoveStateListener(private val ruler: ScrollRulerView, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(moving: Boolean) {
        ruler.scrollPending = moving
        if (!moving) ruler.postDelayed(ruler.updateRunnable, 100L)
    }
}
