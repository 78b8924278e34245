/*
 * Sends a purchase to the payment server on a background thread and reports the outcome through an
 * AckCallback. run builds a form body from three parts: the purchase JSON encrypted by CryptoUtil,
 * the package name and the version code. It posts that body, decrypts the reply and passes the
 * reply's code and data fields to the callback. Every outcome, whether success, HTTP error or
 * exception, ends in a callback call made on this thread, not on the caller's.
 */
package app.billing;

import app.payment.AckCallback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import app.util4.AppUtils;

import com.android.billingclient.api.Purchase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class AckThread extends Thread {

    @NonNull
    public final Context context;
    @NonNull
    public final Purchase purchase;
    @NonNull
    public final AckCallback callback;

    /**
     * Only stores its arguments; the request is made when start() runs run on the new thread.
     */
    public AckThread(@NonNull Context context, @NonNull Purchase purchase, @NonNull AckCallback callback) {
        this.context = context;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override
    public void run() {
        Context context = this.context;
        Purchase purchase = this.purchase;
        AckCallback callback = this.callback;
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStreamReader in = null;
        BufferedReader breader = null;
        try {
            URL url = new URL("https://payments.example/api/v1/android/ack");
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading are each capped at 10 seconds; a timeout throws and is
            // reported below with code 12.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");

            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The encrypted purchase is Base64 and is URL-encoded so that its '+', '/' and '='
            // survive form decoding, giving e.g.
            // modetype=1&data=<encoded>&pkg=<package>&version=<versionCode>.
            StringBuffer content =
                new StringBuffer("modetype=1&data=")
                    .append(
                        URLEncoder.encode(CryptoUtil.encrypt(context, purchase.getOriginalJson()), "UTF-8"))
                    .append("&pkg=")
                    .append(packageName)
                    .append("&version=")
                    .append(packageInfo.versionCode);
            connection.setRequestMethod("POST");
            os = connection.getOutputStream();
            os.write(content.toString().getBytes());
            os.flush();
            // HttpURLConnection caches the status, so the repeated getResponseCode calls below do
            // not resend the request.
            AppUtils.getInstance().logBreadcrumb("getResponseCode:" + connection.getResponseCode());
            if (200 == connection.getResponseCode()) {
                in = new InputStreamReader(connection.getInputStream());
                breader = new BufferedReader(in, 2048);
                // The reused buffer now collects the reply, with its line breaks dropped before
                // decryption.
                content = new StringBuffer();
                String line;
                while ((line = breader.readLine()) != null) {
                    content.append(line);
                }
                // decrypt returns an empty string on failure, and new JSONObject("") then throws,
                // so an unreadable reply ends in the catch below with code 12.
                String decrypted = CryptoUtil.decrypt(context, content.toString());
                AppUtils.getInstance().logBreadcrumb("response:" + decrypted);
                JSONObject json = new JSONObject(decrypted);
                // optInt and optString give 0 and an empty string when the reply lacks code or
                // data.
                callback.onResult(json.optInt("code"), json.optString("data"));
            } else {
                // Any non-200 status, e.g. 500, is passed through unchanged as the result code.
                callback.onResult(connection.getResponseCode(), "Network error");
            }
        } catch (Throwable t) {
            AppUtils.getInstance().reportError(t);
            // Any failure, such as a missing package, a JSON error or a timeout, is reported with
            // code 12 and the throwable's message, which may be null.
            callback.onResult(12, t.getMessage());
        } finally {
            // Streams close writer first, then the buffered reader before the reader it wraps; an
            // IOException here also produces a code-12 callback.
            try {
                if (os != null) {
                    os.close();
                }
                if (breader != null) {
                    breader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                callback.onResult(12, e.getMessage());
            }
            // disconnect sits outside the inner try, so it runs even when closing a stream failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
