package callback

/** Told when a dialog or popup closes. */
interface DataSource2 {
    fun onDismiss()
}
