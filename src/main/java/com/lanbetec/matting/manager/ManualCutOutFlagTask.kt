/*
 * Sets the given cut-out view group's manualCutOut flag to true each time run is called.
 */
package com.lanbetec.matting.manager

import com.lanbetec.photoeditor.cutout.CutOutViewGroup

class ManualCutOutFlagTask(private val group:CutOutViewGroup) {
    fun run() {
        group.manualCutOut = true
    }
}
