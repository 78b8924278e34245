package gallery.photogallery.pictures.vault.album.utils

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent

/** The "get the official app" dialog's other button: shares the store page of the official app. */
class ShareClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = (dialog as? Dialog)?.context ?: return
        val text = "https://play.google.com/store/apps/details?id=" + context.packageName
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
