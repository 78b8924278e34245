/*
 * Function1 that copies each Integer progress value onto both junkProgressBar and scanProgress of
 * JunkScanActivity and returns UnitValue.INSTANCE. Both $type values run identical code.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import base.UnitValue;

import kotlin.jvm.functions.Function1;

public final class JunkScanProgressLambda implements Function1 {
    public final int $type;
    public final JunkScanActivity activity;

    public JunkScanProgressLambda(JunkScanActivity junkScanActivity, int i) {
        this.$type = i;
        this.activity = junkScanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        JunkScanActivity junkScanActivity = activity;
        switch ($type) {
            case 0:
                int intValue = (Integer) obj;
                JunkScanActivity.Starter starter = JunkScanActivity.starter;
                // Both bars are set from one value so they stay equal; a null argument throws
                // NullPointerException on unboxing before either bar changes.
                junkScanActivity.getBinding().junkProgressBar.setProgress(intValue);
                junkScanActivity.getBinding().scanProgress.setProgress(intValue);
                return UnitValue.INSTANCE;
            default:
                int intValue2 = (Integer) obj;
                JunkScanActivity.Starter starter2 = JunkScanActivity.starter;
                junkScanActivity.getBinding().junkProgressBar.setProgress(intValue2);
                junkScanActivity.getBinding().scanProgress.setProgress(intValue2);
                return UnitValue.INSTANCE;
        }
    }
}
