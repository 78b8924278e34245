/*
 * Sealed storage verdict for a transfer; only the shortage case carries the TransportInfo that did
 * not fit.
 */
package com.lanbetec.photo.component.transfer.ui.viewmodel

import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo

// storage status
sealed class StorageStatus {
    object Sufficient : StorageStatus() // 空间充足
    data class StorageLess(val info: TransportInfo) : StorageStatus() // 空间不足
    object SpaceCleaned : StorageStatus() // 空间已清理
}
