/*
 * Holds a filter payload of per-depth FilterProperty values and an alpha path; defaultProperty
 * falls back to ORIGINAL when ALL is absent.
 */
package com.lanbetec.photoeditor.step

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

class EditPayload(
    val editType: EditType,
    val properties: Map<DepthTypeOptions, FilterProperty>,
    val alphaShortcutPath: String
) {
    val defaultProperty = properties[DepthTypeOptions.ALL] ?: FilterProperty.ORIGINAL
}
