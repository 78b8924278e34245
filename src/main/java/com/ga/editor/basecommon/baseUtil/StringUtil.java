/*
 * Appends a numeric suffix, often a file's last-modified time, to a path string. It also reads the
 * pixel size of a media file, trying the bitmap header first and then falling back to video
 * metadata. The timestamp helpers all go through appendSuffix.
 */
package com.ga.editor.basecommon.baseUtil;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

import app.lifecycle.AppLifecycleTracker;

public class StringUtil {


    public static String appendSuffix(long suffix, String str) {
        // No separator is inserted: "a.jpg" with 123 gives "a.jpg123". A null or empty string
        // gives "" whatever the suffix.
        return str != null && !str.isEmpty() ? str + suffix : "";
    }

    public static String appendFileTimeIfZero(long fileTime, String str) {
        if (fileTime == 0L) {
            // File.lastModified returns 0 for a missing file, so the suffix can still end up as 0.
            fileTime = new File(str).lastModified();
        }
        return appendSuffix(fileTime, str);
    }

    public static String appendFileTime(String filePath) {
        File file = new File(filePath);
        // The absolute path is used, so a relative input gets the working directory in front.
        return appendSuffix(file.lastModified(), file.getAbsolutePath());
    }

    public static Point getImageSize(String imagePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the header is read into outWidth and outHeight. No
            // bitmap is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > 0 && height > 0) {
                return new Point(options.outWidth, options.outHeight);
            }
                // not a decodable image: fall back to video metadata (18 = width, 19 = height)
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                AppLifecycleTracker instance = AppLifecycleTracker.INSTANCE;
                retriever.setDataSource(AppLifecycleTracker.getAppContext(), Uri.fromFile(new File(imagePath)));
                String sizeStr = retriever.extractMetadata(19);
                // parseInt throws on missing metadata. The outer catch then prints the error and
                // the method returns null.
                height = Integer.parseInt(sizeStr);
                sizeStr = retriever.extractMetadata(18);
                width = Integer.parseInt(sizeStr);
                if (width > 0 && height > 0) {
                    return new Point(width, height);
                }
                } finally {
                    try {
                        retriever.release();
                    } catch (Throwable ignored) {
                    }
                }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached when neither source gives positive dimensions or when any step throws.
        return null;
    }
}
