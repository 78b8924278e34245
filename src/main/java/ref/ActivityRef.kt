package ref

/** Holds the screen that a listener reports back to. */
class ActivityRef(val target: Any)
