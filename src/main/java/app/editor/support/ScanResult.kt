package app.editor.support

/**
 * What a batch that hides media into the vault reports: whether only part of it moved, the paths
 * it was given, how many of how many moved; or, from the one-argument form, why it stopped.
 */
class ScanResult(
    @JvmField val partial: Boolean,
    @JvmField val paths: List<String>?,
    @JvmField val message: String?,
    @JvmField val movedCount: Int,
    @JvmField val total: Int,
) {
    constructor(message: String?) : this(false, null, message, 0, 0)
}
