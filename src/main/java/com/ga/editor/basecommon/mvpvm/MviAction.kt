package com.ga.editor.basecommon.mvpvm

/**
 * Marker interface for actions in the MVI pattern.
 */
interface MviAction
