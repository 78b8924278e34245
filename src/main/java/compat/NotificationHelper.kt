package compat

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The notification manager of a context, and whether the user lets the app post notifications. */
class NotificationHelper(context: Context) {
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    object Compat {
        @JvmStatic
        fun areNotificationsEnabled(manager: NotificationManagerCompat): Boolean = manager.areNotificationsEnabled()
    }
}
