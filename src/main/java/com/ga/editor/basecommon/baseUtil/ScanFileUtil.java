/*
 * Two file helpers. One takes the last path segment from a URL or path. The other hands a list of
 * paths to the platform media scanner.
 */
package com.ga.editor.basecommon.baseUtil;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.util.List;

public class ScanFileUtil {

    public static Application application;

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String fileName = "";
            try {
                // lastIndexOf returns -1 when there is no slash, so the whole string comes back. A
                // trailing slash gives an empty name. For example, "/a/b.jpg" gives "b.jpg".
                fileName = url.substring(1 + url.lastIndexOf("/"));
            } catch (Throwable e) {
            }

            return fileName;
        }
    }




    public static void scanFiles(Context context, List<String> paths) {
        if (ListUtil.isEmpty(paths)) {
            return;
        } else {
            // No MIME types and no completion listener are passed, so the caller is not told when
            // the scan finishes.
            MediaScannerConnection.scanFile(context, (String[]) paths.toArray(new String[paths.size()]), (String[]) null, (MediaScannerConnection.OnScanCompletedListener) null);
        }
    }




}
