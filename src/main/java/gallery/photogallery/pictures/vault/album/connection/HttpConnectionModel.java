/*
 * Sends form-encoded requests off the main thread and brings their results back onto it.
 * submitRequest checks connectivity first. Without a network it logs, shows a toast and posts
 * FALSE to a LiveEventBus channel; otherwise it queues a DispatchTask2 on the executor. postResult
 * hands a status code and body to the main looper. The executor exists only between onCreate and
 * onDestroy of the owning lifecycle, so requests must be submitted in that window.
 */
package gallery.photogallery.pictures.vault.album.connection;

import jobs.DispatchTask2;

import app.dispatch9.IndexedTask;

import app.logging.Logger2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.base.BaseApplication;
import app.base.ToastHelper;

import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.baseUtil.NetworkUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import verify.HttpVerifyResponse;

public class HttpConnectionModel implements DefaultLifecycleObserver {

    /** The e-mail code server; the setting vault.code.server points it at a server of this machine. */
    public static final String CODE_SERVER_SETTING = "vault.code.server";
    /**
     * Read once per instance from the vault.code.server system property, with the default used
     * when the property is unset.
     */
    public String baseUrl = System.getProperty(CODE_SERVER_SETTING, "");
    /**
     * Bound to the main looper, so postResult's task runs on the UI thread whichever thread calls
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final String TAG;

    static {
        CommonHelper.lookup("", "");
        TAG = CommonHelper.lookup("", "");
    }

    public ResultListener listener;
    public ExecutorService executor;


    public final void submitRequest(Map<String, String> body) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            log(CommonHelper.lookup("", ""));
            ToastHelper.showOnce(2131232041, 2131232582, CompatUtil.getString2(2131886276));
            LiveEventBus.get().with(CommonHelper.lookup("", "")).post(Boolean.FALSE);
            return;
        }
        // The map must be a HashMap or the cast throws ClassCastException. The executor must be
        // non-null, which means onCreate has run and onDestroy has not.
        executor.submit(new DispatchTask2(11, this, (HashMap<String, String>) body));
    }

    public final void postResult(int code, String body) {
        // Can be called from the worker thread; the IndexedTask carrying this model, the code and
        // the body runs later on the main thread.
        mainHandler.post(new IndexedTask(this, code, body, 2));
    }

    public static String readStream(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();

        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Every line, the last included, gets a trailing newline, so "a\r\nb" comes back as
            // "a\nb\n". On an IOException, the text read so far is returned after logging.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
        } catch (IOException e) {
            log(CommonHelper.lookup("", "") + e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    log(CommonHelper.lookup("", "") + e.getMessage());
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String urlEncode(String s) {
        // From API 33 the Charset overload is used, which throws no checked exception. Older
        // versions pass a charset name from CommonHelper.lookup and return s unchanged if that
        // name is rejected. Spaces become '+', so "a b&c" becomes "a+b%26c".
        try {
            // 使用最新的URLEncoder方法进行URL编码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return URLEncoder.encode(s, StandardCharsets.UTF_8);
            } else {
                return URLEncoder.encode(s, CommonHelper.lookup("", ""));
            }
        } catch (UnsupportedEncodingException e) {
            // 如果编码不支持，则返回原始字符串
            CommonHelper.lookup("", "");
            e.getMessage();
            return s;
        }
    }

    public static void writeFormData(OutputStream osm, HashMap<String, String> headers) {
        BufferedWriter writer = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // A separator goes before every pair except the first, which is detected by the
                // builder still being empty. Pairs follow HashMap iteration order, which is
                // unspecified.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(CommonHelper.lookup("", ""));
                }
                stringBuilder.append(urlEncode(entry.getKey()))
                        .append(CommonHelper.lookup("", ""))
                        .append(urlEncode(entry.getValue()));
            }
            // The whole body is built first and written in one go. Closing the writer in finally
            // also closes osm, and IO errors are swallowed.
            writer = new BufferedWriter(new OutputStreamWriter(osm, StandardCharsets.UTF_8));
            writer.write(stringBuilder.toString());
        } catch (IOException e) {
            CommonHelper.lookup("", "");
            e.getMessage();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    CommonHelper.lookup("", "");
                    e.getMessage();
                }
            }
        }
    }

    public static void log(String msg) {
        Logger2.errorTag(TAG, msg);
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        if (this.executor == null) {
            // A single worker thread runs requests one at a time in submission order. A repeated
            // onCreate keeps the existing executor.
            this.executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow interrupts a running request and discards queued ones. Because executor
            // is then null, submitRequest needs a fresh onCreate.
            executor.shutdownNow();
        }
        this.executor = null;
        this.listener = null;
    }

    public interface ResultListener {
        void onResult(HttpVerifyResponse str);
    }
}
