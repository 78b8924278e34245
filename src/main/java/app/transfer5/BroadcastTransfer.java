/*
 * Relays a local broadcast Intent from one device to another over the socket protocol. On the
 * client side, sendRequest turns the intent's action and simple extras into a JSON body and sends
 * it with a header from createHeader. It then requires a reply with method broadcast and status 1,
 * and may also broadcast the intent locally. On the server side, receiveRequest reads one message,
 * rebuilds an Intent with intentFromJson, posts it through LocalBroadcastManager and answers with
 * sendStatus. Only String, Integer, Boolean, Double and Long values are carried, and other extra
 * types are dropped in both directions.
 */
package app.transfer5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.transfer4.PrimaryChannelTransfer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolCodec;
import protocol.ProtocolMessage;

public final class BroadcastTransfer extends SocketTransfer {
    public final Intent intent;
    /**
     * When true, the sender does not also deliver the intent on its own device after the peer
     * accepts it.
     */
    public final boolean skipBroadcast;

    /**
     * Copies every top-level key except action into a Bundle under the same name. org.json parses
     * whole numbers that fit in an int as Integer, so a Long extra of 7 written by bundleToJson
     * arrives here as an int extra, while 5000000000 stays a Long.
     */
    public static Bundle jsonToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            // The action becomes the Intent's action, not an extra.
            if ("action".equals(k)) continue;
            Object v = json.get(k);
            if (v instanceof String) bundle.putString(k, (String) v);
            else if (v instanceof Integer) bundle.putInt(k, (Integer) v);
            else if (v instanceof Boolean) bundle.putBoolean(k, (Boolean) v);
            else if (v instanceof Double) bundle.putDouble(k, (Double) v);
            else if (v instanceof Long) bundle.putLong(k, (Long) v);
            // other types are ignored
        }
        return bundle;
    }

    /**
     * Writes into the given root, so an extra that is itself named action overwrites the action
     * put there before this call.
     */
    public static void bundleToJson(JSONObject root, Bundle bundle) throws JSONException {
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            if (v instanceof String) root.put(k, (String) v);
            else if (v instanceof Integer) root.put(k, (Integer) v);
            else if (v instanceof Boolean) root.put(k, (Boolean) v);
            else if (v instanceof Double) root.put(k, (Double) v);
            else if (v instanceof Long) root.put(k, (Long) v);
        }
    }

    public static Intent intentFromJson(String json) {
        // Returns null for null, empty or malformed JSON and for a body with no non-empty action,
        // so callers only need a null check.
        if (json == null || json.isEmpty()) return null;
        try {
            JSONObject root = new JSONObject(json);
            String action = root.optString("action", "");
            if (action.isEmpty()) return null;
            Intent intent = new Intent(action);
            Bundle b = jsonToBundle(root);
            // Extras are attached only when at least one supported value was found.
            if (!b.isEmpty()) intent.putExtras(b);
            return intent;
        } catch (JSONException ignore) {
            return null;
        }
    }

    public BroadcastTransfer(Context context, String name, Intent intent, boolean skipBroadcast) {
        // Client-side constructor: server is false, so execute will call sendRequest.
        super(context,false, name, new PrimaryChannelTransfer(false,name));
        this.intent = intent;
        this.skipBroadcast = skipBroadcast;
    }

    @Override
    public final String getMethod() {
        return "broadcast";
    }

    @Override
    public final String getName() {
        return "Broadcast";
    }

    @Override
    public final void sendRequest() throws Exception {
        // A server-side instance has a null intent, so it cannot send.
        if (intent == null) {
            throw new IllegalArgumentException("Intent is null");
        }

        String body;
        try {
            JSONObject root = new JSONObject();
            // If the intent has no action, org.json drops the null value and the body has no
            // action key. The receiver then answers status 0, which this method turns into an
            // IOException.
            root.put("action", intent.getAction());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                bundleToJson(root, extras);
            }
            body = root.toString();
        } catch (JSONException e) {
            throw new IOException("Failed to serialize Intent", e);
        }

        JSONObject header = createHeader();

        // Both wrappers share the socket's cached streams, and the request is fully written before
        // any reply is read.
        DataOutputStream out = openOutput(32 * 1024);
        DataInputStream in = openInput(32 * 1024);

        ProtocolCodec.writeMessage(out, header.toString(),  body);
        String action = intent.getAction();

        ProtocolMessage resp = ProtocolCodec.readMessage(in);
        JSONObject h = resp.toJson();
        String m = h.optString("method", "");
        // The peer's reply header also comes from createHeader with getMethod, so a matching peer
        // names the same method.
        if (!"broadcast".equals(m)) {
            throw new IOException("Unknown response method: " + m);
        }

        int status = h.optInt("status", 0);
        // Status 1 means the peer delivered the broadcast; a status of 0 or no status fails the
        // call.
        if (!(1 == status)) {
            throw new IOException("Broadcast failed: " + status);
        }

        // Local delivery happens only after the peer confirms, so a failed transfer does not
        // broadcast on this device.
        if (!skipBroadcast) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }

    @Override
    public final void receiveRequest() throws Exception {
        DataInputStream in = openInput(32 * 1024);
        DataOutputStream out = openOutput(32 * 1024);

        try {
            ProtocolMessage req = ProtocolCodec.readMessage(in);
            JSONObject header = req.toJson();
            String method = header.optString("method", "");

            // A request for any other method is answered with status 0 and nothing is delivered.
            if (!"broadcast".equals(method)) {
                sendStatus(out, false);
                return;
            }

            String body = req.body;
            Intent received = intentFromJson(body);

            if (received != null && received.getAction() != null) {
                final String action = received.getAction();
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(received);
                sendStatus(out, true);
            } else {
                sendStatus(out, false);
            }
        } catch (IOException e) {
            sendStatus(out, false);
        } catch (Exception e) {
            sendStatus(out, false);
        }
    }


    /**
     * The reply carries a header from createHeader plus status 1 or 0, and a null body.
     */
    public final void sendStatus(DataOutputStream out, boolean ok) throws IOException {
        JSONObject header = createHeader();
        try {
            header.put("status", ok ? 1 : 0);
        } catch (JSONException e) {
            throw new IOException("Failed to build response header", e);
        }
        ProtocolCodec.writeMessage(out, header.toString(), null);
    }

    public BroadcastTransfer(Context context) {
        // Server-side constructor with no intent and an empty name; execute accepts clients and
        // calls receiveRequest for each.
        super(context, true, "", new PrimaryChannelTransfer(true, ""));
        intent = null;
        skipBroadcast = false;
    }
}
