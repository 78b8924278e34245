package callback

/** Told whether a rotated preview picture was saved or the save was given up. */
interface OnImageSaveListener {
    fun onSaveSuccess()

    fun onSaveCancelled()
}
