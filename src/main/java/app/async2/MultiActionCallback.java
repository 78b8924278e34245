package app.async2;

import app.dispatch.AppUtils;
import app.dispatch.RenderConfig;
import app.dispatch9.AppStartupRunnable;

import app.cache.schema.ConfigHolder;
import app.dispatch5.PathUtil;
import app.editor.support.PrivateDataUtil;
import app.events.EventData;
import app.events.EventPayload;
import app.events.LogEvent;
import app.events.MediaEntry;
import app.functions.ActionCallback;
import functions.ConsumerCallback;
import app.installations.AuthTokenResult;
import app.logging.Logger2;
import app.persistence.EventStore;
import app.persistence.StoreLimits;
import app.persistence.StoredEvent;
import prefs.PreferenceStore;
import app.priority.PriorityMapper;
import reactive.DataCallback;
import reactive.Emitter;
import app.transport.Encoding;

import ads3.MainThreadExecutor;
import ads3.Request2;
import ads3.Response2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.FutureTarget;
import com.selvovan.move.MoveHelper;
import com.selvovan.move.MoveResult;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.DateTimeUtil;
import com.selvovan.util.JsonUtil;
import com.brinelin.cleanmodel.clean.model.CleanBigFileViewModel;
import com.brinelin.cleanmodel.clean.presenter.compress.CleanBigFilePresenter;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.my.target.G_2;
import com.my.target.S_2;

import gallery.frame.CoverFolder;
import gallery.frame.FrameImageModel;
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog;
import gallery.photogallery.pictures.vault.album.viewmodel.CoverViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

