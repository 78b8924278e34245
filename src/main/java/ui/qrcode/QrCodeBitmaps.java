/*
 * Renders text as a square QR code bitmap whose side length comes from CompatUtil.dimenToPx. Each
 * matrix cell becomes one pixel. Returns null instead of throwing when encoding fails or memory
 * runs out.
 */
package ui.qrcode;

import android.graphics.Bitmap;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;

public final class QrCodeBitmaps {
    public static Bitmap createQrBitmap(int margin, String content) {
        try {
            int dimenToPx = CompatUtil.dimenToPx(2131165505);
            HashMap hashMap = new HashMap();
            // The caller's margin is passed to ZXing as the quiet-zone width hint.
            hashMap.put(EncodeHintType.MARGIN, Integer.valueOf(margin));
            BitMatrix encode = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, dimenToPx, dimenToPx, hashMap);
    
            int width = encode.getWidth();
            int height = encode.getHeight();
            // RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each pixel takes one of two fixed colours, depending on whether its matrix
                    // cell is set.
                    createBitmap.setPixel(x, y, encode.get(x, y) ? -16777216 : -1);
                }
            }
    
            return createBitmap;
        } catch (Exception | OutOfMemoryError unused) {
            return null;
        }
    }

}
