/*
 * Runs depth processing on the editor's original bitmap and, only when matting succeeds, syncs the
 * depth options and passes the resulting masks to the editor's prepareDepth.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.matting.MattingResult
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DepthFunctionManager

internal suspend fun AdjustRVHelper.dealToDepthBitmap(
    depthFunctionManager: DepthFunctionManager,
    depthType: DepthTypeOptions
) {
    val source = photoEditor.editor.originalBitmap
    // A null result ends the call with no change to the editor.
    val result = depthFunctionManager.processBitmap(source) ?: return
    if (result is MattingResult.Success) {
        depthFunctionManager.syncOptions()
        if (depthType == DepthTypeOptions.BACK) {
            // For BACK, the depth layout scrolls horizontally to the right edge of labelTwo.
            binding.layoutDof.rootView.smoothScrollTo(
                binding.layoutDof.labelTwo.right, 0
            )
        }
        // When there is no inverted mask, the alpha mask is passed for both arguments.
        photoEditor.editor.prepareDepth(result.alphaMaskBitmap, result.invertedMask ?: result.alphaMaskBitmap)
    }
}
