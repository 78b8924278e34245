/*
 * Declares one generic hook that hands a filter presenter a nullable bitmap with recycle and
 * original flags.
 */
package com.lanbetec.photoeditor.gl

import android.graphics.Bitmap
import app.filter.edit.FilterPresenter
import app.filter.edit.FilterTarget

interface BitmapTarget {

    fun <T : FilterTarget> deliver(
        presenter: FilterPresenter<T>,
        bitmap: Bitmap?,
        recycle: Boolean,
        isOriginal: Boolean
    )
}
