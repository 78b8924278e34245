/*
 * Contract for a video player that exposes an AdViewController. It covers playback control and
 * position queries, data source, surface, volume and looping, a render listener hook and an
 * error-state entry point. Nested listener interfaces report rendering and track events, size
 * changes, playback state changes and mute changes.
 */
package app.player;

import android.graphics.SurfaceTexture;

import app.media.DownloadEvents;

import com.bykv.vk.openvk.kq.kq.kq.bob.bob;

public interface PlayerCallback {

    boolean isPrepared();

    DownloadEvents getMediaInfo();

    long getDuration();

    long getBufferedPosition();

    long getCurrentPosition();

    boolean isPlaying();

    void prepare();

    void stop();

    void start();

    void pause();

    void seekTo(long time);

    AdViewController getController();

    void reset();

    boolean setDataSource(bob source);

    boolean setVolume(float leftVolume);

    void setSurface(SurfaceTexture surface);

    int getVideoWidth();

    int getVideoHeight();

    boolean isLooping();

    void setRenderListener(RenderListener listener);

    void onErrorState(boolean runFallback, String flag);

    interface RenderListener {
        void onRenderStart();
        void onTimeUpdate(long currentPosition, long duration);
        void onTrackChanged(long position, int trackEnable);
        void onTrackError(long position, int trackEnable);
    }

    interface SizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    interface PlaybackStateListener {
        void onStarted();
        void onStopped();
        void onPaused();
        void onCompleted();
        void onProgress(long position, long duration);
    }

    interface MuteListener {
        void onMuteChanged(boolean muted);
    }

}
