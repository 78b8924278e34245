/*
 * Material source built from a list of integer ids that never reports color support.
 */
package com.lanbetec.photoeditor.graffiti

class LocalMaterialSource(val mMaterialIds: List<Int>) : MaterialSource {

    override fun getSupportColor(): Boolean {
        return false
    }
}
