/*
 * Holds a fixed value and status pair plus settable descriptive fields, and caches the app's
 * package and version names in static fields shared by every instance. loadVersion fills that
 * cache, then hands a task carrying this instance and the context to MainThreadRunner.post.
 */
package ads3;

import android.content.Context;

import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeBackgroundTask;

public final class AppInfo {
    public final String value;
    public final String status;
    public String label;
    public String title;
    public String target;
    public String source;
    public int code;
    public static String packageName;
    public static String versionName;

    /**
     * Builds an instance whose status is "error" and whose value is the given text.
     */
    public static AppInfo error(String title) {
        return new AppInfo(title, "error");
    }

    public AppInfo(String value, String status) {
        this.value = value;
        this.status = status;
    }

    public final void loadVersion(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        // The lookup runs only while versionName is still null; a failed lookup leaves it null, so
        // a later call tries again.
        if (versionName == null && packageName != null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                versionName = null;
            }
        }
        MainThreadRunner.post(new ArrangeBackgroundTask(9, this, context));
    }
}
