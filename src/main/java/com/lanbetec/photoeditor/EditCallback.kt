package com.lanbetec.photoeditor

import editbase.EditState

/** Told by the editor view when a tool's editing is set up, changes, or is tapped. */
interface EditCallback {
    fun onInitialized(state: EditState)

    fun onUpdate(state: EditState)

    fun onTapChanged()
}
