/*
 * Reads the current music-stream volume through the activity's AudioManager.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.media.AudioManager;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity;

public final class VolumeUtils {
    // Stream 3 is the music stream.
    public static int getMusicVolume(VideoPlayActivity videoPlayActivity) {
        // The service name comes from CommonHelper.decodeString and the result is cast to
        // AudioManager. The returned value is a stream volume index, not a percentage.
        return ((AudioManager) videoPlayActivity.getSystemService(CommonHelper.decodeString("", ""))).getStreamVolume(3);
    }
}
