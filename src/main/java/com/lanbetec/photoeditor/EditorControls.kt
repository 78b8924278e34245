/*
 * Contract for a component that applies GPU image filter properties to a photo, keeps them
 * addressable by index, and hands back the bitmap it shows.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

interface EditorControls {
    fun applyFilter(filter: FilterProperty, animate: Boolean): Boolean

    fun resetFilters()

    fun getFilterAt(index: Int, isDepth: Boolean): FilterProperty?

    fun updateFilter(index: Int, filter: FilterProperty, applyGpu: Boolean, animate: Boolean, alpha: Int)

    fun setAlpha(alpha: Int)

    fun addFilter(filter: FilterProperty)

    fun isEditing(): Boolean

    fun setVisible(visible: Boolean)

    fun getBitmap(): Bitmap
}
