package com.lanbetec.photoeditor

/**
 * Sealed, so a when over all three actions needs no else branch.
 */
sealed class EditAction {

    data class RotateAction(@JvmField val degree: Float) : EditAction()

    data object FlipAction : EditAction()

    data object MirrorAction : EditAction()
}
