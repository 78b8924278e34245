/*
 * run opens a POST to model.baseUrl, writes the form through HttpConnectionModel.writeFormData and
 * reads the status. Only a 200 reply's body is parsed, and its fields override the defaults. Any
 * I/O or JSON error is logged and the connection is always closed. Exactly one model.postResult
 * follows, whatever happened.
 */
package jobs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel;

/**
 * Kind 11: posts an e-mail code request (a form) to the model's base URL off the main thread, and
 * hands the reply's {code, message} back to the model. A failed request hands on the HTTP status
 * (or -1) with an empty message.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Used for both connecting and reading, so each phase gives up after 15 seconds.
     */
    public static final int TIMEOUT_MS = 15000;

    public final int kind;
    public final HttpConnectionModel model;
    public final HashMap<String, String> form;

    public DispatchTask2(int kind, HttpConnectionModel model, HashMap<String, String> form) {
        this.kind = kind;
        this.model = model;
        this.form = form;
    }

    @Override
    public void run() {
        // These defaults reach postResult unchanged when the request fails before any status
        // arrives.
        int code = -1;
        String message = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(model.baseUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            HttpConnectionModel.writeFormData(connection.getOutputStream(), form);
            // A status other than 200 is passed on as the code, and the body is not read.
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    JSONObject reply = new JSONObject(HttpConnectionModel.readStream(in));
                    // The reply's code replaces the HTTP status, and a missing field leaves 200;
                    // e.g. {"code":0,"message":"sent"} yields postResult(0, "sent").
                    code = reply.optInt("code", code);
                    message = reply.optString("message", "");
                }
            }
        } catch (IOException | JSONException e) {
            // A malformed 200 body ends here with code 200 and an empty message; String.valueOf
            // keeps a null exception message from throwing.
            HttpConnectionModel.log(String.valueOf(e.getMessage()));
        } finally {
            // The connection stays null when opening it threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Placed after the try so the model also hears about failures.
        model.postResult(code, message);
    }
}
