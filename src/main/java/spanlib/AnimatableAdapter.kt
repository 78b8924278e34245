package spanlib

/** A grid adapter that is told while the span-change animation runs (and when it has ended). */
interface AnimatableAdapter {
    fun setAnimating(animating: Boolean)
}
