/*
 * Handles the outcome of the folder-name dialog. A confirmed name is registered in FolderNames. If
 * the hosting activity is still alive, a bundle holding the created folder, the name, the constant
 * 4 and the model's fromType is built, and SelectPicActivity is started with it. The daily-tool
 * analytics call and the bus event run either way. A rejected name only shows a toast.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.os.Bundle;

import app.analytics.AnalyticsLogger;
import app.base.ToastHelper;
import vaultdata.FolderNames;

import com.selvovan.util.MediaFileUtils;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity;
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog;
import gallery.photogallery.pictures.vault.album.utils.ActivityStarter;

public final class MoreClickListener implements CreateFolderDialog.OnNameConfirmedListener {
    public final MoreClickModel model;

    public MoreClickListener(MoreClickModel moreClickModel) {
        this.model = moreClickModel;
    }

    @Override
    public final void onNameConfirmed(String str) {
        // The name is recorded before the liveness check, so it is kept even when the activity is
        // gone.
        FolderNames.add(str);
        MoreClickModel model = this.model;
        if (CompatUtil.isActivityAlive(model.activity)) {
            Bundle bundle = new Bundle();
            // MediaFileUtils.createFolder runs only when the activity is alive, as part of
            // building the bundle.
            bundle.putSerializable(CommonHelper.decodeString("", ""), MediaFileUtils.createFolder(str));
            bundle.putSerializable(CommonHelper.decodeString("", ""), str);
            bundle.putInt(CommonHelper.decodeString("", ""), 4);
            bundle.putInt(CommonHelper.decodeString("", ""), model.fromType);
            ActivityStarter.start(model.activity, SelectPicActivity.class, bundle);
        }
        // Runs whether or not the activity was started.
        AnalyticsLogger.trackDailyToolUse();
        LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""));
    }

    @Override
    public final void onNameRejected(String str) {
        String message = CommonHelper.decodeString("", "");
        // Any Throwable from showing the toast is ignored, so a rejected name never propagates an
        // error.
        try {
            ToastHelper.showText(message);
        } catch (Throwable e) {}
    }
}
