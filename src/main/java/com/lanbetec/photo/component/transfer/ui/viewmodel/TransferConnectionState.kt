/*
 * Disconnect event recording whether a transfer was running and whether it was cancelled.
 */
package com.lanbetec.photo.component.transfer.ui.viewmodel

// ===== 连接状态 =====
sealed class TransferConnectionState {
    data class Disconnected(val isRunning: Boolean, val isCancel: Boolean) :
        TransferConnectionState()
}
