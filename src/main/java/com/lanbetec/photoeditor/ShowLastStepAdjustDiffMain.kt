/*
 * Shows the editor preview and toolbar, exactly as showCurrentMain does.
 */
package com.lanbetec.photoeditor

internal fun RealPhotoEditor.showLastStepAdjustDiffMain() {
    editorView.setPreviewVisible(true)
    editorView.setToolbarVisible(true)
}
