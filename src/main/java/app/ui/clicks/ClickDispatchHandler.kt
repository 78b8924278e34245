/*
 * Routes one click to a behaviour chosen by actionType, casting target and payload per branch, so
 * a mismatched pairing throws ClassCastException when clicked. The branches open the gallery
 * picker from a bottom sheet, expand one tutorial item while collapsing the rest, log an event and
 * open the feedback screen, select conflict option 3, remove a guide overlay, schedule a delayed
 * task on the number picker input, choose sort index 3, and forward adapter item clicks without
 * the header row. Logged event names join a CommonHelper.decrypt prefix with a suffix chosen by
 * item type.
 */
package app.ui.clicks

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.FeedbackView
import app.analytics.AnalyticsLogger
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.adapter.InstructionsMultiAdapter
import gallery.photogallery.pictures.vault.album.adapter.InstructionsRestoreAdapter
import gallery.photogallery.pictures.vault.album.databinding.DialogConfigFilenameBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogGuideHandleSelectionPageBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogNumberPickerBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogSortByDetailBinding
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
import gallery.photogallery.pictures.vault.album.dialog.SortSheetDialog
import app.data.model.InstructionItem
import com.chad.library.adapter.base.BaseQuickAdapter

/* 功能说明：点击监听分发：按 actionType 执行对应分支。 */
class ClickDispatchHandler(val actionType: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // 内容：调用 FeedbackView 的静态入口后关闭弹窗
                val dialog = payload as BottomSheetDialog
                val activity = (target as Pair<*, *>).second as Activity
                // Only the Pair's second element, the activity, is used; the picker is launched
                // before the sheet is dismissed.
                FeedbackView.pickFromGallery(activity)
                dialog.dismiss()
            }
            
            1 -> {
                // 内容：教程操作项点击：展开/收起，展开时记录事件
                val adapter = target as InstructionsMultiAdapter
                val item = payload as InstructionItem
                // Every other item is collapsed, so at most one stays expanded. The !== test
                // compares identity, so an equal but distinct item is still collapsed.
                for (item2 in adapter.data) {
                    if (item2 !== item) {
                        (item2 as InstructionItem).expanded = false
                    }
                }
                // The old state decides logging: an event is sent only when an item goes from
                // collapsed to expanded, never on collapse.
                val expanded = item.expanded
                item.expanded = !expanded
                if (!expanded) {
                    var str = ""
                    // Types outside 1 to 9 leave str empty, so only the common prefix is logged.
                    when (item.type) {
                        1 -> str = CommonHelper.decrypt("", "")
                        2 -> str = CommonHelper.decrypt("", "")
                        3 -> str = CommonHelper.decrypt("", "")
                        4 -> str = CommonHelper.decrypt("", "")
                        5 -> str = CommonHelper.decrypt("", "")
                        6 -> str = CommonHelper.decrypt("", "")
                        7 -> str = CommonHelper.decrypt("", "")
                        8, 9 -> {
                            val prefix = CommonHelper.decrypt("", "")
                            val groups = item.groups
                            // For types 8 and 9, the suffix depends on whether any group list
                            // contains a given entry; null groups pick the second suffix.
                            val suffix = if (groups != null && groups.any { (it as List<*>).contains(CommonHelper.decrypt("", "")) }) {
                                CommonHelper.decrypt("", "")
                            } else {
                                CommonHelper.decrypt("", "")
                            }
                            str = prefix + suffix
                        }
                    }
                    AnalyticsLogger.logEvent(CommonHelper.decrypt("", "") + str)
                }
                // The whole list is refreshed because several items may have changed their
                // expanded state.
                adapter.notifyDataSetChanged()
            }
            
            2 -> {
                // 内容：教程操作项点击：记录事件并跳转反馈页
                val adapter = target as InstructionsRestoreAdapter
                // Only type 4 adds a suffix to the event name.
                val str = if ((payload as InstructionItem).type == 4) CommonHelper.decrypt("", "") else ""
                AnalyticsLogger.logEvent(CommonHelper.decrypt("", "") + str)
                // The adapter's context is cast to Activity, so the adapter must be created with
                // an activity context.
                FeedbackActivity.start(adapter.context as Activity, 9)
            }
            
            3 -> {
                // 内容：冲突选项：选择选项 3。
                (target as ConflictSheetDialog).conflictOption = 3
                // The stored option and the binding's shown selection are set together so they
                // agree.
                ConflictSheetDialog.updateOptionSelection(payload as DialogConfigFilenameBinding, 3)
            }
            
            4 -> {
                // 内容：移除引导页视图
                (target as FrameLayout).removeView((payload as DialogGuideHandleSelectionPageBinding).rootView)
            }
            
            5 -> {
                // 内容：数字选择弹窗：延迟 150ms 在输入框上执行任务
                val binding = (target as NumberPickerDialog).binding
                // Nothing is scheduled when the dialog has no binding.
                if (binding != null) {
                    // The task runs on the UI thread after 150 ms. It gets the payload binding and
                    // 12, while the delay is posted on the dialog's own input.
                    binding.inputEdit.postDelayed(CollageTask(payload as DialogNumberPickerBinding, 12), 150L)
                }
            }
            
            6 -> {
                // 内容：排序选项：选择排序方式 3。
                (target as SortSheetDialog).sortIndex = 3
                SortSheetDialog.setSortSelection(payload as DialogSortByDetailBinding, 3)
            }
            
            7 -> {
                // 内容：列表项点击：减去头部偏移后交给适配器处理
                val vh = target as BaseViewHolder
                val position = vh.bindingAdapterPosition
                // An unbound holder reports -1, and the click is ignored.
                if (position == -1) {
                    return
                }
                val adapter = payload as BaseQuickAdapter<*, *>
                val headerOffset = if (adapter.hasHeaderLayout()) 1 else 0
                // The header row is subtracted, so with a header, position 5 becomes index 4.
                val viewType = position - headerOffset
                adapter.getOnItemClickListener()?.onItemClick(adapter, view, viewType)
            }
            
            // else: myTarget internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("ClickDispatchHandler actionType $actionType")
        }
    }
}
