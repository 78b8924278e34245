/*
 * Wraps the debug dialog-list layout in a typed binding. inflate builds the view tree from
 * R.layout.debug_fragment_dialog_list_new, optionally adds it to a parent, and then passes it to
 * bind. bind walks a fixed list of child IDs in order and casts each lookup to the widget class
 * the layout is expected to use. It fails fast with a NullPointerException naming the first ID it
 * cannot find. It wraps the root only when every lookup succeeds, so a returned binding means the
 * tree held all the checked children at bind time.
 */
package com.velbetec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.selvovan.util.ViewUtils;

import gallery.photogallery.pictures.vault.album.R;

import androidx.viewbinding.ViewBinding;

/**
 * Instances normally come from inflate or bind. The public constructor does no checking, so
 * calling it directly skips the child-view validation that bind performs.
 */
public final class DebugFragmentDialogListNewBinding implements ViewBinding {

    /**
     * Holds the inflated layout's top-level view. bind casts the root to LinearLayout, so a layout
     * whose root is another class fails there with ClassCastException and never reaches this
     * field.
     */
    public final LinearLayout rootView;

    public DebugFragmentDialogListNewBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        // Returns the root instance stored at construction, so repeated calls hand back the same
        // view object.
        return rootView;
    }

    public static DebugFragmentDialogListNewBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching. With a null parent, LayoutInflater cannot
        // build layout params for the root, so the root's own layout_ width and height attributes
        // are not applied until a caller adds it to a container.
        return inflate(inflater, null, false);
    }

    public static DebugFragmentDialogListNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                            boolean attachToParent) {
        // Passing parent while attachToRoot is false lets LayoutInflater generate the root's
        // layout params from the parent's type without adding the root yet. The explicit addView
        // below does the attaching, before bind validates the tree.
        View root = inflater.inflate(R.layout.debug_fragment_dialog_list_new, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is invoked on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach. If a required child is missing, the root has
        // already been added to parent when the NullPointerException is thrown.
        return bind(root);
    }

    public static DebugFragmentDialogListNewBinding bind(View rootView) {
        // Every required child view must be present; otherwise the first missing ID is reported.
        int id;
        // The labeled block carries the failure path. Each missing lookup breaks out with id still
        // holding the ID just tried, and the code after the block turns that ID into an error. For
        // example, if ai_cutout is found but ai_cutout_insufficient_space is not, the second break
        // leaves id equal to R.id.ai_cutout_insufficient_space, and that name is reported even if
        // later IDs are also absent.
        missingId: {
        id = R.id.ai_cutout;
        // Each lookup is cast to the expected widget class. A view that is present under this ID
        // but has another type throws ClassCastException here instead of reaching the null check.
        Button aiCutout = (Button) ViewUtils.findChildViewById(id, rootView);
        if (aiCutout == null) {
            break missingId;
        }

        id = R.id.ai_cutout_insufficient_space;
        Button aiCutoutInsufficientSpace = (Button) ViewUtils.findChildViewById(id, rootView);
        if (aiCutoutInsufficientSpace == null) {
            break missingId;
        }

        id = R.id.ai_cutout_max;
        Button aiCutoutMax = (Button) ViewUtils.findChildViewById(id, rootView);
        if (aiCutoutMax == null) {
            break missingId;
        }

        id = R.id.ai_cutout_no_data;
        Button aiCutoutNoData = (Button) ViewUtils.findChildViewById(id, rootView);
        if (aiCutoutNoData == null) {
            break missingId;
        }

        id = R.id.ai_cutout_select_one;
        Button aiCutoutSelectOne = (Button) ViewUtils.findChildViewById(id, rootView);
        if (aiCutoutSelectOne == null) {
            break missingId;
        }

        id = R.id.ai_loading_anim;
        // This lookup is not cast. The plain View goes straight to another binding's bind below.
        View aiLoadingAnim = ViewUtils.findChildViewById(id, rootView);
        if (aiLoadingAnim == null) {
            break missingId;
        }
        // The included panel is validated by its own binding class. Anything that call throws
        // propagates out of this bind before the remaining IDs are checked, and the binding it
        // returns is not kept.
        DebugEditorAutoaiPanelBinding.bind(aiLoadingAnim);

        id = R.id.all_file_tv;
        Button allFileTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (allFileTv == null) {
            break missingId;
        }

        id = R.id.app_error;
        Button appError = (Button) ViewUtils.findChildViewById(id, rootView);
        if (appError == null) {
            break missingId;
        }

        id = R.id.clean_no_junk;
        Button cleanNoJunk = (Button) ViewUtils.findChildViewById(id, rootView);
        if (cleanNoJunk == null) {
            break missingId;
        }

        id = R.id.clean_similar;
        Button cleanSimilar = (Button) ViewUtils.findChildViewById(id, rootView);
        if (cleanSimilar == null) {
            break missingId;
        }

        id = R.id.collage_damage_tip;
        Button collageDamageTip = (Button) ViewUtils.findChildViewById(id, rootView);
        if (collageDamageTip == null) {
            break missingId;
        }

        id = R.id.collage_save_success_tip;
        Button collageSaveSuccessTip = (Button) ViewUtils.findChildViewById(id, rootView);
        if (collageSaveSuccessTip == null) {
            break missingId;
        }

        id = R.id.collage_up_to_20;
        Button collageUpTo20 = (Button) ViewUtils.findChildViewById(id, rootView);
        if (collageUpTo20 == null) {
            break missingId;
        }

        id = R.id.collage_videos_tip;
        Button collageVideosTip = (Button) ViewUtils.findChildViewById(id, rootView);
        if (collageVideosTip == null) {
            break missingId;
        }

        id = R.id.copy_multi_tv;
        Button copyMultiTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (copyMultiTv == null) {
            break missingId;
        }

        id = R.id.curve_initial_point_delete_warning;
        Button curveInitialPointDeleteWarning = (Button) ViewUtils.findChildViewById(id, rootView);
        if (curveInitialPointDeleteWarning == null) {
            break missingId;
        }

        id = R.id.curve_up_to_point;
        Button curveUpToPoint = (Button) ViewUtils.findChildViewById(id, rootView);
        if (curveUpToPoint == null) {
            break missingId;
        }

        id = R.id.del_progress_tv;
        Button delProgressTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (delProgressTv == null) {
            break missingId;
        }

        id = R.id.del_trash_tv;
        Button delTrashTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (delTrashTv == null) {
            break missingId;
        }

        id = R.id.del_tv;
        Button delTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (delTv == null) {
            break missingId;
        }

        id = R.id.editor_save_fail;
        Button editorSaveFail = (Button) ViewUtils.findChildViewById(id, rootView);
        if (editorSaveFail == null) {
            break missingId;
        }

        id = R.id.first_lock_dialog;
        Button firstLockDialog = (Button) ViewUtils.findChildViewById(id, rootView);
        if (firstLockDialog == null) {
            break missingId;
        }

        id = R.id.font_select_color_toast;
        Button fontSelectColorToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (fontSelectColorToast == null) {
            break missingId;
        }

        id = R.id.forget_password_dialog;
        Button forgetPasswordDialog = (Button) ViewUtils.findChildViewById(id, rootView);
        if (forgetPasswordDialog == null) {
            break missingId;
        }

        id = R.id.gdpr_tv;
        Button gdprTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (gdprTv == null) {
            break missingId;
        }

        id = R.id.go_setting_finger;
        Button goSettingFinger = (Button) ViewUtils.findChildViewById(id, rootView);
        if (goSettingFinger == null) {
            break missingId;
        }

        id = R.id.ll_app_error;
        // Unlike its neighbours, this ID must be a LinearLayout container rather than a Button, or
        // the cast fails.
        LinearLayout llAppError = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
        if (llAppError == null) {
            break missingId;
        }

        id = R.id.ll_finger_toast;
        Button llFingerToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (llFingerToast == null) {
            break missingId;
        }

        id = R.id.ll_premission_toast;
        Button llPremissionToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (llPremissionToast == null) {
            break missingId;
        }

        id = R.id.lock_success_toast;
        Button lockSuccessToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (lockSuccessToast == null) {
            break missingId;
        }

        id = R.id.locker_email_code_tv;
        Button lockerEmailCodeTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (lockerEmailCodeTv == null) {
            break missingId;
        }

        id = R.id.locker_finger_fail_tv;
        Button lockerFingerFailTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (lockerFingerFailTv == null) {
            break missingId;
        }

        id = R.id.locker_finger_tv;
        Button lockerFingerTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (lockerFingerTv == null) {
            break missingId;
        }

        id = R.id.locker_pattern_tv;
        Button lockerPatternTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (lockerPatternTv == null) {
            break missingId;
        }

        id = R.id.locker_pin_tv;
        Button lockerPinTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (lockerPinTv == null) {
            break missingId;
        }

        id = R.id.low_tv;
        Button lowTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (lowTv == null) {
            break missingId;
        }

        id = R.id.manage_tv;
        Button manageTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (manageTv == null) {
            break missingId;
        }

        id = R.id.moni_crash;
        Button moniCrash = (Button) ViewUtils.findChildViewById(id, rootView);
        if (moniCrash == null) {
            break missingId;
        }

        id = R.id.network_error;
        Button networkError = (Button) ViewUtils.findChildViewById(id, rootView);
        if (networkError == null) {
            break missingId;
        }

        id = R.id.network_toast;
        Button networkToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (networkToast == null) {
            break missingId;
        }

        id = R.id.notification_permission_dialog;
        Button notificationPermissionDialog = (Button) ViewUtils.findChildViewById(id, rootView);
        if (notificationPermissionDialog == null) {
            break missingId;
        }

        id = R.id.organize_good;
        Button organizeGood = (Button) ViewUtils.findChildViewById(id, rootView);
        if (organizeGood == null) {
            break missingId;
        }

        id = R.id.permission_plan_a;
        Button permissionPlanA = (Button) ViewUtils.findChildViewById(id, rootView);
        if (permissionPlanA == null) {
            break missingId;
        }

        id = R.id.permission_why;
        Button permissionWhy = (Button) ViewUtils.findChildViewById(id, rootView);
        if (permissionWhy == null) {
            break missingId;
        }

        id = R.id.retouch_fail_dialog;
        Button retouchFailDialog = (Button) ViewUtils.findChildViewById(id, rootView);
        if (retouchFailDialog == null) {
            break missingId;
        }

        id = R.id.retouch_fail_toast;
        Button retouchFailToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (retouchFailToast == null) {
            break missingId;
        }

        id = R.id.retouch_loading;
        Button retouchLoading = (Button) ViewUtils.findChildViewById(id, rootView);
        if (retouchLoading == null) {
            break missingId;
        }

        id = R.id.root_folder_toast;
        Button rootFolderToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (rootFolderToast == null) {
            break missingId;
        }

        id = R.id.sd_dialog;
        Button sdDialog = (Button) ViewUtils.findChildViewById(id, rootView);
        if (sdDialog == null) {
            break missingId;
        }

        id = R.id.sd_tv;
        Button sdTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (sdTv == null) {
            break missingId;
        }

        id = R.id.select_mode_tv;
        Button selectModeTv = (Button) ViewUtils.findChildViewById(id, rootView);
        if (selectModeTv == null) {
            break missingId;
        }

        id = R.id.selective_toast;
        Button selectiveToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (selectiveToast == null) {
            break missingId;
        }

        id = R.id.send_notification;
        Button sendNotification = (Button) ViewUtils.findChildViewById(id, rootView);
        if (sendNotification == null) {
            break missingId;
        }

        id = R.id.show_addimage_ratio;
        Button showAddimageRatio = (Button) ViewUtils.findChildViewById(id, rootView);
        if (showAddimageRatio == null) {
            break missingId;
        }

        id = R.id.show_addimage_stisfy;
        Button showAddimageStisfy = (Button) ViewUtils.findChildViewById(id, rootView);
        if (showAddimageStisfy == null) {
            break missingId;
        }

        id = R.id.show_addimage_toast;
        Button showAddimageToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (showAddimageToast == null) {
            break missingId;
        }

        id = R.id.show_allfile_guide;
        Button showAllfileGuide = (Button) ViewUtils.findChildViewById(id, rootView);
        if (showAllfileGuide == null) {
            break missingId;
        }

        id = R.id.switch_app_error;
        // switch_app_error must be a Switch. Together with the ll_app_error container and the
        // app_error button, it is one of three app_error IDs this layout must contain.
        Switch switchAppError = (Switch) ViewUtils.findChildViewById(id, rootView);
        if (switchAppError == null) {
            break missingId;
        }

        id = R.id.unsupport_toast;
        Button unsupportToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (unsupportToast == null) {
            break missingId;
        }

        id = R.id.whatsapp_dialog;
        Button whatsappDialog = (Button) ViewUtils.findChildViewById(id, rootView);
        if (whatsappDialog == null) {
            break missingId;
        }

        id = R.id.wrong_folder_toast;
        // This is the last check, so reaching the return below means every listed ID was found.
        Button wrongFolderToast = (Button) ViewUtils.findChildViewById(id, rootView);
        if (wrongFolderToast == null) {
            break missingId;
        }

        // The constructor receives only the root, and the binding exposes no child fields, so
        // callers reach the children through getRoot. The cast requires the layout's root to be a
        // LinearLayout.
        return new DebugFragmentDialogListNewBinding((LinearLayout) rootView);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the message.
        // It resolves against the root's resources, so the ID must exist there or the lookup
        // itself throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException. A caller catching a narrower
        // exception type will not intercept this failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
