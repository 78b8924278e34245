package com.lanbetec.photoeditor.adjust

/** Told when the user confirms the edit of an adjust panel. */
fun interface AdjustConfirmListener {
    fun onConfirm()
}
