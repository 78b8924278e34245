/*
 * Binds one row of the editor's step list. It reads an EditStepBean from the holder, fills the
 * label and icon from it, shows or hides the selection marker, dims disabled items and wires the
 * row's click. Implementing Function1 lets it be handed to ItemAdapter as a bind callback, and it
 * returns UnitValue to fit that signature.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import androidx.lifecycle.lifecycleScope
import base.UnitValue
import com.ga.editor.basecommon.baseUtil.CompatUtil
import kotlin.Function1 as UnaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EditStepBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine

internal class EditItemBinder(
    private val coord: EditOperateCoordinator,
    private val binding: ActivityEditorBinding
) : UnaryFunction<Any, Any?> {
    override fun invoke(
        p1: Any
    ): Any {
        // The holder must be an ItemAdapter.BindingHolder whose item is an EditStepBean and whose
        // binding is an EditorItemBinding; any other type throws ClassCastException.
        val holder = p1 as ItemAdapter.BindingHolder
        val itemValue = holder.item
        CommonHelper.decodeString("", "")
        val item = itemValue as EditStepBean
        val itemBinding = holder.binding as EditorItemBinding
        with(itemBinding) {
            // The label comes from posY through CompatUtil.getString2, and the icon below is set
            // from posX.
            labelText.text = CompatUtil.getString2(item.posY)
        }

        // iconTwo marks the selected row: it is made visible when item.selected is true and set
        // invisible otherwise.
        if (item.selected) {
            itemBinding.apply {
                itemBinding.apply {
                    val humanName = CommonHelper.decodeString("", "")
                    iconTwo.setVisible()
                }
            }
        } else {
            with(itemBinding) {
                with(itemBinding) {
                    val humanName = CommonHelper.decodeString("", "")
                    iconTwo.setInvisible()
                }
            }
        }
        with(item) {
            with(itemBinding) {
                val enabled = item.enabled
                iconOne.apply {
                    // Disabled items keep their icon and label on screen at half opacity (0.5)
                    // instead of being hidden.
                    setEnabled(enabled)
                    itemBinding.labelText.setEnabled(item.enabled)
                    if (item.enabled) {
                        iconOne.alpha = 1f
                        itemBinding.labelText.alpha = 1f
                    } else {
                        iconOne.alpha = 0.5f
                        itemBinding.labelText.alpha = 0.5f
                    }
                    setImageResource(item.posX)
                }
            }
        }
        with(itemBinding) {
            with(itemBinding) {
                with(itemBinding) {
                    val humanName = CommonHelper.decodeString("", "")
                    // The click runs in the activity's lifecycleScope and builds a new
                    // TabRvClickAction for the bound item on each tap.
                    contentLayout.setOnClickListenerInCoroutine(coord.activity.lifecycleScope) {
                        TabRvClickAction(item, coord, binding)()
                    }
                }
            }
        }
        return UnitValue
    }
}
