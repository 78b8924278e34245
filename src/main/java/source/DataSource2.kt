package source

/** Told when the feedback-sent or rating popup is done with: by its button, or by closing it. */
interface DataSource2 {
    fun onDone()

    fun onDismiss() = onDone()

    /** The "satisfied" answer of the rating popup, which is done with it too. */
    fun onSatisfied() = onDone()
}
