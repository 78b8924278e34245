package tasks

/** A dialog or log task that waits until an activity can show it. */
typealias ShowTask = Runnable
