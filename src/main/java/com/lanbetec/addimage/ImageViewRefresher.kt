/*
 * Implements UpdateCallback so that each onUpdate call is passed on to the editor view's image
 * view state.
 */
package com.lanbetec.addimage

import callback.UpdateCallback

class ImageViewRefresher(val manager: AddImageManager) : UpdateCallback {
    override fun onUpdate() {
        manager.editorView().getIMGView().editorState.h()
    }
}
