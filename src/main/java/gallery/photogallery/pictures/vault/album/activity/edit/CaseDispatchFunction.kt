/*
 * A no-argument lambda whose kind picks the work: kind 0 returns a BlurImgHelper's image view, and
 * kind 1 inflates a crop panel binding with a CropUseCase's activity inflater.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCropNewBinding

class CaseDispatchFunction(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> return (target as BlurImgHelper).binding.imageView
            // Each call inflates a new binding, and nothing here keeps it.
            1 -> return EditorCropNewBinding.inflate((target as CropUseCase).activity.layoutInflater)
            else -> {
                (target as FitHelper).run {
                    setBlurVisible(false)
                    binding.panelBottom.run {
                        btnSave.isEnabled = false
                        btnReset.isEnabled = false
                    }
                }
                return Unit
            }
        }
    }
}
