package rewardcache

import gallery.photogallery.pictures.vault.album.ads.AdStatus

/** A slot of one reward request: its priority (0 first), where it is and when the request began. */
class AdEntry(val unit: AdUnit, val priority: Int, var status: AdStatus, val loadTime: Long) {
    val key: String
        get() = unit.adId

    val loader: AdUnit
        get() = unit

    fun updateStatus(status: AdStatus) {
        this.status = status
    }

    override fun toString(): String = "AdEntry(key=$key, priority=$priority, status=$status)"
}
