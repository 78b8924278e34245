/*
 * Role-specific behavior for the transfer screen, implemented by TransferProgressUi and
 * TransferResultUi. It covers styling, status text, analytics, starting the transfer and binding
 * the success view.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import android.view.View
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDataBinding

interface TransferStateHandler {
    fun onBackPressed()
    fun showProgressStyle(b: ActivityTransferDataBinding)
    fun onFinished(success: Boolean)
    fun showStatusText(b: ActivityTransferDataBinding)
    fun showSuccess(totalBytes: Long)
    fun startTransfer(activity: TransferDataActivity)
    fun bindSuccessView(activity: TransferDataActivity, v: View, selectedCount: Int)
}
