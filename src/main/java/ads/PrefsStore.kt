/*
 * Opens one private preferences file on first request and returns that same instance afterwards.
 */
package ads

import android.content.Context
import android.content.SharedPreferences

class PrefsStore {

    companion object {
        var editor: SharedPreferences.Editor? = null
        var prefs: SharedPreferences? = null
        var cachedFlag: Boolean? = null

        public fun getPreferences(context: Context): SharedPreferences {
            // Later calls ignore their context argument.
            if (prefs == null) {
                prefs = context.getSharedPreferences("sp_tai_chi", Context.MODE_PRIVATE)
            }
            return prefs!!
        }
    }

}
