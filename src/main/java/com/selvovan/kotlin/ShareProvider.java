/*
 * Serves app files to other apps through content URIs whose paths do not reveal the file's
 * location. createShareUri registers a file under a hashed URI path in the static sharedFiles map.
 * Every provider entry point resolves the incoming URI through findFile against that map, so a URI
 * works only after it was created in the same process. query reports the display name and size,
 * getType derives a MIME type from the name, and openFile opens the file in the requested mode.
 * Inserts, deletes and updates change nothing.
 */
package com.selvovan.kotlin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import app.base.BaseApplication;
import app.editor.support.FileOperations;

public class ShareProvider extends ContentProvider {

    /**
     * Maps a URI path to its FileEntry; each read in findFile and each write in createShareUri
     * synchronizes on the map itself.
     */
    public static final HashMap sharedFiles;
    /**
     * Columns that query returns when it is called with a null projection.
     */
    public static final String[] defaultProjection = new String[]{"_display_name", "_size"};

    public static ShareProvider.FileEntry findFile(Uri uri) {
        ShareProvider.FileEntry fileEntry = null;
        if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
                synchronized (ShareProvider.sharedFiles) {
                    fileEntry = (ShareProvider.FileEntry) ShareProvider.sharedFiles.get(path);
                }
            }
            return fileEntry;
        }
        return null;
    }

    public static Uri createShareUri(File file, String displayName) {
        String path = file.getAbsolutePath();
        if (path != null && path.length() != 0) {
            try {
                // the uri path is a 16 character slice of the path's MD5 hex digest
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(path.getBytes());
                path = FileOperations.bytesToHex(digest.digest()).substring(8, 24);
            } catch (NoSuchAlgorithmException exception) {
                exception.printStackTrace();
                // Without MD5, the path itself, passed through toSafeFileName, becomes the URI
                // path.
                path = FileOperations.toSafeFileName(path);
            }
        } else {
            path = null;
        }

        Uri result;
        Uri uri = (new Uri.Builder()).scheme("content")
                .authority(BaseApplication.getInstance().getPackageName() + ".share")
                .encodedPath(path)
                .build();
        if (uri == null) {
            result = uri;
        } else {
            synchronized (ShareProvider.sharedFiles) {
                // The key is uri.getPath(), the same value findFile looks up. Sharing the same
                // file again yields the same key, so put replaces the old entry and the newest
                // display name wins.
                ShareProvider.sharedFiles.put(uri.getPath(), new ShareProvider.FileEntry(file.getAbsolutePath(), displayName));
            }
            result = uri;
        }

        return result;
    }

    @Override
    public final boolean onCreate() {
        // Nothing to set up here, because all state lives in the static map.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ShareProvider.FileEntry fileEntry = ShareProvider.findFile(uri);
        if (fileEntry != null) {
            String path = fileEntry.path;
            if (path != null) {
                File file = new File(path);
                if (projection == null) {
                    projection = defaultProjection;
                }

                // Only recognized columns are kept, in the order requested, and the arrays are
                // trimmed to numCols below. For example, {"_size", "title", "_display_name"}
                // yields the columns _size and _display_name, and an all-unknown projection yields
                // a row with no columns.
                String[] cols = new String[projection.length];
                Object[] values = new Object[projection.length];
                int numCols = 0;
                String[] columns = projection;
                int length = projection.length;

                int index;
                for (index = 0; index < length; ++index) {
                    int i;
                    String col = columns[index];
                    if ("_display_name".equals(col)) {
                        i = numCols++;
                        cols[i] = "_display_name";
                        String name = fileEntry.displayName;
                        // isEmpty treats null and "" alike, so both fall back to the file's own
                        // name.
                        if (TextUtils.isEmpty(name)) {
                            name = file.getName();
                        }

                        values[i] = name;
                    } else if ("_size".equals(col)) {
                        i = numCols++;
                        cols[i] = "_size";
                        values[i] = file.length();
                    }
                }

                String[] resultCols = new String[numCols];
                System.arraycopy(cols, 0, resultCols, 0, numCols);
                Object[] resultValues = new Object[numCols];
                System.arraycopy(values, 0, resultValues, 0, numCols);
                MatrixCursor cursor = new MatrixCursor(resultCols, 1);
                cursor.addRow(resultValues);
                return cursor;
            }
        }

        // An unknown URI or an entry without a path gives null rather than an empty cursor.
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        String fileName = null;
        ShareProvider.FileEntry fileEntry = ShareProvider.findFile(uri);
        if (fileEntry != null) {
            fileName = fileEntry.displayName;
            // Only a null display name falls back to the file name here, whereas query also falls
            // back on an empty one.
            if (fileName == null) {
                fileName = (new File(fileEntry.path)).getName();
            }

            // 46 is the character '.', so the extension is what follows the last dot: "a.tar.gz"
            // gives "gz". A name without a dot, or an extension MimeTypeMap does not know, ends in
            // the generic type.
            int dotIndex = fileName.lastIndexOf(46);
            if (dotIndex >= 0) {
                String extension = fileName.substring(dotIndex + 1);
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mime != null) {
                    return mime;
                }
            }
        }

        return "application/octet-stream";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // insert gives null and delete and update report -1, so nothing can be changed through
        // these calls.
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor descriptor;
        ShareProvider.FileEntry fileEntry = ShareProvider.findFile(uri);
        if (fileEntry == null) {
            // An unknown URI or a file that no longer exists returns null instead of throwing
            // FileNotFoundException.
            descriptor = null;
        } else {
            File file = new File(fileEntry.path);
            if (!file.exists()) {
                descriptor = null;
            } else {
                int openMode;
                // Each accepted mode string maps to a fixed flag value for
                // ParcelFileDescriptor.open, with "w" and "wt" sharing one value; any other
                // string, including null, throws IllegalArgumentException.
                if ("r".equals(mode)) {
                    openMode = 268435456;
                } else if (!"w".equals(mode) && !"wt".equals(mode)) {
                    if ("wa".equals(mode)) {
                        openMode = 704643072;
                    } else if ("rw".equals(mode)) {
                        openMode = 939524096;
                    } else {
                        if (!"rwt".equals(mode)) {
                            throw new IllegalArgumentException("Invalid mode: " + mode);
                        }

                        openMode = 1006632960;
                    }
                } else {
                    openMode = 738197504;
                }

                ParcelFileDescriptor opened = ParcelFileDescriptor.open(file, openMode);
                descriptor = opened;
            }
        }

        return descriptor;
    }

    static {
        sharedFiles = new HashMap();
    }

    /**
     * Immutable pair of the file's absolute path and the name shown to receivers, which may be
     * null.
     */
    public static final class FileEntry {
        public final String path;
        public final String displayName;

        public FileEntry(String path, String displayName) {
            this.path = path;
            this.displayName = displayName;
        }
    }
}
