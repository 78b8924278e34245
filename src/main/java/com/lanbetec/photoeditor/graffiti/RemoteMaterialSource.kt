/*
 * Material source that also supplies its materials as a list of string pairs.
 */
package com.lanbetec.photoeditor.graffiti

interface RemoteMaterialSource : MaterialSource {
    fun remoteMaterialList(): List<Pair<String, String>>
}
