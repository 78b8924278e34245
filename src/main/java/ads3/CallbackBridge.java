/*
 * Routes callbacks from several interfaces into one object: each method casts the stored target to
 * the type it expects, so a bridge must be built with a target that matches the interface it is
 * registered under. The handlers cover camera capture steps and completers, queuing captured
 * frames, rescheduling after an empty ad response, and events from the cleanup screens. Only
 * attachCompleter reads kind to choose among its targets.
 */
package ads3;

import android.view.View;

import camera.Camera2CameraImpl;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.analytics.AnalyticsLogger;
import listener.ArrangeListCallback;
import app.base.ToggleListener;
import camera.CaptureFlow;
import app.camera.MediaComparator;
import camera.ZslImageControl;
import app.cleanup.DeleteTask;
import logging.Logger;
import app.dispatch.MultiHandler;
import futures.FutureTransform;
import functions.ErrorHandlers;
import interop.RequestOptionsControl;
import mainthread.MainScheduler;

import com.selvovan.room.bean.ImageBean;
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel;
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil;
import com.ga.editor.basecommon.widget.FastStickView;
import com.google.common.util.concurrent.ListenableFuture;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * Shared callback for several interfaces; {@code kind} picks the branch where one
 * interface method serves more than one call site.
 */
public final class CallbackBridge
        implements com.my.target.S_2.b_2, CallbackToFutureAdapter.Resolver, FutureTransform,
                   ImageReaderProxy.OnImageAvailableListener, FastStickView.VisibilityListener, ToggleListener, ArrangeListCallback {
    /**
     * Selects the attachCompleter branch; any value other than 2 or 3 takes the default branch.
     */
    public final int kind;
    /**
     * Cast by each method to its own type, so a mismatch throws ClassCastException at call time.
     */
    public final Object target;

    public CallbackBridge(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Ignores the Void result of the previous step and returns the future from enabling the flow's
     * control; a non-null input that is not a Void fails the cast.
     */
    @Override
    public ListenableFuture apply(Object input) {
        Void unused = (Void) input;
        return ((CaptureFlow.EnableTask) this.target).flow.control.enable(true);
    }

    /**
     * The returned string is the resolver's debug tag for the future, not its result.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 2: {
                Camera2CameraImpl this$0 = (Camera2CameraImpl) target;
                // Fails fast with NullPointerException if target is null.
                this$0.getClass();
                try {
                    // If the camera executor rejects the task, the completer is failed at once so
                    // the future does not stay pending forever.
                    this$0.c.execute(new com.applovin.impl.PostedTask(26, this$0, completer));
                } catch (RejectedExecutionException e) {
                    completer.setException(new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."));
                }
                return "isMeteringRepeatingAttached";
            }

            case 3: {
                // Registers the completer right away, then marks the task state done.
                CaptureFlow.CompleterTask task = (CaptureFlow.CompleterTask) target;
                task.flow.control.addCompleter(completer);
                task.state.done = true;
                return "";
            }

            default: {
                // Unlike kind 2, a rejected execute is not caught here, so the exception leaves
                // this method.
                RequestOptionsControl control = (RequestOptionsControl) target;
                control.getClass();
                com.applovin.impl.sdk.nativeAd.j task = new com.applovin.impl.sdk.nativeAd.j(22, control, completer);

                control.executor.execute(task);
                return "addCaptureRequestOptions";
            }
        }
    }

    @Override
    public void h(Request2 ad, Response2 response) {

        StandardAdData adData = (StandardAdData) ad;
        com.my.target.o0_2 engine = (com.my.target.o0_2) target;
        // A non-null response is handed on directly; the null case only logs and may reschedule.
        if (adData != null) {
            engine.b(adData);
            return;
        }

        engine.getClass();
        J0.c_2.f(null, "StandardAdMasterEngine: No new ad");
        if (engine.h) {
            long delay = engine.i;
            if (delay > 0) {
                View view = engine.a;
                com.my.target.o0_2.c_2 task = engine.d;
                // Removing before posting keeps at most one pending copy of the task on the view.
                view.removeCallbacks(task);
                view.postDelayed(task, delay);
            }
        }
    }

    @Override
    public void onResultsLoaded(List scanResult) {
        SimilarListActivity.DeleteDialogListener this$0 = (SimilarListActivity.DeleteDialogListener) target;
        // A null list does nothing beyond the null check on the listener.
        if (scanResult != null) {
            SimilarListActivity.forwardSimilarCleanReport(this$0.activity);
            AnalyticsLogger.trackDailyToolUse();
            FirebaseUtil.logMessage(
                    CommonHelper.decodeString("", "") + scanResult.size());
            return;
        }
        this$0.getClass();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        CleanBigFileListActivity.reportHomeNameChange((CleanBigFileListActivity) target, visible);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        // With a null target, getClass throws before any image is acquired.
        ZslImageControl this$0 = (ZslImageControl) target;
        this$0.getClass();
        try {
            ImageProxy image = reader.acquireLatestImage();
            // acquireLatestImage can return null when no frame is waiting, so nothing is queued.
            if (image != null) {
                this$0.imageBuffer.enqueue(image);
            }
        } catch (IllegalStateException e) {
            // The failure is logged rather than thrown, so the listener stays usable for later
            // frames.
            Logger.error("ZslControlImpl", "Failed to acquire latest image " + "IllegalStateException = " + e.getMessage());
        }
    }

    @Override
    public void onToggled(boolean checked) {
        CleanBigFileListActivity activity = ((CleanBigFileListActivity.ActionListener) target).activity;
        CleanBigFileViewModel cleanBigFileViewModel = (CleanBigFileViewModel) activity.viewModel;
        // The delete task covers the adapter's entire current list, not a filtered subset.
        List<ImageBean> images = CleanBigFileListActivity.getLargeFileListAdapter(activity).getData();
        MediaComparator mediaComparator = new MediaComparator(3);
        cleanBigFileViewModel.getClass();
        DeleteTask deleteTask = new DeleteTask(cleanBigFileViewModel, images, null, mediaComparator);
        // Deletion runs on the io scheduler and its results come back on the main thread.
        new ObservableCreate(deleteTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(new MultiHandler(15), ErrorHandlers.ON_ERROR, ErrorHandlers.ON_COMPLETE);
    }
}
