/*
 * Callback whose caseIndex picks the work: 0 redoes one step in the helper's image manager
 * history, 1 calls helper.cancel(), and any other value binds an adjust tool item into its row.
 * The argument is read only in the binding case, where it must be an ItemAdapter.BindingHolder
 * whose item is an EditorToolItem and whose binding is an EditorItemAdjustBinding; a wrong type
 * throws ClassCastException. Every case returns Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import analytics.EventTracker
import app.base.AppConfig
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.addimage.step.EditStep as ComposeEditStep
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import prefs.PreferenceStore

class EditorRedoAction(val helper: AddImageRVHelper, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(o: Any?): Unit {
        when (caseIndex) {
            0 -> {
                // The event is tracked only while the lookup is shown, and the flag is then
                // cleared.
                if (helper.isLookupShown) {
                    EventTracker.trackEditAdd(CommonHelper.decodeString("", ""))
                }
                if (helper.isLookupShown) {
                    helper.isLookupShown = false
                }
                val imageManager = helper.imageManager
                val targetStep = imageManager.stepHistory
                // Moves forward only when not on the last step: with 3 steps and currentIndex 2
                // the index stays at 2, yet notifyState and the redo signal still run.
                if (targetStep.currentIndex < targetStep.steps.size - 1) {
                    targetStep.currentIndex++
                }
                targetStep.notifyState()
                // The step at the current index must be a ComposeEditStep, or the cast throws
                // before the signal is sent.
                val editStep = targetStep.steps[targetStep.currentIndex] as ComposeEditStep
                try {
                    GLog.logMessage(
                        "AddImageManager",
                        "send redo event, current index = " + targetStep.currentIndex,
                    )
                    // A failure while setting the signal is logged and not rethrown, so the
                    // advanced index stays as it is.
                    imageManager.redoSignal.setValue(true)
                } catch (e: Exception) {
                    GLog.logMessageWithError("AddImageManager", "Failed to send redo signal", e)
                }
                return Unit
            }

            1 -> {
                helper.cancel()
                return Unit
            }

            else -> {
                val bindingHolder = o as ItemAdapter.BindingHolder
                val item = bindingHolder.item
                CommonHelper.decodeString("", "")
                val editorToolItem = item as EditorToolItem
                val adjustBinding = bindingHolder.binding as EditorItemAdjustBinding
                val editorToolType = editorToolItem.index
                // Only tool index 0 shows the new tag, driven by a preference that defaults to
                // false; every other tool hides it.
                if (editorToolType == 0) {
                    CommonHelper.decodeString("", "")
                    val editorNewTagShow = AppConfig.adEnabled
                    val newTagNeedShow = PreferenceStore.getBoolean("editor_fixrange_new_tag_need_show", false)
                    CommonHelper.decodeString("", "")
                    adjustBinding.newTag.setVisibleOrGone(newTagNeedShow)
                } else {
                    CommonHelper.decodeString("", "")
                    setGone(adjustBinding.newTag)
                }
                // The tool index selects both the label and the icon, so it must be valid in both
                // arrays.
                val string2 = CompatUtil.getString2(EditorToolItem.emptyIconResIds[editorToolType])
                adjustBinding.label.setText(string2)
                adjustBinding.icon.setImageResource(EditorToolItem.iconResIds[editorToolType])
                CommonHelper.decodeString("", "")
                adjustBinding.overlay.setVisibleOrGone(false)
                // The label text and its top compound drawable get the same colour, and any
                // filters left from an earlier binding are cleared.
                adjustBinding.label.setTextColor(CompatUtil.getColor2(2131100869))
                adjustBinding.label.compoundDrawables[1]?.setTint(CompatUtil.getColor2(2131100869))
                adjustBinding.overlay.clearColorFilter()
                adjustBinding.icon.clearColorFilter()
                // Selected tools are fully opaque; the others are drawn at half alpha.
                if (editorToolItem.selected) {
                    adjustBinding.icon.setAlpha(1.0f)
                    adjustBinding.label.setAlpha(1.0f)
                } else {
                    adjustBinding.icon.setAlpha(0.5f)
                    adjustBinding.label.setAlpha(0.5f)
                }
                // The click listener goes on the row container and gets the helper, the item and
                // the holder.
                setDebouncedClickListener(ConcurrentValueMapper(helper, editorToolItem, bindingHolder), adjustBinding.container)
                return Unit
            }
        }
    }
}
