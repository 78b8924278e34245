package choice

/** A view holder of a choice (a font asset) that binds it when clicked (ViewClickHandler 3). */
interface ChoiceHolder {
    fun bindChoice()
}
