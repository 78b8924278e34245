/*
 * Records whether undo and redo are currently available; both default to false.
 */
package com.lanbetec.photoeditor.step

data class StepState(
    val undo: Boolean = false,
    val redo: Boolean = false,
) {
    val canUndo: Boolean get() = undo
    val canRedo: Boolean get() = redo
}
