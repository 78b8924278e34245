// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the data
// provider that keeps the app set id values ("asis", "asid") it hands to ad requests.
package ads3;

import java.util.HashMap;
import java.util.Map;

public class AppSetIdDataProvider {
    /** Values by key; callers lock on the provider while writing. */
    public final Map<String, String> values = new HashMap<>();
}