public final class MultiActionCallback implements
        CallbackToFutureAdapter.Resolver,
        EventStore.Transaction,
        Continuation,
        DataCallback,
        ConsumerCallback,
        ActionCallback,
        S_2.b_2 {

    public final Object first;
    public final Object second;
    public final int kind;
    public final Object target;


    public MultiActionCallback(Object target, int kind, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }




    @Override
    public void accept(Object action) {
        Boolean param = (Boolean) action;

        CreateFolderDialog createFolderDialog = (CreateFolderDialog) this.target;
        createFolderDialog.getClass();
        if (param) {
            createFolderDialog.confirm((String) this.first, (String) this.second);
            return;
        }
        createFolderDialog.showNameError();
    }


    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.d_2 remoteHelper = (com.google.firebase.remoteconfig.internal.d_2) this.target;
        remoteHelper.getClass();
        Task installationTokenTask = (Task) this.first;
        Task result;
        if (!installationTokenTask.isSuccessful()) {
            result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", installationTokenTask.getException()));
        } else {
            Task installationIdTask = (Task) this.second;
            if (!installationIdTask.isSuccessful()) {
                result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", installationIdTask.getException()));
            } else {
                HttpURLConnection connection;
                try {
                    URL url;
                    try {
                        url = new URL(remoteHelper.c(remoteHelper.l));
                    } catch (MalformedURLException unused) {
                        Log.e("FirebaseRemoteConfig", "URL is malformed");
                        url = null;
                    }
                    connection = (HttpURLConnection) url.openConnection();
                    String token = ((AuthTokenResult) installationTokenTask.getResult()).getToken();
                    remoteHelper.i(connection, (String) installationIdTask.getResult(), token);
                } catch (IOException e) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                }
                result = Tasks.forResult(connection);
            }
        }
        return result;
    }


    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 1: {
                StoreLimits _this;
                SQLiteDatabase db = (SQLiteDatabase) obj;

                EventStore eventStore = (EventStore) target;
                long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long currentSize = pageCount * pageSize;

                _this = eventStore.storeLimits;
                if (currentSize >= _this.getMaxStorageBytes()) {

                    LogEvent logEvent = (LogEvent) this.first;

                    eventStore.recordDroppedEvent(1L, LogEventDropped.Reason.CACHE_FULL, logEvent.getTransportName());
                    return -1L;
                } else {

                    long id;
                    MediaEntry mediaEntry = (MediaEntry) this.second;
                    Long contextId = EventStore.findContextId(db, mediaEntry);

                    if (contextId != null) {
                        id = contextId;
                    } else {

                        ContentValues values = new ContentValues();
                        values.put("backend_name", mediaEntry.backendName);
                        values.put("priority", PriorityMapper.toValue(mediaEntry.priority));
                        values.put("next_request_ms", 0);
                        byte[] extras = mediaEntry.extras;
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        id = db.insert("transport_contexts", null, values);
                    }
                    int maxBlobSize = _this.getMaxBlobBytes();

                    LogEvent logEvent = (LogEvent) this.first;

                    byte[] bytes = logEvent.getEncodedPayload().bytes;
                    boolean inline = bytes.length <= maxBlobSize;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context_id", id);
                    contentValues.put("transport_name", logEvent.getTransportName());
                    contentValues.put("timestamp_ms", logEvent.getEventMillis());
                    contentValues.put("uptime_ms", logEvent.getUptimeMillis());
                    contentValues.put("payload_encoding", logEvent.getEncodedPayload().encoding.name);
                    contentValues.put("code", logEvent.getCode());
                    contentValues.put("num_attempts", 0);
                    contentValues.put("inline", Boolean.valueOf(inline));
                    contentValues.put("payload", inline ? bytes : new byte[0]);


                    long result = db.insert("events", null, contentValues);
                    if (!inline) {
                        // Payloads above the inline limit are stored in numbered chunks
                        int chunkCount = (int) Math.ceil(((double) bytes.length) / ((double) maxBlobSize));
                        for (int i = 1; i <= chunkCount; i++) {
                            byte[] chunk = Arrays.copyOfRange(bytes, (i - 1) * maxBlobSize, Math.min(i * maxBlobSize, bytes.length));
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("event_id", result);
                            contentValues2.put("sequence_num", i);
                            contentValues2.put("bytes", chunk);
                            db.insert("event_payloads", null, contentValues2);
                        }
                    }
                    for (Map.Entry entry : Collections.unmodifiableMap(logEvent.getMetadata()).entrySet()) {

                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("event_id", result);
                        contentValues3.put("name", (String) entry.getKey());
                        contentValues3.put("value", (String) entry.getValue());
                        db.insert("event_metadata", null, contentValues3);
                    }
                    return result;
                }
            }
            case 2: {

                Cursor cursor = (Cursor) obj;
                EventStore _this2 = (EventStore) this.target;
                _this2.getClass();
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventData.EventBuilder builder = new EventData.EventBuilder();
                    builder.metadata = new HashMap();
                    String string = cursor.getString(1);
                    if (string == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.transportName = string;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? EventStore.defaultEncoding : new Encoding(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.encodedPayload = new EventPayload(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? EventStore.defaultEncoding : new Encoding(encodingName);
                        Cursor query = _this2.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] payloadBytes;
                        try {
                            ArrayList arrayList = new ArrayList();
                            int totalLength = 0;
                            while (query.moveToNext()) {
                                byte[] blob2 = query.getBlob(0);
                                arrayList.add(blob2);
                                totalLength += blob2.length;
                            }
                            payloadBytes = new byte[totalLength];
                            int offset = 0;
                            for (int i = 0; i < arrayList.size(); i++) {
                                byte[] chunk = (byte[]) arrayList.get(i);
                                System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            query.close();
                        }
                        builder.encodedPayload = new EventPayload(encoding, payloadBytes);
                    }
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    EventData event = builder.build();

                    ArrayList storedEvents = (ArrayList) this.first;

                    MediaEntry mediaEntry = (MediaEntry) this.second;
                    StoredEvent storedEvent = new StoredEvent(eventId, mediaEntry, event);
                    storedEvents.add(storedEvent);
                }
                return null;
            }

            default: {

                Triple<Long, Integer, Integer> triple = (Triple) obj;
                MediumPreviewViewModel mediumPreviewViewModel = (MediumPreviewViewModel) target;
                mediumPreviewViewModel.getClass();
                long duration = triple.getFirst();
                int width = triple.getSecond();
                int height = triple.getThird();

                List<FutureTarget<Bitmap>> frames = new ArrayList<>();
                ArrayList<Long> timestamps = new ArrayList<>();
                int i = 0;
                int finalFrameCount = 10;

                if (duration > 0) {
                    while (i < finalFrameCount) {
                        timestamps.add(Long.valueOf((((long) i) * 1000) * duration / ((long) finalFrameCount)));
                        i++;
                    }
                } else {
                    timestamps.add(0L);
                }



                for (Long timestamp : timestamps) {
                    RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(((MediumPreviewActivity) this.first).getApplicationContext()).asBitmap().load(new FrameImageModel((String) this.second, false));

                    frames.add(
                            bitmapRequestBuilder.set(VideoDecoder.TARGET_FRAME, timestamp)
                                    .submit(width, height)
                    );
                }
                return frames;
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        LayerState item = (LayerState) this.target;
        item.getClass();

        item.execute(new GestureDetectorListenerImpl(item, (RenderConfig) (this.first), (Map) this.second, completer, 0), new AppStartupRunnable(5));
        return "Init GlRenderer";
    }

    @Override
    public void subscribe(Emitter emitter) {
        switch (kind) {
            case 4: {

                CleanBigFileViewModel cleanBigFileViewModel = (CleanBigFileViewModel) this.target;
                List<ImageBean> list = (List<ImageBean>) this.first;
                String str = (String) this.second;

                synchronized (cleanBigFileViewModel.lock) {
                    int i = 0;
                    while (true) {
                        if (i >= list.size()) {
                            break;
                        } else if (list.get(i).showType == 8 || !TextUtils.equals(list.get(i).imageBean.path, str)) {
                            i++;
                        } else {
                            ImageBean bean = list.get(i);
                            ((CleanBigFilePresenter) cleanBigFileViewModel.presenter).getClass();
                            CleanBigFilePresenter.updateItem(bean, list, i);
                            cleanBigFileViewModel.getChangedPosition().postValue(Integer.valueOf(i));
                            break;
                        }
                    }
                    cleanBigFileViewModel.updateSummary(list);
                    emitter.onNext(new ArrayList());
                    emitter.onComplete();
                    return;
                }
            }

            case 5: {

                ArrangeListViewModel viewModel = (ArrangeListViewModel) target;
                ImageBean srcBean = (ImageBean) first;
                ImageBean destBean = (ImageBean) second;
                String tag = ArrangeListViewModel.TAG;

                try {
                    Object obj = viewModel.lock;
                    synchronized (obj) {
                        if (srcBean.directoryBean != null) {
                            String newPath = srcBean.directoryBean.parentPath + CommonHelper.decodeString("", "") + destBean.imageBean.filename;
                            String oldPath = destBean.imageBean.path;
                            HashMap<String, String> pathMap = PrivateDataUtil.pathMap;
                            AppDatabase database = AppDatabase.Holder.INSTANCE;
                            MediumBean existingItem = database.mediumDao().getByPath(newPath);
                            if (existingItem != null) {
                                // Target name is taken: retry with a unique file name
                                String filename = destBean.imageBean.filename;
                                String uniqueName = PrivateDataUtil.getUniqueName(srcBean.directoryBean.parentPath, filename);
                                newPath = srcBean.directoryBean.parentPath + CommonHelper.decodeString("", "") + uniqueName;
                                existingItem = database.mediumDao().getByPath(newPath);
                            }

                            if (existingItem == null) {
                                MoveResult moveResult = MoveHelper.moveInternal(new File(oldPath), new File(newPath), false);
                                MoveHelper.reportMoveResult(moveResult, CommonHelper.decodeString("", ""));
                                if (!moveResult.success) {
                                    emitter.onNext(Boolean.FALSE);
                                    emitter.onComplete();
                                    return;
                                }
                                long currentTime = System.currentTimeMillis();
                                new File(newPath).setLastModified(currentTime);

                                int dateFlag = DateTimeUtil.flag;
                                String folderName = AppUtils.formatDateEnglish(currentTime, "MMMM d,yyyy");
                                ArrangeListViewModel.saveImageRecord(currentTime,
                                    oldPath,
                                    newPath,
                                    srcBean.directoryBean.parentPath,
                                    folderName
                                );

                                ConfigHolder configHolder = new ConfigHolder();
                                configHolder.type = 2;
                                System.currentTimeMillis();
                                configHolder.targetPath = newPath;
                                configHolder.sourcePath = oldPath;
                                viewModel.pendingDeletePaths.add(configHolder);

                                Boolean moved = Boolean.TRUE;
                                viewModel.deleteResultLiveData.postValue(moved);

                                viewModel.updateDirectoryPath(srcBean.directoryBean.parentPath, newPath);

                                Logger2.info(tag, CommonHelper.decodeString("", "") + oldPath + CommonHelper.decodeString("", "") + newPath);
                                emitter.onNext(moved);
                            } else {
                                emitter.onNext(Boolean.FALSE);
                            }

                        } else {
                            emitter.onNext(Boolean.FALSE);
                        }
                    }
                } catch (Exception e) {
                    emitter.onNext(Boolean.FALSE);
                }
                emitter.onComplete();
                return;
            }

            default: {

                List images = (List) this.first;
                String folderPath = (String) this.second;


                CoverViewModel coverViewModel = (CoverViewModel) this.target;
                coverViewModel.getClass();
                try {
                    CoverFolder currentSelectedFolder = null;
                    int k = 0;
                    while (true) {
                        if (k >= images.size()) {
                            break;
                        } else if (((ImageBean) images.get(k)).isSelect) {
                            currentSelectedFolder = new CoverFolder(folderPath, ((ImageBean) images.get(k)).imageBean.path);
                            break;
                        } else {
                            k++;
                        }
                    }
                    String folderString = PreferenceStore.getString(CommonHelper.decodeString("", ""));
                    ArrayList<CoverFolder> folderList = null;

                    if (!TextUtils.isEmpty(folderString) && currentSelectedFolder != null) {
                        ArrayList<CoverFolder> storedList = PrivateDataUtil.parseFolderJson(folderString);
                        int updateCount = 0;
                        // Iterate backwards so we can remove safely
                        for (int idx = storedList.size() - 1; idx >= 0; idx--) {
                            String path = PathUtil.resolvePath(storedList.get(idx).coverPath);
                            if (new File(path).exists()) {
                                if (TextUtils.equals(path, currentSelectedFolder.folderPath)) {
                                    storedList.get(idx).coverPath = currentSelectedFolder.coverPath;
                                    storedList.get(idx).folderPath = path;
                                    updateCount++;
                                }
                            } else {
                                storedList.remove(idx);
                            }
                        }
                        if (updateCount == 0) {
                            storedList.add(currentSelectedFolder);
                        }
                        folderList = storedList;
                    } else if (currentSelectedFolder != null) {
                        folderList = new ArrayList<>();
                        folderList.add(currentSelectedFolder);
                    }

                    String jsonString = JsonUtil.toCoverJson(folderList);
                    PreferenceStore.putString(jsonString, CommonHelper.decodeString("", ""));

                    if (currentSelectedFolder != null) {
                        if (coverViewModel.pathLiveData == null) {
                            coverViewModel.pathLiveData = new MutableLiveData();
                        }
                        coverViewModel.pathLiveData.postValue(currentSelectedFolder.coverPath);
                    }
                    return;
                } catch (Throwable th) {
                    if (coverViewModel.pathLiveData == null) {
                        coverViewModel.pathLiveData = new MutableLiveData();
                    }
                    coverViewModel.pathLiveData.postValue("");
                }
                return;
            }
        }
    }

    @Override
    public void h(Request2 request, Response2 response) {
        S_2 holder = (S_2) target;
        holder.getClass();
        ((G_2) this.first).c((Context) this.second);
        if (holder.d != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                holder.d.h(request, response);
                holder.d = null;
                return;
            }
            MainThreadExecutor.post(new CallbackWrapper(holder, 20, request, response));
        }

    }
}
