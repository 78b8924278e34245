package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import jp.co.cyberagent.android.gpuimage.entity.HslProperty

internal suspend fun HslHelper.restOption(hslPropertyCopy: List<HslProperty>, pieceKey: Int) {
    if (isAdjustOnly) {
        editor.applyHslProperties(hslPropertyCopy, currentHSlPosition, pieceKey, restoreState = true, onHslApplied = true)
    } else {
        editor.restoreHslProperties(hslPropertyCopy, hslPropertyCache)
    }
}
