/*
 * Extends the filter property with the last part snapshot, and clone gives the copy its own
 * snapshot object through copy() so it is not shared with the source.
 */
package com.lanbetec.photoeditor.adjust

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import photoeditor.adjust.state.AdjustSnapshot

class FilterPropertyWithPart : FilterProperty() {
    public override fun clone(): FilterPropertyWithPart {
        val filterPropertyWithPart = super.clone() as FilterPropertyWithPart
        filterPropertyWithPart.lastPartStep = lastPartStep.copy()
        return filterPropertyWithPart
    }

    var lastPartStep: AdjustSnapshot = AdjustSnapshot()
}
