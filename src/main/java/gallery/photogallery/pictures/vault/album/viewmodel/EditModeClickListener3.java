/*
 * Dispatches clicks from an edit-mode menu to a BaseEditModeModel, using an action code fixed at
 * construction. Codes 0 and 1 close the menu and then call the model's menu or option handler. Any
 * other code runs the delete flow. That flow returns early when nothing is selected, logs an
 * analytics event chosen from the model's page state, and posts -1 to the model's action LiveData.
 * It then builds, styles and shows a DeleteForSureDialog whose buttons get their own listeners and
 * whose viewModel is a DeleteConfirmHelper bound to the same model.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Activity;
import android.view.View;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.LogUtils;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler;
import gallery.photogallery.pictures.vault.album.activity.guide.GuideClickListener;
import gallery.photogallery.pictures.vault.album.activity.listActivity.DispatchingClickListener;
import gallery.photogallery.pictures.vault.album.databinding.DeleteForSureDialogBinding;
import gallery.photogallery.pictures.vault.album.dialog.DeleteForSureCancelListener;
import gallery.photogallery.pictures.vault.album.dialog.DeleteForSureDialog;
import gallery.photogallery.pictures.vault.album.dialog.DismissNoOpListener;

import app.analytics.AnalyticsLogger;
import app.ui.callbacks.MultiCallback;
import prefs.PreferenceStore;

public final class EditModeClickListener3 implements View.OnClickListener {

    /**
     * Picks the onClick branch: 0 for the menu handler, 1 for the option handler, and any other
     * value for the delete confirmation.
     */
    public final int action;
    /**
     * The model is shared by every branch. For the delete branch its context must be an Activity,
     * because that branch casts it.
     */
    public final BaseEditModeModel model;

    public EditModeClickListener3(BaseEditModeModel baseEditModeModel, int actionType) {
        action = actionType;
        model = baseEditModeModel;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BaseEditModeModel baseEditModeModel = model;
                int defaultMode = BaseEditModeModel.defaultFlag;
                // In both menu branches the menu closes before the model's handler runs.
                baseEditModeModel.dismissMenu();
                baseEditModeModel.handleMenuAction();
                return;
            }
            case 1: {
                BaseEditModeModel baseEditModeModel = model;
                int defaultMode = BaseEditModeModel.defaultFlag;
                baseEditModeModel.getClass();
                LogUtils.writeLog(CommonHelper.decodeString("", ""));
                baseEditModeModel.dismissMenu();
                baseEditModeModel.handleOptionAction();
                return;
            }
            default: {
                BaseEditModeModel baseEditModeModel = model;
                // If there is no multi-selection and no current item, there is nothing to delete,
                // so the click is ignored and no event or dialog is produced.
                if (baseEditModeModel.selectedItems.isEmpty() && baseEditModeModel.currentItem == null) {
                    return;
                }
                FirebaseUtil.logMessage(CommonHelper.decodeString("", ""));
                // The analytics choice is checked in order: group mode first, then home page, then
                // single mode. For example, a group page of type 5 logs the locker file-select
                // event, while a group page of type 2 logs nothing here.
                if (baseEditModeModel.isGroupMode) {
                    int pageType = baseEditModeModel.pageType;
                    if (pageType == 1 || pageType == 6 || pageType == 8 || pageType == 3) {
                        AnalyticsLogger.logFileSelect(CommonHelper.decodeString("", ""));
                    } else if (pageType == 5) {
                        AnalyticsLogger.logLockerFileSelect(CommonHelper.decodeString("", ""));
                    }
                } else if (baseEditModeModel.isHomePage) {
                    AnalyticsLogger.logHome1Select(CommonHelper.decodeString("", ""));
                } else if (baseEditModeModel.isSingleMode) {
                    ImageBean imageBean = baseEditModeModel.currentItem;
                    if (imageBean != null) {
                        MediumBean mediumBean = imageBean.imageBean;
                        if (mediumBean != null) {
                            int mediaType = mediumBean.type;
                            // Media types 1 and 4 are logged as photos, and every other type is
                            // logged as video. In both cases the locker variant is used when
                            // isLocked is set.
                            if (mediaType == 1 || mediaType == 4) {
                                if (baseEditModeModel.isLocked) {
                                    AnalyticsLogger.logLockerPhoto(CommonHelper.decodeString("", ""));
                                } else {
                                    AnalyticsLogger.logPhoto(CommonHelper.decodeString("", ""));
                                }
                            } else if (baseEditModeModel.isLocked) {
                                AnalyticsLogger.logLockerVideo(CommonHelper.decodeString("", ""));
                            } else {
                                AnalyticsLogger.logVideo(CommonHelper.decodeString("", ""));
                            }
                        }
                    }
                }
                baseEditModeModel.dismissMenu();
                // postValue hands -1 to observers asynchronously on the main thread rather than
                // during this click.
                baseEditModeModel.getActionLive().postValue(-1);
                // This preference defaults to true. It decides the dialog layout (together with
                // the MultiCallback flag), the negated second argument of the helper, and which
                // delete event is logged.
                boolean prefEnabled = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), true);
                Activity activity = (Activity) baseEditModeModel.context;
                int size = baseEditModeModel.selectedItems.size();
                // deleteType 0 means a plain item delete, used when neither album nor group mode
                // is on; 1 switches the title to the folder wording.
                int deleteType = !baseEditModeModel.isAlbumMode && !baseEditModeModel.isGroupMode ? 0 : 1;
                DeleteForSureDialog deleteForSureDialog = new DeleteForSureDialog(activity);
                // isRed stays false while the buttons are styled, so the confirm background is
                // chosen from the false case. It is reassigned from isLocked only after styling.
                deleteForSureDialog.isRed = false;
                deleteForSureDialog.callback = activity;
                // When the activity is not alive, all text, styling and button listeners are
                // skipped. The dialog still receives its viewModel and show() is still called.
                if (CompatUtil.isActivityAlive(activity)) {
                    ((DeleteForSureDialogBinding) deleteForSureDialog.binding).messageText.setText(CompatUtil.getString2(R.string.dialog_title_delete_folder_hint));
                    // For an item delete, the first resource id is used when at most one item is
                    // selected, which includes 0 when only the current item is set. Three selected
                    // items pick the second id.
                    if (deleteType != 0) {
                        ((DeleteForSureDialogBinding) deleteForSureDialog.binding).titleText.setText(CompatUtil.getString2(R.string.dialog_title_delete_folder));
                    } else {
                        ((DeleteForSureDialogBinding) deleteForSureDialog.binding).titleText
                                .setText(CompatUtil.getStringForContext(size <= 1 ? 2131887360 : 2131887361, activity));
                    }
                    // Exactly one of the two blocks is visible. The bottom block shows only when
                    // both the preference and the MultiCallback flag are true; otherwise the top
                    // block shows.
                    if (prefEnabled && MultiCallback.getBooleanFlag("", "", true)) {
                        ((DeleteForSureDialogBinding) deleteForSureDialog.binding).clBottom.setVisibility(View.VISIBLE);
                        ((DeleteForSureDialogBinding) deleteForSureDialog.binding).clTop.setVisibility(View.GONE);
                    } else {
                        ((DeleteForSureDialogBinding) deleteForSureDialog.binding).clBottom.setVisibility(View.GONE);
                        ((DeleteForSureDialogBinding) deleteForSureDialog.binding).clTop.setVisibility(View.VISIBLE);
                    }
                    ((DeleteForSureDialogBinding) deleteForSureDialog.binding).confirmButton.setBackgroundResource(deleteForSureDialog.isRed ? R.drawable.btn_delete : R.drawable.btn_blue_round);
                    ((DeleteForSureDialogBinding) deleteForSureDialog.binding).okButton.setBackgroundResource(R.drawable.bg_blue_heavy);

                    ((DeleteForSureDialogBinding) deleteForSureDialog.binding).okButton.setTextColor(CompatUtil.getColor2(R.color.white));
                    ((DeleteForSureDialogBinding) deleteForSureDialog.binding).extraButton.setTextColor(CompatUtil.getColor2(R.color.semi_black));
                    ((DeleteForSureDialogBinding) deleteForSureDialog.binding).confirmButton.setBackgroundResource(R.drawable.bg_blue_heavy);

                    ((DeleteForSureDialogBinding) deleteForSureDialog.binding).confirmButton.setTextColor(CompatUtil.getColor2(R.color.white));

                    // Each of the four buttons gets its own listener holding the dialog. The
                    // numeric arguments select a branch inside those listener classes.
                    DeleteForSureDialogBinding deleteForSureDialogBinding = (DeleteForSureDialogBinding) deleteForSureDialog.binding;
                    deleteForSureDialogBinding.extraButton.setOnClickListener(new GuideClickListener(deleteForSureDialog, 19));
                    deleteForSureDialogBinding.confirmButton.setOnClickListener(new ClickHandler(deleteForSureDialog, 19));
                    deleteForSureDialogBinding.okButton.setOnClickListener(new DispatchingClickListener(deleteForSureDialog, 16));
                    deleteForSureDialogBinding.cancelButton.setOnClickListener(new DeleteForSureCancelListener(deleteForSureDialog));
                    deleteForSureDialog.setOnDismissListener(new DismissNoOpListener());
                }
                // Set after styling, so isLocked only affects the dialog's later behaviour, not
                // the backgrounds chosen above.
                deleteForSureDialog.isRed = baseEditModeModel.isLocked;
                boolean showCheckBox = !baseEditModeModel.isGroupMode;
                // The helper receives the model, the inverted preference, and a checkbox flag that
                // is true only outside group mode.
                deleteForSureDialog.viewModel = new DeleteConfirmHelper(baseEditModeModel, !prefEnabled, showCheckBox, deleteForSureDialog);

                deleteForSureDialog.show();

                // With the preference off, the logged delete event has the model's source name
                // appended; otherwise the plain event is logged.
                if (!prefEnabled) {
                    String fileName = baseEditModeModel.getSourceName();
                    AnalyticsLogger.logDelete(CommonHelper.decodeString("", "").concat(fileName));
                } else {
                    AnalyticsLogger.logDelete(CommonHelper.decodeString("", ""));
                }
            }
        }
    }
}
