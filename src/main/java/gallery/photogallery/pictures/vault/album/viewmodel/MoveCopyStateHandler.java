/*
 * Reacts to the Boolean outcome of a move or copy by showing feedback, but only while no sheet is
 * visible. A true outcome shows the failure toast if any paths failed, otherwise a processing tip;
 * either way it then starts screen tracking. A false outcome shows the failure toast only when
 * paths failed. A toggle, whatever its value, starts the move-copy flow with false.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import app.base.ToggleListener;
import functions.ConsumerCallback;
import app.analytics2.ScreenEventTracker;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.R;

public final class MoveCopyStateHandler implements ToggleListener, ConsumerCallback {
    public final MoveCopyModel model;

    public MoveCopyStateHandler(MoveCopyModel m) {
        this.model = m;
    }

    @Override
    public void accept(Object o) {
        Boolean show = (Boolean) o;
        MoveCopyModel m = this.model;

        // A null utilHelper counts as no sheet showing, so feedback is still shown.
        if (m.utilHelper == null || !m.utilHelper.isSheetShowing()) {
            boolean isEmpty = m.failedPaths.isEmpty();
            if (show) {
                if (!isEmpty) {
                    m.showFailureToast(true);
                } else {
                    m.showResultTips(CompatUtil.getString2(R.string.v_arrange_processing));
                }
                ScreenEventTracker.logStart();
            } else if (!isEmpty) {
                m.showFailureToast(false);
            }
        }
    }

    @Override
    public void onToggled(boolean bool) {
        this.model.startMoveCopy(false);
    }
}
