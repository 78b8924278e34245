/*
 * Parser subclass holding an optional TimedMap, a HashMap paired with a timestamp; the field stays
 * null until something assigns it.
 */
package ads3;

import parser.JsonParserBase;

import java.util.HashMap;

public final class DataHolder extends JsonParserBase {
    public DataHolder.TimedMap data;

    public DataHolder() {
        super(0);
    }

    public static final class TimedMap {
        public final HashMap map;
        public final long timestamp;

        public TimedMap(HashMap map, long timestamp) {
            this.map = map;
            this.timestamp = timestamp;
        }
    }
}
