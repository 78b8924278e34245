package listener

/** Runs the action a popup's option stands for. */
interface ActionCallback {
    fun onAction()
}
