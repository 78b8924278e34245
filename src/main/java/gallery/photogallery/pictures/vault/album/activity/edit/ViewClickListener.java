/*
 * Click listener shared by three targets, selected by $type. Type 0 sets an AdjustRVHelper's depth
 * option to ALL. Type 1 logs an edit-result event and opens an EditSaveFragment's saved image. Any
 * other type hides the editor's guide the same way as type 0 of EditorTipClickListener. The target
 * is cast per branch, so the type must match the object passed in.
 */
package gallery.photogallery.pictures.vault.album.activity.edit;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brinelin.cleanmodel.clean.widget.guideview.GuideView;
import com.ga.editor.basecommon.baseUtil.AnimatorUtils;
import com.lanbetec.photoeditor.adjust.DepthTypeOptions;

import app.analytics.AnalyticsLogger;

import app.async.ForwardingCallback;

import app.base.AppConfig;

import prefs.PreferenceStore;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils;

import gallery.photogallery.pictures.vault.album.utils.FileOpener;

import guide.GuideCallback;

public final class ViewClickListener implements View.OnClickListener {
    public final int $type;
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        this.$type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$type) {
            case 0:
                ((AdjustRVHelper) this.target).changeDepthOption(DepthTypeOptions.ALL);
                return;
            case 1:
                String decodeString = CommonHelper.decodeString("", "");
                AnalyticsLogger.logEditResult(decodeString);
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                EditSaveFragment editSaveFragment = (EditSaveFragment) this.target;
                FragmentActivity requireActivity = editSaveFragment.requireActivity();
                FileOpener.openFile(requireActivity, (String) editSaveFragment.getImagePathLazy().getValue());
                return;
            default:
                EditorActivity.Companion companion = EditorActivity.Companion;
                boolean adEnabled = AppConfig.adEnabled;
                // FALSE is stored under the literal key before the guide check, so the flag is
                // cleared even when no guide is shown.
                PreferenceStore.put(Boolean.FALSE, "crop_new_tag_need_show");
                String str = "";
                String decodeString2 = CommonHelper.decodeString(str, str);
                EditorActivity editorActivity = (EditorActivity) this.target;
                PreferenceStore.put(FeedbackUtils.getFeedbackState(editorActivity), decodeString2);
                GuideView guideView = editorActivity.guideView;
                // Only a guide that exists and has a target is hidden; otherwise the click ends
                // after the two preference writes.
                if (guideView != null && guideView.target != null) {
                    GuideCallback callback = guideView.callback;
                    if (callback != null) {
                        callback.onHide();
                    }
                    AnimatorUtils.animateOut(guideView, new ForwardingCallback(guideView, 5));
                    return;
                }
                return;
        }
    }
}
