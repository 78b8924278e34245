/*
 * Drives JunkScanActivity from scan events: $type 0 handles ProgressState changes, and any other
 * type copies an Integer onto both progress bars. The activity first records the state. The state
 * is then mapped through ProgressStateMappings to 1, 2 or 3. On 1, the junk list is disabled and
 * the progress animation job starts. On 2, the scan is marked done, the view model's scan result
 * is added to JunkStore.items, the new item count is saved in PreferenceStore and showLastData is
 * launched. On 3, onScanStopped is called.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import androidx.lifecycle.LifecycleOwnerKt;

import app.util.JunkStore;

import base.UnitValue;

import app.dispatch.CallbackAdapter;

import kotlin.jvm.functions.Function1;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.E_2;

import phone.cleaner.cache.junk.clean.ProgressState;

import prefs.PreferenceStore;

public final class JunkScanStateObserver implements Function1 {
    public final int $type;
    public final JunkScanActivity activity;

    public JunkScanStateObserver(JunkScanActivity junkScanActivity, int i) {
        $type = i;
        activity = junkScanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit;
        JunkScanActivity junkScanActivity = activity;
        switch ($type) {
            case 0:
                ProgressState progressState = (ProgressState) obj;
                // Stored before any branch so the activity holds the latest state, null included.
                junkScanActivity.progressState = progressState;
                // A null state maps to -1, which matches no branch, so only the stored state
                // changes.
                int i2 = progressState == null ? -1 : JunkScanActivity.ProgressStateMappings.$SwitchMap$phone$cleaner$cache$junk$clean$ProgressState[progressState.ordinal()];
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 == 3) {
                            junkScanActivity.onScanStopped();
                        }
                        unit = UnitValue.INSTANCE;
                        break;
                    } else {
                        String decodeString = CommonHelper.decodeString("", "");
                        CallbackAdapter.logError(junkScanActivity.getBinding().scanProgress.getProgress(), "end", decodeString);
                        junkScanActivity.scanDone = true;
                        // A null scan result adds nothing, but the item count below is still
                        // written.
                        List list = (List) junkScanActivity.getViewModel().scanResult.getValue();
                        if (list != null) {
                            // addAll keeps whatever JunkStore.items already held, so the size
                            // saved next counts those items too.
                            JunkStore.items.addAll((Collection) list);
                        }
                        int size = JunkStore.items.size();
                        String decodeString2 = CommonHelper.decodeString("", "");
                        PreferenceStore.put(Integer.valueOf(size), decodeString2);
                        E_2.f(LifecycleOwnerKt.getLifecycleScope(junkScanActivity), null, null, new JunkScanActivity$showLastData$1(junkScanActivity, null), 3);
                    }
                } else {
                    junkScanActivity.getBinding().junkList.setEnabled(false);
                    // Kept in animationJob so the running animation can still be reached after
                    // this callback returns.
                    junkScanActivity.animationJob = E_2.f(LifecycleOwnerKt.getLifecycleScope(junkScanActivity), null, null, new JunkScanActivity$startScanProgressAnim$1(junkScanActivity, null), 3);
                }
                unit = UnitValue.INSTANCE;
                break;
            default:
                int intValue = (Integer) obj;
                JunkScanActivity.Starter starter = JunkScanActivity.starter;
                junkScanActivity.getBinding().junkProgressBar.setProgress(intValue);
                junkScanActivity.getBinding().scanProgress.setProgress(intValue);
                unit = UnitValue.INSTANCE;
                break;
        }
        return unit;
    }
}
