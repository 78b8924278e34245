/*
 * Reads the MyTracker configuration id once, when TrackerIdHolder is first initialised, and keeps
 * it in a static final field. An empty id or any Throwable from the library is logged and leaves
 * the id null.
 */
package ads3;

import android.text.TextUtils;

import com.my.tracker.MyTracker;

import parser.JsonParserBase;

/**
 * MyTrackerHelper - helper class for myTracker.
 */
public final class MyTrackerHelper extends JsonParserBase {

    public MyTrackerHelper() {
        super(0);
    }

    public abstract static class TrackerIdHolder {

        /**
         * Null means the id was empty or unavailable, so callers must check it before use.
         */
        public static final String trackerId;

        static {
            String id;
            try {
                id = MyTracker.getTrackerConfig().getId();
                if (TextUtils.isEmpty(id)) {
                    JsonParserBase.logDebug("MyTrackerHelper: myTracker id is empty");
                    id = null;
                }
            } catch (Throwable th) {
                JsonParserBase.logDebug("MyTrackerHelper: Error occurred while working with myTracker, " + th.getMessage());
                id = null;
            }
            trackerId = id;
        }
    }
}
