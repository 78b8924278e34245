package action

/** Holds the action a shared click listener runs when its view is clicked. */
class ActionHolder(@JvmField val action: () -> Unit)
