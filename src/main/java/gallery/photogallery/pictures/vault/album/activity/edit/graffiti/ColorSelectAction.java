/*
 * In mode 0, reacts to a color pick in the graffiti editor. If the preview is showing, it hides it
 * and logs a color-click event the first time. It then clears the pending index, applies the color
 * and tells the helper that the stroke changed. Other modes only unbox the value and return Unit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti;

import app.analytics.AnalyticsLogger;

import app.dispatch.AppUtils;

import base.UnitValue;

import kotlin.jvm.functions.Function1;

public final class ColorSelectAction implements Function1 {

    public final int mode;

    public final GraffitiEditorHelper painter;

    public ColorSelectAction(GraffitiEditorHelper graffitiEditorHelper, int mode) {
        this.mode = mode;
        this.painter = graffitiEditorHelper;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Integer num = (Integer) value;
        switch (mode) {
            case 0:
                int intValue = num;
                GraffitiEditorHelper graffitiEditorHelper = this.painter;
                // The hide-and-log step runs only while the preview is visible, so later color
                // picks skip it.
                if (graffitiEditorHelper.isPreviewVisible()) {
                    graffitiEditorHelper.setPreviewVisible(false);
                    // the color click event is logged only once
                    if (!AppUtils.INSTANCE.isNetworkAvailable()) {
                        AppUtils.INSTANCE.setNetworkAvailable(true);
                        AnalyticsLogger.logEvent("edit_draw", "draw_color_click");
                    }
                }
                // The pending index is reset to -1 before the color is applied;
                // notifyStrokeChanged then refreshes the stroke with the new color.
                graffitiEditorHelper.setPendingIndex(-1);
                graffitiEditorHelper.setColor(intValue);
                graffitiEditorHelper.notifyStrokeChanged();
                return UnitValue.INSTANCE;
            default:
                num.intValue();
                this.painter.getClass();
                return UnitValue.INSTANCE;
        }
    }
}
