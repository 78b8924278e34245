/*
 * Opens the filter panel. It runs the same session lookup and property fallback as the adjust
 * option, but installs a COMPOSE_LOOKUP step. It then shows the filter panel, sets its click
 * handler and the left and right background colors. Last, it resets the compose view model and
 * passes it the property and the selected view's id.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.adjust.AdjustManagerOptions
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.ClickRouter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setVisible
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

internal suspend fun AddImageRVHelper.onOptionSelected5() {
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))

    val panelBinding = filterPanelBinding
    val panel = panelBinding.panel
    showSecondPanel(panel, currentType)
    val s = imageManager.getCurrentSession()
    // When there is no session or first chain entry, a fresh FilterProperty is used, so both the
    // step and the view model get a non-null property.
    val exists = s?.filterChain?.first as FilterProperty? ?: FilterProperty()
    val options = AdjustManagerOptions(exists)
    editController.installAndApply(EditType.COMPOSE_LOOKUP, options)
    if (s != null) editController.isStepApplied(s.layerIndex)
    val filterPanel = filterPanelBinding.filterPanel
    filterPanel.setVisible()
    filterPanelBinding.filterPanel.setOnClickListener(ClickRouter(1))
    val leftColor = CompatUtil.getColor2(2131100838)
    val rightColor = CompatUtil.getColor2(2131099929)
    filterPanelBinding.leftBg.setBackgroundColor(leftColor)
    filterPanelBinding.rightBg.setBackgroundColor(rightColor)
    // The reset runs before updateProperty, so the view model is cleared before the new property
    // and view id arrive.
    composeViewModel.resetState()
    composeViewModel.updateProperty(exists, imageManager.getSelectedView().viewId.toString())
}
