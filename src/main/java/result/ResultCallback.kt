package result

/** Takes one result, as a screen's activity-result callbacks do (SwitchingCallback's onResult). */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
