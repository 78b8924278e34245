package common

/** Told whether an operation (a copy or move to the SD card) succeeded. */
interface ResultCallback {
    fun onResult(success: Boolean)
}
