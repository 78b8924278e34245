package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.graphics.Bitmap
import com.lanbetec.matting.MattingResult
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions

/**
 * 对当前图片做深度抠图，成功后把结果交给编辑器。
 *
 * @param manager 深度处理管理器
 * @param options 深度类型
 */
internal suspend fun HslHelper.dealToDepthBitmap(
    manager: DepthFunctionManager,
    options: DepthTypeOptions
) {
    val bitmap = editor.editor.getCurrentBitmap()
    when (
        val result = manager.processBitmap(bitmap = bitmap)
    ) {
        is MattingResult.Success -> {
            if (options == DepthTypeOptions.BACK) {
                val dofBinding = hslPanelBinding.layoutDof
                dofBinding.scrollView.smoothScrollTo(dofBinding.optionBack.right, 0)
            }
            manager.syncOptions()
            editor.editor.setDepthMask(
                result.alphaMaskBitmap,
                result.invertedMask
            )
        }
        else -> {}
    }
}

/** The photo the depth split is made from, and where its masks go: the adjust preview's photo (as the curve panel's split takes it) and prepareDepth (as the adjust panel's split hands them on). */
private fun RealPhotoEditor.getCurrentBitmap(): Bitmap? = getPreviewSource()

private suspend fun RealPhotoEditor.setDepthMask(alphaMask: Bitmap, invertedMask: Bitmap?) = prepareDepth(alphaMask, invertedMask ?: alphaMask)
