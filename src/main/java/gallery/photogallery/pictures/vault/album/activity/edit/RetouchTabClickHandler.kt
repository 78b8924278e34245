package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.retouch.RetouchResult
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchGradientListener

internal suspend fun EditOperateCoordinator.retouchTabClickBody() {
    try {
        val panelBinding = activity.beautyPanelBinding
        openPanel(panelBinding, PanelShowAction(this, 3), PanelHideAction(
            this,
            3
        ))
        val helper = activity.retouchHelper
        val manager = activity.retouchManager
        // Cached retouch result of the current image, keyed by its hash code
        val retouchHisResult =
            manager.resultCache[manager.imageProvider.currentImage().hashCode().toString()] as RetouchResult?
        if (retouchHisResult?.output == null) {
            helper.isRetouched = false
        }
        val loadingHelper = helper.loadingHelper
        loadingHelper.pendingTask = null
        loadingHelper.needReload = true
        (activity.photoEditor as CompositePhotoEditor).setEditType(EditType.RETOUCH, null)
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }

    try {
        val helper = activity.retouchHelper
        val retouchMenuAdapter = helper.menuAdapter
        fun initeditorSeekBarSeekBar() {
            val seekBar = helper.seekBar
            seekBar.setLeftAndRight(true)
            seekBar.setRange(0, 100)
            seekBar.setGradientColors(
                CompatUtil.getColor2(2131100041),
                CompatUtil.getColor2(2131100041),
                CompatUtil.getColor2(2131100041)
            )
            seekBar.setOnProgressChangedListener(RetouchGradientListener(helper))
        }
        initeditorSeekBarSeekBar()
        activity.retouchHelper.menuAdapter.notifyDataSetChanged()
        val category = CommonHelper.decodeString("", "")
        AnalyticsLogger.logPageEvent(category)
        activity.addImageHelper.update()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
