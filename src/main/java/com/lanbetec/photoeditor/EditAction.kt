package com.lanbetec.photoeditor

/**
 * Sealed, so a when over all three actions needs no else branch.
 */
sealed class EditAction {

    data class DoRotateAction(@JvmField val degree: Float) : EditAction()

    data object DoFlipAction : EditAction()

    data object DoMirrorAction : EditAction()
}
