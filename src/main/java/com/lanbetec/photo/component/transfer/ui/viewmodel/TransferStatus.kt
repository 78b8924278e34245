/*
 * Sealed transfer states: idle, an integer progress, completion totals that default to zero, and a
 * category with its status code.
 */
package com.lanbetec.photo.component.transfer.ui.viewmodel

sealed class TransferStatus {
    object Idle : TransferStatus()                    // idle
    data class Progress(val progress: Int) : TransferStatus()
    data class Complete(
        val totalCount: Int = 0,
        val totalSize: Long = 0L
    ) : TransferStatus()
    data class Category(val category: Int, val status: Int) : TransferStatus()
}
