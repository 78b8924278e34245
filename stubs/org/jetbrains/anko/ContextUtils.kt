// Stand-in for Anko Commons' Context.runOnUiThread (org.jetbrains.anko:anko-commons, not served): the one call
// the editor's filter list makes; runs the block on the main thread, at once when already there.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(block: Context.() -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() === mainLooper) block() else Handler(mainLooper).post { block() }
}
