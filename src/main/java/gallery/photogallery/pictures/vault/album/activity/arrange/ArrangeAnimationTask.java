/*
 * Runs one of four deferred jobs for the arrange screen, chosen by taskType. Type 2 plays the
 * animation view and posts a type 0 step 400 ms later on MainHandler. Type 0 sets the repeat count
 * and clears MainHandler's pending work once the activity index exceeds 1, then restarts the
 * animation through the callback. Type 1 forwards to the activity's delayed handler, and any other
 * type scans the file list held in target.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import app.config2.AppConstants;

import com.ga.editor.basecommon.baseUtil.MainHandler;
import com.ga.editor.basecommon.baseUtil.ScanFileUtil;

import java.util.ArrayList;

public final class ArrangeAnimationTask implements Runnable {
    /**
     * The runtime type of target depends on taskType: an AnimationStep for 0, the activity for 1,
     * a ModeCallBack for 2, and an ArrayList of files otherwise. A mismatch fails with a
     * ClassCastException when run executes.
     */
    public final int taskType;
    public final Object target;

    public ArrangeAnimationTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0: {
                ArrangeListActivity.ModeCallBack callBack = ((ArrangeListActivity.ModeCallBack.AnimationStep) this.target).outer;
                ArrangeListActivity arrangeListActivity = callBack.outer;
                if (arrangeListActivity.index > 1) {
                    ArrangeListActivity.getArrangeBinding(arrangeListActivity).animationView.setRepeatCount(15);
                    MainHandler.getInstance().removeCallbacksAndMessages(null);
                }
                callBack.startAnimation();
                return;
            }
            case 1:
                ArrangeListActivity.onDelayedTask((ArrangeListActivity) this.target);
                return;
            case 2: {
                ArrangeListActivity.ModeCallBack callBack = (ArrangeListActivity.ModeCallBack) this.target;
                ArrangeListActivity.getArrangeBinding(callBack.outer).animationView.playAnimation();
                MainHandler.getInstance().postDelayed(new ArrangeAnimationTask(new ArrangeListActivity.ModeCallBack.AnimationStep(callBack), 0), 400L);
                return;
            }
            default: {
                String key = ArrangeListViewModel.DEFAULT_KEY;
                ScanFileUtil.scanFiles(AppConstants.getContext(), (ArrayList) this.target);
                return;
            }
        }
    }
}
