package com.ga.editor.basecommon.mvpvm

/**
 * Marker interface for one-time events emitted by the view model.
 */
interface MviEvent
