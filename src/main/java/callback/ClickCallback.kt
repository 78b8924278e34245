package callback

/** A call back with nothing to hand on: [app.matrix.MatrixResetListener] runs it on each frame. */
fun interface ClickCallback {
    fun invoke()
}
