/*
 * Opens the adjust panel for the current image. It shows the panel and reads the session's first
 * filter-chain entry as a FilterProperty, or uses a new one. It installs a COMPOSE_ADJUST step
 * with that property, then sets up and refreshes the adjust list from the same object and hides
 * the seek bar. Last, it starts a job in the lifecycle scope and keeps it in scopeJob.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.adjust.AdjustManagerOptions
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

internal suspend fun AddImageRVHelper.onOptionSelected4() {
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))

    val panelBinding = adjustPanelBinding
    val panel = panelBinding.panel
    showSecondPanel(panel, currentType)
    val s = imageManager.getCurrentSession()
    // A missing session, a null chain or a null first entry all fall back to a default
    // FilterProperty. A non-null entry of another type throws ClassCastException.
    val exists = s?.filterChain?.first as FilterProperty? ?: FilterProperty()
    val options = AdjustManagerOptions(exists)
    editController.installAndApply(EditType.COMPOSE_ADJUST, options)
    if (s != null) editController.isStepApplied(s.layerIndex)
    val adjustHelper = getAdjustHelper()
    adjustHelper.initRv()
    adjustHelper.refresh(exists)
    adjustHelper.seekBar.setInvisible()
    scopeJob = runInContinueScope { initAdjustSelectIndexStateJob() }
}
