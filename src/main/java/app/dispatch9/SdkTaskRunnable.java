/*
 * Runs one of several app and SDK actions, selected by the mode fixed at construction. Modes 0 to
 * 5 each make a single call or field write. Any other mode merges saved image sizes with the
 * adapter's selection cache and writes the result back to preferences, dropping entries whose
 * width is not positive.
 */
package app.dispatch9;

import app.base.ActivityOverlay;
import app.base.ToastHelper;
import app.media.stats.ImageSize;
import prefs.PreferenceStore;

import com.selvovan.util.JsonUtil;
import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.inmobi.media.yk;
import com.inmobi.media.z5_2;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;

import java.util.ArrayList;
import java.util.HashMap;

public final class SdkTaskRunnable implements Runnable {
	
	public final int mode;

	public SdkTaskRunnable(int mode) {
		this.mode = mode;
	}

	public final void run() {
		switch(this.mode) {
			case 0:
				{
					yk.b();
					break;
				}
			case 1:
				{
					z5_2.P();
					break;
				}
			case 2:
				{
					ActivityOverlay.reset();
					break;
				}
			case 3:
				{
					// Touches the tracker so that it is initialized.
					PrivateUnlockComponent.AppLifecycleTracker tracker = PrivateUnlockComponent.AppLifecycleTracker.INSTANCE;
					break;
				}
			case 4:
				{
					final String message = CompatUtil.getString2(2131887053);

					ToastHelper.showAboveBottom(message);
					break;
				}
			case 5:
				{
					MyApp.isProcessStarted = false;
					break;
				}
			default:
				{
					try {
						final String storedJson = PreferenceStore.read(CommonHelper.decodeString("", ""));
						final ArrayList stored = JsonUtil.imageSizesFromJson(storedJson);
						final ArrayList selected = new ArrayList();
						final HashMap<String, ImageSize> byPath = new HashMap<>();

						for (int i = 0; i < stored.size(); ++i) {
							// When two stored entries share a path, the later one replaces the
							// earlier.
							byPath.put(((ImageSize) stored.get(i)).path, (ImageSize) stored.get(i));
						}
						// Cached selections with a non-zero size override the stored entries.
						for (String key : SimilarListAdapter.selectionCache.keySet()) {
							if (SimilarListAdapter.selectionCache.get(key).width == 0) {
								continue;
							}
							byPath.put(key, SimilarListAdapter.selectionCache.get(key));
						}
						// Example: stored entries a (width 100) and b (width 0), with cache
						// entries b (width 50) and c (width 0), give a map holding a and the
						// cached b; c was skipped above, so a and b are saved. Output order
						// follows HashMap iteration, not the stored order.
						for (String key : byPath.keySet()) {
							ImageSize entry = byPath.get(key);
							if (entry.width > 0) {
								selected.add(entry);
							}
						}
						String json = JsonUtil.imageSizesToJson(selected);
						String storeKey = CommonHelper.decodeString("", "");
						PreferenceStore.write(json, storeKey);
						return;
					} catch (Throwable ignored) {
						return;
					}
				}
		}
	}
}
