/*
 * Thin static wrappers around newer Android platform calls: playback metrics and track-change
 * event builders, a content info builder, a top-right rounded corner lookup, and a package
 * checksum request. Each method makes a single call on its argument or creates a new builder, and
 * keeps no state between calls. Setters return void and drop the builder, except setPlayerVersion,
 * which returns it for chaining.
 */
package app.dispatch9;

import android.content.ClipData;
import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

/** API factory shim (builder/creator/factory). */
public final class EventBuilders {

    /**
     * Returns null when the insets report no rounded corner at the top-right position.
     */
    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static void setStreamType(PlaybackMetrics.Builder b, int st) {
        b.setStreamType(st);
    }

    public static PlaybackMetrics.Builder setPlayerVersion(PlaybackMetrics.Builder b) {
        // Writes a fixed version string; any change here changes what every playback metric built
        // through this path reports.
        return b.setPlayerVersion("1.9.0-beta01");
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int type) {
        return new ContentInfo.Builder(clip, type);
    }

    /**
     * Declared exceptions pass straight to the caller, for example NameNotFoundException when the
     * package is not installed.
     */
    public static void requestChecksums(PackageManager pm, String packageName, ArrayList trustedInstallers, PackageManager.OnChecksumsReadyListener listener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Passes false so split APKs are left out, and a fixed required-types value; results
        // arrive asynchronously through the listener.
        pm.requestChecksums(packageName, false, 8, trustedInstallers, listener);
    }

    /**
     * The duration is in milliseconds, as the parameter name states.
     */
    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder b, long durationMillis) {
        b.setNetworkTransferDurationMillis(durationMillis);
    }

    /**
     * Records the track's language on the event builder; the builder itself is not returned.
     */
    public static void setLanguageRegion(TrackChangeEvent.Builder b, String language) {
        b.setLanguageRegion(language);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder b, String mimeType) {
        b.setSampleMimeType(mimeType);
    }

    public static void setChannelCount(TrackChangeEvent.Builder b, int channelCount) {
        b.setChannelCount(channelCount);
    }
}
