/*
 * Decodes the replacement image, passing the manager's layer count to the decoder. For a cutout
 * edit, it also stores the path and bitmap in the shared cutout reference, which the caller reads
 * afterwards.
 */
package com.lanbetec.addimage

import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photoeditor.util.StickUtil

import kotlin.jvm.internal.Ref

internal class LoadInputBitmap(
    private val manager: AddImageManager,
    private val replacePath: String,
    private val editType: ComposeEditType,
    private val cutout: Ref.ObjectRef<CutoutResult?>,
) {
    suspend fun load() = StickUtil.decodeScaledBitmap(
        manager.context, manager.layerCount, replacePath
    )?.also { stickerBitmap ->
        when (editType) {
            // Only cutout edits record a result; after a null decode the reference keeps its
            // previous value.
            ComposeEditType.COMPOSE_CUTOUT -> {
                cutout.element = CutoutResult(replacePath, stickerBitmap)
            }

            else -> Unit
        }
    }
}
