package app.filter;

/**
 * The tone-curve lookup texture: four curves (composite, red, green, blue), each 256 offsets that
 * are added to the input level. Row 0 of the texture holds the composite curve, row 1 the
 * per-channel curves, 256 RGBA texels a row.
 */
public final class DeviceIdProvider {
    public boolean disabled;
    public final int[] textures = {-1};
    public float[] rgbCurve;
    public float[] redCurve;
    public float[] greenCurve;
    public float[] blueCurve;

    /** A curve is usable once it holds an offset for every one of the 256 levels. */
    public static boolean isValidCurve(DeviceIdProvider provider, float[] curve) {
        return curve != null && curve.length >= 256;
    }

    /** The output level for input level i, clamped to 0..255. */
    public static byte curveValue(DeviceIdProvider provider, int i, float[] curve) {
        return (byte) ((int) Math.min(Math.max(i + curve[i], 0f), 255f) & 0xff);
    }

    /** Writes one RGBA texel at column x of the given row; alpha is opaque. */
    public static void putPixel(DeviceIdProvider provider, byte[] bytes, int row, int x, byte r, byte g, byte b) {
        int offset = (row * 256 + x) * 4;
        bytes[offset] = r;
        bytes[offset + 1] = g;
        bytes[offset + 2] = b;
        bytes[offset + 3] = (byte) 255;
    }
}
