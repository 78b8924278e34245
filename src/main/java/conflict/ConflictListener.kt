package conflict

/** Told the answer of the name-conflict sheet: the option chosen for [label] (and whether for all), or that it was cancelled. */
interface ConflictListener {
    fun onApply(option: Int, label: String?, applyToAll: Boolean)

    fun cancel()
}
