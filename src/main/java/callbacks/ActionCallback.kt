package callbacks

/** The three actions of a "more" menu: the sort entry, the secondary option and the primary option (create folder). */
interface ActionCallback {
    fun refreshAll()

    fun onSecondaryAction()

    fun onPrimaryAction()
}
