/*
 * Decides whether the app can use shared storage. On Android 11 and later it asks
 * Environment.isExternalStorageManager. Earlier versions check the read and write permissions in
 * storagePermissions through SystemUtil.hasPermissions, which fails as soon as either one is
 * denied.
 */
package com.ga.editor.basecommon.baseUtil;

import android.content.ContextWrapper;
import android.os.Environment;

import java.util.ArrayList;

public class PermissionUtils {
	public static final ArrayList<String> permissionList;
	public static final String[] storagePermissions;
	public static final String[] notificationPermissions;
	static {
		permissionList = new ArrayList<>();
		storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE"};
		notificationPermissions = new String[]{"android.permission.POST_NOTIFICATIONS"};
	}

	public static boolean hasStoragePermission(ContextWrapper mActivity) {
		if (VersionUtils.isAndroid11OrLater()) {
			return Environment.isExternalStorageManager();
		}
		return SystemUtil.hasPermissions(mActivity, storagePermissions);
	}
}
