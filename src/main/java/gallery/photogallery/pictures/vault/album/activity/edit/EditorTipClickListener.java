/*
 * Click handler for two editor tips, chosen by $type. Type 0 clears the crop new-tag flag, saves
 * the feedback state under a key from CommonHelper.decodeString and animates the editor's
 * GuideView out. Any other type cancels the editor's animator, saves TRUE under a decoded key and
 * dismisses the editor's popup window.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.PopupWindow;

import com.brinelin.cleanmodel.clean.widget.guideview.GuideView;
import com.ga.editor.basecommon.baseUtil.AnimatorUtils;

import app.async.ForwardingCallback;

import app.base.AppConfig;

import prefs.PreferenceStore;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils;

import guide.GuideCallback;

public final class EditorTipClickListener implements View.OnClickListener {
    public final int $type;
    public final EditorActivity activity;

    public EditorTipClickListener(int i, EditorActivity editorActivity) {
        this.$type = i;
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = activity;
        switch ($type) {
            case 0:
                EditorActivity.Companion companion = EditorActivity.Companion;
                boolean adEnabled = AppConfig.adEnabled;
                // FALSE is written under the literal key before the guide check, so the flag is
                // cleared even when no guide is on screen.
                PreferenceStore.put(Boolean.FALSE, "crop_new_tag_need_show");
                String str = "";
                String decodeString = CommonHelper.decodeString(str, str);
                PreferenceStore.put(FeedbackUtils.getFeedbackState(editorActivity), decodeString);
                GuideView guideView = editorActivity.guideView;
                // The guide is hidden only when it exists and has a target; otherwise the click
                // ends once the preferences are written.
                if (guideView != null && guideView.target != null) {
                    GuideCallback callback = guideView.callback;
                    if (callback != null) {
                        // onHide runs before the exit animation starts, so the callback fires
                        // while the guide is still attached.
                        callback.onHide();
                    }
                    AnimatorUtils.animateOut(guideView, new ForwardingCallback(guideView, 5));
                    return;
                }
                return;
            default:
                ValueAnimator valueAnimator = editorActivity.animator;
                // A null animator is skipped; it is cancelled before the popup is dismissed.
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }

                String str2 = "";
                Boolean valueOf2 = Boolean.TRUE;
                String decodeString2 = CommonHelper.decodeString(str2, str2);
                PreferenceStore.put(valueOf2, decodeString2);
                PopupWindow popupWindow = editorActivity.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
        }
    }
}
