/*
 * Wraps two platform calls: grabbing a frame from a video, scaled to a given size, and letting an
 * activity show above the lock screen.
 */
package app.util3;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class MediaHelper {
    // Option 2 is MediaMetadataRetriever.OPTION_CLOSEST_SYNC
    public static Bitmap getScaledFrame(MediaMetadataRetriever mediaMetadataRetriever, long timeUs, int width, int height) {
        // timeUs is in microseconds, as the platform call expects.
        return mediaMetadataRetriever.getScaledFrameAtTime(timeUs, 2, width, height);
    }

    public static void showWhenLocked(InMobiAdActivity renderingActivity) {
        renderingActivity.setShowWhenLocked(true);
    }
}
