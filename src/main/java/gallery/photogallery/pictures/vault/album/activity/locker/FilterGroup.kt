package gallery.photogallery.pictures.vault.album.activity.locker

/**
 * The lock overlay's lazy starters; [kind] picks the job. Kind 0: the overlay's first resume starts
 * listening for a fingerprint, once.
 */
class FilterGroup(private val target: Any, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        0 -> {
            (target as LockerFirstEnterFragment).showAd()
            true
        }
        else -> throw IllegalStateException("no FilterGroup of kind $kind")
    }
}
