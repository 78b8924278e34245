package com.lanbetec.addimage

/** An edit in progress on a sticker that the add-image tool can reset, cancel or commit. */
interface Canceller {
    fun reset()

    fun cancel()

    fun commit()
}
