package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment2
import app.sticker.overlay.ActionHandler
import editor.state.FitAction
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgColorBinding
import me.selnotec.imaging.dialog.Gallery1PaletteDialog

/**
 * Colour page of the fit tool, for the background (BG_COLOR) or the border (BORDER_COLOR): a colour
 * list, a palette for any other colour and a straw that picks a colour from the image.
 */
class BgColorFragment : BaseFragment2() {
    val binding: FragmentBgColorBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentBgColorBinding.inflate(layoutInflater)
    }

    val viewModel: FitViewModel by activityViewModels()

    @JvmField
    var pageType: PageType = PageType.BG_COLOR

    /** Colour shown before the palette opened; a cancelled palette goes back to it. */
    @JvmField
    var pendingColor: Int? = null

    /** Last colour picked from the image with the straw. */
    @JvmField
    var absorbedColor: Int = 0

    private var paletteDialog: Gallery1PaletteDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageType = arguments?.getSerializable(KEY_PAGE_TYPE) as? PageType ?: PageType.BG_COLOR
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onColor = BgColorActionHandler(this, 0)
        binding.colorView.colorBlock = { color -> onColor.invoke(color) }
        binding.colorViewMore.setOnClickListener { showPalette() }
        val onStraw = BgColorActionHandler2(this, 0)
        binding.ivPrev.setOnClickListener { onStraw.invoke(it) }
        val onAction = BgColorActionHandler(this, 1)
        viewModel.eventLiveData.observe(viewLifecycleOwner) { onAction.invoke(it) }
    }

    /** Closes the palette and keeps the colour now shown, so a cancel can return to it. */
    fun prepare() {
        paletteDialog?.dismiss()
        paletteDialog = null
        pendingColor = if (binding.colorView.hasColors()) binding.colorView.getSelectColor() else null
    }

    private fun showPalette() {
        prepare()
        val callback = ActionHandler(this, 3)
        val dialog = Gallery1PaletteDialog(requireContext(), pendingColor ?: absorbedColor) { color, status ->
            callback.invoke(color, status)
        }
        dialog.setOnDismissListener(BgColorDismissListener(this))
        dialog.window?.decorView?.let { decor ->
            decor.viewTreeObserver.addOnGlobalLayoutListener(BgColorLayoutListener(decor, this))
        }
        paletteDialog = dialog
        dialog.show()
    }

    /** A palette result: a preview while apply is false, kept when true; null restores the colour shown before. */
    fun onPaletteResult(apply: Boolean, color: Int?) {
        selectColor(apply, color ?: pendingColor)
        if (apply) pendingColor = null
    }

    /** Shows the colour on the photo's background or border; apply makes it a step. */
    fun selectColor(apply: Boolean, color: Int?) {
        if (pageType == PageType.BG_COLOR) {
            viewModel.progressLiveData.value = PhotoStyle.Color(color = color, apply = apply)
        } else {
            viewModel.postEvent(FitAction.Color(color, apply))
        }
    }

    /** Puts the colour picked from the image first in the list; 0 clears the selection. */
    fun showAbsorbedColor(color: Int) {
        if (color == 0) {
            binding.colorView.clearSelection()
        } else {
            binding.colorView.applyColor(color)
        }
    }

    fun resetSelection() {
        binding.colorView.resetSelection()
    }

    companion object BgColorConstants {
        private const val KEY_PAGE_TYPE = "page_type"

        fun newInstance(pageType: PageType): BgColorFragment {
            val fragment = BgColorFragment()
            fragment.arguments = Bundle().apply { putSerializable(KEY_PAGE_TYPE, pageType) }
            return fragment
        }
    }
}
