/*
 * Thin static wrappers around newer Android platform calls: playback metrics and track-change
 * builder setters, network event and multi-resolution stream factories, rounded corner lookups and
 * a content info extras setter. Each method makes a single call or cast and keeps no state.
 * Setters return void, so callers keep their own reference to the builder.
 */
package app.dispatch9;

import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class MediaApiHelper {

    public static void setStreamSource(PlaybackMetrics.Builder b, int st) {
        b.setStreamSource(st);
    }

    public static void setPlaybackType(PlaybackMetrics.Builder b, int st) {
        b.setPlaybackType(st);
    }

    /**
     * Width and height come first and the physical camera id last, the order the platform
     * constructor expects.
     */
    public static MultiResolutionStreamInfo newMultiResolutionStreamInfo(int w, int h, String id) {
        return new MultiResolutionStreamInfo(w, h, id);
    }

    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    /**
     * Unchecked cast; any object that is not an OutcomeReceiver throws ClassCastException here.
     */
    public static OutcomeReceiver asOutcomeReceiver(Object o) {
        return (OutcomeReceiver) o;
    }

    /**
     * The position argument comes before the display, the reverse of Display.getRoundedCorner's
     * receiver-first form; it returns null when the display has no corner at that position.
     */
    public static RoundedCorner getRoundedCorner(int i, Display d) {
        return d.getRoundedCorner(i);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets insets) {
        // Returns null when no rounded corner is reported at the bottom-right position.
        return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static void setDrmType(PlaybackMetrics.Builder b, int i) {
        b.setDrmType(i);
    }

    public static void setBitrate(TrackChangeEvent.Builder b, int bitrate) {
        b.setBitrate(bitrate);
    }

    /**
     * The on and off helpers differ only in the state constant they pass, so callers choose the
     * state by choosing the method.
     */
    public static void setTrackStateOn(TrackChangeEvent.Builder b) {
        b.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }

    public static void setTrackStateOff(TrackChangeEvent.Builder b) {
        b.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
    }

    /**
     * Records how many audio underruns happened during playback on the metrics builder.
     */
    public static void setAudioUnderrunCount(PlaybackMetrics.Builder b, int audioUnderrunCount) {
        b.setAudioUnderrunCount(audioUnderrunCount);
    }

    public static void setExtras(ContentInfo.Builder b, Bundle extras) {
        b.setExtras(extras);
    }
}
