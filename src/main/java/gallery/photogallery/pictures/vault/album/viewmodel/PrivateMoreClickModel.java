/*
 * Drives the more-menu of the locked main screen on top of MoreClickModel. refreshAll logs and
 * opens the sort dialog, and the primary action forwards the private edit menu id to the listener.
 * The secondary action opens the feedback screen. showMoreMenu opens a LockMainMoreDialog wired
 * back to this model, and selectedBeans decides whether that dialog is told nothing is selected.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import androidx.lifecycle.DefaultLifecycleObserver;

import app.analytics.AnalyticsLogger;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.bottom.adapter.BottomSheetItemClickListener;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity;
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity;
import gallery.photogallery.pictures.vault.album.dialog.LockMainMoreDialog;

import java.util.List;

/**
 * 主界面更多弹框逻辑
 */
public class PrivateMoreClickModel extends MoreClickModel implements DefaultLifecycleObserver, BottomSheetItemClickListener {
    /**
     * Null or empty counts as no selection, because showMoreMenu passes ListUtil.isEmpty of this
     * list to the dialog.
     */
    public List<ImageBean> selectedBeans;

    public PrivateMoreClickModel(BaseAppActivity activity) {
        super(activity);
    }


    @Override
    public final void refreshAll() {
        AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""));
        showSortDialog();

    }

    @Override
    public final void onSecondaryAction() {
        FeedbackActivity.start(activity, 5);
    }

    @Override
    public final void onPrimaryAction() {
        AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""));
        // With no listener set, the primary action only logs the event.
        if (listener != null) {
            listener.onMenuAction(R.id.private_edit_tv);
        }
    }

    @Override
    public final void showMoreMenu() {
        int displayType = this.displayType;
        // Only display type 5 opens the dialog; every other type leaves this method doing nothing.
        if (displayType != 4 && displayType == 5) {
            LockMainMoreDialog dialog = new LockMainMoreDialog(activity, ListUtil.isEmpty(selectedBeans));
            // Set before show, so the dialog already holds this model when it appears.
            dialog.clickModel = this;
            dialog.show();
            AnalyticsLogger.logLockerMore(CommonHelper.decodeString("", ""));
        }

    }
}
