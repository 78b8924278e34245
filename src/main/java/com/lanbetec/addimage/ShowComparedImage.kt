package com.lanbetec.addimage

import anchor.AnchorOwner
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import sticker.IMGDataView

suspend fun AddImageManager.showComparedImage(
    anchor: AnchorOwner,
    currentToken: Int,
    sticker: IMGDataView,
) {
    // The transient filter property is rendered; currentToken is forwarded unchanged.
    val filterProperty: FilterProperty = anchor.filter.transient
    generateBitmapByProperty(filterProperty, anchor, currentToken, sticker)
}
