/*
 * Releases one output surface when an event arrives. It closes the resource, removes the
 * resource's entry from the renderer's output map, and destroys the mapped surface on the preview
 * holder.
 */
package camera.output;

import app.dispatch.SurfaceOutputResource;

import consumer.Consumer2;

import gl.PreviewSurfaceHolder;

import android.view.Surface;

import androidx.camera.core.processing.util.GLUtils;

import java.io.Closeable;

public final class ConsumerCloser implements Consumer2 {
    public final GlRendererHolder surfaceProcessor;
    public final SurfaceOutputResource resource;

    public ConsumerCloser(GlRendererHolder surfaceProcessor, SurfaceOutputResource resource) {
        this.surfaceProcessor = surfaceProcessor;
        this.resource = resource;
    }

    @Override
    public final void accept(Object obj) {
        try {
            // The event is cast but not read, so every accepted event triggers the same release.
            SurfaceOutputResource.Event event = (SurfaceOutputResource.Event) obj;
            GlRendererHolder glRendererHolder = surfaceProcessor;
            glRendererHolder.getClass();
            Closeable closeable = resource;
            // Closing comes before the map lookup, so the resource is closed even if it was never
            // registered.
            closeable.close();
            Surface surface = (Surface) glRendererHolder.outputSurfaces.remove(closeable);
            // A null surface means there is no mapping or it was already removed, so a second
            // event for the same resource only closes it again.
            if (surface != null) {
                PreviewSurfaceHolder previewSurfaceHolder = glRendererHolder.surfaceHolder;
                GLUtils.d(previewSurfaceHolder.initialized, true);
                GLUtils.c(previewSurfaceHolder.glThread);
                previewSurfaceHolder.destroySurfaceTexture(surface, true);
            }
        } catch (Throwable thrown) {
            // A checked exception from close is rethrown unchanged through sneakyThrow, because
            // accept declares none. The RuntimeException return type only lets the call sit in a
            // throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
