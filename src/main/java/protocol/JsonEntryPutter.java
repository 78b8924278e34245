/*
 * Adapts Map.forEach to fill a JSONObject by casting each key to String and putting the entry into
 * the target. A JSONException is rethrown unchecked, and a non-String key fails with
 * ClassCastException.
 */
package protocol;

import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEntryPutter implements BiConsumer {
    public final JSONObject target;

    public JsonEntryPutter(JSONObject target) {
        this.target = target;
    }

    @Override
    public final void accept(Object key, Object value) {
        JSONObject json = this.target;
        String fieldName = (String) key;
        try {
            json.put(fieldName, value);
            return;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
