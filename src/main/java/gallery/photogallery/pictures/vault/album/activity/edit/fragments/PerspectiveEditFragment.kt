/*
 * Hosts the perspective controls of the crop panel: a ruler plus horizontal and vertical tabs.
 * When the view is created it styles the tabs, resets the ruler to zero, sets the ruler font if it
 * loads, launches two init tasks with this fragment and attaches the tab click listeners.
 * updateTabState restyles both tabs and can move the ruler to the editor's horizontal perspective.
 * The companion creates instances and supplies the 24dp tab icons.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ActionClickListener
import app.click.PreviewClickListener
import app.font.FontLoader
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.databinding.FragmentPerspectiveBinding
import kotlin.LazyThreadSafetyMode

class PerspectiveEditFragment : BaseCropFragment() {

    val binding: FragmentPerspectiveBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentPerspectiveBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing false leaves the ruler to the explicit reset to 0 on the next line.
        updateTabState(false)

        binding.rulerView.scrollToScale(0f)
        // The font is skipped when the fragment has no context, and the ruler keeps its default
        // typeface when FontLoader returns null.
        context?.let { context ->
            val ttcFont = FontLoader.load(2131296260, context)
            ttcFont?.let {
                binding.rulerView.setTypeface(it)
            }
        }

        launch(PerspectiveFragmentInit2(this, null))
        launch(PerspectiveFragmentInit3(this, null))

        binding.horizontalTab.setOnClickListener(ActionClickListener(this, 26))

        binding.verticalTab.setOnClickListener(PreviewClickListener(this, 25))
    }

    /**
     * Whatever the argument, the horizontal tab is always styled as selected and the vertical one
     * as unselected; syncRuler only decides whether the ruler follows the editor.
     */
    fun updateTabState(syncRuler: Boolean) {
        binding.horizontalTab.setTextColor(CompatUtil.getColor(2131100761))
        binding.horizontalTab.isSelected = true
        // The icon is placed in the top slot, and setCompoundDrawables draws it only because
        // getHorizontalIcon has already set its bounds.
        binding.horizontalTab.setCompoundDrawables(
            null,
            getHorizontalIcon(true),
            null,
            null
        )

        binding.verticalTab.setTextColor(CompatUtil.getColor(2131100869))
        binding.verticalTab.isSelected = false
        binding.verticalTab.setCompoundDrawables(
            null,
            getVerticalIcon(false),
            null,
            null
        )
        if (syncRuler) {
            // The step is skipped when no photoEditor is attached; otherwise the editor's
            // horizontal perspective value is converted to the ruler's float scale.
            this.photoEditor?.let {
                binding.rulerView.scrollToScale(it.getHorizontalPerspective().toFloat())
            }
        }
    }

    companion object {
        /** A new PerspectiveEditFragment for the crop panel; mode is the editor's mode (19 locks the ratio). */
        @JvmStatic
        fun getInstance(mode: Int): PerspectiveEditFragment = PerspectiveEditFragment().also {
            it.editType = mode
        }


        /**
         * The selected flag picks one of two drawables, and 24dp square bounds are set on it
         * because setCompoundDrawables does not size drawables itself.
         */
        fun getVerticalIcon(selected: Boolean): Drawable {
            return when (selected) {
                true -> {
                    CompatUtil.getDrawable(2131231733).apply {
                        setBounds(0, 0, DimensionUtil.dpToPx(24F), DimensionUtil.dpToPx(24F))
                    }
                }

                false -> {
                    CompatUtil.getDrawable(2131231732).apply {
                        setBounds(0, 0, DimensionUtil.dpToPx(24F), DimensionUtil.dpToPx(24F))
                    }
                }
            }
        }

        /**
         * Mirrors getVerticalIcon for the horizontal tab, using its own selected and unselected
         * drawables.
         */
        fun getHorizontalIcon(selected: Boolean): Drawable {
            return when (selected) {
                true -> {
                    CompatUtil.getDrawable(2131231731).apply {
                        setBounds(0, 0, DimensionUtil.dpToPx(24F), DimensionUtil.dpToPx(24F))
                    }
                }

                false -> {
                    CompatUtil.getDrawable(2131231730).apply {
                        setBounds(0, 0, DimensionUtil.dpToPx(24F), DimensionUtil.dpToPx(24F))
                    }
                }
            }
        }
    }
}
