package ui.animation

/**
 * A looping colour animation (AnimatorCallbacks type 2): each repeat moves to the next of
 * spec.colors and marks the animation restarted.
 */
class AdjustRangeFilter(val spec: ColorSpec) {
    var index = 0
    var restarted = false
}

/** The colours a looping animation steps through. */
class ColorSpec(val colors: IntArray)
