package async

import app.async.AppUtils
import gallery.photogallery.pictures.vault.album.useModel.RateModel
import source.DataSource2

/** What the satisfaction popup of [model] reports: a satisfied answer opens the store page to rate the app. */
class RateCallback : DataSource2 {
    var model: RateModel? = null
    var rateStyle: String? = null

    override fun onDone() {
        model?.satisfactionPopup?.dismiss()
    }

    override fun onSatisfied() {
        val activity = model?.activityRef?.get()
        if (activity != null) {
            AppUtils.openPlayStore(activity, activity.packageName)
        }
        onDone()
    }
}
