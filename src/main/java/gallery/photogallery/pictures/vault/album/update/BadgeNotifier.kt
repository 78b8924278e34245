/*
 * Posts one high-priority notification that opens NotificationActivity, and clears the launcher
 * badge count on some device makers. showNotification first checks the runtime permission on
 * Android 13 and up, then creates the channel if it is missing, builds the notification, calls
 * refreshBadge and finally posts with id 100. refreshBadge cancels id 100, then sends one of two
 * badge broadcasts with a count of 0, chosen by the lowercased Build.MANUFACTURER. The
 * NotificationManagerCompat cached in notificationHelper is shared across refreshBadge calls.
 */
package gallery.photogallery.pictures.vault.album.update

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.PermissionUtils
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.util.Locale

object BadgeNotifier {
    /**
     * showNotification creates a channel only when none exists with this id, so a changed id adds
     * a new channel and never deletes the old one.
     */
    @JvmField
    val CHANNEL_ID = CommonHelper.decodeString("", "")

    @JvmField
    val GROUP_KEY = CommonHelper.decodeString("", "")

    /**
     * refreshBadge fills this lazily from the application context, so the cached manager holds no
     * activity; it stays null if NotificationManagerCompat.from throws.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var notificationHelper: NotificationManagerCompat? = null

    /**
     * Every Throwable is caught and printed, so callers never see a failure; makers matching
     * neither decoded string get only the cancel.
     */
    @JvmStatic
    fun refreshBadge(context: Context) {
        try {
            // If creating the manager fails, notifier is null and the method returns before
            // cancelling anything.
            val notifier: NotificationManagerCompat? = try {
                if (notificationHelper == null) {
                    notificationHelper = NotificationManagerCompat.from(context.applicationContext)
                }
                notificationHelper
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (notifier == null) {
                return
            }

            // This is the same id showNotification posts with, so this removes the previous
            // notification from this object.
            notifier.cancel(100)
            val firstVendor = CommonHelper.decodeString("", "")
            val manufacturer = Build.MANUFACTURER

            // Locale.ROOT keeps the comparison the same whatever the device language is.
            if (firstVendor == manufacturer.lowercase(Locale.ROOT)) {
                sendLauncherBadgeLegacy(context)
            } else {
                val secondVendor = CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                if (secondVendor == manufacturer.lowercase(Locale.ROOT)) {
                    sendLauncherBadge(context)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Broadcasts the launcher activity class and package name with a count of 0; it sends nothing
     * when there is no launch intent or class name.
     */
    @JvmStatic
    fun sendLauncherBadge(context: Context) {
        try {
            val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val className: String? = launchIntent?.component?.className

            if (TextUtils.isEmpty(className)) {
                return
            }

            val badgeIntent = Intent(CommonHelper.decodeString("", ""))
            badgeIntent.putExtra(CommonHelper.decodeString("", ""), context.packageName)
            badgeIntent.putExtra(CommonHelper.decodeString("", ""), className)
            badgeIntent.putExtra(CommonHelper.decodeString("", ""), 0)
            context.sendBroadcast(badgeIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same steps as sendLauncherBadge, but each action and extra key comes from its own
     * decodeString call; refreshBadge calls this one for the first manufacturer match.
     */
    @JvmStatic
    fun sendLauncherBadgeLegacy(context: Context) {
        try {
            val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val className: String? = launchIntent?.component?.className

            if (TextUtils.isEmpty(className)) {
                return
            }

            val badgeIntent = Intent(CommonHelper.decodeString("", ""))
            badgeIntent.putExtra(CommonHelper.decodeString("", ""), context.packageName)
            badgeIntent.putExtra(CommonHelper.decodeString("", ""), className)
            badgeIntent.putExtra(CommonHelper.decodeString("", ""), 0)
            context.sendBroadcast(badgeIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun showNotification(context: Context) {
        // Without the permission it returns silently, skipping both the analytics event and the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = CommonHelper.decodeString("", "")
            val permissionList = PermissionUtils.permissionList
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }

        AnalyticsLogger.logUpdate(CommonHelper.decodeString("", ""))
        val appContext = context.applicationContext
        val notifier = NotificationManagerCompat.from(context)
        CommonHelper.decodeString("", "")
        // Importance, badge and vibration are applied only when the channel is first created;
        // later calls reuse the existing channel.
        if (notifier.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.apptitle),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(true)

            channel.enableVibration(true)
            notifier.createNotificationChannel(channel)
        }

        // From API 31 (S), PendingIntents must declare their mutability; FLAG_ONE_SHOT lets this
        // intent fire only once.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }

        val notificationIntent = Intent(context, NotificationActivity::class.java).apply {
            putExtra(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }

        val pendingIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, pendingFlags)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        val formattedMessage = String.format(CommonHelper.decodeString("", ""), CompatUtil.getString2(R.string.back_gallery))
        builder.run {
            setSmallIcon(R.drawable.ic_launcher_returngallery)
            setAutoCancel(true)
            setSound(null)
            setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            // Priority governs how the notification is shown on versions older than notification
            // channels.
            priority = NotificationCompat.PRIORITY_HIGH
            setOngoing(false)
            setContentTitle(HtmlCompat.fromHtml(formattedMessage, HtmlCompat.FROM_HTML_MODE_LEGACY))
            setContentText(HtmlCompat.fromHtml(CompatUtil.getString2(R.string.update_now), HtmlCompat.FROM_HTML_MODE_LEGACY))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentIntent(pendingIntent)
            setGroup(GROUP_KEY)
        }

        val notification = builder.build()
        // refreshBadge cancels id 100 before notify runs, so it removes only the old notification,
        // never the one posted next.
        refreshBadge(appContext)
        notifier.notify(100, notification)
    }
}
