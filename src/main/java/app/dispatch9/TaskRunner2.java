/*
 * Runnable that performs one of several app-wide UI tasks chosen by an id fixed at construction.
 * Tasks save private data, reset an activity overlay, write a log entry, warm up typefaces, or,
 * when no ad activity is open, show an open ad or restart the welcome screen. Most exceptions
 * inside a task are caught and printed or logged, so a failure does not propagate out of run. Ids
 * 0 to 2 throw instead of running anything.
 */
package app.dispatch9;

import android.app.Activity;
import android.content.Intent;

import app.lifecycle.AppLifecycleTracker;
import app.logging.Logger2;
import appopen.ads.AppOpenAdManager;
import app.base.ActivityOverlay;
import app.editor.support.PrivateDataUtil;
import app.theme.TypefaceCache;

import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.google.android.gms.ads.AdActivity;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.welcome.WelcomeActivity;
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController;
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler;
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.SplashViewModel;

import java.util.Iterator;

/** UI task runner. */
public final class TaskRunner2 implements Runnable {
    /**
     * Any id above 7 runs the default branch, which saves private data like id 3.
     */
    public final int taskId;

    public TaskRunner2(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
            case 1:
            case 2:
                // InMobi SDK tasks, reached only inside that SDK.
                throw new UnsupportedOperationException("TaskRunner2 kind " + taskId);
            case 3:
                try {
                    // A save failure is printed and the runnable still returns normally.
                    PrivateDataUtil.savePrivateData();
                    return;
                } catch (Exception e) {
                e.printStackTrace();
                return; }
            case 4:
                // Unless an ad activity is open, hand over to the open-ad controller or start the welcome screen.
                ADLifecycleHandler handler = ADLifecycleHandler.INSTANCE;
                // Walks the tracked activities and stops at the first AdActivity; obj stays null
                // when none is open.
                Iterator it = AppLifecycleTracker.activities.iterator();
        Object obj = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((Activity) next) instanceof AdActivity) {
                obj = next;
                break;
            }
        }
                // With an ad activity already showing, only a decoded string and the handler are
                // touched and nothing is started.
                if (obj != null) {
                    CommonHelper.decodeString("", "");
                    handler.getClass();
                } else {
                    CommonHelper.decodeString("", "");
                    handler.getClass();
                    int initialState = WelcomeActivity.INITIAL_STATE;
                    AppLifecycleTracker appLifecycleTracker = AppLifecycleTracker.INSTANCE;
                    // Prefers the current activity, falls back to the main activity, and ends with
                    // null if neither is alive.
                    Activity attachableActivity = AppLifecycleTracker.currentActivity;
                    if (!AppLifecycleTracker.isAlive(attachableActivity)) {
                        attachableActivity = SystemUtil.getMainActivity();
                        if (!AppLifecycleTracker.isAlive(attachableActivity)) {
                            attachableActivity = null;
                        }
                    }
                    if (attachableActivity != null) {
                        AdController adController = AppOpenAdManager.INSTANCE;
                        // An available open ad wins over the welcome screen and is shown with a
                        // null argument.
                        if (AdController.isAvailable(adController)) {
                            adController.showAd(null);
                        } else if (AppLifecycleTracker.isAlive(attachableActivity)) {
                            Intent intent2 = new Intent(attachableActivity, WelcomeActivity.class);
                            // A failing startActivity is logged through GLog and not rethrown.
                            try {
                                attachableActivity.startActivity(intent2);
                            } catch (Exception e) {
                                GLog.e(e);
                            }
                        }
                    }
                }
                return;
            case 5:
                // Resets the overlay state and does nothing else.
                ActivityOverlay.reset();
                return;
            case 6:
                String dialogKey = HomeDialogHelper.welcomeDialogKey;
                // Logs an error entry whose tag and message both come from decodeString.
                Logger2.errorTag(CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", ""));
                return;
            case 7:
                // Loads the typefaces for labels 0 to 4; each failure is caught, so later labels
                // still load.
                for (int i = 0; i < 5; i++) {
                    try {
                        TypefaceCache.getTypeface(SplashViewModel.resolveLabel(i));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            default:
                String tag = PrivateViewModel.TAG;
                try {
                    PrivateDataUtil.savePrivateData();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
        }
    }

    /**
     * The model argument is not stored; this constructor only fixes the id to 7, the typeface
     * warm-up task.
     */
    public TaskRunner2(SplashViewModel model) {
        this.taskId = 7;
    }
}
