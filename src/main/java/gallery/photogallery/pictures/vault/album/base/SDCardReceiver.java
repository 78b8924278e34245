/*
 * Broadcast receiver that compares the intent's action with decoded strings. On either match, it
 * calls handleStorageAction with a decoded string and posts a decoded value on a LiveEventBus
 * channel. handleStorageAction then either stores a string preference or runs
 * AppStartupRunnable(3) on the pool returned by getPool(-4). Failures in onReceive are caught and
 * printed, so a null action only logs and posts nothing. Failures in handleStorageAction are
 * caught silently.
 */
package gallery.photogallery.pictures.vault.album.base;

import app.dispatch9.AppStartupRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.ga.editor.basecommon.baseUtil.ThreadUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import prefs.PreferenceStore;

public class SDCardReceiver extends BroadcastReceiver {
    public static final int IDLE_STATE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            // An action that matches neither branch leaves preferences and the event bus
            // untouched.
            if (action.equals(CommonHelper.decodeString("", ""))) {
                CommonHelper.decodeString("", "");
                CommonHelper.decodeString("", "");
                handleStorageAction(CommonHelper.decodeString("", ""));
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
            } else if (!action.equals(CommonHelper.decodeString("", ""))
                    && action.equals(CommonHelper.decodeString("", ""))) {
                CommonHelper.decodeString("", "");
                CommonHelper.decodeString("", "");
                handleStorageAction(CommonHelper.decodeString("", ""));
                LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so callers other than onReceive can also trigger the same storage handling.
     */
    public static void handleStorageAction(String action) {
        try {
            if (action.equals(CommonHelper.decodeString("", ""))) {
                PreferenceStore.putString("", "tree_uri_all_reader");
            } else if (action.equals(CommonHelper.decodeString("", ""))) {
                ThreadUtils.getPool(-4).execute(new AppStartupRunnable(3));
            }
        } catch (Throwable e) {
        }
    }
}
