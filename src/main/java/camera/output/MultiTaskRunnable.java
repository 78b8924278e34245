/*
 * Packs one of thirteen deferred actions into a Runnable. The constructor stores a type code and
 * four objects, and run casts them back to the classes that code expects and makes its call. The
 * codes cover completing a surface-initialization future, preview-surface cleanup, diff-based list
 * updates, media event dispatch, several ad SDK calls, and a video load that checks a disk cache
 * before downloading over HTTP. Each code must come with objects of the matching classes, or run
 * throws ClassCastException. Any code outside 0 to 11 takes the video-load branch.
 */
package camera.output;

import logging.Logger;
import app.dispatch.PreviewCallback;

import ads3.DiskCache;
import ads3.PrivateFolderDao;

import app.config.AdConfig;

import app.net.BaseNetworkHandler;

import parser.JsonParserBase;

import preview.DialogUtil;

import listener.ImpressionRevenueListener;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.net.TrafficStats;
import android.net.Uri;
import android.util.Pair;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.media3.exoplayer.N_2;
import androidx.media3.exoplayer.source.l_2;
import androidx.media3.exoplayer.source.m_2;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.f1_2;
import com.applovin.impl.n2_2;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.ga.editor.basecommon.widget.fastRecycleview.views.FastScrollRecyclerView;
import com.inmobi.media.Hi;
import com.inmobi.media.gi;
import com.inmobi.media.ni;
import com.inmobi.media.oi;
import com.inmobi.media.po;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.my.target.A0_2;
import com.my.target.p0;
import com.my.target.v0_2$a;

import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListUnlockCallbacks;
import gallery.photogallery.pictures.vault.album.adapter.MultiListAdapter;
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import media.LoadEvent;
import media.MediaData;

import org.json.JSONObject;

