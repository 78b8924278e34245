package callbacks

/** An action kept for later; a click on the view it is set on runs it. */
class PendingCallback(val action: () -> Unit)
