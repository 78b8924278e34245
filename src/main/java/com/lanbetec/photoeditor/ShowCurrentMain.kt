/*
 * Makes both the editor preview and the toolbar visible again.
 */
package com.lanbetec.photoeditor

internal fun RealPhotoEditor.showCurrentMain() {
    editorView.setPreviewVisible(true)
    editorView.setToolbarVisible(true)
}
