/*
 * Builds a feedback email body from the user's text, the checked ImageItem titles and device
 * details. It also gathers attachment paths and passes everything to a ShareIntentTask on
 * ImageLoader's shared executor. getAppVersion formats the version once and keeps it in
 * cachedVersion, which sendFeedback and getFeedbackState reuse. getVersionLabel and getVersionName
 * read the package info again on every call.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.base.BaseApplication
import com.ga.editor.basecommon.language.LanguageUtils
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.dispatch10.DispatchAdapter
import items.ImageItem
import app.logging.Logger2
import share.ImageLoader
import share.ShareCallback
import java.io.File
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

object FeedbackUtils {

    /**
     * The first successful getAppVersion fills this and nothing resets it. It stays null when the
     * lookup fails, so later calls try again.
     */
    @JvmField
    var cachedVersion: String? = null

    @JvmField
    val defaultLabel = CommonHelper.decodeString("", "")

    @JvmField
    val fallbackLabel = CommonHelper.decodeString("", "")

    /** The version the editor stores when its guide has been seen. */
    @JvmStatic
    fun getFeedbackState(context: ContextWrapper): String? = getAppVersion(context)

    /**
     * Formats versionName and versionCode with a decoded format string; if the package lookup
     * throws, it returns the cache, which is still null.
     */
    @JvmStatic
    fun getAppVersion(context: ContextWrapper): String? {
        if (cachedVersion == null) {
            val packageInfo: PackageInfo?
            try {
                packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    16384
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return cachedVersion
            }
            if (packageInfo != null) {
                val format = CommonHelper.decodeString("", "")
                val args = arrayOf<Any?>(packageInfo.versionName, packageInfo.versionCode, "")
                val isForeground = MyApp.isForeground
                cachedVersion = String.format(format, *args)
            }
        }
        return cachedVersion
    }

    /**
     * Unlike getAppVersion this is uncached and lets a lookup exception propagate; a null
     * versionName becomes "".
     */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Uncached; a failed lookup or a null PackageInfo returns a fixed decoded string instead of
     * throwing.
     */
    @JvmStatic
    fun getVersionLabel(context: Context): String {
        val packageInfo: PackageInfo?
        try {
            packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                16384
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return CommonHelper.decodeString("", "")
        }
        return if (packageInfo != null) {
            String.format(
                CommonHelper.decodeString("", ""),
                packageInfo.versionName
            )
        } else {
            CommonHelper.decodeString("", "")
        }
    }

    /**
     * Assembles the body on the calling thread and returns once the task is queued;
     * ShareIntentTask receives the callback and does the sending.
     */
    @JvmStatic
    fun sendFeedback(
        activity: FragmentActivity,
        feedbackEmail: String,
        contentType: String,
        content: String,
        list: List<ImageItem>?,
        attachments: List<String>?,
        logPath: String,
        callback: ShareCallback
    ) {
        val emailContent = StringBuilder()
        emailContent.append(activity.getString(R.string.feedback_title))
        emailContent.append(CommonHelper.decodeString("", ""))
        val categoryLabels = StringBuilder()
        // Only checked items add their titles; a null list leaves the category text empty.
        if (list != null) {
            for (index in list.indices) {
                if (list[index].isChecked) {
                    categoryLabels.append(list[index].title)
                    if (index != list.size - 1) {
                        categoryLabels.append(CommonHelper.decodeString("", ""))
                    }
                }
            }
        }
        emailContent.append(categoryLabels.toString())
        emailContent.append("\n")
        emailContent.append(content)
        emailContent.append("\n\n")
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(getAppVersion(activity))
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(DeviceIdUtil.getDeviceId(activity))
        emailContent.append(CommonHelper.decodeString("", ""))
        // When the manufacturer equals the decoded string, BRAND is used instead, then lowercased
        // with Locale.ENGLISH.
        val manufacturer = if (CommonHelper.decodeString("", "") == Build.MANUFACTURER) {
            Build.BRAND
        } else {
            Build.MANUFACTURER
        }
        emailContent.append(manufacturer?.lowercase(Locale.ENGLISH) ?: "")
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(Build.MODEL)
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(Build.VERSION.RELEASE)
        emailContent.append(CommonHelper.decodeString("", ""))
        // The metrics come from the activity's current configuration, so width and height follow
        // the current orientation.
        emailContent.append(activity.getResources().getDisplayMetrics().widthPixels)
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(activity.getResources().getDisplayMetrics().heightPixels)
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(activity.getResources().getDisplayMetrics().densityDpi)
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(activity.getResources().getConfiguration().locale.language)
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(LanguageUtils.getLocalInfo())
        emailContent.append(CommonHelper.decodeString("", ""))
        emailContent.append(TimeZone.getDefault().getDisplayName(false, 0))
        emailContent.append(CommonHelper.decodeString("", ""))
        val emailBody = emailContent.toString()
        // The zip path is fixed under filesDir, so each call deletes the previous zip before the
        // task is queued.
        val zipName = activity.getFilesDir().absolutePath + File.separator + CommonHelper.decodeString("", "")
        val zipFile = File(zipName)
        if (zipFile.exists()) {
            zipFile.delete()
        }
        val attachmentList = ArrayList<String>()
        // The log is attached only if its path is non-empty and DispatchAdapter.fileExists
        // confirms it.
        if (!TextUtils.isEmpty(logPath)) {
            if (DispatchAdapter.fileExists(logPath)) {
                attachmentList.add(logPath)
            }
        }
        val initialized = Logger2.initialized
        val app = BaseApplication.getInstance()
        // The traces directory goes in as a single directory path, not as its individual files.
        val tracesDir = File(app.getFilesDir(), "traces")
        if (tracesDir.exists()) {
            attachmentList.add(tracesDir.toString())
        }
        if (attachments != null && !attachments.isEmpty()) {
            attachmentList.addAll(attachments)
        }
        val imageLoader = ImageLoader.getInstance()
        val task = ShareIntentTask(
            attachmentList,
            zipName,
            activity,
            feedbackEmail,
            contentType,
            emailBody,
            logPath,
            callback
        )
        // The pool of three threads is created on first use and stored in the static
        // ImageLoader.executor, so every user of that field shares it.
        if (ImageLoader.executor == null) {
            ImageLoader.executor = Executors.newFixedThreadPool(3)
        }
        ImageLoader.executor.execute(task)
    }
}
