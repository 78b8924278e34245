package state

/** Whether the first-lock flow that the app started with is still running; its success dialog ends it before the locker opens. */
object LaunchState {
    @JvmStatic
    var isActive = false
}
