package me.selnotec.imaging.dialog

/**
 * Names shared by the palette dialogs (Gallery1PaletteDialog, Gallery2PaletteDialog):
 * what a colour callback reports, and which colours a picker offers.
 */
object PaletteDialog {
    enum class Status { CHANGE, CONFIRM, CANCEL, IMAGE_EDIT }

    enum class Mode { ALL }
}
