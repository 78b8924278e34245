/*
 * Rebuilds the sticker's bitmap from the anchor's transient filter property and passes the token
 * through to the generator.
 */
package com.lanbetec.addimage

import anchor.AnchorOwner
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import imagesticker.IMGDataView

suspend fun AddImageManager.showComparedImage(
    anchor: AnchorOwner,
    currentToken: Int,
    sticker: IMGDataView,
) {
    val filterProperty: FilterProperty = anchor.filterState.transient
    generateBitmapByProperty(filterProperty, anchor, currentToken, sticker)
}
