package com.lanbetec.photoeditor

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/** Filter panel events for a tool that filters its own layers; id -1 means the focused one. */
interface FilterListener {
    fun onFilterChange(id: Int, filterProperty: FilterProperty, flag: Boolean, render: Boolean, value: Int)

    fun onFilterCancel()

    fun onFilterPreview(property: FilterProperty)

    fun getFilterProperty(id: Int, current: Boolean): FilterProperty?

    suspend fun applyFilter(property: FilterProperty, id: Int)

    fun onFilterConfirm(type: Int)
}
