package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import app.filter.GlFilter;

/**
 * The editor's GPUImageView under the name its GPUImage fork gives it; the rendering is the
 * served GPUImageView's.
 */
public class GPUImageViewV2 extends GPUImageView {
    public GPUImageViewV2(Context context) {
        super(context);
    }

    public GPUImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GlFilter glFilter;

    /** The project's own filters (app.filter.GlFilter) are drawn through GPUImageV2's adapter. */
    public void setFilter(GlFilter filter) {
        glFilter = filter;
        setFilter(new GPUImageV2.GlFilterAdapter(filter));
    }

    /** The GlFilter set last, or null. */
    public GlFilter getGlFilter() {
        return glFilter;
    }

    /** Draws the frame again. */
    public void b() {
        requestRender();
    }

    /** Gives the view the bitmap's aspect ratio. */
    public void fitViewToBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmap.getHeight() > 0) {
            setRatio(bitmap.getWidth() / (float) bitmap.getHeight());
        }
    }
}
