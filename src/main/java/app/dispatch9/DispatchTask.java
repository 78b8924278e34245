/*
 * Runs one of many deferred jobs as a Runnable, chosen by mode, using a target and two arguments
 * fixed at construction. Most modes pass the three values straight to a static or instance method.
 * The modes with their own logic send a batch of stat records to their URLs, attach a lifecycle
 * observer, apply a list diff, hand a runnable to an executor, or set or reject a camera zoom
 * ratio. run returns nothing, so results and failures travel through the listeners, completers and
 * reporters passed in, and only mode 1 catches exceptions. Each value must have the type its mode
 * casts it to.
 */
package app.dispatch9;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.media3.exoplayer.J_2;
import androidx.media3.transformer.H_2$a;

import com.applovin.impl.Q0_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.t2_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.ga.editor.basecommon.liveeventbus.LiveEventData;
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView;
import com.google.common.collect.ImmutableList;
import com.inmobi.media.gi;
import com.inmobi.media.la_2;

import ads3.LogSender;
import ads3.PrivateFolderDao;
import ads3.StatRecord;
import ads3.StatReporter;
import ads3.StatUrlHelper;

import app.async2.MultiActionCallback;
import app.camera.CameraZoomControl;
import app.component.AppComponent;
import app.config.AdConfig;
import app.dispatch.TaskDispatcher;
import app.lifecycle2.ThreadDispatcher;
import app.request.DataRequest;
import app.request.RequestConfig;
import app.request.RequestService;

import base.Lazy;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter;
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import media.LoadEventData;

import tasks.FutureHolder;
import tasks.TaskExecutor;

