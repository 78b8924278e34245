/*
 * Acts on the preview model's "more" popup in one of two ways. Mode 0 dismisses a showing popup
 * and clears the field, and any other mode repositions it above the bottom bar. Mode 0 checks that
 * the activity is alive through CompatUtil, while the other mode tests for null, finishing and
 * destroyed directly. Neither mode does anything when the popup is null or not showing.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.language.LanguageUtils;

import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding;

public final class PopupPositionUpdater implements Runnable {
    public final int mode;
    public final PreviewEditModeModel model;

    public PopupPositionUpdater(PreviewEditModeModel previewEditModeModel, int i) {
        this.mode = i;
        this.model = previewEditModeModel;
    }

    @Override
    public final void run() {
        PreviewEditModeModel previewEditModeModel = model;
        switch (mode) {
            case 0:
                int i = PreviewEditModeModel.defaultFlag;
                if (CompatUtil.isActivityAlive(previewEditModeModel.activity)) {
                    PopupWindow popupWindow = previewEditModeModel.morePopup;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        previewEditModeModel.morePopup.dismiss();
                        // Clearing the field after dismissing matters because both branches treat
                        // a null popup as nothing to do.
                        previewEditModeModel.morePopup = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                int i2 = PreviewEditModeModel.defaultFlag;
                Activity context = previewEditModeModel.activity;
                if (context != null && !context.isFinishing() && !previewEditModeModel.activity.isDestroyed()) {
                    PopupWindow popupWindow2 = previewEditModeModel.morePopup;
                    if (popupWindow2 != null && popupWindow2.isShowing()) {
                        BottomOperateBinding operateBinding = previewEditModeModel.bottomBinding;
                        if (operateBinding != null) {
                            try {
                                View itemView = operateBinding.option8;
                                View itemOverlay = operateBinding.imageView2;
                                // getLocationOnScreen fills the array with the overlay view's x
                                // and y in screen pixels.
                                int[] listEntry = new int[2];
                                itemOverlay.getLocationOnScreen(listEntry);
                                int i4 = listEntry[0];
                                int i5 = listEntry[1];
                                // The popup is placed one option8 height above the overlay's top.
                                // For example, with the overlay at y=1800 and option8 150 px tall,
                                // the popup's y becomes 1650.
                                int paddingInner = itemView.getHeight();
                                View popupContent = previewEditModeModel.morePopup.getContentView();
                                if (popupContent != null) {
                                    int itemsPerRow = CompatUtil.dimenToPx(2131165382);
                                    // In left-to-right layouts the right padding lines the popup
                                    // up with the middle of option8 minus a dimension. For
                                    // example, a 200 px wide option8 and a 30 px dimension give 70
                                    // px of padding.
                                    int itemMargin = itemView.getWidth() / 2 - CompatUtil.dimenToPx(2131165426);
                                    // In right-to-left layouts, no right padding is set. Instead
                                    // the x position moves by half the overlay width minus another
                                    // dimension.
                                    int itemMarginOffset = itemOverlay.getWidth() / 2 - CompatUtil.dimenToPx(2131165454);
                                    if (LanguageUtils.isRtl(previewEditModeModel.activity)) {
                                        popupContent.setPadding(0, itemsPerRow, 0, itemsPerRow);
                                        i4 += itemMarginOffset;
                                    } else {
                                        popupContent.setPadding(0, itemsPerRow, itemMargin, itemsPerRow);
                                    }
                                    // update is applied only while the popup is showing, and it
                                    // keeps the popup's current width and height.
                                    if (previewEditModeModel.morePopup.isShowing()) {
                                        PopupWindow popup2 = previewEditModeModel.morePopup;
                                        popup2.update(i4, i5 - paddingInner, popup2.getWidth(), previewEditModeModel.morePopup.getHeight());
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while measuring or updating is logged, and the
                                // popup stays where it was.
                                GLog.e(e);
                            }
                        }
                    }
                }
                return;
        }
    }
}
