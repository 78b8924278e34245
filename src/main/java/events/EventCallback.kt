package events

/** Told to refresh what it shows, as a pull-to-refresh or an outside event asks. */
interface EventCallback {
    fun onRefresh()
}
