/*
 * Decodes the replacement image with the same call as LoadInputBitmap but records no cutout, so
 * the result may be null.
 */
package com.lanbetec.addimage

import com.lanbetec.photoeditor.util.StickUtil

internal class LoadOriginBitmap(
    private val manager: AddImageManager,
    private val replacePath: String
) {
    suspend fun load() = StickUtil.decodeScaledBitmap(
        manager.context, manager.layerCount, replacePath
    )
}
