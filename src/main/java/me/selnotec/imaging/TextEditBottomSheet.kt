package me.selnotec.imaging

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.listActivity.ValueSupplier
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.databinding.LayoutTextEditBottomSheetBinding
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.fragment.FontFragment
import me.selnotec.imaging.viewmodel.IMGViewModel

/**
 * The text tool's bottom sheet: a tab row over the pager of the text pages (2 colour, 3 stroke,
 * 4 background).
 */
class TextEditBottomSheet(
    @JvmField val context: Context,
    @JvmField val editView: CompositeEditView,
    val viewModel: IMGViewModel
) {
    /** Asked before the sheet closes while it shows; true keeps it open. */
    @JvmField
    var beforeDismiss: ValueSupplier? = null

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        LazyCreator(this, 25).invoke() as LayoutTextEditBottomSheetBinding
    }

    /**
     * Fills the sheet's pages as its tabs and colour callbacks number them: 0 the keyboard (its tab
     * is the tab bar's unselectable one), 1 the fonts, 2 the text colour, 3 the stroke, 4 the background.
     */
    fun attach(activity: FragmentActivity) {
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount() = 5

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> Fragment(R.layout.text_keyboard_page)
                1 -> FontFragment()
                else -> ColorFragment.newInstance(position - 1)
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
    }

    /** True when a text sticker on the photo is edited in place. */
    fun isEditingSticker(): Boolean = editView.getIMGView().getTextView() != null

    /** True while the sheet is shown. */
    fun isShowing(): Boolean = binding.root.isShown

    /** Closes the sheet. */
    fun dismiss() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        binding.viewPager.adapter = null // its pages leave the activity with it
    }

    /** Redraws the edited text after its stroke or background changed. */
    fun redrawText() {
        editView.getIMGView().getTextView()?.invalidate()
    }

    companion object {
        /** Hands the colour of [text] (when [what] has bit 2) to the text that is being made. */
        @JvmStatic
        fun applyTextStyle(panel: TextEditBottomSheet, text: IMGText, what: Int) {
            if (what and 2 != 0) {
                panel.viewModel.selectedColor.value = text.color
            }
        }
    }
}
