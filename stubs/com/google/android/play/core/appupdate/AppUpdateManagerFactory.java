// Stand-in for Play in-app update (com.google.android.play:app-update). Play's update service can't
// be reached here, so the manager made here answers as Play does for an app that is up to date:
// the installed version is the newest, no update flow starts and there is nothing to install.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new LocalAppUpdateManager(context.getApplicationContext());
    }

    private static final class LocalAppUpdateManager implements AppUpdateManager {
        private final Context context;
        private final CopyOnWriteArrayList<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

        LocalAppUpdateManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            int versionCode = 0;
            try {
                versionCode = (int) context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return Tasks.forResult(AppUpdateInfo.noUpdate(versionCode));
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.addIfAbsent(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public Task<Void> completeUpdate() {
            return Tasks.forException(new IllegalStateException("No update has been downloaded."));
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher,
                                                AppUpdateOptions options) {
            // Without Play there is no update screen to launch.
            return false;
        }
    }
}
