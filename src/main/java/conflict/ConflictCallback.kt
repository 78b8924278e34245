package conflict

/** The name-conflict sheet's listener as MoveCopyCallback writes it: onAction is ConflictListener.onApply. */
interface ConflictCallback : ConflictListener {
    fun onAction(index: Int, action: String?, applyAll: Boolean)

    override fun onApply(option: Int, label: String?, applyToAll: Boolean) = onAction(option, label, applyToAll)
}
