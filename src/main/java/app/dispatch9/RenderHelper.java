/*
 * Thin static wrappers around newer Android platform calls for playback metrics, track-change
 * events, render nodes, rounded corners and surface transactions. Each method makes one call or
 * creates one builder and keeps no state. Builder factories return fresh instances, so every
 * caller gets a separate builder; noOp does nothing.
 */
package app.dispatch9;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public final class RenderHelper {

    public static void setWidth(TrackChangeEvent.Builder b, int width) {
            b.setWidth(width);
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static void setRenderEffect(RenderNode r, RenderEffect re) {
        r.setRenderEffect(re);
    }

    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder mBuilder) {
        // Writes a fixed player name and returns the same builder for chaining.
        return mBuilder.setPlayerName("AndroidXMedia3");
    }

    /**
     * Returns null when the insets report no rounded corner at the bottom-left position.
     */
    public static RoundedCorner getBottomLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }

    /**
     * Records the dropped video frame count on the given metrics builder.
     */
    public static void setVideoFramesDropped(PlaybackMetrics.Builder baseBuilder, int videoFramesDroppedCount) {
        baseBuilder.setVideoFramesDropped(videoFramesDroppedCount);
    }

    /**
     * The reason value is passed through as given.
     */
    public static void setTrackChangeReason(TrackChangeEvent.Builder baseBuilder, int reason) {
        baseBuilder.setTrackChangeReason(reason);
    }

    public static void noOp(){}

    /**
     * The transaction is applied together with the next drawn frame of the attached surface, not
     * right away.
     */
    public static void applyTransactionOnDraw(AttachedSurfaceControl mContentRoot, SurfaceControl.Transaction mFrameTransaction) {
        mContentRoot.applyTransactionOnDraw(mFrameTransaction);
    }
}
