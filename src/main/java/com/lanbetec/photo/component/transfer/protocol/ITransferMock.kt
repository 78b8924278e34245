/*
 * Declares mock hooks that the transfer code can query in place of real values. They cover a
 * forced QR-code failure, storage amounts and space checks, sync and heartbeat intervals and
 * timeouts, timing values, a prebuilt TransportInfo and a feed data source, plus a clean call.
 */
package com.lanbetec.photo.component.transfer.protocol

import android.content.Context
import app.transfer.source.DataSource2
import com.ga.editor.basecommon.IMock
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo

interface ITransferMock : IMock {

    fun setQrcodeFailed(): Boolean

    fun transferStorageLess(): Int

    /**
     * The nullable return lets an implementation answer null as well as true or false.
     */
    fun hasEnoughSpace(): Boolean?

    fun getMockSuggestionStorageSize(): Long?

    fun versionsInvalidConfig():Boolean

    /**
     * 获取 dataSyncTime ，内容更新的时间间隔
     */
    fun getDataSyncTime():Int

    /**
     * 获取 心跳时间间隔
     */
    fun getHeartbeat():Int

    /**
     * 获取超时时间
     */
    fun getHeartbeatTimeout():Int

    fun getQrcodeRunTime(): Long

    fun connectLoadingTime(): Long

    fun buildTransportInfo(): TransportInfo

    fun getFeedPool(context: Context): DataSource2?

    fun clean()
}
