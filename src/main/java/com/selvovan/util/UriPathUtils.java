/*
 * Turns a content or file Uri into a filesystem path, or null when no path can be found. Below
 * Android Q, document URIs from the external-storage, downloads and media providers are resolved
 * by their document id, with provider lookups going through queryDataColumn. Other content URIs
 * are queried directly, and file URIs give their path. From Q on, file URIs give their path, and
 * content URIs are copied into the app's external cache directory so the copy's path can be
 * returned.
 */
package com.selvovan.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import kotlin.io.ByteStreamsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class UriPathUtils {
   /**
    * Reads the _data column of the first row the resolver returns for the uri, selection and args.
    * It returns null for a null cursor, an empty result or any Exception, and rethrows other
    * Throwables. The cursor is closed on every path.
    */
   public static String queryDataColumn(Application application, Uri uri, String selection, String[] selectionArgs) {
      String string;
      String[] projection = {"_data"};
      Cursor cursor = null;
      try {
         cursor = application.getContentResolver().query(uri, projection, selection, selectionArgs, null);
         if (cursor == null) {
            return null;
         }
         if (cursor.moveToFirst()) {
            string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
            return string;
         }
         cursor.close();
         return null;
      } catch (Exception e) {
         if (cursor != null) {
            cursor.close();
            return null;
         }
         return null;
      } catch (Throwable th) {
         if (cursor != null) {
            cursor.close();
         }
         throw th;
      }
   }

   public static String getPathFromUri(Application application, Uri uri) {
      if (application != null && uri != null) {
         // Document ids are decoded only below Q.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && DocumentsContract.isDocumentUri(application, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
               // Example: the id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and
               // resolves under the external storage directory. A volume other than primary falls
               // through to the generic content handling below.
               String[] split = DocumentsContract.getDocumentId(uri).split(":", -1);
               if ("primary".equalsIgnoreCase(split[0])) {
                  return Environment.getExternalStorageDirectory() + "/" + split[1];
               }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
               // Only a numeric downloads document id is looked up, since it is parsed with
               // Long.valueOf and appended as a row id. Any other id returns null.
               try {
                  return queryDataColumn(application, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
               } catch (NumberFormatException e) {
                  return null;
               }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
               // Example: "image:42" queries the images collection with _id=? bound to "42". A
               // type other than image, video or audio passes a null uri.
               String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
               String str = split2[0];
               Uri uri2 = "image".equals(str) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(str) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(str) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
               return queryDataColumn(application, uri2, "_id=?", new String[]{split2[1]});
            }
         }
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = null;
            // A file URI is returned as its path, without copying.
            if (uri.getScheme().equals("file")) {
               file = new File(uri.getPath());
            } else if (uri.getScheme().equals("content")) {
               // the content is copied into the external cache directory under its display name
               InputStream inputStream = null;
               FileOutputStream fileOutputStream = null;
               Cursor query = null;
               try {
                  ContentResolver resolver = application.getContentResolver();
                  // The content is queried for its display name, which names the copy.
                  query = resolver.query(uri, null, null, null, null);
                  if (query != null && query.moveToFirst()) {
                     String string = query.getString(query.getColumnIndex("_display_name"));
                     inputStream = resolver.openInputStream(uri);
                     // only the name part of the display name is used, so the copy stays inside the cache directory
                     File cacheFile = new File(application.getExternalCacheDir().getAbsolutePath(), new File(string).getName());
                     fileOutputStream = new FileOutputStream(cacheFile);
                     // Copies in 8192-byte chunks. file is set only after the copy completes, so
                     // any exception leaves the result null.
                     ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                     file = cacheFile;
                  }
               } catch (Exception e) {
                  e.getMessage();
                  e.printStackTrace();
               } finally {
                  if (fileOutputStream != null) {
                     try {
                        fileOutputStream.close();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
                  if (inputStream != null) {
                     try {
                        inputStream.close();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
                  if (query != null) {
                     query.close();
                  }
               }
            }
            return file != null ? file.getAbsolutePath() : null;
         } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Google Photos content URIs return their last path segment as it is, without a query.
            return "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : queryDataColumn(application, uri, null, null);
         } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
         }
      }
      // A null application or uri, or an unhandled scheme, gives null.
      return null;
   }
}
