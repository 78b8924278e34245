/*
 * Handles a click on the filter tab. It logs analytics events and sizes the edit view's bottom
 * offset from the filter panel. It then opens that panel with apply and second-tab callbacks.
 * Finally it clears the filter selection, puts the composite editor in lookup mode and hides the
 * added image view.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.step.EditType

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class LookupTabClickAction(
    private val coordinator: EditOperateCoordinator
) {
    suspend operator fun invoke() {
        AnalyticsLogger.logEditHome(CommonHelper.changeSring("", ""))
        AnalyticsLogger.logEditFilter(CommonHelper.changeSring("", ""))
        if (coordinator.activity.fromExternal) {
            AnalyticsLogger.logClgResultEdit(CommonHelper.changeSring("", ""))
        }
        val binding = coordinator.activity.binding
        with(coordinator.activity) {
            // The offset is the panel's measured height minus the crop layout's, e.g. 400 - 300 =
            // 100. A negative difference, such as 250 - 300, falls back to the dp_120_x dimension
            // instead.
            binding.compositeEditView.bottomOffset = if (filterPanelBinding.root.measuredHeight - binding.cropLayout.measuredHeight < 0) CompatUtil.getDimensionPixelSize(
                R.dimen.dp_120_x
            ) else filterPanelBinding.root.measuredHeight - binding.cropLayout.measuredHeight
        }
        coordinator.tabClickWithPanel(
            coordinator.activity.filterPanelBinding,
            tabClick1 = { coordinator.onEditApply(editType = EditType.LOOKUP) },
            tabClick2 = coordinator::onTab2Selected
        )
        coordinator.activity.lookupInitHelper.selectFilter(null, "")
        (coordinator.activity.photoEditor as CompositePhotoEditor).setEditType(EditType.LOOKUP, null)
        coordinator.activity.addImageHelper.hideImageView()
    }
}
