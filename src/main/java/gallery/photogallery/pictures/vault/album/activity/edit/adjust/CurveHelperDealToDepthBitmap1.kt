package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.graphics.Bitmap
import com.lanbetec.matting.MattingResult
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions

internal suspend fun CurveHelper.dealToDepthBitmap1(manager: DepthFunctionManager, options: DepthTypeOptions) {
    val bp = editor.getEditor().getPreviewSource()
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

/** The editor behind the curve panel, and where the depth masks go: its editor and prepareDepth (as the adjust panel's split hands them on). */
private fun PhotoEditor.getEditor(): RealPhotoEditor = editor

private suspend fun RealPhotoEditor.applyMask(alphaMask: Bitmap, invertedMask: Bitmap?) = prepareDepth(alphaMask, invertedMask ?: alphaMask)
