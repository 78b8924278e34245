/*
 * Handles a tap on the cutout guide's action button, choosing between two outcomes by the guide's
 * current hint text. When the hint text equals a particular string resource, the guide is torn
 * down and the automatic AI cutout begins. Teardown releases the guide video player, saves a false
 * preference flag, clears and hides the guide layout, restores the eraser frame to full opacity,
 * shows the AI loading layout and posts a CollageTask on the guide layout. Any other hint text
 * only moves the guide pager to its second page.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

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
        // Only an exact match between the hint text and the resource string dismisses the guide.
        if (cutOutHelper.getGuideBinding().hintText.getText().equals(CompatUtil.getString2(2131886687))) {
            ExoPlayer player = cutOutHelper.getGuidePlayer();
            // The guide player may be null, so it is released only when one exists.
            if (player != null) {
                player.release();
            }
            PreferenceStore.save(Boolean.FALSE, CommonHelper.decode(str, ""));
            ActivityEditorBinding activityEditorBinding = cutOutHelper.getBinding();
            activityEditorBinding.layoutGuide.removeAllViews();
            CommonHelper.decode(str, "");
            ViewKtKt.setVisibleOrGone(activityEditorBinding.layoutGuide, false);
            activityEditorBinding.eraserFrame.setAlpha(1.0f);
            cutOutHelper.showAiLoadingLayout(true);
            cutOutHelper.setGuideShowing(false);
            activityEditorBinding.layoutGuide.post(new CollageTask(cutOutHelper, 2));
            // The event is logged at most once per helper, because aiLogged is set to true before
            // logging and is checked on each later tap.
            if (!cutOutHelper.getAiLogged()) {
                cutOutHelper.setAiLogged(true);
                cutOutHelper.logEvent(CommonHelper.decode(str, ""));
                return;
            }
            return;
        }
        cutOutHelper.getGuideBinding().cutOutPager.setCurrentItem(1);
    }
}
