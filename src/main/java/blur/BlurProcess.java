package blur;

import android.graphics.Bitmap;

/** One way of blurring a bitmap (native or Java); returns the blurred copy. */
public interface BlurProcess {
    Bitmap blur(Bitmap original, float radius);
}
