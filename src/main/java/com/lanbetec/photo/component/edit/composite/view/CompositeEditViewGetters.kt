package com.lanbetec.photo.component.edit.composite.view

/** Java-style getters of CompositeEditView's sticker properties, as the add-image code calls them. */
fun CompositeEditView.getCurrentFocusSticker() = currentFocusSticker

fun CompositeEditView.getComposeImageStickerCount() = composeImageStickerCount

fun CompositeEditView.setAutoToCenterMode(mode: Int) {
    autoToCenterMode = mode
}

fun CompositeEditView.setDoubleTapBehavior(behavior: Int) {
    doubleTapBehavior = behavior
}

fun CompositeEditView.setOutsideTouchHandle(handle: ((android.view.MotionEvent) -> Boolean)?) {
    outsideTouchHandle = handle
}

/** Puts the photo group back to its centred, unzoomed state. */
fun CompositeEditView.autoToCenter() = imageGroup.controller.resetState()

/** The zoomable group of the photo and its layers, as the graffiti and touch code call it. */
fun CompositeEditView.getCompositeImageGroup() = compositeImageGroup
