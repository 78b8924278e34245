/*
 * Defines the contract implemented by the sender and receiver views of the sync screen, plus a
 * shared chart helper. SyncChartUtils turns a TransportInfo into donut slices and a centre size
 * label. It asks the given view for its colours, so each side controls the colouring while slice
 * order and size formatting stay common.
 */
package com.lanbetec.photo.component.transfer.ui.sync

import android.content.Context
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.widget.donut.DonutPieChartView
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import device.DeviceInfo
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

/**
 * 数据迁移页面的视图抽象接口（sender / receiver 共用同一套交互壳）。
 */
interface TransferSyncView {

    /**
     * 绑定发送/接收端各自独有的 header 信息：
     * - 标题 / 提示文本
     * - 左右图标
     * - 本机设备名与对端设备名
     * - 底部文本
     */
    fun bindHeader(deviceInfo: DeviceInfo)

    /** 显示低内存等待态。 */
    fun showWaiting(info: TransportInfo)

    /** 隐藏低内存等待态。 */
    fun hideWaiting()

    /** 展示数据迁移结果图表。 */
    fun showResult(info: TransportInfo)

    /** 同步耗时回调（毫秒）。 */
    fun onProgress(progress: Long, isFinished: Boolean)

    /** 迁移成功的统计埋点。 */
    fun onSuccess()

    /** 返回按钮埋点。 */
    fun onBack()

    /** 页面展示埋点。 */
    fun onVisibilityChanged(visible: Boolean)

    /** 取消传输。 */
    fun cancelTransfer(isActiveExit: Boolean)

    /** 页面标题。 */
    fun getTitle(): String

    /** 获取当前 sender/receiver 主题色。 */
    fun getThemeColor(): Int

    /** 根据分类返回对应扇区的渐变颜色。 */
    fun getSliceColors(imageCategory: Int): Pair<Int, Int>

    /** 数据迁移完成后的跳转，仅接收端实现。 */
    fun onTransferComplete(info: TransportInfo)

    /** 关闭低内存等待态。 */
    fun dismiss()

    /**
     * 图表模型构建工具（纯数据映射，不涉及 View）。
     */
    object SyncChartUtils {

        /**
         * 根据传输数据量构建饼图扇区数据。
         * 有数据时展示图片/私密/视频三类；无数据时展示一个占位扇区。
         */
        fun buildSlices(
            context: Context,
            view:    TransferSyncView,
            info:    TransportInfo?
        ): List<DonutPieChartView.PieSlice> {
            // An empty transfer, judged by item count rather than size, yields one slice of value
            // 1 in the theme colour, so the ring is drawn full instead of blank.
            if (info == null || info.getTotalCount() == 0) {
                return listOf(
                    DonutPieChartView.PieSlice(
                        startColor     = view.getThemeColor(),
                        endColor       = view.getThemeColor(),
                        label           = "",
                        value           = 1.0f
                    )
                )
            }
            // Slots are filled in a fixed order (private, video, then image), each sized by item
            // count. All three are always set, so filterNotNull returns three slices and
            // zero-count ones stay in the list.
            val colors = arrayOfNulls<DonutPieChartView.PieSlice>(3)
            // The colour categories 3, 2 and 0 used here are the keys each view's getSliceColors
            // switches on.
            view.getSliceColors(3).let { (start, end) ->
                colors[0] = DonutPieChartView.PieSlice(
                    startColor     = start,
                    endColor       = end,
                    label           = context.getString(R.string.transfer_category_private),
                    value           = info.lockerCategory.count.toFloat()
                )
            }
            view.getSliceColors(2).let { (start, end) ->
                colors[1] = DonutPieChartView.PieSlice(
                    startColor     = start,
                    endColor       = end,
                    label           = context.getString(R.string.albums_video),
                    value           = info.videoCategory.count.toFloat()
                )
            }
            view.getSliceColors(0).let { (start, end) ->
                colors[2] = DonutPieChartView.PieSlice(
                    startColor     = start,
                    endColor       = end,
                    label           = context.getString(R.string.albums_img),
                    value           = info.imageCategory.count.toFloat()
                )
            }
            return colors.filterNotNull().toList()
        }

        /**
         * 把总数据大小格式化成图表中心标签。
         * 空数据时直接显示 0 加单位，避免图表中心显示空值。
         */
        fun buildCenterLabel(
            context: Context,
            info: TransportInfo?
        ): String {
            // A null info counts as size 0.
            val totalSize = info?.getTotalSize() ?: 0L
            // A zero size shows 0 with the GB unit string, not with the byte unit.
            if (totalSize == 0L) return "0 ${context.getString(R.string.transfer_size_gb)}"
            // Only negative sizes reach this branch, and they show 0 with the byte unit.
            return if (totalSize <= 0) {
                "0 ${CompatUtil.getString(R.string.transfer_size_b)}"
            } else {
                val units = arrayOf(
                    CompatUtil.getString(R.string.transfer_size_b),
                    CompatUtil.getString(R.string.transfer_size_kb),
                    CompatUtil.getString(R.string.transfer_size_mb),
                    CompatUtil.getString(R.string.transfer_size_gb),
                    CompatUtil.getString(R.string.transfer_size_tb)
                )
                // digitGroups is the whole power of 1024 below the size: 1536 gives log10 1536 /
                // log10 1024 ≈ 1.06, truncated to 1, so the KB unit is used; sizes from 1 to 1023
                // give 0 and bytes.
                val digitGroups = (log10(totalSize.toDouble()) / log10(1024.0)).toInt()
                // The size is divided by 1024 to that power and printed with grouping separators
                // and at most one decimal, so 1536 becomes 1.5 and 1073741824 becomes 1.
                val size = DecimalFormat("#,##0.#").format(
                    totalSize / 1024.0.pow(digitGroups.toDouble())
                )
                "${size} ${units[digitGroups]}"
            }
        }
    }
}
