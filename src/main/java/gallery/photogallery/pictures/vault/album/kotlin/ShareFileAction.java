/*
 * Shares one file from an Activity. The constructor stores a path, a share type and the Activity.
 * invoke builds an Intent whose extra and data both carry a ShareProvider URI made from the file
 * and its MIME type, and it picks the Intent type by share type. It then grants read access and
 * opens a chooser if some installed app can handle the Intent. invoke returns the Unit singleton,
 * so the action fits a Function0 callback.
 */
package gallery.photogallery.pictures.vault.album.kotlin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.TransactionTooLargeException;

import base.UnitValue;

import com.selvovan.kotlin.ShareProvider;

import kotlin.jvm.functions.Function0;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.File;

import app.dispatch5.PathUtil;
import app.dispatch5.StorageUtils;

/**
 * Build a share Intent for the given file path and launch the system chooser.
 */
public final class ShareFileAction implements Function0 {
    public final String filePath;
    public final int shareType;
    public final Activity activity;

    public ShareFileAction(String filePath, int shareType, Activity activity) {
        this.filePath = filePath;
        this.shareType = shareType;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Activity act = this.activity;
        File pathFile = new File(this.filePath);
        Intent picSintent = new Intent();
        picSintent.setAction(CommonHelper.decodeString("", ""));
        Uri Urisss = ShareProvider.createShareUri(pathFile, PathUtil.getMimeType(this.filePath));
        picSintent.putExtra(CommonHelper.decodeString("", ""), Urisss);
        // Share type 2, share type 4 and every other value each get their own type string, but all
        // three reuse the same URI as the data.
        if (this.shareType == 2) {
            picSintent.setDataAndType(Urisss,
                    CommonHelper.decodeString("", ""));
        } else if (this.shareType == 4) {
            picSintent.setDataAndType(Urisss,
                    CommonHelper.decodeString("", ""));
        } else {
            picSintent.setDataAndType(Urisss,
                    CommonHelper.decodeString("", ""));
        }
        // The receiving app gets read access to the Intent's URI only through this flag.
        picSintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A RuntimeException from resolving or launching is caught and not rethrown, so invoke
        // still returns normally.
        try {
            // resolveActivity returns null when no activity matches, so the chooser opens only if
            // at least one can take the Intent; any result comes back to the Activity under
            // request code 121.
            if (picSintent.resolveActivity(act.getPackageManager()) != null) {
                act.startActivityForResult(
                        Intent.createChooser(picSintent, ""),
                        121);
            } else {
                StorageUtils.checkMainThread(act);
            }
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            boolean tooLarge = cause instanceof TransactionTooLargeException;
        }
        return UnitValue.INSTANCE;
    }
}
