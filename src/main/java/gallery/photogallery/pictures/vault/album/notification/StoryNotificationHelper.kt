package gallery.photogallery.pictures.vault.album.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.base.BaseApplication
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import prefs.PreferenceStore

/**
 * Posts the story notification a push message asks for: the story's title and subtitle, opening the
 * story player on a tap; without a story, the general reminder text. Also keeps the ids it posted
 * under and clears the launcher badge of the launchers that show one.
 */
object StoryNotificationHelper {
    /** What the push message asked for (its delay in days), handed to the player. */
    @JvmField
    var intentExtraKey = ""

    /** The channel the push message names. */
    @JvmField
    var channelId = ""

    /** The next id of a first-channel notification. */
    @JvmField
    var firstNotifyId = 100

    /** The next id of a second-channel notification. */
    @JvmField
    var secondNotifyId = 200

    @JvmStatic
    fun showStoryNotification(story: ImageStory?, title: String, isNewManagerVersion: Boolean) {
        val context = BaseApplication.getInstance()
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        val channel = channelId.ifEmpty { CommonHelper.decodeString("", "").ifEmpty { "story" } }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channel, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val content = if (story == null) NotificationContentFactory.createContent(false) else null
        val text = content?.content ?: title
        val subText = content?.getSubContent() ?: (story?.subTitle ?: "")
        val intent = Intent(context, StoryPlayerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(StoryPlayerActivity.fromSourceKey, CommonHelper.decodeString("", ""))
            putExtra(StoryPlayerActivity.fcmClickKey, intentExtraKey)
            if (story != null) {
                putExtra(StoryPlayerActivity.imageStoryBeanKey, ImageStoryBean().apply { imageStory = story })
            }
        }
        val id = if (isNewManagerVersion) secondNotifyId++ else firstNotifyId++
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_launcher_returngallery)
            .setContentTitle(text)
            .setContentText(subText)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .build()
        try {
            manager.notify(id, notification)
        } catch (e: SecurityException) {
            return
        }
        // The posted ids are kept so that a later cancel message can take them back
        val idsKey = CommonHelper.decodeString("", "")
        val posted = PreferenceStore.getString(idsKey, "")
        PreferenceStore.putString(
            if (TextUtils.isEmpty(posted)) id.toString() else posted + CommonHelper.decodeString("", "") + id,
            idsKey
        )
    }

    /** Sets the launcher badge of launchers that take a notification-count broadcast. */
    @JvmStatic
    fun sendAppLaunchBroadcast(context: Context, count: Int) {
        val className = launcherClassName(context) ?: return
        context.sendBroadcast(Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM").apply {
            putExtra("packageName", context.packageName)
            putExtra("className", className)
            putExtra("notificationNum", count)
        })
    }

    /** Sets the launcher badge of launchers that take a badge-count broadcast. */
    @JvmStatic
    fun sendAppLaunchBroadcastAlt(context: Context, count: Int) {
        val className = launcherClassName(context) ?: return
        context.sendBroadcast(Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
            putExtra("badge_count_package_name", context.packageName)
            putExtra("badge_count_class_name", className)
            putExtra("badge_count", count)
        })
    }

    /** A screen that opens clears the launcher badge the posted notifications set. */
    @JvmStatic
    fun attach(context: Context) {
        sendAppLaunchBroadcast(context, 0)
        sendAppLaunchBroadcastAlt(context, 0)
    }

    private fun launcherClassName(context: Context): String? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
}
