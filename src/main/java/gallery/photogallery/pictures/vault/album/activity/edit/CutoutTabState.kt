package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import prefs.PreferenceStore

/** True when the cutout tool was opened in an earlier version of the app (the version it was last opened in is kept). */
internal fun EditOperateCoordinator.isReturningUser(): Boolean {
    val lastVersion = PreferenceStore.getString(CommonHelper.decodeString("", ""), "")
    return lastVersion.isNotEmpty() && lastVersion != FeedbackUtils.getVersionLabel(activity)
}

/** The cutout's progress as the tool opens: full when [done] or when the photo already shows a cutout, else none. */
internal fun EditOperateCoordinator.computeProgress(done: Boolean): Int {
    val step = (activity.getPhotoEditor() as RealPhotoEditor).stepManager.currentStep()
    return if (done || step.type == EditType.CUTOUT) 100 else 0
}
