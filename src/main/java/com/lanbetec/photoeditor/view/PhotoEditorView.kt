package com.lanbetec.photoeditor.view

/** The editor's photo view under the name the dispatchers and the edit screen's binding use. */
typealias PhotoEditorView = BaseEditorView
