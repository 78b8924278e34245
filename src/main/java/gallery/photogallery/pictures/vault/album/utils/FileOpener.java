/*
 * Passes a local file to other apps through intents. openFile launches an intent for any handler.
 * shareFile targets a named package and wraps the intent in a chooser. Both return quietly when
 * the file does not exist, attach a content URI with read permission granted, and start the intent
 * for a result with request code 200. ADLifecycleHandler.setAdInterceptOnce(4) is called only
 * after a launch that did not throw.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.baseUtil.Utils;

import app.base.ToastHelper;
import app.dispatch5.PathUtil;
import app.dispatch5.StorageUtils;
import app.lifecycle.AppLifecycleTracker;
import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.File;

public final class FileOpener {
    /**
     * shareFile compares its package argument to this value to choose the chooser title; the
     * static block discards its first three decoded strings and keeps only the fourth.
     */
    public static final String defaultPackage;

    static {
        CommonHelper.decodeString("","");
        CommonHelper.decodeString("","");
        CommonHelper.decodeString("","");
        defaultPackage = CommonHelper.decodeString("","");
    }

    public static void openFile(FragmentActivity activity, String path) {
        // A null or empty path does nothing at all.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // A missing file returns silently; an exception while checking is printed, and the
                // method goes on as if the file existed.
                if (!file.exists()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String mimeType = PathUtil.getMimeType(path);
            Intent intent = new Intent(CommonHelper.decodeString("",""));
            try {
                // If building the URI throws IllegalArgumentException, the intent is still
                // launched, with no data, type or extra.
                Uri uri = StorageUtils.getUriForFile(activity, new File(path), CommonHelper.decodeString("",""));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);
                intent.putExtra(CommonHelper.decodeString("",""), uri);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            try {
                // Request code 200 is shared by both methods, so the activity's result handling
                // cannot tell an open from a share by code alone.
                activity.startActivityForResult(intent, 200);
                ADLifecycleHandler.setAdInterceptOnce(4);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void shareFile(FragmentActivity activity, String packageName, String path) {
        // The chooser title is the choose_share string only for the default package; any other
        // package gets an empty title.
        boolean isDefault = TextUtils.equals(packageName, defaultPackage);
        Intent intent = new Intent(CommonHelper.decodeString("",""));

        // file stays null if constructing it throws, and execution continues past the catch.
        File file = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        String mimeType = PathUtil.getMimeType(path);

        // The intent is sent only when the target package is enabled and the path is non-empty;
        // otherwise a warning toast is shown instead.
        if (Utils.isPackageEnabled(activity, packageName) && !TextUtils.isEmpty(path)) {
            intent.setPackage(packageName);
            try {
                // FileProvider.getUriForFile throws IllegalArgumentException for a file outside
                // its configured roots; that is caught below and leaves the intent without data,
                // while a null result falls back to StorageUtils.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + CommonHelper.decodeString("",""), file);
                if (uri == null) {
                    uri = StorageUtils.getUriForFile(activity, file, CommonHelper.decodeString("",""));
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);
                intent.putExtra(CommonHelper.decodeString("",""), uri);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            try {
                // The chooser wraps the package-targeted intent, so the listed choices come from
                // that package only.
                activity.startActivityForResult(Intent.createChooser(intent, isDefault ? activity.getString(R.string.choose_share) : ""), 200);
                ADLifecycleHandler.setAdInterceptOnce(4);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            String msg = CompatUtil.getResString(R.string.unable_to_connect);
            AppLifecycleTracker tracker = AppLifecycleTracker.INSTANCE;
            // The toast carries both success and warning icons and an offset of 144 dp, converted
            // to pixels for the current context.
            ToastHelper.showInternal(msg, R.drawable.ic_toast_success, R.drawable.ic_toast_warning,
                    (int) DimensionUtil.dpToPx(AppLifecycleTracker.currentContext(), 144), true);
        }
    }
}
