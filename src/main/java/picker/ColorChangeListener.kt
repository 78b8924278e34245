package picker

/** The palette dialogs name the colour picker's listener from this package. */
typealias ColorChangeListener = app.ui2.ColorChangeListener
