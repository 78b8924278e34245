package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.matting.MattingResult
import com.lanbetec.photoeditor.adjust.DepthTypeOptions

private suspend inline fun CurveHelper.dealToDepthBitmap1(manager: DepthFunctionManager, options: DepthTypeOptions) {
    val bp = editor.getEditor().currentBitmap
    val pair = manager.processBitmap(bp)

    if (pair != null) {
        val result = pair

        if (result is MattingResult.Success) {
            if (options == DepthTypeOptions.BACK) {
                curvePanelBinding.dofPanel.run {
                    rootView.smoothScrollTo(labelTwo.right, 0)
                }
            }
            manager.syncOptions()

            editor.getEditor().applyMask(result.alphaMaskBitmap, result.invertedMask)
        }
    }
}
