/*
 * Exposes a fixed 300 ms threshold; initialisation wraps two initializer objects in Lazy values
 * that it does not keep.
 */
package com.ga.editor.basecommon.baseUtil

import gallery.photogallery.pictures.vault.album.activity.edit.EditorValueFactory
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.SwitchSupplier

object MobilePerformanceHelper {
    val thresholdMs: Int = 300

    init {
        lazy(EditorValueFactory(9))
        lazy(SwitchSupplier(4))
    }
}
