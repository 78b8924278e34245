/*
 * Sealed states the transfer screen renders, from waiting through completion.
 */
package com.lanbetec.photo.component.transfer.ui.viewmodel

import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo

/**
 * Ready and InsufficientSpace are plain classes, so two with equal fields are still unequal, and a
 * StateFlow emits each new one.
 */
sealed class TransferUiState {
    /** 等待就绪 */
    object Waiting : TransferUiState()

    /** 连接已断开 */
    object Cancelled : TransferUiState()

    /** 传输已启动 */
    object Started : TransferUiState()

    /** 传输中 */
    data class TransferProgress(val progress: Int) : TransferUiState()

    /** 传输完成 */
    object Completed : TransferUiState()

    /** 就绪 */
    class Ready(val info: TransportInfo, val restored: Boolean) : TransferUiState()
    /** 空间不足 */
    class InsufficientSpace(val fileCount: Int, val size: Long) : TransferUiState()
}
