package app.fastscroll

/** Told while the list scrolls: whether a section title should show, and the name of the top item's section. */
interface SectionNameCallback {
    fun onSectionStateChanged(visibled: Boolean)
    fun onSectionNameChanged(sectionName: String?)
}
