/*
 * Material source holding ids grouped into nested lists that never reports color support.
 */
package com.lanbetec.photoeditor.graffiti

class TierMaterialSource(val mTierMaterialIds: List<List<Int>>) : MaterialSource {

    override fun getSupportColor(): Boolean {
        return false
    }
}
