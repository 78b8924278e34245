package com.lanbetec.addimage

/** Run when a zoom of the edit view ends while images are being added. */
class StartCompositeModeListener(val manager: AddImageManager) : () -> Unit {
    override fun invoke() = manager.handleOnZoomViewInEdit()
}
