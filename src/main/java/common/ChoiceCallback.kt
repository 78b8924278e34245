package common

/** Told which way the user answered a yes/no choice. */
interface ChoiceCallback {
    fun onChoice(result: Boolean)
}
