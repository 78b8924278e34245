package appbase

/** Told whether a switch (such as SD-card access) was turned on or off. */
fun interface OnToggleListener {
    fun onToggle(enabled: Boolean)
}
