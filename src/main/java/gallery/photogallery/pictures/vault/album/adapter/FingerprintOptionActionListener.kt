package gallery.photogallery.pictures.vault.album.adapter

import android.view.View
import gallery.photogallery.pictures.vault.album.dialog.FingerprintUnlockDialog

/** Clicks of the fingerprint offer; [kind] 6: its second option hands over to the fingerprint callback and closes. */
class FingerprintOptionActionListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            6 -> {
                val dialog = target as FingerprintUnlockDialog
                dialog.fingerprintCallback?.invoke()
                dialog.dismiss()
            }
            else -> throw IllegalStateException("no fingerprint option of kind $kind")
        }
    }
}
