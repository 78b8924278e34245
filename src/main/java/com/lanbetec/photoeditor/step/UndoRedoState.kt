package com.lanbetec.photoeditor.step

/** Whether undo and redo are available, under the name the add-image panel gives it. */
typealias UndoRedoState = StepState
