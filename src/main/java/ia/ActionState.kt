package ia

/** The add-image tool's busy state: whether it is loading and whether to show a toast. */
data class ActionState(val isLoading: Boolean, val isToast: Boolean)
