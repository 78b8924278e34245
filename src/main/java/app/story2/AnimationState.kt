package app.story2

/**
 * A captured layout of a grid for the span animation: every item (A), the items on screen (B) and
 * the values captured with them (C).
 */
class AnimationState<A, B, C>(val values: C) {
    val items: MutableList<A> = ArrayList()
    val visibleItems: MutableList<B> = ArrayList()
}
