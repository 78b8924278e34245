/*
 * Holds the result of a reward ad request: its status, whether a reward was earned, its priority
 * and its ad key.
 */
package ads.reward

import gallery.photogallery.pictures.vault.album.ads.AdStatus

data class RewardAdResponse(
    val adStatus: AdStatus,
    val isRewarded: Boolean,
    val priority: Int,
    val adKey: String

) {
    override fun toString(): String =
        "RewardAdResponse(adStatus=" + adStatus + ", isRewarded=" + isRewarded + ", priority=" + priority + "" + adKey + ")"
}
