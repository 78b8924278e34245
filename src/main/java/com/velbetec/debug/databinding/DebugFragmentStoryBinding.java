/*
 * Wraps the debug story layout the same way. inflate builds the tree from
 * R.layout.debug_fragment_story and may attach it to a parent. bind then checks a fixed sequence
 * of child IDs and either wraps the LinearLayout root or throws a NullPointerException naming the
 * first absent ID. The checked children mix buttons, text views, edit fields, LinearLayout
 * containers and two Switch widgets, and each lookup is cast to one of those classes.
 */
package com.velbetec.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selvovan.util.ViewUtils;

import gallery.photogallery.pictures.vault.album.R;

import androidx.viewbinding.ViewBinding;

/**
 * The child checks happen only in bind. Constructing an instance directly accepts any LinearLayout
 * without them.
 */
public final class DebugFragmentStoryBinding implements ViewBinding {

    public final LinearLayout rootView;

    public DebugFragmentStoryBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        // Hands back the stored root itself.
        return rootView;
    }

    public static DebugFragmentStoryBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container, so its layout_
        // attributes take effect only once a caller supplies a parent.
        return inflate(inflater, null, false);
    }

    public static DebugFragmentStoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent supplies layout params even though attachToRoot is false. Attaching, when
        // requested, happens on the next lines and requires a non-null parent.
        View root = inflater.inflate(R.layout.debug_fragment_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind sees the tree after any attach, so a failed check leaves the root already inside
        // parent.
        return bind(root);
    }

    public static DebugFragmentStoryBinding bind(View rootView) {
        // Every required child view must be present; otherwise the first missing ID is reported.
        int id;
        // Checks run in the listed order, and the first failed one breaks out with id set to its
        // ID. For example, if convert_tx is missing, id is R.id.convert_tx when control leaves the
        // block, even if detect_tx is also missing.
        missingId: {
        id = R.id.IntervalNotificationShow;
        // A view found under this ID that is not a Button throws ClassCastException at this cast.
        Button intervalNotificationShow = (Button) ViewUtils.findChildViewById(id, rootView);
        if (intervalNotificationShow == null) {
            break missingId;
        }

        id = R.id.addToBlackList;
        Button addToBlackList = (Button) ViewUtils.findChildViewById(id, rootView);
        if (addToBlackList == null) {
            break missingId;
        }

        id = R.id.clearBlackList;
        Button clearBlackList = (Button) ViewUtils.findChildViewById(id, rootView);
        if (clearBlackList == null) {
            break missingId;
        }

        id = R.id.clear_notification;
        Button clearNotification = (Button) ViewUtils.findChildViewById(id, rootView);
        if (clearNotification == null) {
            break missingId;
        }

        id = R.id.convert_tx;
        TextView convertTx = (TextView) ViewUtils.findChildViewById(id, rootView);
        if (convertTx == null) {
            break missingId;
        }

        id = R.id.detect_tx;
        TextView detectTx = (TextView) ViewUtils.findChildViewById(id, rootView);
        if (detectTx == null) {
            break missingId;
        }

        id = R.id.et_convert;
        // The edit fields are cast to EditText. A plain TextView under one of these IDs would fail
        // the cast, even though the text-view IDs above accept one.
        EditText etConvert = (EditText) ViewUtils.findChildViewById(id, rootView);
        if (etConvert == null) {
            break missingId;
        }

        id = R.id.et_county_code;
        EditText etCountyCode = (EditText) ViewUtils.findChildViewById(id, rootView);
        if (etCountyCode == null) {
            break missingId;
        }

        id = R.id.et_detect;
        EditText etDetect = (EditText) ViewUtils.findChildViewById(id, rootView);
        if (etDetect == null) {
            break missingId;
        }

        id = R.id.et_generation;
        EditText etGeneration = (EditText) ViewUtils.findChildViewById(id, rootView);
        if (etGeneration == null) {
            break missingId;
        }

        id = R.id.et_grant_time_hour;
        EditText etGrantTimeHour = (EditText) ViewUtils.findChildViewById(id, rootView);
        if (etGrantTimeHour == null) {
            break missingId;
        }

        id = R.id.et_grant_time_minute;
        EditText etGrantTimeMinute = (EditText) ViewUtils.findChildViewById(id, rootView);
        if (etGrantTimeMinute == null) {
            break missingId;
        }

        id = R.id.et_notify_code;
        EditText etNotifyCode = (EditText) ViewUtils.findChildViewById(id, rootView);
        if (etNotifyCode == null) {
            break missingId;
        }

        id = R.id.generation_tx;
        TextView generationTx = (TextView) ViewUtils.findChildViewById(id, rootView);
        if (generationTx == null) {
            break missingId;
        }

        id = R.id.ll_convert_unit;
        // These three IDs must be LinearLayout containers, not individual widgets.
        LinearLayout llConvertUnit = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
        if (llConvertUnit == null) {
            break missingId;
        }

        id = R.id.ll_detect_limit;
        LinearLayout llDetectLimit = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
        if (llDetectLimit == null) {
            break missingId;
        }

        id = R.id.ll_generation_limit;
        LinearLayout llGenerationLimit = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
        if (llGenerationLimit == null) {
            break missingId;
        }

        id = R.id.notificationShow;
        Button notificationShow = (Button) ViewUtils.findChildViewById(id, rootView);
        if (notificationShow == null) {
            break missingId;
        }

        id = R.id.notifyClean;
        Button notifyClean = (Button) ViewUtils.findChildViewById(id, rootView);
        if (notifyClean == null) {
            break missingId;
        }

        // The same R.id.send_notification is also required in the dialog-list layout. The check
        // here is made against this binding's rootView.
        id = R.id.send_notification;
        Button sendNotification = (Button) ViewUtils.findChildViewById(id, rootView);
        if (sendNotification == null) {
            break missingId;
        }

        id = R.id.setCode;
        Button setCode = (Button) ViewUtils.findChildViewById(id, rootView);
        if (setCode == null) {
            break missingId;
        }

        id = R.id.setDetect;
        Button setDetect = (Button) ViewUtils.findChildViewById(id, rootView);
        if (setDetect == null) {
            break missingId;
        }

        id = R.id.setGeneration;
        Button setGeneration = (Button) ViewUtils.findChildViewById(id, rootView);
        if (setGeneration == null) {
            break missingId;
        }

        id = R.id.setNotifyCode;
        Button setNotifyCode = (Button) ViewUtils.findChildViewById(id, rootView);
        if (setNotifyCode == null) {
            break missingId;
        }

        id = R.id.setNotifyShow;
        Button setNotifyShow = (Button) ViewUtils.findChildViewById(id, rootView);
        if (setNotifyShow == null) {
            break missingId;
        }

        id = R.id.setconvert;
        Button setconvert = (Button) ViewUtils.findChildViewById(id, rootView);
        if (setconvert == null) {
            break missingId;
        }

        id = R.id.switch_notify_h;
        // Both switch IDs must be Switch widgets. They are the only toggles this layout is
        // required to contain.
        Switch switchNotifyH = (Switch) ViewUtils.findChildViewById(id, rootView);
        if (switchNotifyH == null) {
            break missingId;
        }

        id = R.id.switch_story_look_notify;
        Switch switchStoryLookNotify = (Switch) ViewUtils.findChildViewById(id, rootView);
        if (switchStoryLookNotify == null) {
            break missingId;
        }

        // Reached only after all checks pass. The cast requires the layout's root to be a
        // LinearLayout.
        return new DebugFragmentStoryBinding((LinearLayout) rootView);
        }
        // The numeric ID held when control left the block is resolved to its resource name for the
        // message. This resolution needs the ID to exist in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
