/*
 * Receives color picks from a PaletteDialog for the stroke fragment. In the GALLERY1 app type it
 * follows the dialog status: CHANGE previews the color on the helper, CONFIRM also applies it to
 * colorView, and any other status restores fallbackColor on the helper. Other app types ignore the
 * status: the -1000000 value resets to fallbackColor and repairs the first color model, and any
 * other color is applied directly. Every path ends by refreshing the helper's background setting.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import app.base.AppConfig
import com.ga.editor.basecommon.AppType
import me.selnotec.imaging.dialog.PaletteDialog
import app.color.ColorModel

class PaletteColorListener(
    val fragment: CutOutStrokeFragment,
    val fallbackColor: Int,
    val originalColor: Int
) : (Int, PaletteDialog.Status) -> Unit {

    override fun invoke(color: Int, status: PaletteDialog.Status) {
        if (AppConfig.appType == AppType.GALLERY1) {
            when (status) {
                PaletteDialog.Status.CHANGE -> {
                    fragment.selectHelperItem(color)
                }

                PaletteDialog.Status.CONFIRM -> {
                    fragment.selectHelperItem(color)
                    fragment.getBinding.colorView.applyColor(color)
                }

                else -> {
                    // Only the helper is reverted here; colorView keeps whatever it last applied.
                    fragment.selectHelperItem(fallbackColor)
                }
            }
        } else {
            // -1000000 is handled as a reset to the fallback color
            if (color == -1000000) {
                fragment.selectHelperItem(fallbackColor)
                fragment.getBinding.colorView.applyColor(fallbackColor)
                fragment.getBinding.colorView.adapter?.let {
                    if (it.models.isNullOrEmpty()) {
                        return@let
                    }
                    @Suppress("UNCHECKED_CAST")
                    val colorData = it.models as List<ColorModel>
                    // With exactly listSize models, the first model's color is overwritten with
                    // the resource color. Otherwise, a first model equal to originalColor is
                    // dropped when that resource color matches it, and any other first model is
                    // set back to originalColor.
                    if (it.models?.size == fragment.getBinding.colorView.listSize) {
                        colorData[0].color =
                            fragment.getBinding.colorView.context.resources.getColor(2131100869)
                    } else if (fragment.getBinding.colorView.context.resources.getColor(2131100869) == originalColor) {
                        it.setModels(colorData.subList(1, colorData.size))
                        // After the drop the list is one shorter; for example, with listSize 10,
                        // eleven models become ten and firstEditable turns false.
                        fragment.getBinding.colorView.firstEditable = !(it.models?.size == fragment.getBinding.colorView.listSize)
                    } else {
                        colorData[0].color = originalColor
                    }
                }
            } else {
                fragment.selectHelperItem(color)
                fragment.getBinding.colorView.applyColor(color)
            }
        }
        // Runs after every branch, including the reset and the empty-list early exit.
        fragment.cutOutHelper?.refreshBackgroundSetting()
    }
}
