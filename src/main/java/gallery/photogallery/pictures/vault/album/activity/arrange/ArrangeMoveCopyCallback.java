/*
 * Serves three unrelated roles, each reading target as a different type. As a future resolver, it
 * hands flag and the completer to a FlashModeController's executor. As an Rx consumer, it reacts
 * to a move or copy outcome on a MoveCopyModel. As a list callback, it removes the current page's
 * fragment from the arrange activity held by a MoreClickModel. The role in use decides what target
 * must be, and a wrong pairing fails with a ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import task.DispatchRunnable;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.base.ToastHelper;

import callback.ListCallback;

import camera.FlashModeController;

import com.ga.editor.basecommon.baseUtil.CompatUtil;

import io.reactivex.functions.Consumer;

import gallery.photogallery.pictures.vault.album.databinding.ActivityArrangeBinding;
import gallery.photogallery.pictures.vault.album.utils.StopSignal;
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MoveCopyModel;

import java.util.List;

import app.editor.support.PrivateDataUtil;

public final class ArrangeMoveCopyCallback implements ListCallback, Consumer, CallbackToFutureAdapter.Resolver {
    public final boolean flag;
    public final Object target;

    public ArrangeMoveCopyCallback(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        FlashModeController controller = (FlashModeController) this.target;
        controller.getClass();
        controller.executor.execute(new DispatchRunnable(controller, this.flag, completer, 4));
        // CallbackToFutureAdapter uses the returned object only as a label describing the future.
        // Completion comes later from the runnable dispatched on the executor.
        return "enableExternalFlashAeMode";
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Boolean success = (Boolean) obj;
        MoveCopyModel model = (MoveCopyModel) this.target;
        StopSignal stopSignal = model.stopSignal;
        // Nothing happens once the stop signal reports stopped; a missing signal counts as not
        // stopped.
        if (stopSignal == null || !stopSignal.isStopped()) {
            boolean empty = model.resultList.isEmpty();
            // On success, a non-empty result notifies and an empty one posts a message; both then
            // finish the move and refresh the UI. On failure, a toast appears only when the result
            // list is empty, and a failure with results does nothing.
            if (success) {
                if (!empty) {
                    model.notifyResult(true);
                } else {
                    model.postMessage(CompatUtil.getString(2131886354));
                }
                model.finishMove(false, this.flag);
                PrivateDataUtil.refreshUi();
            } else if (empty) {
                ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131886264));
            }
        }
    }

    @Override // callback.ListCallback
    public final void onListLoaded(List list) {
        ArrangeListActivity activity = (ArrangeListActivity) ((MoreClickModel) this.target).activity;
        if (CompatUtil.isAlive(activity)) {
            // The fragment at the view pager's current page is removed, and flag is passed along;
            // nothing happens once the activity is no longer alive.
            activity.removeFragment(((ActivityArrangeBinding) activity.viewBinding).viewPager.getCurrentItem(), this.flag);
        }
    }
}
