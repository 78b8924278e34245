/*
 * Dialog button handler for the splash screen. It opens the stored URL, routing it to the store
 * package when that package is installed, and then ends the app's process whether or not a launch
 * happened.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity;

public final class UrlLaunchClickListener implements DialogInterface.OnClickListener {
    public final String url;

    public final SplashActivity activity;

    public UrlLaunchClickListener(String url, SplashActivity activity) {
        this.url = url;
        this.activity = activity;
    }

    /**
     * An empty URL or a failed launch still reaches the process kill at the end.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String url = this.url;
        if (!TextUtils.isEmpty(url)) {
            SplashActivity splashActivity = this.activity;
            String storePackage = StoreConstants.storePackageName;

            try {
                Intent intent = new Intent(CommonHelper.decodeString("",""));
                intent.setData(Uri.parse(url));
                // NEW_TASK lets the link open from this listener and run in its own task, since
                // this process ends right after.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageInfo packageInfo = null;
                try {
                    // A lookup failure, for example when the package is not installed, is printed
                    // and leaves packageInfo null, so the intent goes to any handler.
                    packageInfo = splashActivity.getPackageManager().getPackageInfo(storePackage, 8192);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Open the link in the store app when it is installed
                if (packageInfo != null) {
                    intent.setPackage(storePackage);
                }
                // Only ActivityNotFoundException is caught here; any other exception from the
                // launch escapes before the process is ended.
                splashActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The process is killed by its own pid, with System.exit following.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
