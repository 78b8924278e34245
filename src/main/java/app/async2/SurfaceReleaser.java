/*
 * Callback run with a SurfaceRequest result once the request no longer needs its output. It clears
 * the request's m and n fields under the request's lock, detaches and releases the SurfaceTexture
 * and the Surface, then decrements the processor's counter i and calls its d().
 */
package app.async2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import consumer.Consumer2;

public final class SurfaceReleaser implements Consumer2 {
    public final K.h_2 processor;
    public final SurfaceRequest request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaser(K.h_2 processor, SurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    // Frees the texture and surface once the request is done with them.
    @Override
    public final void accept(Object obj) {
        K.h_2 processor = this.processor;
        SurfaceRequest request = this.request;
        SurfaceTexture texture = this.texture;
        Surface surface = this.surface;
        SurfaceRequest.b_2 result = (SurfaceRequest.b_2) obj;
        processor.getClass();
        // The fields are cleared while holding request.a, so code that reads them under the same
        // lock never sees one cleared and the other still set.
        synchronized (request.a) {
            request.m = null;
            request.n = null;
        }
        // The frame listener is removed before release, so no frame callback arrives for a texture
        // that has already been freed.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // The counter drops before d() runs, so d() already sees the lower count.
        processor.i--;
        processor.d();
    }
}
