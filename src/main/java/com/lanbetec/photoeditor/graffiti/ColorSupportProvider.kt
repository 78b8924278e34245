/*
 * Exposes whether a source supports color, plus a property reading that flag.
 */
package com.lanbetec.photoeditor.graffiti

interface ColorSupportProvider {
    fun getSupportColor(): Boolean
}

val ColorSupportProvider.supportColor: Boolean get() = getSupportColor()
