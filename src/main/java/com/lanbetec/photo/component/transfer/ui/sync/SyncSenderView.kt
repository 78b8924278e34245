/*
 * Implements the sending side of the data-sync screen against the same binding as the receiver,
 * but keeps its waiting state inside the layout. showWaiting reveals waitClearLayout, disables
 * actionButton and registers a back callback that swallows presses. hideWaiting undoes all three,
 * while dismiss hides the panel but leaves the button disabled. backCallback is the only mutable
 * state and is removed before each replacement, so this view keeps at most one registered.
 * showResult fills the donut chart through SyncChartUtils, which reads colours back from
 * getSliceColors and getThemeColor, and onProgress reports elapsed time to analytics.
 */
package com.lanbetec.photo.component.transfer.ui.sync

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDataSyncBinding
import app.analytics.AnalyticsLogger
import app.async.AppUtils
import app.logging.Logger2
import device.DeviceInfo
import kotlin.math.ceil

/**
 * 发送端视图实现。
 *
 * 绑定发送端使用的 header 文案、饼图颜色、图表数据，以及显示/隐藏等待态。
 */
class SyncSenderView(
    val activity: TransferDataSyncActivity,
    val binding: ActivityTransferDataSyncBinding,
) : TransferSyncView {

    /**
     * JvmName renames the getter on the JVM so it does not clash with getThemeColor(), which has
     * the same signature.
     */
    @get:JvmName("themeColorValue")
    val themeColor = Color.parseColor("#1F325C")

    /**
     * Non-null only while the waiting panel is shown; hideWaiting and dismiss clear it.
     */
    private var backCallback: SenderBackCallback? = null

    // ------------------------------------------------------------------ //
    // 生命周期                                                             //
    // ------------------------------------------------------------------ //
    override fun onBack() {
        AnalyticsLogger.logEvent("transfer", "sync_sender_back")
    }

    override fun onProgress(progress: Long, isFinished: Boolean) {
        // Nothing is logged once isFinished is true; every earlier call logs a success event plus
        // a duration event.
        if (isFinished) return
        AnalyticsLogger.logEvent("transfer", "sync_sender_success")
        // 耗时按秒向上取整
        val cost = ceil(progress / 1000f).toInt()
        AnalyticsLogger.logEvent("transfer", "sync_sender_loading_${cost}")
    }

    // ------------------------------------------------------------------ //
    // 等待态                                                               //
    // ------------------------------------------------------------------ //
    /**
     * 显示等待面板，并在此期间拦截返回键、禁用底部主按钮。
     *
     * @param info 发送端当前实现本身不依赖它。
     */
    override fun showWaiting(info: TransportInfo) {
        AppUtils.logTransferEvent("sync_wait_show")
        // One enabled callback tied to the activity's lifecycle consumes back presses until the
        // panel is hidden or dismissed.
        backCallback?.remove()
        // The previous callback is removed first, so repeated showWaiting calls leave exactly one
        // callback registered instead of stacking them.
        backCallback = SenderBackCallback(true).also {
            activity.onBackPressedDispatcher.addCallback(activity, it)
        }
        val rootView = binding.waitClearLayout.root
        rootView.visibility = View.VISIBLE
        // The main button stays disabled until hideWaiting runs; dismiss leaves it disabled.
        binding.actionButton.isEnabled = false
    }

    /**
     * 关闭发送端的等待面板，并把底部主按钮恢复成可点击状态。
     */
    override fun hideWaiting() {
        // Removing the callback lets back presses reach the activity again.
        backCallback?.remove()
        backCallback = null
        val rootView = binding.waitClearLayout.root
        rootView.visibility = View.GONE
        binding.actionButton.isEnabled = true
    }

    override fun cancelTransfer(isActiveExit: Boolean) {
        Logger2.debugTag(
            "cancelTransfer",
            "Transfer data sync sender, isActiveExit:${isActiveExit}",
        )
        // The service requests match the receiver: cancel on an active exit, stop otherwise, both
        // addressed explicitly to TransferCoreService.
        if (isActiveExit) {
            Logger2.debugTag("cancelTransfer", "call cancelTransfer")
            activity.startService(
                Intent("data_transfer.service.action_cancel_transfer").apply {
                    component = ComponentName(activity, TransferCoreService::class.java)
                },
            )
        } else {
            // A failure to start the service for the stop request is logged through GLog.logFatal
            // rather than thrown.
            try {
                activity.startService(
                    Intent("data_transfer.service.action_stop_transfer").apply {
                        component = ComponentName(activity, TransferCoreService::class.java)
                    },
                )
            } catch (e: Exception) {
                GLog.logFatal(e)
            }
        }
    }

    /**
     * 3 colours the private slice and 2 the video slice; any other category, including the 0 used
     * for images, gets the pale blue pair.
     */
    override fun getSliceColors(imageCategory: Int): Pair<Int, Int> {
        return when (imageCategory) {
            3    -> Color.parseColor("#6398FE") to Color.parseColor("#407EF7")
            2    -> Color.parseColor("#2966DC") to Color.parseColor("#003DCA")
            else -> Color.parseColor("#96B6FF") to Color.parseColor("#A8C6FF")
        }
    }

    override fun onSuccess() {
        AppUtils.logTransferEvent("cnt_success")
    }

    override fun getTitle(): String {
        return CompatUtil.getString(R.string.transfer_status)
    }

    // ------------------------------------------------------------------ //
    // 初始化视觉元素                                                       //
    // ------------------------------------------------------------------ //
    override fun bindHeader(deviceInfo: DeviceInfo) {
        binding.run {
            leftStatusIcon.setImageResource(R.drawable.transfers_send)
            rightStatusIcon.setImageResource(R.drawable.transfers_receive)
            subtitleText.text = CompatUtil.getString(R.string.transfer_data_to) + "\n" + CompatUtil.getString(R.string.transfer_wait_data_waiting)
            // The newly constructed DeviceInfo name goes to detailText and the passed deviceInfo
            // name to valueText, the reverse of the receiver layout.
            detailText.text = DeviceInfo().name
            hintText.text = CompatUtil.getString(R.string.transfer_status_from)
            valueText.text = deviceInfo.name
            sizeText.text = CompatUtil.getString(R.string.transfer_size_data)
        }
    }

    /**
     * The sending side does nothing here; of the two views, only the receiver navigates on
     * completion.
     */
    override fun onTransferComplete(info: TransportInfo) {
    }

    override fun getThemeColor(): Int {
        return themeColor
    }

    // ------------------------------------------------------------------ //
    // Done 态 —— 显示结果图表                                               //
    // ------------------------------------------------------------------ //
    /**
     * 渲染发送端 Done 页面的结果图表和标题。
     *
     * 图表负责按类型展示图片、视频和私密内容的占比。
     */
    override fun showResult(info: TransportInfo) {
        binding.run {
            waitingGroup.visibility = View.GONE
            syncGroup.visibility = View.VISIBLE

            // A total size of 0 or below hides doneGroup and percentText entirely but only makes
            // the title INVISIBLE, so the title keeps its space.
            val dataState = info.getTotalSize() > 0
            doneGroup.visibility = if (dataState) View.VISIBLE else View.GONE
            percentText.visibility = if (dataState) View.VISIBLE else View.GONE
            titleText.visibility = if (!dataState) View.INVISIBLE else View.VISIBLE
            titleText.text = CompatUtil.getString(R.string.transfer_and_done)

            // The chart is filled even with no data; buildSlices then falls back to a single
            // placeholder slice if the item count is also zero.
            binding.pieChart.apply {
                setSlices(TransferSyncView.SyncChartUtils.buildSlices(context, this@SyncSenderView, info))
                setCenterLabel(TransferSyncView.SyncChartUtils.buildCenterLabel(context, info))
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // The show event is logged only when visible is false.
        if (!visible) {
            AppUtils.logTransferEvent("sync_sender_show")
        }
    }

    /**
     * 隐藏等待面板，并禁用底部主按钮。
     */
    override fun dismiss() {
        backCallback?.remove()
        backCallback = null
        binding.waitClearLayout.root.visibility = View.GONE
        // Unlike hideWaiting, this leaves actionButton disabled.
        binding.actionButton.isEnabled = false
    }

    /** 等待面板显示期间拦截返回键，不做任何处理。 */
    class SenderBackCallback(enabled: Boolean) :
        OnBackPressedCallback(enabled) {
        /**
         * The callback is enabled and has an empty body, so back presses are consumed and nothing
         * else happens.
         */
        override fun handleOnBackPressed() {  }
    }
}
