package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import android.view.View;

import androidx.media3.exoplayer.y_2;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;
import prefs.PreferenceStore;

public final class CutoutActionClickListener implements View.OnClickListener {
    public final CutOutHelper helper;

    public CutoutActionClickListener(CutOutHelper cutOutHelper) {
        this.helper = cutOutHelper;
    }

    @Override
    public final void onClick(View view) {
        String str = "";
        CutOutHelper cutOutHelper = this.helper;
        if (cutOutHelper.guideBinding.hintText.getText().equals(CompatUtil.getString2(2131886687))) {
            y_2 player = cutOutHelper.player;
            if (player != null) {
                player.release();
            }
            PreferenceStore.save(Boolean.FALSE, CommonHelper.decode(str, ""));
            ActivityEditorBinding activityEditorBinding = cutOutHelper.editorBinding;
            activityEditorBinding.shapeFrame.removeAllViews();
            CommonHelper.decode(str, "");
            ViewKtKt.setVisibleOrGone(activityEditorBinding.shapeFrame, false);
            activityEditorBinding.eraserFrame.setAlpha(1.0f);
            cutOutHelper.setAiLoadingVisible(true);
            cutOutHelper.guideShown = false;
            activityEditorBinding.shapeFrame.post(new CollageTask(cutOutHelper, 2));
            if (!cutOutHelper.undoEnabled) {
                cutOutHelper.undoEnabled = true;
                cutOutHelper.logEvent(CommonHelper.decode(str, ""));
                return;
            }
            return;
        }
        cutOutHelper.guideBinding.cutOutPager.setCurrentItem(1);
    }
}
