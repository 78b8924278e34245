/*
 * Stops story playback: cancels the running play job, flags the end, forces a non-playing state,
 * may store a true preference while the guide shows, then clears the guide and full-screen flags
 * and calls setFullScreen(true).
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.applovin.impl.mediation.ads.c_2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.delay
import preference.PreferenceStore

internal suspend fun StoryPlayerViewModel.endPlayAction(model: StoryPlayerViewModel) {
    model.playJob?.cancel()
    model.playState.isPlayEnd = true
    model.applyPlayState(isPlay = false, force = true)
    if (guideShowing && c_2.l("", "")) {
        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
    } else if (guideShowing && c_2.l("", "")) {
        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
    }
    guideShowing = false
    model.playState.isFullScreen = false
    model.setFullScreen(true)
    // isPlayEnd stays true for these 500 ms before being reset.
    delay(500)
    model.playState.isPlayEnd = false
}
