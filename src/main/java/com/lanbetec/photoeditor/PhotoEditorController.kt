package com.lanbetec.photoeditor

/** The photo editor as the add-image panel drives it. */
typealias PhotoEditorController = PhotoEditor
