/*
 * Runs one of five app start-up actions, chosen by the mode fixed at construction; modes outside
 * 0–4 do nothing. Mode 2 does the same overlay reset as SdkTaskRunnable mode 2. Mode 4 shows the
 * same string resource as SdkTaskRunnable mode 4 unless it has to wait for another activity.
 */
package app.dispatch9;

import android.app.Activity;

import app.base.ActivityOverlay;
import app.base.BaseApplication;
import app.base.ToastHelper;
import app.lifecycle.AppLifecycleTracker;

import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.FileUtil;
import com.inmobi.media.z5_2;

import gallery.photogallery.pictures.vault.album.base.SDCardReceiver;
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper;

public final class AppStartupRunnable implements Runnable {

	public final int mode;

	public AppStartupRunnable(int mode) {
		this.mode = mode;
	}

	private void noOp() {
	}

	public final void run() {
		switch(this.mode) {
			case 0:
				{
					z5_2.F();
					break;
				}
			case 1:
				{
					z5_2.H();
					break;
				}
			case 2:
				{
					ActivityOverlay.reset();
					break;
				}
			case 3:
				{
					// Touches the receiver so that it is initialized.
					int receiverState = SDCardReceiver.IDLE_STATE;
					// Caches the SD card root path in a static field of FileUtil for later reads.
					FileUtil.cachedRootPath = MediaFileUtils.getSdCardPath(BaseApplication.getInstance());
					break;
				}
			case 4:
				{
					Activity current = AppLifecycleTracker.currentActivity;
					// When the current activity is excluded, the toast is queued as TaskRunnable2
					// mode 6 instead of being shown now.
					if (UpgradeHelper.Companion.isExcludedActivity(current)) {
						// Defer the toast until a suitable activity is shown.
						TaskRunnable2 pendingTask = new TaskRunnable2(6);
						kotlin.collections.ArrayDeque<Runnable> pending = UpgradeHelper.pendingToasts;
						// Clearing first leaves at most one pending task, however often this mode
						// runs.
						pending.clear();
						pending.addLast(pendingTask);
					} else {
						String message = CompatUtil.getString2(2131887053);
						ToastHelper.showAboveBottom(message);
					}
					break;
				}
			default:
				break;
		}
	}
}
