/*
 * Emits a dismiss state with both flags false to bitmapFlow collectors.
 */
package com.lanbetec.addimage

import ia.DismissState

suspend fun AddImageManager.sendSelectState() {
    bitmapFlow.emit(DismissState(false, false))
}