public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argA;
    public final Object argB;
    public final Object argC;

    /**
     * The target comes first and the type code comes last, which differs from the field order.
     */
    public MultiTaskRunnable(
            Object obj, Object obj2, Object obj3, Object obj4, int i4) {
        this.type = i4;
        this.target = obj;
        this.argA = obj2;
        this.argB = obj3;
        this.argC = obj4;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GlRendererHolder surfaceProcessor = (GlRendererHolder) this.target;
                PreviewCallback previewCallback = (PreviewCallback) this.argA;
                Map map = (Map) this.argB;
                CallbackToFutureAdapter.a_2 completer = (CallbackToFutureAdapter.a_2) this.argC;
                surfaceProcessor.getClass();
                // The future completes with null on success or fails with the caught
                // RuntimeException. Other throwables leave run without completing it.
                try {
                    surfaceProcessor.surfaceHolder.initialize(previewCallback, map);
                    completer.b(null);
                    return;
                } catch (RuntimeException e) {
                    completer.c(e);
                    return;
                }
            case 1:
                ni.b((po) this.target, (Hi) this.argA, (oi) this.argB, (gi) this.argC);
                return;
            case 2:
                InMobiSdk.a((Context) this.target, (SdkInitializationListener) this.argA, (String) this.argB, (JSONObject) this.argC);
                return;
            case 3:
                // Surface teardown. The release listener is cleared after it fires, so it runs at
                // most once before the Surface is released.
                DialogUtil dialogUtil = (DialogUtil) this.target;
                dialogUtil.getClass();
                Logger.log(3, "TextureViewImpl");
                ImpressionRevenueListener impressionRevenueListener = dialogUtil.releaseListener;
                if (impressionRevenueListener != null) {
                    impressionRevenueListener.onRelease();
                    dialogUtil.releaseListener = null;
                }
                ((Surface) this.argA).release();
                // The stored future and surface request are cleared only if they are still the
                // ones this task captured, so a newer request stored in the meantime is kept.
                if (dialogUtil.releaseFuture == ((CallbackToFutureAdapter.c_2) this.argB)) {
                    dialogUtil.releaseFuture = null;
                }
                if (dialogUtil.surfaceRequest == ((SurfaceRequest) this.argC)) {
                    dialogUtil.surfaceRequest = null;
                    return;
                }
                return;
            case 4:
                ((androidx.camera.camera2.internal.compat.a_2.b_2) this.target)
                        .a.onCaptureProgressed(
                                (CameraCaptureSession) this.argA,
                                (CaptureRequest) this.argB,
                                (CaptureResult) this.argC);
                return;
            case 5:
                // The Pair supplies the Integer (first) and the period identifier (second), which
                // go with argB and argC to the target's dispatcher.
                m_2 eventDispatcher = ((N_2.a_2) this.target).this$0.h;
                Pair pair = (Pair) this.argA;
                eventDispatcher.h((Integer) pair.first, (l_2.b_2) pair.second, (LoadEvent) this.argB, (MediaData) this.argC);
                return;
            case 6:
                f1_2.d(
                        (f1_2) this.target,
                        (AppLovinNativeAdImpl) this.argA,
                        (Activity) this.argB,
                        (Uri) this.argC);
                return;
            case 7:
                com.applovin.impl.mediation.h_2.g(
                        (com.applovin.impl.mediation.h_2) this.target,
                        (ViewGroup) this.argA,
                        (Lifecycle) this.argB,
                        (Activity) this.argC);
                return;
            case 8:
                // Here argA is the ViewGroup and goes last, while argB supplies the Activity and
                // argC the observer.
                n2_2.c(
                        (n2_2) this.target,
                        (Activity) this.argB,
                        (AppLovinFullscreenAdViewObserver) this.argC,
                        (ViewGroup) this.argA);
                return;
            case 9:
                EventServiceImpl.b(
                        (EventServiceImpl) this.target,
                        (String) this.argA,
                        (Map) this.argB,
                        (Map) this.argC);
                return;
            case 10:
                // Before applying the precomputed diff, this syncs the fast-scroll view's delete
                // animation with AdConfig, then reports completion to the unlock callbacks with
                // null.
                MultiListAdapter multiListAdapter = (MultiListAdapter) this.target;
                androidx.recyclerview.widget.k_2.d_2 diffResult = (androidx.recyclerview.widget.k_2.d_2) this.argA;
                List list = (List) this.argB;
                MediumListUnlockCallbacks mediumListUnlockCallbacks =
                        (MediumListUnlockCallbacks) this.argC;
                multiListAdapter.getClass();
                try {
                    multiListAdapter.getRecyclerView();
                    if (multiListAdapter.getRecyclerView() instanceof FastScrollRecyclerView) {
                        ((FastScrollRecyclerView) multiListAdapter.getRecyclerView()).setDeleteAnimatorEnabled(AdConfig.isDeleteAnimatorEnabled());
                    }
                    multiListAdapter.applyDiffResult(diffResult, list);
                    try {
                        mediumListUnlockCallbacks.onResult(null);
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                } catch (Throwable th2) {
                    return;
                }
            case 11:
                // argA is the dispatcher itself, and the first argument comes from the target's
                // field a.
                m_2 dispatcher = (m_2) this.argA;
                l_2.b_2 periodId = (l_2.b_2) this.argB;
                MediaData mediaData = (MediaData) this.argC;
                dispatcher.g(((m_2.a_2) this.target).a, periodId, mediaData);
                return;
            default:
                // Video load. It resolves a local path from the disk cache or a download, then
                // hands the URL and request.path to the loader.
                A0_2 videoLoader = (p0) this.target;
                String url = (String) this.argA;
                // A true result from the loader's check ends the task before any cache or network
                // work.
                if (videoLoader.b(url, (v0_2$a) this.argB)) {
                    JsonParserBase.logIfDebug(null, "VideoLoader: can't load. Video already loading");
                    return;
                }
                Context applicationContext = ((Context) this.argC).getApplicationContext();
                PrivateFolderDao request = new PrivateFolderDao();
                DiskCache diskCache = DiskCache.open(applicationContext);
                // With no disk cache there is no lookup and no download; success becomes false,
                // and the loader is still called at the end.
                if (diskCache == null) {
                    JsonParserBase.logIfDebug(
                            null,
                            "HttpVideoRequest: Unable to open disk cache and load/save video " + url);
                    request.success = false;
                } else {
                    // 先查磁盘缓存, 未命中时再下载
                    String cachedPath = null;
                    // The lookup locks the DiskCache instance so prepare and getFile run as one
                    // step against other code locking the same instance. A file already stored
                    // under the URL with the .mp4 suffix supplies the path.
                    synchronized (diskCache) {
                        diskCache.prepare();
                        File file = diskCache.getFile(url, ".mp4");
                        if (file.exists()) {
                            JsonParserBase.logIfDebug(null, "DiskCache: Get path - " + file.getPath());
                            try {
                                cachedPath = file.getAbsolutePath();
                            } catch (Throwable th) {
                                JsonParserBase.logError(null, "DiskCache: exception - " + th);
                            }
                        }
                    }
                    request.path = cachedPath;
                    // Only a cache miss leads to a network request.
                    if (cachedPath == null) {
                        HttpURLConnection httpURLConnection = null;
                        try {
                            JsonParserBase.logIfDebug(
                                    null, "HttpVideoRequest: Send video request - " + url);
                            // The thread's traffic-stats tag is set before the connection opens,
                            // so the socket's traffic is counted under it.
                            TrafficStats.setThreadStatsTag(98543098);
                            httpURLConnection =
                                    (HttpURLConnection) new URL(url).openConnection();
                            // Reads and connects each time out after 10000 ms, redirects are
                            // followed, and the request header asks the server to close the
                            // connection.
                            httpURLConnection.setReadTimeout(10000);
                            httpURLConnection.setConnectTimeout(10000);
                            httpURLConnection.setInstanceFollowRedirects(true);
                            httpURLConnection.setRequestProperty("connection", "close");
                            BaseNetworkHandler.applySsl(httpURLConnection);
                            httpURLConnection.connect();
                            int responseCode = httpURLConnection.getResponseCode();
                            request.responseCode = responseCode;
                            // Only status 200 saves the body. Any other code, for example 404,
                            // fails the request with the message "Video request error - response
                            // code 404".
                            if (responseCode == 200) {
                                File save = diskCache.save(httpURLConnection.getInputStream(), url);
                                // A null from save means the stream was not stored, so the path
                                // stays null.
                                if (save != null) {
                                    request.path = save.getAbsolutePath();
                                } else {
                                    request.success = false;
                                    request.errorMessage =
                                            "Video request error - can't save video to disk cache";
                                    JsonParserBase.logIfDebug(null, "HttpVideoRequest: " + request.errorMessage);
                                }
                            } else {
                                request.success = false;
                                request.errorMessage =
                                        "Video request error - response code "
                                                + responseCode;
                                JsonParserBase.logIfDebug(null, "HttpVideoRequest: " + request.errorMessage);
                            }
                        } catch (Throwable th) {
                            // Any throwable from URL parsing, connecting or saving fails the
                            // request with the throwable's message, which may be null.
                            request.success = false;
                            request.errorMessage = th.getMessage();
                            SwitchableCallback.appendAndLog(
                                    new StringBuilder("HttpVideoRequest: Video request error - "),
                                    request.errorMessage,
                                    null);
                        }
                        // The catch does not rethrow, so disconnect runs after both success and
                        // failure.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }
                // When the cache opened but both the lookup and the download failed, the loader
                // receives a null path.
                videoLoader.a(url, (String) request.path);
                return;
        }
    }
}
