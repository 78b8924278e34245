/*
 * An immutable value holder for a transfer type's id, icon, name and status.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

data class TransferTypeBean(
    val type: Int,
    val icon: Int,
    val name: String,
    val status: Int
)
