/*
 * Refreshes the depth tabs, then chooses which HSL entry to select from the current filter's saved
 * state.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.adjust.DepthTypeOptions

/**
 * 根据滤镜状态同步深度面板。
 *
 * @param options 深度类型
 */
internal suspend fun HslHelper.collectDepthOptions(options: DepthTypeOptions) {
    updateDepthTabs(options)
    val currentFilter = editor.editor.getCurrentFilter()
    // A saved index is kept if HSL is in use or it is non-zero; otherwise, for example saved 0
    // with HSL unused, defaultSelectIndex applies.
    initialSelectIndex = if (currentFilter.useHSL() || currentFilter.hslLastSelectIndex != 0) {
        currentFilter.hslLastSelectIndex
    } else {
        defaultSelectIndex
    }
    selectedIndex = initialSelectIndex
    selectModel(selectedIndex)
}
