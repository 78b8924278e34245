/*
 * Deferred call that passes stored texture arguments to a native filter setter, chosen by mode.
 */
package com.renvalio.beautylib

import com.renvalio.beautylib.interop.GPUPixel

class TextureUpdateAction(
    private val width: Int,
    private val height: Int,
    private val textureId: Int,
    private val mode: Int, // 0 = skin mask texture, otherwise beauty effect texture
    private val data: ByteArray?
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // data!! is checked only when the action runs, not when it is built, so a null array
            // fails then.
            0 -> GPUPixel.nativeSkinFilterSetSkinMaskTexture(width, height, textureId, data!!)
            else -> GPUPixel.nativeBeautyFilterSetEffectTexture(width, height, textureId, data!!)
        }
    }
}
