/*
 * Builds and posts transfer notifications for TransferCoreService through
 * NotificationManagerCompat. showProgress formats a percentage title, and buildNotification makes
 * sure the high-importance channel exists and returns a notification that opens
 * NotificationWakeActivity. postFinished or postPaused then clears both fixed ids and posts under
 * one of them, but only when POST_NOTIFICATIONS is granted. Each cancel also sends a zero
 * badge-count broadcast on vivo and Samsung devices, and failures in cancelling or broadcasting
 * are printed rather than thrown.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.ui.NotificationWakeActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class NotificationHelper(val service: TransferCoreService) {

    val notifier = NotificationManagerCompat.from(service)

    fun buildNotification(
        service: TransferCoreService,
        title: String,
        text: String,
        ongoing: Boolean
    ): Notification {
        val channelId = "DATA_TRANSFER"
        val channelName = "DATA_TRANSFER_CHANNEL"
        val importance = NotificationManager.IMPORTANCE_HIGH

        // Re-creating a channel with an existing id only updates its name and description, so the
        // importance, badge, bubble and vibration settings here take effect on the first call
        // only.
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            setShowBadge(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setAllowBubbles(false)
            }
            enableVibration(true)
        }
        val builder = NotificationCompat.Builder(service, channelId)
        notifier.createNotificationChannel(channel)
        // From Android 12 (S) a PendingIntent must declare its mutability or creation throws, so
        // FLAG_IMMUTABLE is added only from that level on.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val contentIntent = PendingIntent.getActivity(
            service, 0,
            Intent(service, NotificationWakeActivity::class.java),
            flags
        )
        return builder.apply {
            setSmallIcon(2131230951)
            setAutoCancel(true)
            setDefaults(3)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setOngoing(false)
            setContentIntent(contentIntent)
            setContentTitle(title)
            setContentText(text)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setGroup("DATA_TRANSFER_CHANNEL")
            // The ongoing argument only feeds onlyAlertOnce, which silences sound and vibration on
            // updates to a notification still shown under the same id.
            setOnlyAlertOnce(ongoing)
        }.build()
    }

    fun cancelNotification(service: TransferCoreService, notifyId: Int) {
        try {
            // A null tag cancels by id alone; the badge broadcasts that follow are matched to the
            // device maker case-insensitively, and other makers get none.
            notifier.cancel(null, notifyId)
            val manufacturer = Build.MANUFACTURER
            when {
                manufacturer.equals("vivo", ignoreCase = true) -> {
                    sendVivoBadge(service)
                }
                manufacturer.equals("samsung", ignoreCase = true) -> {
                    sendSamsungBadge(service)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun showProgress(p: Int, isSend: Boolean) {
        val title = if (isSend) {
            // p is inserted as text with its percent sign, so p = 45 puts "45%" into the send or
            // receive format string.
            String.format(CompatUtil.getString2(2131887269), "$p%")
        } else {
            String.format(CompatUtil.getString2(2131887128), "$p%")
        }
        val text = CompatUtil.getString2(2131886768)
        val notification = buildNotification(service, title, text, true)
        // Progress goes through postFinished, so it lands on the progress id and removes any
        // paused notice.
        postFinished(service, notification)
    }

    fun postFinished(service: TransferCoreService, notification: Notification) {
        // Both ids are cleared first, so at most one transfer notice remains after posting; each
        // cancel also resets the launcher badge where supported.
        cancelNotification(service, NOTIFY_PAUSED_ID)
        cancelNotification(service, NOTIFY_PROGRESS_ID)
        // 0 is PackageManager.PERMISSION_GRANTED; without the grant nothing is posted and no error
        // is reported.
        if (ContextCompat.checkSelfPermission(
                service,
                "android.permission.POST_NOTIFICATIONS"
            ) == 0
        ) {
            try {
                notifier.notify(NOTIFY_PROGRESS_ID, notification)
            } catch (ignored: SecurityException) {
            }
        }
    }

    /**
     * Follows the same sequence as postFinished but posts under the paused id, so a paused notice
     * replaces the progress one.
     */
    fun postPaused(service: TransferCoreService, notification: Notification) {
        cancelNotification(service, NOTIFY_PAUSED_ID)
        cancelNotification(service, NOTIFY_PROGRESS_ID)
        if (ContextCompat.checkSelfPermission(
                service,
                "android.permission.POST_NOTIFICATIONS"
            ) == 0
        ) {
            try {
                notifier.notify(NOTIFY_PAUSED_ID, notification)
            } catch (ignored: SecurityException) {
            }
        }
    }

    companion object {
        /**
         * Two fixed ids give the progress and paused notices separate slots; posting again under
         * one id replaces that notice instead of adding another.
         */
        private const val NOTIFY_PROGRESS_ID = 4097
        private const val NOTIFY_PAUSED_ID = 4098

        @JvmStatic
        fun sendSamsungBadge(service: TransferCoreService) {
            // A missing launch intent or component makes the !! throw NullPointerException, which
            // the catch below prints, so no broadcast is sent.
            try {
                val launchIntent: Intent =
                    service.packageManager.getLaunchIntentForPackage(service.packageName)!!
                val className = launchIntent.component!!.className
                if (!TextUtils.isEmpty(className)) {
                    val intent = Intent()
                    intent.action = "android.intent.action.BADGE_COUNT_UPDATE"
                    intent.putExtra("badge_count_package_name", service.packageName)
                    intent.putExtra("badge_count_class_name", className)
                    intent.putExtra("badge_count", 0)
                    service.sendBroadcast(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun sendVivoBadge(service: TransferCoreService) {
            try {
                val launchIntent: Intent =
                    service.packageManager.getLaunchIntentForPackage(service.packageName)!!
                val className = launchIntent.component!!.className
                if (!TextUtils.isEmpty(className)) {
                    val intent = Intent()
                    intent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
                    intent.putExtra("packageName", service.packageName)
                    intent.putExtra("className", className)
                    intent.putExtra("notificationNum", 0)
                    service.sendBroadcast(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
