package flags

/** Events that are logged once per process. */
object EventFlags {
    @JvmField
    var eraserClickLogged = false
}
