package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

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

    public void e(Bitmap bitmap) {
        f = bitmap;
        setImage(bitmap);
    }
}
