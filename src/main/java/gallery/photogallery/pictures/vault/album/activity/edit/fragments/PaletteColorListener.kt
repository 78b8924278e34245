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
                    fragment.getBinding().colorView.c(color)
                }

                else -> {
                    fragment.selectHelperItem(fallbackColor)
                }
            }
        } else {
            // -1000000 is handled as a reset to the fallback color
            if (color == -1000000) {
                fragment.selectHelperItem(fallbackColor)
                fragment.getBinding().colorView.c(fallbackColor)
                fragment.getBinding().colorView.a?.let {
                    if (it.C.isNullOrEmpty()) {
                        return@let
                    }
                    @Suppress("UNCHECKED_CAST")
                    val colorData = it.C as List<ColorModel>
                    if (it.C?.size == fragment.getBinding().colorView.e) {
                        colorData[0].a =
                            fragment.getBinding().colorView.context.resources.getColor(2131100869)
                    } else if (fragment.getBinding().colorView.context.resources.getColor(2131100869) == originalColor) {
                        it.s(colorData.subList(1, colorData.size))
                        fragment.getBinding().colorView.d = !(it.C?.size == fragment.getBinding().colorView.e)
                    } else {
                        colorData[0].a = originalColor
                    }
                }
            } else {
                fragment.selectHelperItem(color)
                fragment.getBinding().colorView.c(color)
            }
        }
        fragment.cutOutHelper?.updateToolbar()
    }
}
