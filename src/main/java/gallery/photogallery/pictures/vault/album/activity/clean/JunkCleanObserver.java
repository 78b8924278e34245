/*
 * Function1 callback for JunkCleanActivity whose $type picks the reaction. Type 0 ignores its
 * Boolean argument and starts the JunkCleanActivity$observe$2$1 coroutine in the activity's
 * lifecycle scope. Any other type moves the progress bar to the Integer it receives. Both return
 * UnitValue.INSTANCE as the result.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import androidx.lifecycle.LifecycleOwnerKt;

import base.UnitValue;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.E_2;

public final class JunkCleanObserver implements Function1 {
    public final int $type;
    public final JunkCleanActivity activity;

    public JunkCleanObserver(JunkCleanActivity junkCleanActivity, int i) {
        $type = i;
        activity = junkCleanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit;
        JunkCleanActivity junkCleanActivity = activity;
        switch ($type) {
            case 0:
                Boolean bool = (Boolean) obj;
                JunkCleanActivity.Launcher launcher = JunkCleanActivity.launcher;
                // Launched in the lifecycle scope so the coroutine is cancelled when the activity
                // is destroyed.
                E_2.f(LifecycleOwnerKt.getLifecycleScope(junkCleanActivity), null, null, new JunkCleanActivity$observe$2$1(junkCleanActivity, null), 3);
                unit = UnitValue.INSTANCE;
                break;
            default:
                // A null argument throws NullPointerException on unboxing, before the bar changes.
                int intValue = (Integer) obj;
                junkCleanActivity.getBinding().progressBar.setProgress(intValue);
                unit = UnitValue.INSTANCE;
                break;
        }
        return unit;
    }
}
