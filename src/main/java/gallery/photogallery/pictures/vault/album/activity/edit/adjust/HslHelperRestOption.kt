package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.PhotoEditor
import jp.co.cyberagent.android.gpuimage.entity.HslProperty

internal suspend fun HslHelper.restOption(hslPropertyCopy: List<HslProperty>, pieceKey: Int) {
    if (isAdjustOnly) {
        editor.applyHslProperties(hslPropertyCopy, currentHSlPosition, pieceKey, restoreState = true, onHslApplied = true)
    } else {
        editor.restoreHslProperties(hslPropertyCopy, hslPropertyCache)
    }
}

/** The piece [pieceKey]'s HSL put back from the adjust history's current step (the editor's applyHsl from history). */
private fun PhotoEditor.applyHslProperties(properties: List<HslProperty>, index: Int, pieceKey: Int, restoreState: Boolean, onHslApplied: Boolean) =
    getRealEditor().applyHsl(properties, index, pieceKey, restoreState, onHslApplied)

/** The same for the whole photo; [cache] keeps the properties as the panel's last applied. */
private fun PhotoEditor.restoreHslProperties(properties: List<HslProperty>, cache: MutableList<HslProperty>) {
    if (properties !== cache) cache.run { clear(); addAll(properties) }
    getRealEditor().applyHsl(properties, 0, 0, true, true)
}
