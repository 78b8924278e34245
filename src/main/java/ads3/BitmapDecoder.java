package ads3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Helper class for decoding bitmaps from textual presentation.
 */
public abstract class BitmapDecoder {

    /**
     * Decodes bitmap from String in base64 format.
     *
     * @param density    - Bitmap.density for decoded bitmap.
     * @param base64Code - Bitmap as textual representation.
     * @return null, if the decoded bytes can not be decoded as a bitmap.
     */
    public static Bitmap decodeBitmap(int density, String base64Code) {
        // Malformed base64 makes Base64.decode throw IllegalArgumentException; null is returned
        // only for valid base64 that is not an image.
        byte[] byteArray = Base64.decode(base64Code, Base64.DEFAULT);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = density;
        // BitmapFactory scales from inDensity to the screen density, so 160 to 320 doubles width
        // and height.
        options.inTargetDensity = android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi;
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

        return bitmap;
    }

}
