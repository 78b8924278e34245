package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.FloatBuffer;

import app.filter.GlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The editor's GPUImage under the name its GPUImage fork gives it; the rendering is the served
 * GPUImage's, only the fork's member names are added.
 */
public class GPUImageV2 extends GPUImage {
    /** The image set last. */
    public Bitmap f;

    public GPUImageV2(Context context) {
        super(context);
    }

    /** Drops the image. */
    public void a() {
        deleteImage();
        f = null;
    }

    /** The bitmap rendered through the current filter. */
    public Bitmap b(Bitmap bitmap) {
        return getBitmapWithFilterApplied(bitmap);
    }

    public void d(GPUImageFilter filter) {
        setFilter(filter);
    }

    /** The project's own filters (app.filter.GlFilter) are drawn through an adapter. */
    public void d(GlFilter filter) {
        setFilter(new GlFilterAdapter(filter));
    }

    public void e(Bitmap bitmap) {
        f = bitmap;
        setImage(bitmap);
    }

    /** Runs a GlFilter where GPUImage expects a GPUImageFilter: same life cycle, same draw call. */
    public static class GlFilterAdapter extends GPUImageFilter {
        public final GlFilter filter;

        public GlFilterAdapter(GlFilter filter) {
            this.filter = filter;
        }

        @Override
        public void onInit() {
            super.onInit();
            filter.initIfNeeded();
        }

        @Override
        public void onOutputSizeChanged(int width, int height) {
            super.onOutputSizeChanged(width, height);
            filter.onOutputSizeChanged(width, height);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            filter.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public void onDestroy() {
            filter.destroy();
            super.onDestroy();
        }
    }
}
