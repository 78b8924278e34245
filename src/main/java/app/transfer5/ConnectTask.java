/*
 * Runs the connect handshake over one socket, with each instance acting as either the requesting
 * client or the answering server. The client sends a header with its DeviceInfo JSON and serverIp.
 * The server checks it, picks a status, and replies with its own DeviceInfo and the client's
 * address, then waits for the client's acknowledgement. On status 200 both sides broadcast
 * ACTION_CONNECTED with the peer's info, and any other status goes to NotifyHelper. A
 * StatusResolver, when set, replaces the default rule that compares the two devices' numeric
 * codes.
 */
package app.transfer5;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.transfer4.SocketTransfer;
import device.DeviceInfo;
import notify.NotifyHelper;
import protocol.ProtocolCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectTask extends BaseTransfer {
    /**
     * Optional policy used only by receiveRequest; when null, the code comparison there decides
     * the status, and close clears it.
     */
    public StatusResolver resolver;

    public interface StatusResolver {
        int resolve(DeviceInfo serverInfo, DeviceInfo clientInfo);
    }

    public ConnectTask(Context context, boolean isServer, String serverIp,
                       SocketTransfer clientTransfer) {
        super(context, isServer, serverIp, clientTransfer);
    }

    @Override public String getName() { return "Connect"; }

    @Override public String getMethod() {
        // These names match what the peer checks: receiveRequest requires connect and
        // parseResponse requires connect_response.
        return server ? "connect_response" : "connect";
    }

    @Override public void close() throws Exception {
        super.close();
        resolver = null;
    }

    @Override
    public void onFailure() {
        // Only the client side reports a failed connection; a failing server side broadcasts
        // nothing.
        if (!server) {
            Intent intent = new Intent("data_transfer.connect.ACTION_CONNECTED_FAILED");
            Context context = appContext;
            intent.setPackage(context.getPackageName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void sendRequest() throws Exception {
        Context context = appContext;
        try {
            DataOutputStream out = openOutput(16384);
            DataInputStream in = openInput(16384);
            DeviceInfo localDeviceInfo = new DeviceInfo();
            // The value held in name is what is sent as serverIp, and the server uses it to build
            // its own DeviceInfo.
            String serverIp = name;
            JSONObject headerData = createHeader();
            try {
                headerData.put("deviceInfo", localDeviceInfo.toJson());
                headerData.put("serverIp", serverIp);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            ProtocolCodec.writeMessage(out, headerData.toString(), null);
            ConnectResult response = parseResponse(in);
            response.toString();
            // The acknowledgement is written only after the response parses; the server's
            // receiveRequest blocks in readStatusCode until it arrives.
            ProtocolCodec.writeOk(out);
            int status = response.status();
            DeviceInfo deviceInfo = response.devicesInfo();
            // On 200 the server's DeviceInfo goes into the broadcast; any other status, such as
            // 403, goes to NotifyHelper with both devices' info.
            if (200 == status) {
                Intent intent = new Intent("data_transfer.connect.ACTION_CONNECTED");
                intent.putExtra("extra_devices_info", deviceInfo.toJson());
                intent.setPackage(context.getPackageName());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else NotifyHelper.notifyResult(context, status, deviceInfo, localDeviceInfo);
        } catch (Exception e) {
            // Any failure in the exchange, such as a rejected or unparsable response, becomes the
            // failed broadcast instead of being thrown.
            Intent intent = new Intent("data_transfer.connect.ACTION_CONNECTED_FAILED");
            intent.setPackage(context.getPackageName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void receiveRequest() throws Exception {
        DataOutputStream out = openOutput(16384);
        DataInputStream in = openInput(16384);
        JSONObject requestHead = ProtocolCodec.readMessage(in).toJson();
        String serverIp = requestHead.optString("serverIp", "");
        Socket socket = connection.socket;
        String clientIp;
        // The client's address comes from the socket as seen on this side, not from the request,
        // and falls back to empty when the socket or its address is missing.
        if (socket != null) {
            try {
                clientIp = socket.getInetAddress().getHostAddress();
                if (clientIp == null) {
                    clientIp = "";
                }
            } catch (NullPointerException e) {
                // getInetAddress() is null for an unconnected socket
                clientIp = "";
            }
        } else {
            clientIp = "";
        }

        int status;
        String receivedMethod = requestHead.optString("method", "");
        // Each check below throws IOException out of this method, so a bad request gets no
        // response header.
        if (!"connect".equals(receivedMethod)) {
            throw new IOException("Unexpected method: " + receivedMethod + ", expected: connect");
        }
        String clientDeviceId = requestHead.optString("uuid", "");
        if (clientDeviceId.isEmpty()) throw new IOException("Client deviceId is empty");
        String infoBody = requestHead.optString("deviceInfo");
        if (infoBody.isEmpty()) throw new IOException("Client info body is empty");
        DeviceInfo clientInfo = DeviceInfo.fromJson(infoBody, clientIp);
        if (clientInfo.isIncomplete()) throw new IOException("Failed to parse client DevicesInfo");
        // The header's uuid becomes the device id after the completeness check, replacing any id
        // parsed from the body.
        clientInfo.deviceId = clientDeviceId;
        String clientInfoJson = clientInfo.toJson();
        DeviceInfo serverInfo = new DeviceInfo(serverIp);
        String serverInfoJson = serverInfo.toJson();
        if (resolver == null) {
            // Accepts when the server's code is not greater than the client's: server 3 and client
            // 5 gives 200, server 5 and client 3 gives 403. A non-numeric code throws
            // NumberFormatException.
            status = (Integer.parseInt(serverInfo.code) <= Integer.parseInt(clientInfo.code)) ? 200 : 403;
        } else status = resolver.resolve(serverInfo, clientInfo);

        JSONObject responseHead = createHeader();
        try {
            responseHead.put("status", status);
            // Echoes the client's address as seen here; parseResponse returns it as
            // ConnectResult.ip.
            responseHead.put("ip", clientInfo.ip);
            responseHead.put("deviceInfo", serverInfo.toJson());
        } catch (JSONException ignored) {
        }
        ProtocolCodec.writeMessage(out, responseHead.toString(), null);
        ProtocolCodec.readStatusCode(in);

        Context context = appContext;
        if (200 == status) {
            Intent intent = new Intent("data_transfer.connect.ACTION_CONNECTED");
            intent.putExtra("extra_devices_info", clientInfo.toJson());
            intent.setPackage(context.getPackageName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else NotifyHelper.notifyResult(context, status, serverInfo, clientInfo);
    }

    public static ConnectResult parseResponse(DataInputStream in) throws IOException {
        JSONObject response = ProtocolCodec.readMessage(in).toJson();
        String method = response.optString("method", "");
        if (!"connect_response".equals(method))
            throw new IOException("Unexpected method: " + method + ", expected: connect_response");
        // A missing status defaults to 500 and is rejected, so an explicitly sent 500 is rejected
        // the same way.
        int status = response.optInt("status", 500);
        if (status == 500) {
            throw new IOException("Status is empty in response");
        }
        String clientIp = response.optString("ip", "");
        String devicesInfo = response.optString("deviceInfo");
        if (devicesInfo.isEmpty()) {
            throw new IOException("Server info is empty in response");
        }
        DeviceInfo deviceInfo = DeviceInfo.fromJson(devicesInfo, "");
        String deviceId = response.optString("uuid", "");
        // Unlike receiveRequest, the uuid is attached before the completeness check, so
        // isIncomplete sees it.
        deviceInfo.deviceId = deviceId;
        if (deviceInfo.isIncomplete()) throw new IOException("Failed to parse DevicesInfo from response");
        return new ConnectResult(status, clientIp, deviceInfo);
    }

    public record ConnectResult(int status, String ip, DeviceInfo devicesInfo) {
    }
}
