package com.lanbetec.addimage

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/** What the editor asks of the add-image tool: compose mode, sticker filter, compare and render. */
interface AddImageListener {
    fun startCompositeMode(compositeImagePath: String, callBackAddSticker: () -> Unit)

    fun applyFilterProperty(property: FilterProperty, isAlphaOnly: Boolean): Boolean

    fun showComparedImage(isCompared: Boolean)

    fun applyPendingEdits(): Boolean

    fun renderCurrentBitmap(): Bitmap?
}
