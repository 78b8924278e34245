/*
 * Function object that applies one observed value to JunkCleanActivity, with kind choosing how.
 * Kind 0 takes a Long byte count. Only while totalSize is non-zero, it shows that count as
 * formatted number and unit text and logs it. Every other kind casts the value to Int and sets it
 * as progressBar's progress.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import android.util.Log
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import app.util2.SizeFormatter

class JunkCleanCallback(val activity: JunkCleanActivity, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as Long?
                if (activity.totalSize != 0L) {
                    // The !! throws if a null Long arrives while totalSize is non-zero.
                    val parts = SizeFormatter.formatParts(activity, "", it!!)
                    activity.binding.sizeText.setText(parts.text)
                    activity.binding.unitText.setText(parts.unit)

                    Log.e(StringLookup.decodeString("", ""), "cleanedSizeLiveData" + "+it:" + it)
                }
            }
            1 -> {
                activity.binding.progressBar.setProgress((p1 as Int))
            }
            else -> {
                activity.binding.progressBar.setProgress(p1 as Int)
            }
        }
        // Always returns Unit, the value that matches an observer expecting no result.
        return Unit
    }
}
