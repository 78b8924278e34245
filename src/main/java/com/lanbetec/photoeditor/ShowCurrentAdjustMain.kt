/*
 * Hides both the editor preview and the toolbar.
 */
package com.lanbetec.photoeditor

internal fun RealPhotoEditor.showCurrentAdjustMain() {
    editorView.setPreviewVisible(false)
    editorView.setToolbarVisible(false)
}
