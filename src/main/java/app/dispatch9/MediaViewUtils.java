/*
 * Holds three static helpers, each making a single platform call. One creates a measurement
 * deletion request builder, one sets the context on an audio track builder, and one sets a surface
 * view's surface lifecycle.
 */
package app.dispatch9;

import android.adservices.measurement.DeletionRequest;
import android.content.Context;
import android.media.AudioTrack;
import android.view.SurfaceView;

public final class MediaViewUtils {
    public static void createDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    public static void setAudioTrackContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void setSurfaceViewLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }
}
