/*
 * Static one-line adapters over platform builders and system services. They read the top-left
 * rounded corner from window insets, request package checksums, and fill playback, track-change
 * and content-info builders. Each call only forwards its arguments, so callers own the builders
 * and decide when to build them.
 */
package ui.font;

import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import com.google.android.gms.internal.ads.zzayc;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class MetricsHelper {
    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets insets) {
        // Position 0 is the top-left corner. The result is null when the display reports no
        // rounded corner there.
        return insets.getRoundedCorner(0);
    }

    public static void requestPackageChecksums(PackageManager manager, String packageName, ArrayList list, zzayc checksumCallback) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Split APKs are left out, and the result arrives asynchronously through checksumCallback
        // rather than as a return value.
        manager.requestChecksums(packageName, false, 8, list, checksumCallback);
    }

    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        // The version string is fixed, so every metrics record built through here reports the same
        // player version.
        return builder.setPlayerVersion("1.4.1");
    }

    public static void setPlaybackFrames(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static void setTrackHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    public static void setTrackContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setTrackAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void setTrackLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }
}
