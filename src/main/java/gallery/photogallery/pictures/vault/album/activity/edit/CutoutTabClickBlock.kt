/*
 * Switches the editor into cutout mode when the cutout tab is selected. It commits the current
 * item, refreshes the cutout panel and clears view-model state, then logs events chosen by the
 * returning-user check and a stored preference. It configures the photo editor for cutout, sets
 * progress, disables autosave and switches the edit type. Any exception is printed and swallowed,
 * so steps done before a failure stay applied.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import kotlinx.coroutines.launch
import app.sticker.overlay.FunctionDispatcher
import me.selnotec.imaging.ImagingEvents
import prefs.PreferenceStore
import app.model2.ProgressCallback

internal suspend fun EditOperateCoordinator.cutoutTabClickBlock() {
    try {
        val imgView = activity.editorPage.getEditorView().getIMGView()
        val editorState = imgView.editorState
        // Adding the current item back into the editor state and invalidating makes the image view
        // redraw with it before the panel refresh.
        editorState.addItem(editorState.currentItem)
        imgView.invalidate()
        val binding = activity.cutoutBinding
        refreshCutoutPanel(binding)

        activity.editViewModel.clearState()

        // This is computed once and reused for the gated log, the home log and the install option.
        val returningUser = isReturningUser()
        if (!PreferenceStore.getBoolean(
                CommonHelper.decodeString("", ""),
                true
            ) && !returningUser
        ) {
            AnalyticsLogger.logEditCutout(CommonHelper.decodeString("", ""))
        }
        if (activity.fromExternal) {
            AnalyticsLogger.logClgResultEdit(CommonHelper.decodeString("", ""))
        }
        if (!returningUser) AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))

        // Only returning users get a listener whose options bundle carries one true flag; other
        // users pass null.
        val option = if (returningUser) object : OptionsInstallListener {
            override fun getOptions() = Bundle().apply { putBoolean(CommonHelper.decodeString("", ""), true) }
            override fun onInstallStart() {}
            override fun onInstallEnd() {}
        } else null
        (activity.photoEditor as CompositePhotoEditor).setEditType(EditType.CUTOUT, option)
        ((activity.photoEditor as RealPhotoEditor).services[ProgressCallback::class.java] as ProgressCallback)
            .setProgress(computeProgress(false))

        if (!PreferenceStore.getBoolean(
                CommonHelper.decodeString("", ""),
                true
            )
        ) {
            // Any still-active job is cancelled before it is replaced, so only one busy-reset
            // coroutine is tracked at a time.
            if (activity.editViewModel.job?.isActive == true) activity.editViewModel.job?.cancel()
            activity.editViewModel.job = activity.lifecycleScope.launch {
                activity.editViewModel.setBusy(false)
            }
        }
        ImagingEvents.logger = FunctionDispatcher(3)
        activity.editViewModel.isAutoSaveEnabled = false
        switchEditType(EditType.CUTOUT)
        // This inner catch keeps a failed preference write from skipping the hideImageView call.
        try {
            PreferenceStore.putString(
                FeedbackUtils.getVersionLabel(activity),
                CommonHelper.decodeString("", "")
            )
        } catch (_: Exception) {
        }
        activity.addImageHelper.hideImageView()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
