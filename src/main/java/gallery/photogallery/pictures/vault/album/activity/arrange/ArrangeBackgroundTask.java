/*
 * Dispatches one of twelve unrelated jobs selected by taskType, casting target and payload to
 * whatever that job needs. The jobs restore a view and show a tip, hand an edit-mode selection
 * over to the private-folder view model, submit adapter data, update a media period's seek state,
 * and run a runnable against a future. Others report an audio error, send log or metrics JSON as
 * Base64 through HTTP and log senders, and probe the device for root into a shared map. The
 * default job reports a surface-reset error to a session listener. The jobs share no state beyond
 * what their own target and payload objects hold.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import platform.DeviceInfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.media3.common.L_2;
import androidx.media3.exoplayer.source.o_2;
import androidx.media3.exoplayer.y_2;

import audio.AudioEvents;
import audio.AudioFormatInfo;
import audio.AudioOutput;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.my.target.G_2;

import concurrent.TaskFuture;

import app.config.AdConfig;

import app.dispatch10.DispatchAdapter;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity;
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter;
import gallery.photogallery.pictures.vault.album.privateFold.PrivateViewModel;
import gallery.photogallery.pictures.vault.album.utils.TipUtils;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.PathHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.logging.Logger2;

import parser.JsonParserBase;

import metadata.StreamHeaders;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PreferenceStore;

import seek.SeekInfo;

import state.AppState;

import ads3.AppInfo;
import ads3.HttpSender;
import ads3.LogSender;
import ads3.RootChecker;
import tracking.UrlResolver;

import version.SdkVersion;

public final class ArrangeBackgroundTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;

    /**
     * Builds a type 5 task with the audio config as target and the format info as payload.
     */
    public ArrangeBackgroundTask(AudioOutput.Config config, AudioFormatInfo formatInfo, L_2 value) {
        this.taskType = 5;
        this.target = config;
        this.payload = formatInfo;
    }

    /**
     * taskType picks the branch in run and fixes the runtime types that target and payload must
     * have. A wrong pairing surfaces as a ClassCastException only when run executes.
     */
    public ArrangeBackgroundTask(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                // The view is reset and the tip shown only while the callback's activity is still
                // alive, because the task may run after that activity has finished.
                if (CompatUtil.isAlive(((ArrangeListActivity.ModeCallBack) this.target).outer)) {
                    View view = (View) this.payload;
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    TipUtils.show(2500, CompatUtil.getString(R.string.appname_permission_bold));
                    return;
                }
                return;
            case 1: {
                MediumListActivity.MoreClickHandler handler = (MediumListActivity.MoreClickHandler) this.target;
                Set selected = (Set) this.payload;
                // Copying into a fresh HashSet means later changes to the caller's set do not
                // alter the edit model's selection.
                MediumListActivity.getEditModeModel(handler.outer).selectedItems = new HashSet(selected);
                BaseEditModeModel editModeModel = MediumListActivity.getEditModeModel(handler.outer);
                editModeModel.getClass();
                try {
                    // The completion flag is set in memory and in preferences, and listeners are
                    // notified, before the handover starts. These stay set even if a later step
                    // throws.
                    AppState.completeToPrivate = true;
                    PreferenceStore.put(true, "isCompleteToPrivateStr");
                    AppState.notifyChanged();
                    // The early copy of selection and type runs only for a non-empty selection.
                    // The type fields are copied again unconditionally after collectSelection, so
                    // the later values win.
                    if (!editModeModel.selectedItems.isEmpty()) {
                        editModeModel.privateViewModel.selectedItems = editModeModel.selectedItems;
                        PrivateViewModel privateViewModel = editModeModel.privateViewModel;
                        privateViewModel.displayType = privateViewModel.targetType = editModeModel.targetType;
                    }
                    editModeModel.collectSelection();
                    PrivateViewModel privateViewModel2 = editModeModel.privateViewModel;
                    privateViewModel2.items = editModeModel.items;
                    privateViewModel2.sourceData = editModeModel.sourceData;
                    PrivateViewModel privateViewModel3 = editModeModel.privateViewModel;
                    privateViewModel3.displayType = privateViewModel3.targetType = editModeModel.targetType;
                    privateViewModel3.extraOption = editModeModel.extraOption;
                    // isAllSelected is true only when totalCount equals the selection size; for
                    // example, 12 items with 12 selected gives true, and 12 with 11 gives false.
                    privateViewModel3.isAllSelected = editModeModel.totalCount == editModeModel.selectedItems.size();
                    editModeModel.privateViewModel.start();
                    return;
                } catch (Exception e) {
                    Logger2.errorTag(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", "") + e);
                    return;
                }
            }
            case 2: {
                MultiAdapter adapter = (MultiAdapter) this.target;
                adapter.getClass();
                // The config flag is read on every submit and decides whether submitData animates
                // the change.
                boolean animatorEnabled = AdConfig.isDeleteAnimatorEnabled();
                adapter.submitData((List) this.payload, animatorEnabled);
                return;
            }
            case 3: {
                o_2 period = (o_2) this.target;
                StreamHeaders headers = period.s;
                SeekInfo seekInfo = (SeekInfo) this.payload;
                // When the period has headers, the incoming seek info is replaced by a
                // non-seekable one built with Long.MIN_VALUE + 1, the unknown-time value that the
                // live check below also tests. Without headers, the given seek info is kept.
                period.A = headers == null ? seekInfo : new SeekInfo.NonSeekable(-9223372036854775807L);
                // The duration comes from the incoming seekInfo even when A was replaced.
                period.B = seekInfo.getDuration();
                // Without a known length, an unknown duration means a live stream.
                boolean live = !period.H && seekInfo.getDuration() == -9223372036854775807L;
                period.C_3 = live;
                // For example, with H false and an unknown duration, live is true and D becomes 7;
                // with a known duration, live is false and D is 1.
                period.D = live ? 7 : 1;
                if (period.w) {
                    // The seekability passed here also comes from the incoming seekInfo, not from
                    // A, so a period with headers still reports the original value.
                    period.g.v(period.B, seekInfo.isSeekable(), period.C_3);
                } else {
                    period.z();
                }
                return;
            }
            case 4: {
                Runnable runnable = (Runnable) this.target;
                AbstractResolvableFuture future = ((TaskFuture.Completion) this.payload).outer;
                try {
                    // Only Exception is caught, so an Error thrown by the runnable propagates and
                    // neither j nor k is called on the future.
                    runnable.run();
                    future.j(null);
                    return;
                } catch (Exception e) {
                    future.k(e);
                    return;
                }
            }
            case 5:
                ((AudioOutput.Config) this.target).getClass();
                ((AudioFormatInfo) this.payload).getClass();
                return;
            case 6: {
                AudioEvents events = (AudioEvents) this.target;
                events.getClass();
                int apiLevel = DeviceInfo.apiLevel;
                y_2.b_2 listener = events.listener;
                // The payload must be an Exception; it is handed on through the listener's
                // enclosing object.
                Exception error = (Exception) this.payload;
                listener.this$0.r.s(error);
                return;
            }
            case 7: {
                String url = UrlResolver.resolve((String) this.target, true);
                // resolve may return null, and then nothing is sent. Otherwise LogSender sends the
                // resolved URL using the Context held in payload.
                if (url != null) {
                    new LogSender().send((Context) this.payload, url, null, null);
                    return;
                }
                return;
            }
            case 8: {
                G_2 metric = (G_2) this.target;
                metric.getClass();
                JSONObject message = new JSONObject();
                try {
                    // Entries of the first map become top-level fields, and each entry of the
                    // second map becomes one element of the events array, with type and value.
                    for (Object item : metric.a.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        message.put((String) entry.getKey(), entry.getValue());
                    }
                    JSONArray events = new JSONArray();
                    message.put("events", events);
                    for (Object item : metric.b.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        JSONObject event = new JSONObject();
                        event.put("type", entry.getKey());
                        event.put("value", entry.getValue());
                        events.put(event);
                    }
                } catch (Throwable ignored) {
                }
                // Any failure while building the message, including a non-String key in the first
                // map, is swallowed. Fields added before the failure are still serialized and
                // sent.
                String json = message.toString();
                JsonParserBase.logIfDebug(null, "MetricMessage: Send metrics message - \n " + json);
                // The JSON is encoded as UTF-8 bytes and then as Base64 with flag 0, Android's
                // DEFAULT mode, which wraps lines. The result goes to HttpSender with the payload
                // Context.
                String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), 0);
                new HttpSender().send((Context) this.payload, "https://ad.mail.ru/sdk/ms/", encoded, null);
                return;
            }
            case 9: {
                AppInfo logMessage = (AppInfo) this.target;
                logMessage.getClass();
                JSONObject message = new JSONObject();
                try {
                    message.put("sdk", "myTarget");
                    String sdkVersion = SdkVersion.value;
                    message.put("sdkver", "5.27.4");
                    message.put("os", "Android");
                    message.put("osver", Build.VERSION.RELEASE);
                    // Type and name are always written. The other fields are added only when set:
                    // strings when non-null, and slot only when positive, so a slot of 0 is
                    // omitted.
                    message.put("type", logMessage.type);
                    message.put("name", logMessage.name);
                    String appName = AppInfo.appName;
                    if (appName != null) {
                        message.put("app", appName);
                    }
                    String appVersion = AppInfo.appVersion;
                    if (appVersion != null) {
                        message.put("appver", appVersion);
                    }
                    String text = logMessage.message;
                    if (text != null) {
                        message.put("message", text);
                    }
                    int slot = logMessage.slot;
                    if (slot > 0) {
                        message.put("slot", slot);
                    }
                    String url = logMessage.url;
                    if (url != null) {
                        message.put("url", url);
                    }
                    String bannerId = logMessage.bannerId;
                    if (bannerId != null) {
                        message.put("bannerId", bannerId);
                    }
                    String data = logMessage.data;
                    if (data != null) {
                        message.put("data", data);
                    }
                } catch (Throwable ignored) {
                }
                // As with metrics, a failure part-way keeps the fields added so far, and the
                // partial message is still sent.
                String json = message.toString();
                JsonParserBase.logIfDebug(null, "send message to log:\n " + json);
                String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), 0);
                new HttpSender().send((Context) this.payload, "https://ad.mail.ru/sdk/log/", encoded, null);
                return;
            }
            case 10: {
                // Reports whether the device looks rooted.
                RootChecker rootChecker = (RootChecker) this.target;
                HashMap hashMap = (HashMap) this.payload;
                rootChecker.getClass();
                // Detection runs in stages, each only while nothing has been found yet. It checks
                // build tags for test-keys, then known su file paths, then which su commands, then
                // mount lines for any of four marker paths.
                String tags = Build.TAGS;
                int rooted = tags != null && tags.contains("test-keys") ? 1 : 0;
                if (rooted == 0) {
                    String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
                    // The bound of 10 matches the array length. The first path that exists sets
                    // rooted and stops the loop.
                    for (int i = 0; i < 10; i++) {
                        if (DispatchAdapter.fileExists(suPaths[i])) {
                            rooted = 1;
                            break;
                        }
                    }
                }
                if (rooted == 0) {
                    Runtime runtime = Runtime.getRuntime();
                    String[] commands = {"/system/xbin/which su", "/system/bin/which su", "which su"};
                    for (int i = 0; i < 3; i++) {
                        Process process = null;
                        BufferedReader reader = null;
                        try {
                            // Any non-empty output from a command counts as a find. An exec
                            // failure is caught, and the next command is tried.
                            process = runtime.exec(commands[i]);
                            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            StringBuilder builder = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                builder.append(line);
                            }
                            process.destroy();
                            if (!TextUtils.isEmpty(builder.toString())) {
                                rooted = 1;
                                // reader is nulled before closing, so if close throws, the cleanup
                                // after the catch does not try to close it a second time.
                                BufferedReader opened = reader;
                                reader = null;
                                opened.close();
                                try {
                                    process.destroy();
                                } catch (Throwable ignored) {
                                }
                                break;
                            }
                        } catch (Throwable ignored) {
                        }
                        // This cleanup is reached when a command found nothing or its attempt
                        // threw. It releases the reader and the process before the next command.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (Throwable ignored) {
                            }
                        }
                        if (process != null) {
                            try {
                                process.destroy();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                if (rooted == 0) {
                    Locale locale = Locale.US;
                    String mountsPath = PathHelper.wrap(android.os.Process.myPid(), "/proc/", "/mounts");
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mountsPath)));
                        try {
                            String[] markers = {"/sbin/.magisk/", "/sbin/.core/mirror", "/sbin/.core/img", "/sbin/.core/db-0/magisk.db"};
                            String line;
                            while ((line = reader.readLine()) != null) {
                                for (int i = 0; i < 4; i++) {
                                    if (line.contains(markers[i])) {
                                        rooted = 1;
                                        // This break only leaves the marker loop, so reading
                                        // continues through the remaining lines even after a
                                        // match.
                                        break;
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        // If reading throws, the inner catch swallows it and close still runs.
                        // Close is skipped only when opening the file fails.
                        reader.close();
                    } catch (Throwable ignored) {
                    }
                }
                // Writing under the checker's lock keeps writers that synchronize on the same
                // checker from racing on the shared HashMap. The stored value is the string "1" or
                // "0".
                synchronized (rootChecker) {
                    hashMap.put("rooted", rooted != 0 ? "1" : "0");
                }
                return;
            }
            default: {
                // Any taskType not handled above, including values over 10, reports a
                // surface-needs-reset error for the payload session to the target listener.
                SessionConfig.SessionError error = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET;
                ((SessionConfig.ErrorListener) this.target).onError((SessionConfig) this.payload, error);
                return;
            }
        }
    }
}
