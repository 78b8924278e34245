package com.lanbetec.photoeditor.view

import android.graphics.Bitmap
import com.lanbetec.photoeditor.AttachAction
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/** What the photo editor asks of its view: the source photo, the attached tool, the filters. */
interface PhotoEditorLifecycle {
    fun prepareBitmap(vip: Boolean): Any?

    fun setSourceBitmap(bitmap: Bitmap?)

    suspend fun attach(bindingContext: AttachAction?)

    fun applyFilter(filter: FilterProperty, w: Int, isRefresh: Boolean, stepHashCodeKey: Int)

    fun getCurrentFilterProperty(): FilterProperty?

    fun getFilterPropertyAt(stepHashCodeKey: Int): FilterProperty?

    fun getOutputBitmap(): Bitmap?
}
