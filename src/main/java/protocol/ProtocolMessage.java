/*
 * Pairs a raw header string with an optional body; toJson parses the header, yielding an empty
 * JSONObject when it is null, empty or invalid JSON.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtocolMessage {
    public final String header;
    public final String body;

    public ProtocolMessage(String header, String body) {
        this.header = header;
        this.body = body;
    }

    public JSONObject toJson() {
        String headerJson = this.header;
        if (headerJson == null || headerJson.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(headerJson);
        } catch (JSONException ignore) {
            return new JSONObject();
        }
    }
}
