/*
 * Both methods read activity.operateCoordinator on every call, so they act on whichever
 * coordinator the activity holds at that moment; a null layout is passed through unchanged.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 将 EditorActivity 的布局面板控制转发给 EditOperateCoordinator。
 */
class EditorLayoutBridge(val activity: EditorActivity) {
    fun setPanelLayout(layout: ConstraintLayout?) {
        activity.operateCoordinator.panelLayout = layout
    }

    fun setPanelVisible(visible: Boolean) {
        activity.operateCoordinator.setPanelVisibility(visible)
    }
}
