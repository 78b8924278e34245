/*
 * Routes two kinds of input into a BgColorFragment, chosen by index: variant 0 takes a picked
 * color as a Number, and any other value takes a FitAction. Both paths update the fragment's
 * pendingColor, absorbedColor and selection state and branch on its pageType, so the same class
 * serves the background and border color pages.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import app.analytics.AnalyticsLogger;
import editor.state.FitAction;
import kotlin.jvm.functions.Function1;
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType;
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import base.UnitValue;

/** Variant 0 handles a picked color, any other reacts to fit actions. */
public final class BgColorActionHandler implements Function1 {
    public final int index;

    public final BgColorFragment fragment;

    public BgColorActionHandler(BgColorFragment bgColorFragment, int i) {
        this.index = i;
        this.fragment = bgColorFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.index) {
            case 0:
                // p0 must be a Number here, else a ClassCastException is thrown.
                int i = ((Number) p0).intValue();
                // The background page posts the color apply type before selectColor runs, while
                // the border page only selects.
                if (this.fragment.pageType == PageType.BG_COLOR) {
                    this.fragment.getViewModel().postEvent(new FitAction.BgApplyType(FitBgType.COLOR));
                }
                this.fragment.selectColor(true, Integer.valueOf(i));
                // -1000000 and all other colors each use their own view model flag as a once-only
                // gate: the first pick finds it true, clears it and logs, and later picks return
                // early. On the border page the -1000000 branch clears its flag without logging.
                if (i != -1000000) {
                    if (!this.fragment.getViewModel().getCanZoomIn()) {
                        return UnitValue.INSTANCE;
                    }
                    this.fragment.getViewModel().setCanZoomIn(false);
                    if (this.fragment.pageType == PageType.BG_COLOR) {
                        AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""));
                    } else {
                        AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""));
                    }
                } else {
                    if (!this.fragment.getViewModel().getCanRotateRight()) {
                        return UnitValue.INSTANCE;
                    }
                    this.fragment.getViewModel().setCanRotateRight(false);
                    if (this.fragment.pageType == PageType.BG_COLOR) {
                        AnalyticsLogger.logEditFit(CommonHelper.decodeString("", ""));
                    }
                }
                return UnitValue.INSTANCE;
            default:
                // p0 must be a FitAction here, and action types not matched below just return
                // Unit.
                FitAction action = (FitAction) p0;
                if (action instanceof FitAction.BgApplyType) {
                    // Leaving color mode on the color page drops the pending color and resets the
                    // absorbed swatch to 0 and both selections.
                    if (((FitAction.BgApplyType) action).getType() != FitBgType.COLOR && this.fragment.pageType == PageType.BG_COLOR) {
                        this.fragment.pendingColor = null;
                        this.fragment.showAbsorbedColor(0);
                        this.fragment.resetSelection();
                        this.fragment.getBinding().colorView.clearSelection();
                    }
                } else if (action instanceof FitAction.AbsorbColor) {
                    FitAction.AbsorbColor absorbColor = (FitAction.AbsorbColor) action;
                    // A color absorbed for the other page type is ignored.
                    if (absorbColor.getPageType() != this.fragment.pageType) {
                        return UnitValue.INSTANCE;
                    }
                    this.fragment.pendingColor = null;
                    int color = absorbColor.getColor();
                    this.fragment.absorbedColor = color;
                    this.fragment.showAbsorbedColor(color);
                } else if (action instanceof FitAction.Undo) {
                    // Only the border page drops its pending color on undo.
                    if (this.fragment.pageType == PageType.BORDER_COLOR) {
                        this.fragment.pendingColor = null;
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
