package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity

class LockMainMoreActionHandler(
    val dialog: LockMainMoreDialog,
    val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                dialog.moreClickModel?.let { model ->
                    AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""))
                    LockerEnterActivity.startEnter(
                        model.activity,
                        true
                    )
                }
                dialog.dismiss()
            }
            1 -> {
                dialog.moreClickModel?.refreshAll()
                dialog.dismiss()
            }
            else -> {
                dialog.moreClickModel?.onSecondaryAction()
                dialog.dismiss()
            }
        }
    }
}
