/*
 * Runs the perspective-correction step of the photo editor, with a dial (cropView) and two buttons
 * that choose the horizontal or vertical axis. Dial scale changes made by the user go to
 * photoEditor on whichever axis is selected, and the dial's scroll state is forwarded as well.
 * Pressing the unselected button restyles both buttons and reloads the dial from photoEditor. The
 * buttons' isSelected flags are the only record of the active axis.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import flows.collectFlow
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.FragmentPerspectiveBinding
import kotlin.LazyThreadSafetyMode

class PerspectiveFragment : BaseCropFragment() {

    companion object {
        const val PERSPECTIVE_TYPE = 0
        /**
         * Bounds are set to 24dp squares because setCompoundDrawables draws with the drawable's
         * own bounds rather than its intrinsic size.
         */
        fun createHorizontalIcon(isSelected: Boolean) = when (isSelected) {
            true -> CompatUtil.getDrawable(R.drawable.ic_edit_perspective_horizontal_red).apply {
                setBounds(
                    0,
                    0,
                    DimensionUtil.dp(24f),
                    DimensionUtil.dp(24f)
                )
            }

            false -> CompatUtil.getDrawable(R.drawable.ic_edit_perspective_horizontal).apply {
                setBounds(
                    0,
                    0,
                    DimensionUtil.dp(24f),
                    DimensionUtil.dp(24f)
                )
            }
        }

        fun createVerticalIcon(isSelected: Boolean) = when (isSelected) {
            true -> CompatUtil.getDrawable(R.drawable.ic_edit_perspective_vertical_red).apply {
                setBounds(
                    0,
                    0,
                    DimensionUtil.dp(24f),
                    DimensionUtil.dp(24f)
                )
            }

            false -> CompatUtil.getDrawable(R.drawable.ic_edit_perspective_vertical).apply {
                setBounds(
                    0,
                    0,
                    DimensionUtil.dp(24f),
                    DimensionUtil.dp(24f)
                )
            }
        }
    }

    /**
     * Inflated on first access, which is onCreateView on the main thread, so no locking is used.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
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
        // Passing false always selects horizontal, whatever the prior state, and leaves the dial
        // alone.
        updateButtonStates(false)
        // The dial starts at zero each time the view is created.
        binding.cropView.setScale(0f)
        context?.let { context ->
            FontLoader.load(R.font.red_hat_bold, context)?.let {
                binding.cropView.setTypeface(it)
            }
        }
        runWhenResumed {
            collectFlow(binding.cropView.scaleState) {
                // Events not flagged fromUser are dropped, so only the user's dial gestures reach
                // the editor.
                if (!it.fromUser) {
                    return@collectFlow
                }
                // A null scale value is skipped rather than sent as zero.
                val scaleValue = it.value?.toFloat() ?: return@collectFlow
                if (binding.horizontalButton.isSelected) {
                    photoEditor?.setHorizontalPerspective(
                        scaleValue
                    )
                } else {
                    photoEditor?.setVerticalPerspective(scaleValue)
                }
            }
        }

        runWhenResumed {
            collectFlow(binding.cropView.scrollState) {
                photoEditor?.setScrolling(it)
            }
        }

        binding.horizontalButton.setOnClickListener {
            // A press on the already-selected button is ignored. Otherwise
            // updateButtonStates(true) flips the axis, so each press selects the button that was
            // pressed.
            if (binding.horizontalButton.isSelected) return@setOnClickListener
            updateButtonStates(true)
        }
        binding.verticalButton.setOnClickListener {
            if (binding.verticalButton.isSelected) return@setOnClickListener
            updateButtonStates(true)
        }
    }

    fun updateButtonStates(isClick: Boolean) {
        // With isClick false this is always true. With isClick true it inverts the current choice,
        // for example horizontal selected gives false and selects vertical.
        val horizontal = !isClick || !binding.horizontalButton.isSelected
        binding.horizontalButton.setTextColor(CompatUtil.getColor(if (horizontal) R.color.primary_red else R.color.white))
        binding.horizontalButton.isSelected = horizontal
        binding.horizontalButton.setCompoundDrawables(
            null,
            createHorizontalIcon(horizontal),
            null,
            null
        )
        binding.verticalButton.setTextColor(CompatUtil.getColor(if (horizontal) R.color.white else R.color.primary_red))
        binding.verticalButton.isSelected = !horizontal
        binding.verticalButton.setCompoundDrawables(
            null,
            createVerticalIcon(!horizontal),
            null,
            null
        )
        // Only a user switch reloads the dial. It takes the value from getPerspectiveValue, so the
        // dial shows what the editor reports after the switch.
        if (isClick) {
            photoEditor?.let {
                binding.cropView.setScale(it.getPerspectiveValue())
            }
        }
    }
}
