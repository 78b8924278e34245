/*
 * Fills a video playback state snapshot from a JSON string, reading each field under a decoded key
 * in a fixed order.
 */
package gallery.photogallery.pictures.vault.album.utils

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayUiState
import org.json.JSONException
import org.json.JSONObject

object SettingsJsonParser {
    @JvmStatic
    fun parseSettings(json: String?): VideoPlayUiState.VideoPlayStateSnapshot {
        val state = VideoPlayUiState.VideoPlayStateSnapshot()
        // Fields are read one after another. The first missing or mistyped key throws
        // JSONException, which is printed, and the snapshot is returned with the earlier fields
        // set and the rest left at their defaults.
        try {
            val obj = JSONObject(json)
            state.isPlaying = obj.getBoolean(CommonHelper.decodeString("", ""))
            state.isFullScreen = obj.getBoolean(CommonHelper.decodeString("", ""))
            state.isMute = obj.getBoolean(CommonHelper.decodeString("", ""))
            state.isStop = obj.getBoolean(CommonHelper.decodeString("", ""))
            state.isScreenLocked = obj.getBoolean(CommonHelper.decodeString("", ""))
            state.orientationMode = obj.getInt(CommonHelper.decodeString("", ""))
            state.playMode = obj.getInt(CommonHelper.decodeString("", ""))
            state.light = obj.getInt(CommonHelper.decodeString("", ""))
            state.volume = obj.getInt(CommonHelper.decodeString("", ""))
            state.progress = obj.getLong(CommonHelper.decodeString("", ""))
            // The speed is stored as a JSON double and narrowed to a float.
            state.playbackSpeed = obj.getDouble(CommonHelper.decodeString("", "")).toFloat()
            state.currentPosition = obj.getInt(CommonHelper.decodeString("", ""))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return state
    }
}
