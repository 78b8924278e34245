package me.selnotec.imaging

import android.content.Context
import android.view.ViewGroup
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.listActivity.ValueSupplier
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.databinding.LayoutTextEditBottomSheetBinding
import me.selnotec.imaging.viewmodel.IMGViewModel

/**
 * The text tool's bottom sheet: a tab row over the pager of the text pages (2 colour, 3 stroke,
 * 4 background). The short member names are the ones its callers use.
 */
@Suppress("ClassName")
class k_2(
    @JvmField val a: Context,
    @JvmField val d: CompositeEditView,
    private val viewModel: IMGViewModel
) {
    /** Asked before the sheet closes while it shows; true keeps it open. */
    @JvmField
    var q: ValueSupplier? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        LazyCreator(this, 25).invoke() as LayoutTextEditBottomSheetBinding
    }

    fun i(): LayoutTextEditBottomSheetBinding = binding

    fun j(): IMGViewModel = viewModel

    /** True when a text sticker on the photo is edited in place. */
    fun m(): Boolean = d.getIMGView().getTextView() != null

    /** True while the sheet is shown. */
    fun l(): Boolean = binding.root.isShown

    /** Closes the sheet. */
    fun d() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
    }

    /** Redraws the edited text after its stroke or background changed. */
    fun f() {
        d.getIMGView().getTextView()?.invalidate()
    }

    companion object {
        /** Hands the colour of [text] (when [what] has bit 2) to the text that is being made. */
        @JvmStatic
        fun c(panel: k_2, text: IMGText, what: Int) {
            if (what and 2 != 0) {
                panel.j().selectedColor.value = text.color
            }
        }
    }
}
