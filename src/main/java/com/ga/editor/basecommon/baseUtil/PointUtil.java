/*
 * Turns a width-height Point into a label made of the dimensions and a megapixel count rounded to
 * one decimal.
 */
package com.ga.editor.basecommon.baseUtil;

import android.graphics.Point;

import java.math.BigDecimal;
import java.util.Locale;

public class PointUtil {
	public static String formatResolution(Point point) {
        int width = 0;
        // A null point, or one that is 0 by 0, gives an empty string. A single non-zero side is
        // still formatted.
        if (point != null && point.x != 0 || point != null && point.y != 0) {
            width = point.x;
            int h = point.y;
            StringBuilder sb = (new StringBuilder()).append(width);
            sb.append(" * ").append(h).append("   ");
            // megapixels, rounded to one decimal place
            float size = (float)Math.round(((float)(point.x * point.y) / (new BigDecimal(1000000)).floatValue() * (float)10)) / (new BigDecimal(10)).floatValue();
            // For example, 1920 by 1080 gives 2073600 / 1000000 * 10 = 20.736, which rounds to 21
            // and then divides to 2.1, so the result is "1920 * 1080   (2.1MP)".
            StringBuilder result = sb.append("(").append(size).append("MP)");
            return result.toString();
        } else {
            return "";
        }
    }
}
