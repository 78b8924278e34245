package similarity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.FileInputStream;
import java.io.IOException;

/** Gray fingerprints of pictures and their comparison. */
public final class FileSimilarity {
    /** Stored after a scan, so a later scan can tell whether the stored result used these settings. */
    public static final int scanCompleteValue = SimilarityConfig.bundleSize;
    public static final int resultCompleteValue = SimilarityConfig.cacheLimitMb;
    /** Side of the gray thumbnail the pictures are compared at (the tools screen picks 16 or 32). */
    public static int isiLock = SimilarityConfig.bundleSize;
    /** At most this many cells in 64 may differ for two pictures to count as similar. */
    public static int similarThreshold = 8;
    /** The device model the remote settings name for this comparison; kept for reporting. */
    public static String isActive = "";

    private FileSimilarity() {
    }

    /** The fingerprint of the picture at path, or null when it can't be decoded. */
    public static String grayString(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        int size = Math.max(1, isiLock);
        while (side / (options.inSampleSize * 2) >= size * 4) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, size, size, true);
        int[] gray = new int[size * size];
        long sum = 0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int c = small.getPixel(x, y);
                int g = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                gray[y * size + x] = g;
                sum += g;
            }
        }
        long average = sum / gray.length;
        StringBuilder sb = new StringBuilder(gray.length);
        for (int g : gray) {
            sb.append(g > average ? '1' : '0');
        }
        return sb.toString();
    }

    /** Decodes the file through a stream this class opens and closes itself. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isSimilar(FileInfo a, FileInfo b, boolean cancelled) {
        if (cancelled || a.grayStr == null || b.grayStr == null || a.grayStr.length() != b.grayStr.length()) {
            return false;
        }
        int maxDistance = similarThreshold * a.grayStr.length() / 64;
        int distance = 0;
        for (int i = 0; i < a.grayStr.length(); i++) {
            if (a.grayStr.charAt(i) != b.grayStr.charAt(i) && ++distance > maxDistance) {
                return false;
            }
        }
        return true;
    }
}
