/*
 * Function1 that sets JunkCleanActivity's progress bar to each Integer it receives and returns
 * UnitValue.INSTANCE. Both $type values run the same code, so the type only tells instances apart.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import base.UnitValue;

import kotlin.jvm.functions.Function1;

public final class JunkCleanProgressLambda implements Function1 {
    public final int $type;
    public final JunkCleanActivity activity;

    public JunkCleanProgressLambda(JunkCleanActivity junkCleanActivity, int i) {
        this.$type = i;
        this.activity = junkCleanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($type) {
            case 0:
                // A null argument throws NullPointerException on unboxing, and the bar keeps its
                // old value.
                int intValue = (Integer) obj;
                activity.getBinding().progressBar.setProgress(intValue);
                return UnitValue.INSTANCE;
            default:
                int intValue2 = (Integer) obj;
                activity.getBinding().progressBar.setProgress(intValue2);
                return UnitValue.INSTANCE;
        }
    }
}
