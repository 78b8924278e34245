/*
 * Implements a one-argument callback whose behaviour depends on kind, and casts context and helper
 * to different types for each kind. Kind 0 switches the curve panel to channel 2, stores that on
 * the CurveHelper and dims the panel's first icon unless the curve is idle and changed. Any other
 * kind binds one AdjustOptionPart row. It sets the title and icon from AdjustOptionPart's tables,
 * applies a white or grey tint by enabled state, shows the modified mark and attaches a click
 * listener. It also sets an alpha that depends on the session's step count.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

/**
 * Shared handler: [kind] 0 handles the curve panel's channel button click,
 * any other kind binds an adjust option item.
 */
class AdjustItemBinder(
    private val kind: Int,
    private val context: Any,
    private val helper: Any,
) : Function1<Any?, Unit> {

    /**
     * For kind 0 the argument is ignored; otherwise it must be an ItemAdapter.BindingHolder, or
     * the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
                val binding = context as EditorCurvePanelBinding
                binding.curveView.selectChannel(2)
                val curveHelper = helper as CurveHelper
                curveHelper.curveType = 2
                curveHelper.highlightColorButton(binding.radioButton2.id)
                val curveView = binding.curveView
                // Full alpha only when the curve is idle and modified; for example, during a touch
                // the icon stays at 0.5 even with changes.
                val alpha = if (!curveView.isTouching() && curveView.hasChanges()) 1.0f else 0.5f
                binding.iconView1.alpha = alpha
            }
            else -> {
                val holder = p1 as ItemAdapter.BindingHolder
                val item = holder.getItem() as AdjustOptionPart
                val binding = holder.getBinding() as EditorItemAdjustBinding

                // Both tables are indexed by item.index and cast to Int resource ids, so the index
                // must be valid in both.
                val titleRes = AdjustOptionPart.defaultValues[item.index] as Int
                binding.titleText.text = CompatUtil.getString2(titleRes)
                val iconRes = AdjustOptionPart.valueRange[item.index] as Int
                binding.iconImage.setImageResource(iconRes)
                binding.modifiedMark.setVisibleOrGone(item.isModified)
                if (item.enabled) {
                    binding.titleText.setTextColor(CompatUtil.getColor2(R.color.white))
                    // Index 1 of compoundDrawables is the top drawable, which may be null, hence
                    // the safe call.
                    val drawable = binding.titleText.compoundDrawables[1]
                    drawable?.setTint(CompatUtil.getColor2(R.color.white))
                    binding.iconImage.setColorFilter(CompatUtil.getColor2(R.color.white))
                    binding.modifiedMark.setColorFilter(CompatUtil.getColor2(R.color.white))
                } else {
                    binding.titleText.setTextColor(CompatUtil.getColor2(R.color.c_grey))
                    val drawable = binding.titleText.compoundDrawables[1]
                    drawable?.setTint(CompatUtil.getColor2(R.color.c_grey))
                    // Disabled rows drop the white filters, so the icon and mark show their own
                    // colours.
                    binding.modifiedMark.clearColorFilter()
                    binding.iconImage.clearColorFilter()
                }
                // An unmodified mark ends up INVISIBLE and keeps its layout space.
                if (item.isModified) {
                    binding.modifiedMark.visibility = View.VISIBLE
                } else {
                    binding.modifiedMark.visibility = View.INVISIBLE
                }
                // For this kind, helper is the adapter and context is the FixRangeRVHelper, the
                // reverse of the roles in kind 0.
                val adapter = helper as ItemAdapter
                val h = context as FixRangeRVHelper
                binding.itemLayout.setOnClickListener(
                    FixRangeOptionClickListener(h, item, adapter)
                )
                val type = item.type
                // ADD options are always fully opaque; other options stay at 0.5 until the editor
                // session has at least one step.
                if (type != AdjustOptionType.ADD) {
                    val enabled = if (h.editorSession.getStepCount() > 0) 1.0f else 0.5f
                    binding.iconImage.alpha = enabled
                    binding.titleText.alpha = if (h.editorSession.getStepCount() > 0) 1.0f else 0.5f
                } else {
                    binding.iconImage.alpha = 1.0f
                    binding.titleText.alpha = 1.0f
                }
            }
        }
    }
}
