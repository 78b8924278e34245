package ui.animation

/** A spinner's colour state (AnimatorCallbacks type 1): each repeat skips ahead in spec.colors. */
class SpinnerState(val spec: ColorSpec) {
    var index = 0
}
