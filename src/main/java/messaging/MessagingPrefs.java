/*
 * Opens the private messaging preferences file, preferring the application context and falling
 * back to the given context when that is null.
 */
package messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class MessagingPrefs {
    public static SharedPreferences getPreferences(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        return applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
