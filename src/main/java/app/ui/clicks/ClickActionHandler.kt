/*
 * Routes one click to a behaviour chosen by actionType. Each branch casts target and payload to
 * the types it needs, so whoever builds the handler must pair matching objects with the code, or
 * onClick throws ClassCastException when clicked. Branch 0 takes a photo or asks for camera
 * permission, then closes a bottom sheet. Branch 1 selects conflict option 2, branch 2 confirms or
 * rejects number picker input, and branch 3 throttles clicks through two view tags. Codes above 4
 * forward an adapter item click. The only state kept between clicks is the last-click time stored
 * in a view tag.
 */
package app.ui.clicks

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.FeedbackView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import gallery.photogallery.pictures.vault.album.databinding.DialogConfigFilenameBinding
import gallery.photogallery.pictures.vault.album.databinding.DialogNumberPickerBinding
import gallery.photogallery.pictures.vault.album.dialog.ConflictSheetDialog
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import app.base.ToastHelper

/* 功能说明：点击监听分发：按 actionType 执行对应分支。 */
class ClickActionHandler(val actionType: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    /**
     * The suppression covers the cast of payload to (View) -> Unit in branch 3, whose parameter
     * type the runtime cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // 内容：用相机拍摄分支；清单声明了相机权限时先检查授权
                val dialog = payload as BottomSheetDialog
                val args = target as Pair<*, *>
                val activity = args.second as Activity
                val feedbackView = args.first as FeedbackView
                val context = feedbackView.context
                // A runtime check is only needed when the manifest requests CAMERA; if the package
                // lookup fails, the branch treats the permission as not requested.
                val declaresCamera = try {
                    val packageInfo = context.packageManager
                        .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                    val requestedPermissions = packageInfo?.requestedPermissions
                    requestedPermissions != null && requestedPermissions.isNotEmpty() &&
                        requestedPermissions.contains("android.permission.CAMERA")
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    false
                }
                // The photo is taken directly when CAMERA is not requested at all or is already
                // granted, and the sheet is dismissed on both paths.
                if (!declaresCamera || androidx.core.content.ContextCompat.checkSelfPermission(feedbackView.context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    feedbackView.takePhoto(activity)
                    dialog.dismiss()
                } else {
                    // Request code 1001 goes to the activity's permission result; this path takes
                    // no photo itself.
                    androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf("android.permission.CAMERA"), 1001)
                    dialog.dismiss()
                }
            }
            
            1 -> {
                // 内容：冲突选项：选择选项 2。
                (target as ConflictSheetDialog).conflictOption = 2
                // The stored option and the binding's shown selection are set together so they
                // agree.
                ConflictSheetDialog.updateOptionSelection(payload as DialogConfigFilenameBinding, 2)
            }
            
            2 -> {
                // 内容：数字选择弹窗：点击确认按钮，未输入时在弹窗上方提示。
                val text = (target as DialogNumberPickerBinding).inputEdit.text
                val numberPickerDialog = payload as NumberPickerDialog
                // Only emptiness of the text is checked; onConfirm receives currentValue, and
                // hidden is set before the callback and the dismiss.
                if (!text.isNullOrEmpty()) {
                    numberPickerDialog.hidden = true
                    numberPickerDialog.config.onConfirm.invoke(numberPickerDialog.currentValue)
                    numberPickerDialog.dialog?.dismiss()
                } else {
                    // The message is formatted with the configured minimum and maximum as
                    // arguments.
                    val formatted = CompatUtil.getString(2131887010, numberPickerDialog.config.minValue, numberPickerDialog.config.maxValue)
                    var y = CompatUtil.getDimensionPixelSize(2131165518)
                    val window = numberPickerDialog.dialog?.window
                    if (window != null) {
                        val decorView = window.decorView
                        val location = IntArray(2)
                        decorView.getLocationOnScreen(location)
                        // Puts the toast 64 dp above the dialog's top, measured below the status
                        // bar. For example, top 1200 px, status bar 60 px and 64 dp = 168 px give
                        // y = 972. With no window, the fallback dimension is used.
                        y = location[1] - DimensionUtil.getStatusBarHeight(numberPickerDialog.activity) - DimensionUtil.dp2px(64.0f)
                    }
                    ToastHelper.showTop(2131231926, y, formatted)
                }
            }
            
            3 -> {
                // 内容：点击限流（距上次点击不足间隔时忽略）
                val currentTimeMillis = System.currentTimeMillis()
                val v = target as View
                // A missing last-click tag counts as 0, so a view's first click passes for any
                // realistic interval.
                val lastClickTime = if (v.getTag(2131363896) != null) v.getTag(2131363896) as Long else 0L
                val elapsed = currentTimeMillis - lastClickTime
                // With no interval tag the bound is -1, so any non-negative elapsed time passes
                // and throttling is off.
                val interval = if (v.getTag(2131363895) != null) v.getTag(2131363895) as Long else -1L
                if (elapsed >= interval) {
                    // The time is saved only for accepted clicks, so dropped clicks don't extend
                    // the wait. With a 500 ms interval, clicks at 0, 300 and 600 ms fire at 0,
                    // drop 300 (elapsed 300) and fire at 600 (elapsed 600).
                    v.setTag(2131363896, currentTimeMillis)
                    (payload as (View) -> Unit).invoke(v)
                }
            }
            
            // 4: 内容：更新条目状态后交给 fragment 处理 — no caller of this program builds it.
            4 -> throw UnsupportedOperationException("ClickActionHandler actionType $actionType")
            
            else -> {
                // 内容：列表项点击：减去头部偏移后回调点击监听
                val vh = target as BaseViewHolder
                val position = vh.bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, reported while the holder has no bound position;
                // the click is ignored.
                if (position == -1) {
                    return
                }
                val adapter = payload as BaseQuickAdapter<*, *>
                val headerOffset = if (adapter.hasHeaderLayout()) 1 else 0
                // The adapter position counts the header row but the listener gets a data index.
                // With a header, position 3 becomes 2.
                val viewType = position - headerOffset
                val listener = adapter.getOnItemClickListener()
                // If no listener is set, the click is dropped silently.
                listener?.onItemClick(adapter, view, viewType)
            }
        }
    }
}
