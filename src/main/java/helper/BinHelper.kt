package helper

/** The mode the file picker last opened in (66: the editor's picker). */
object BinHelper {
    @JvmField
    var mode: Int = 0
}
