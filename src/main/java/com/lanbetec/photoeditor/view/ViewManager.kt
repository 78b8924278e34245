package com.lanbetec.photoeditor.view

/** A helper that shows its work (from a source of type [T]) on an editor view [V]; unbinding undoes what it set on the editor. */
interface ViewManager<V, T> {
    fun unbindEditor(editor: V)
}
