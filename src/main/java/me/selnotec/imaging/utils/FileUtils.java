package me.selnotec.imaging.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

public final class FileUtils {

	/**
	 * Hashtable methods are synchronized, so this shared cache can be read and written from
	 * several threads.
	 */
	public static final Hashtable<String, Typeface> typefaceCache;

	public static void deleteFile(Context context, String pathOrUri) {
		if (TextUtils.isEmpty(pathOrUri)) {
			return;
		} else if (pathOrUri.startsWith("content://")) {
			String pathOrUri2 = null;
			Uri uri;
			if (TextUtils.isEmpty(pathOrUri)) {
				uri = null;
			} else if (pathOrUri.startsWith("android.resource")
					|| pathOrUri.startsWith("content://")
					|| FileUtils.isFilePath(pathOrUri)) {
				uri = Uri.parse(pathOrUri);
			} else {
				uri = Uri.fromFile(new File(pathOrUri));
			}
			resolve:
			if (uri != null) {
				String scheme = uri.getScheme();
				if (scheme == null) {
					pathOrUri2 = uri.getPath();
				} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
					pathOrUri2 = uri.getPath();
				} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
					Cursor cursor = null;
					try {
						// If the query throws, pathOrUri is set to null and resolution stops; the
						// later new File(null) then throws, is caught, and nothing is deleted.
						cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Typefaces", "getRealPathFromURI occur exception", e);
						pathOrUri = null;
						break resolve;
					}
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int column_index = cursor.getColumnIndex("_data");
							if (column_index > -1) {
								pathOrUri2 = cursor.getString(column_index);
							}
						}
						cursor.close();
					}
				}
				// A non-empty _data value wins; otherwise the FileProvider lookup runs and its
				// result, which may be null, replaces pathOrUri.
				if (!TextUtils.isEmpty(pathOrUri2)) {
					pathOrUri = pathOrUri2;
				} else {
					try {
						PackageManager pm = context.getPackageManager();
						//获取已安装的应用程序的 PackageInfo 类表
						List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
						if (installedPackages != null) {
							LABLE:
							for (PackageInfo packageInfo : installedPackages) {
								ProviderInfo[] providers = packageInfo.providers;
								if (providers != null) {
									for (ProviderInfo providerInfo : providers) {
										// A URI with no authority makes this call throw, and the
										// outer catch logs it.
										if (uri.getAuthority().equals(providerInfo.authority)) {
											try {
												// getPathStrategy and PathStrategy.getFileForUri are
												// not public, hence setAccessible; getPathStrategy
												// is static, so null is passed as the receiver.
												Method method = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
												method.setAccessible(true);
												Object invoke = method.invoke(null, context, uri.getAuthority());
												if (invoke != null) {
													String strategy = FileProvider.class.getName() + "$PathStrategy";
													Method fileForUri = Class.forName(strategy).getDeclaredMethod("getFileForUri", Uri.class);
													fileForUri.setAccessible(true);
													Object invoke1 = fileForUri.invoke(invoke, uri);
													if (invoke1 instanceof File) {
														pathOrUri2 = ((File) invoke1).getAbsolutePath();
														break LABLE;
													}
												}
											} catch (NoSuchMethodException e) {
												e.printStackTrace();
												Log.e("Typefaces", "get path from FileProvider occur NoSuchMethodException: " + e);
											} catch (InvocationTargetException e) {
												e.printStackTrace();
												Log.e("Typefaces", "get path from FileProvider occur InvocationTargetException: " + e);
											} catch (IllegalAccessException e) {
												e.printStackTrace();
												Log.e("Typefaces", "get path from FileProvider occur IllegalAccessException: " + e);
											} catch (ClassNotFoundException e) {
												e.printStackTrace();
												Log.e("Typefaces", "get path from FileProvider occur ClassNotFoundException: " + e);
											}
											// Only the first provider with a matching authority in
											// each package is tried; the outer loop moves on to
											// the next package unless a File was already found.
											break;
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Typefaces", "get path from FileProvider occur Exception: " + e);
					}
					// If neither route produced a path, pathOrUri becomes null and the delete
					// below throws inside its try and is swallowed.
					pathOrUri = pathOrUri2;
				}
			}
		}
		try {
			File file = new File(pathOrUri);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isFilePath(String path) {
		return path != null && (path.startsWith("file://") || path.startsWith("/"));
	}

	static {
		typefaceCache = new Hashtable<>();
	}

}
