package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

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

    /** Gives the view the bitmap's aspect ratio. */
    public void fitViewToBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmap.getHeight() > 0) {
            setRatio(bitmap.getWidth() / (float) bitmap.getHeight());
        }
    }
}
