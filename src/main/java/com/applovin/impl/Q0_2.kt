package com.applovin.impl

import android.content.Context
import android.media.MediaScannerConnection

/**
 * The app's own task stored under this name (not AppLovin's); [kind] picks what runs.
 * 15: a share found no content address for the file at [first] (a path), so the file is scanned
 * into MediaStore with the context [second], and a later share finds it.
 */
class Q0_2(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            15 -> MediaScannerConnection.scanFile(second as Context, arrayOf(first as String), null, null)
        }
    }
}
