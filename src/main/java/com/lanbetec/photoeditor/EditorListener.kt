package com.lanbetec.photoeditor

/** Undo and leave for an editor tool. */
interface EditorListener {
    fun undo()

    fun cancel()
}
