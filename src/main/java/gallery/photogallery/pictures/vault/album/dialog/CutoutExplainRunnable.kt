/*
 * Runs one of two jobs against a ShowCutoutExplainDialog, chosen by action. Action 0 sizes the
 * dialog's texture view to a 343:338 width-to-height ratio. The size must fit inside both the
 * screen width minus 32dp and the card's height. The card is then given the same width and
 * centred. Any other action rewinds the dialog's player to the start and sets it to play.
 */
package gallery.photogallery.pictures.vault.album.dialog

import androidx.constraintlayout.widget.ConstraintLayout
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.databinding.DialogShowCutoutExplainBinding

class CutoutExplainRunnable(
    val dialog: ShowCutoutExplainDialog,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val maxWidth = DimensionUtil.getScreenWidth(dialog.activity) - DimensionUtil.dp2px(32.0f)
                val cardLayoutParams = (dialog.binding as DialogShowCutoutExplainBinding).cardView.layoutParams as ConstraintLayout.LayoutParams
                val lp = (dialog.binding as DialogShowCutoutExplainBinding).textureView.layoutParams

                lp.width = DimensionUtil.getScreenWidth(dialog.activity) - DimensionUtil.dp2px(32.0f)
                // Height follows width at 338/343 with integer division. For example, on a 1080px
                // screen where 32dp is 96px, the width is 984 and the height is 969.
                lp.height = lp.width * 338 / 343
                // This checks against the card's layout-param height but then takes the card's
                // measured height, deriving width from it at 343/338.
                if (lp.height > cardLayoutParams.height) {
                    lp.height = (dialog.binding as DialogShowCutoutExplainBinding).cardView.height
                    lp.width = lp.height * 343 / 338
                }
                // The width cap is checked again because the height-based recompute can widen the
                // view past the screen margin.
                if (lp.width > maxWidth) {
                    lp.width = maxWidth
                    lp.height = lp.width * 338 / 343
                }
                // Giving the card the texture's width and constraining both edges to the parent
                // centres it horizontally.
                cardLayoutParams.width = lp.width
                cardLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                cardLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                (dialog.binding as DialogShowCutoutExplainBinding).textureView.layoutParams = lp
                (dialog.binding as DialogShowCutoutExplainBinding).cardView.layoutParams = cardLayoutParams
            }
            else -> {
                dialog.player?.seekTo(0L)

                dialog.player?.playWhenReady = true
            }
        }
    }

}
