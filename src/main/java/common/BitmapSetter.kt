package common

/**
 * A view that a bitmap (or its absence) is handed to from a loader thread, with the lock that
 * guards it; [kind] tells which step built it.
 */
class BitmapSetter(@JvmField val kind: Int, @JvmField val lock: Any, @JvmField val view: Any?)
