package com.lanbetec.photoeditor.view

/** The view the adjust managers apply to: the editor's photo view. */
typealias AdjustEditorHost = BaseEditorView
