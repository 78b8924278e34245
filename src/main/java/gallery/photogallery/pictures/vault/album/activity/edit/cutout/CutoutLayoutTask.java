/*
 * Runnable that performs one of three deferred jobs, chosen by type. Type 0 sets the AI panel's
 * message text to a string resource unless the AI cutout was cancelled. Type 1 measures the cutout
 * guide against the screen and posts a LayoutRunnable when the guide does not fit. Any other type
 * resets a ViewPager2 target to page 0. The target is cast according to type, so callers must pass
 * a CutOutHelper for types 0 and 1 and a ViewPager2 otherwise.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout;

import androidx.viewpager2.widget.ViewPager2;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.CutoutGuideBinding;
import app.click.LayoutRunnable;

public final class CutoutLayoutTask implements Runnable {
    public final Object target;
    public final int type;

    public CutoutLayoutTask(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0: {
                CutOutHelper cutOutHelper = (CutOutHelper) obj;
                // When aiCancelled is true, the panel message is left unchanged.
                if (!cutOutHelper.aiCancelled) {
                    cutOutHelper.editorBinding.autoAiPanel.messageText.setText(CompatUtil.getString2(2131887083));
                    return;
                }
                return;
            }
            case 1: {
                CutOutHelper cutOutHelper2 = (CutOutHelper) obj;
                // Heights come from laid-out views, so this must run after layout; before layout,
                // Android reports them as 0.
                int dotIndicator = cutOutHelper2.guideBinding.hintLayout.getHeight();
                CutoutGuideBinding cutoutGuideBinding = cutOutHelper2.guideBinding;
                int dotIcon = cutoutGuideBinding.dotIndicator.getHeight() + dotIndicator;
                int hintText = cutoutGuideBinding.hintText.getHeight() + dotIcon;
                // The guide height is the sum of the hint layout, dot indicator and hint text
                // heights plus 122 dp in pixels. For example, 300 + 24 + 80 = 404, and at a
                // density of 2 the 122 dp adds 244, giving 648.
                int tipsLayoutHeight = DimensionUtil.dpToPx(122.0F) + hintText;
                EditorActivity editorActivity = cutOutHelper2.activity;
                // The available height is the screen height minus the status bar height. For
                // example, 2000 - 60 = 1940, so the 648 px guide fits and nothing is posted.
                int availableHeight = DimensionUtil.getScreenHeight(editorActivity) - DimensionUtil.getStatusBarHeight(editorActivity);

                CommonHelper.decode("AXhx", "tehwvdNG");
                // Adjust the guide when it is taller than the available height
                if (tipsLayoutHeight > availableHeight) {
                    // The available height goes to LayoutRunnable with type 4. Posting on the
                    // camera surface makes it run on the UI thread after pending work.
                    cutOutHelper2.guideBinding.cameraSurface.post(new LayoutRunnable(availableHeight, 4, cutOutHelper2));
                    return;
                }
                return;
            }
            // Any other type treats the target as a ViewPager2; a different object would throw
            // ClassCastException.
            default: {
                ((ViewPager2) obj).setCurrentItem(0);
                return;
            }
        }
    }
}