import zoomstate.ZoomSnapshot;
import zoomstate.ZoomSnapshots;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * The target comes before mode here, and the meaning of first and second depends entirely on
     * the mode, as the casts in run show.
     */
    public DispatchTask(Object target, int mode, Object first, Object second) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                la_2.a(((la_2) this.target), (gi) this.first, (Context) this.second);
                return;
            case 1:
                String[] strArr = {(String) this.first, (String) this.second};
                ThreadDispatcher threadDispatcher = (ThreadDispatcher) this.target;
                threadDispatcher.getClass();
                // Any exception thrown while building or sending the request is printed and
                // swallowed, so the task ends normally and the caller is never told of the
                // failure.
                try {
                    AppComponent appContext = threadDispatcher.appContext;
                    String name = CommonHelper.decodeString("", "");
                    Lazy<RequestService> serviceLazy = ThreadDispatcher.serviceLazy;
                    RequestConfig config = ThreadDispatcher.ThreadDispatcherHolder.getConfig();
                    new DataRequest<>(appContext, name, config, null).send(kotlin.collections.k_2.N(strArr), new TaskDispatcher(13));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                ((J_2) this.target).c.y(((ImmutableList.a_2) this.first).i(), (androidx.media3.exoplayer.source.l_2.b_2) this.second);
                return;
            case 3:
                // The pair supplies the first two call arguments, its Integer first and its second
                // element, and second supplies the load event data.
                androidx.media3.exoplayer.source.m_2 mediaSource = ((androidx.media3.exoplayer.N_2.a_2) this.target).this$0.h;
                Pair pair = (Pair) this.first;
                mediaSource.C((Integer) pair.first, (androidx.media3.exoplayer.source.l_2.b_2) pair.second, (LoadEventData) this.second);
                return;
            case 4:
                ((H_2$a) this.target).this$0.a((Bitmap) this.first, (androidx.media3.common.p_2) this.second);
                return;
            // 5, 6: Adjust SDK ActivityHandler internals, reached only inside that SDK.
            case 5:
            case 6:
                // A task built with mode 5 or 6 fails on whatever thread runs it, not when it is
                // created.
                throw new UnsupportedOperationException("DispatchTask mode " + mode);
            case 7:
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.target, (AppLovinError) this.first, (AppLovinAdLoadListener) this.second);
                return;
            case 8:
                com.applovin.impl.sdk.c_2.a((com.applovin.impl.sdk.c_2) this.target, (com.applovin.impl.sdk.ad.b_2) this.first, (com.applovin.impl.sdk.c_2.b_2) this.second);
                return;
            case 9:
                com.applovin.impl.sdk.m_2.a((com.applovin.impl.sdk.m_2) this.target, (com.applovin.impl.sdk.ad.b_2) this.first, (Context) this.second);
                return;
            case 10:
                t2_2.G((AppLovinAdRewardListener) this.target, (AppLovinAd) this.first, (Map) this.second);
                return;
            case 11:
                final com.ga.editor.basecommon.liveeventbus.LiveEventObservable observable = (com.ga.editor.basecommon.liveeventbus.LiveEventObservable) this.target;
                observable.getClass();
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.first;
                Observer observer;
                // A null owner or a null observer makes the task do nothing. The observer is cast
                // and checked only after the owner is known to be non-null.
                if (lifecycleOwner == null || (observer = (Observer) this.second) == null) {
                    return;
                }
                observable.observe(lifecycleOwner, observer);
                return;
            case 12:
                androidx.recyclerview.widget.k_2.d_2 diffResult = (androidx.recyclerview.widget.k_2.d_2) this.first;
                MultiAdapter multiAdapter = (MultiAdapter) this.target;
                multiAdapter.getRecyclerView();
                // The delete-animator flag is set from config before the diff is applied, so it is
                // in place when the adapter updates. Other recycler view types skip this step.
                if (multiAdapter.getRecyclerView() instanceof FastScrollRecyclerView) {
                    ((FastScrollRecyclerView) multiAdapter.getRecyclerView()).setDeleteAnimatorEnabled(AdConfig.isDeleteAnimatorEnabled());
                }
                multiAdapter.applyDiffResult(diffResult, (List) this.second);
                return;
            case 13:
                TaskExecutor taskExecutor = (TaskExecutor) this.target;
                Object holder = (FutureHolder) this.second;
                Runnable runnable = (Runnable) this.first;
                // The runnable and the holder are wrapped in one task, which runs on the
                // executor's own executor instead of the calling thread.
                Q0_2 task = new Q0_2(18, runnable, holder);
                taskExecutor.executor.execute(task);
                return;
            case 14:
                // One sender is reused for every record. Each record is prepared, its URL is
                // checked, and the URL is then requested with the application context.
                LogSender logSender = new LogSender();
                for (StatRecord record : (ArrayList<StatRecord>) this.target) {
                    StatUrlHelper.prepare(record);
                    String validUrl = StatUrlHelper.getValidUrl(record.statUrl, record.needDecode);
                    String statType = record.statType;
                    StatReporter reporter = (StatReporter) this.first;
                    String statUrl = record.statUrl;
                    // When there is no valid URL, the record's type, decode flag and raw URL are
                    // reported with code 9000, and the record is skipped without any request.
                    if (validUrl == null) {
                        reporter.report(0, 9000, QueryBuilder.newBuilder("getValidUrl is null for statType=", statType, ", needDecode=").append(record.needDecode).append(", statUrl=").append(statUrl).toString());
                        continue;
                    }
                    PrivateFolderDao response = logSender.sendRequest(((Context) this.second).getApplicationContext(), validUrl, null, null);
                    // Any status other than exactly 200 is reported, so 204 would be reported too.
                    // A reported record does not stop the loop over the rest.
                    if (response.responseCode != 200) {
                        reporter.report(0, 9000, "responseCode=" + response.responseCode + ", statType=" + statType + ", needDecode=" + record.needDecode + ", statUrl=" + statUrl);
                    }
                }
                return;
            case 15:
                com.my.target.S_2 targetLoader = (com.my.target.S_2) this.target;
                targetLoader.getClass();
                com.my.target.G_2 targetAd = (com.my.target.G_2) this.first;
                Context context = (Context) this.second;
                // The callback is built from the same loader, ad and context, so the follow-up
                // step works with the values this call used.
                targetLoader.e(targetAd, context, new MultiActionCallback(targetLoader, 9, targetAd, context));
                return;
            default:
                // The completer is either failed here when the camera is inactive, or handed with
                // the requested ratio to the zoom setter when it is active.
                CameraZoomControl zoomControl = (CameraZoomControl) this.target;
                CallbackToFutureAdapter.a_2 completer = (CallbackToFutureAdapter.a_2) this.first;
                ZoomSnapshot requested = (ZoomSnapshot) this.second;
                if (!zoomControl.active) {
                    // Camera inactive: reset the ratio to 1.0 and publish it, then fail the request
                    ZoomSnapshot snapshot;
                    // The ratio is set and the snapshot copied under the zoomState lock, so the
                    // snapshot matches the reset. Posting it happens outside the lock.
                    synchronized (zoomControl.zoomState) {
                        zoomControl.zoomState.setRatio(1.0F);
                        snapshot = ZoomSnapshots.copyOf(zoomControl.zoomState);
                    }
                    zoomControl.postZoomState(snapshot);
                    // The reset state is posted before the future is failed.
                    completer.c(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    zoomControl.zoomSetter.setRatio(requested.ratio, completer);
                    // The refresh comes after the new ratio has been handed to the setter.
                    zoomControl.cameraControl.refresh();
                }
                return;
        }
    }
}
