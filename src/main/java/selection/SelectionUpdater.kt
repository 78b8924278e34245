package selection

/** Recomputes a selection's state (counts, check marks) after its items changed. */
fun interface SelectionUpdater {
    fun update()
}
