package tempfile

/** Temporary files made during a run; MyApp forgets them at each process start. */
object TempFileRegistry {
    @JvmField
    val entries = ArrayList<String>()
}
