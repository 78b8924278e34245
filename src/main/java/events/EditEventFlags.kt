package events

/** Once-per-run flags of the drawing panel's undo/redo events, so each is logged only once. */
object EditEventFlags {
    var drawWithdrawShown = false
    var drawRestoreShown = false
    var drawWithdrawClicked = false
    var drawRestoreClicked = false
}
