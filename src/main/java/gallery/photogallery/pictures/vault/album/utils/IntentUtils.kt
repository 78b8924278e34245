/*
 * Classifies incoming intents by action and MIME type, and launches screens for sharing, search
 * results and editing selected media. The classifiers build on each other. The type checks test
 * intent.type for a prefix or an exact match. The action checks combine an action match with those
 * type checks or with the MediaStore image and video URIs. The launchers build intents or bundles
 * and hand sharing or editing work to MainThreadRunner. Most launchers then set a one-time
 * ADLifecycleHandler intercept with code 4.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import app.analytics.AnalyticsLogger
import app.data.model.ImageListEvent
import app.context.MainThreadRunner
import app.dispatch5.PathUtil
import app.dispatch9.Callback2
import app.dispatch9.ShareTask
import app.editor.support.PrivateDataUtil
import com.applovin.impl.Q0_2
import com.selvovan.kotlin.ShareProvider
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.lanbetec.photo.component.edit.composite.view.CompositeEditCallback
import com.lanbetec.photoeditor.view.MultiEditCallback
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListType
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.kotlin.MimeTypeMerger
import java.io.File

object IntentUtils {

    @JvmField
    val defaultCode = 0

    init {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
    }

    /**
     * An empty or null type returns false before anything else. Otherwise hasActionWithType must
     * pass, and the type must either start with one decoded prefix or equal another decoded value.
     */
    @JvmStatic
    fun isImageMimeIntent(intent: Intent): Boolean {
        if (TextUtils.isEmpty(intent.type)) {
            return false
        }
        return hasActionWithType(intent) && (intent.type?.startsWith(
            CommonHelper.decodeString("", "")
        ) == true || TextUtils.equals(
            intent.type,
            CommonHelper.decodeString("", "")
        ))
    }

    /**
     * Uses the same structure as isImageMimeIntent: an early false for an empty type, then
     * hasActionWithType plus a prefix test or an exact test on decoded strings.
     */
    @JvmStatic
    fun isImageGetIntent(intent: Intent): Boolean {
        if (TextUtils.isEmpty(intent.type)) {
            return false
        }
        return hasActionWithType(intent) && (intent.type?.startsWith(
            CommonHelper.decodeString("", "")
        ) == true || TextUtils.equals(
            intent.type,
            CommonHelper.decodeString("", "")
        ))
    }

    /**
     * Checks only the type and ignores the action. An empty type gives false; otherwise either the
     * prefix test or the equality test is enough.
     */
    @JvmStatic
    fun isImageTypeIntent(intent: Intent): Boolean {
        return if (TextUtils.isEmpty(intent.type)) {
            false
        } else intent.type?.startsWith(
            CommonHelper.decodeString("", "")
        ) == true || TextUtils.equals(
            intent.type,
            CommonHelper.decodeString("", "")
        )
    }

    /**
     * Requires the action match first. After that, any one of these suffices: data is the same
     * object as the external or internal MediaStore images URI (the === operator compares
     * references), or the type passes isImageTypeIntent.
     */
    @JvmStatic
    fun isImageUriIntent(intent: Intent): Boolean {
        return TextUtils.equals(
            intent.action,
            CommonHelper.decodeString("", "")
        ) && (intent.data === MediaStore.Images.Media.EXTERNAL_CONTENT_URI || intent.data === MediaStore.Images.Media.INTERNAL_CONTENT_URI || isImageTypeIntent(
            intent
        ))
    }

    /**
     * Requires the action match and non-null data, then accepts either an image type or a video
     * type.
     */
    @JvmStatic
    fun isMediaDataIntent(intent: Intent): Boolean {
        return TextUtils.equals(
            intent.action,
            CommonHelper.decodeString("", "")
        ) && intent.data != null && (isImageTypeIntent(
            intent
        ) || isVideoTypeIntent(intent))
    }

    /**
     * Mirrors isImageTypeIntent, with its own decoded prefix and exact value for video types.
     */
    @JvmStatic
    fun isVideoTypeIntent(intent: Intent): Boolean {
        return if (TextUtils.isEmpty(intent.type)) {
            false
        } else intent.type?.startsWith(
            CommonHelper.decodeString("", "")
        ) == true || TextUtils.equals(
            intent.type,
            CommonHelper.decodeString("", "")
        )
    }

    /**
     * Mirrors isImageUriIntent, using the MediaStore video URIs and isVideoTypeIntent.
     */
    @JvmStatic
    fun isVideoUriIntent(intent: Intent): Boolean {
        return TextUtils.equals(
            intent.action,
            CommonHelper.decodeString("", "")
        ) && (intent.data === MediaStore.Video.Media.EXTERNAL_CONTENT_URI || intent.data === MediaStore.Video.Media.INTERNAL_CONTENT_URI || isVideoTypeIntent(
            intent
        ))
    }

    /**
     * Serves as the shared guard for the mime and get checks: the action must equal a decoded
     * value and the type must be non-null.
     */
    @JvmStatic
    fun hasActionWithType(intent: Intent): Boolean {
        return TextUtils.equals(
            intent.action,
            CommonHelper.decodeString("", "")
        ) && intent.type != null
    }

    /**
     * Private files get a URI from ShareProvider, with the MIME type that PathUtil derives from
     * mFileType. Other files go through MimeTypeMerger, which needs context to be an Activity and
     * must return non-null; otherwise the cast or the !! throws into the catch. The intent targets
     * a fixed component and grants read permission on the URI. On any exception, Q0_2 runs on a
     * new thread with 15, the path and the context.
     */
    @JvmStatic
    fun shareFile(context: Context, isPrivate: Boolean, path: String, mFileType: String) {
        try {
            val compatUri: Uri = if (isPrivate) ShareProvider.createShareUri(File(path), PathUtil.getMimeType(mFileType)) else MimeTypeMerger.createContentUri(context as Activity, path, CommonHelper.decodeString("", ""))!!
            val name = ComponentName(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
            val share = Intent(CommonHelper.decodeString("", "")).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(compatUri, CommonHelper.decodeString("", ""))
                putExtra(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                component = name
            }
            // When isActivityAlive reports false, the intent is dropped without any error.
            if (CompatUtil.isActivityAlive(context)) {
                context.startActivity(share)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Thread(Q0_2(15, path, context)).start()
        }
    }

    /**
     * Both the context and the class are force-unwrapped before the try, so a null argument throws
     * NullPointerException. Only an ActivityNotFoundException from the launch is caught and
     * logged.
     */
    @JvmStatic
    fun startActivityWithBundle(
        fromActivity: Context?,
        toActivityClass: Class<*>?,
        fromAct: Bundle
    ) {
        val intent = Intent()
        intent.setClass(fromActivity!!, toActivityClass!!)
        intent.putExtras(fromAct)
        try {
            fromActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            GLog.e(e)
        }
    }

    /**
     * Request code 1000 is what the caller's onActivityResult sees for this launch. A null
     * activity or bundle throws.
     */
    @JvmStatic
    fun startMediumListActivity(activity: Activity?, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(activity!!, MediumListActivity::class.java)
        intent.putExtras(bundle!!)
        activity.startActivityForResult(intent, 1000)
    }

    /**
     * Picks a viewAction code from the bean's directory parent name, logs an analytics event for
     * that code, and opens MediumListActivity tagged FromSearch. A bean with no directory, with
     * showType 102, or in the screenshot directory gets 1. Otherwise the parent name is compared
     * in order with several resource strings, giving 2, 3, 16 or 32, and 4 when none match.
     */
    @JvmStatic
    fun openSearchResultList(bean: ImageBean, activity: SearchActivity) {
        val viewAction: Int
        val directoryBean = bean.directoryBean
        if (directoryBean != null && bean.showType != 102
            && !TextUtils.equals(
                directoryBean.parentName,
                CompatUtil.getResString(R.string.directory_screenshot)
            )
        ) {
            if (TextUtils.equals(
                    directoryBean.parentName, CompatUtil.getFormattedStringFromResources(2131886894, 6)
                )
            ) {
                viewAction = 2
            } else if (TextUtils.equals(
                    directoryBean.parentName,
                    String.format(
                        CompatUtil.getResString(R.string.statistics_similar_view_all), 1
                    )
                )
            ) {
                viewAction = 3
            } else if (TextUtils.equals(
                    directoryBean.parentName,
                    CompatUtil.getResString(2131886775)
                )
            ) {
                viewAction = 16
            } else if (TextUtils.equals(
                    directoryBean.parentName,
                    CompatUtil.getResString(R.string.allFolderSimilarImg)
                )
            ) {
                viewAction = 32
            } else {
                viewAction = 4
            }
        } else {
            viewAction = 1
        }
        // Code 4 has no branch here, so the fallback case logs no event.
        when (viewAction) {
            1 -> {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }

            2 -> {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }

            3 -> {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }

            16 -> {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }

            32 -> {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
        }

        // The bundle carries the list type, the viewAction and the parent name; the name is null
        // when the bean has no directory.
        val newBundle = Bundle()
        newBundle.putInt(
            CommonHelper.decodeString("", ""),
            MediumListType.FromSearch.code
        )
        newBundle.putInt(CommonHelper.decodeString("", ""), viewAction)
        newBundle.putString(CommonHelper.decodeString("", ""), bean.directoryBean?.parentName)
        startActivityWithBundle(activity, MediumListActivity::class.java, newBundle)
    }

    /**
     * Routes the selection by mode. In private mode, one item goes to ShareTask and several go to
     * Callback2 as path-name pairs. Otherwise, one item goes to CompositeEditCallback and several
     * go to MultiEditCallback as paths. An empty selection does nothing in either mode. Every
     * branch that runs calls trackDailyToolUse and sets the code-4 ad intercept.
     */
    @JvmStatic
    fun openSelectedMedia(context: Context?, event: ImageListEvent) {
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        event.toString()
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        val map = PrivateDataUtil.pathToNameMap
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
        event.selectedItems.size
        if (PrivateDataUtil.isInPrivateMode()) {
            if (ListUtil.isNotEmpty(event.selectedItems)) {
                if (event.selectedItems.size == 1) {
                    AnalyticsLogger.trackDailyToolUse()
                    val item = event.selectedItems[0]
                    // The first item's name and path are passed to ShareTask with code 4, which
                    // runs on the main thread.
                    MainThreadRunner.runOnMainThread(ShareTask(item.name, 4, item.path, context as Activity))
                    ADLifecycleHandler.setAdInterceptOnce(4)
                } else {
                    // Each pair holds the path first and the name second, in selection order.
                    val pairList: ArrayList<Pair<String, String>> = ArrayList()
                    for (i in event.selectedItems.indices) {
                        pairList.add(Pair(event.selectedItems[i].path, event.selectedItems[i].name))
                    }

                    context?.apply {
                        FirebaseUtil.logMessage(CommonHelper.decodeString("", "") + pairList.size)
                        AnalyticsLogger.trackDailyToolUse()
                        MainThreadRunner.runOnMainThread(Callback2(5, pairList, context as Activity))
                        ADLifecycleHandler.setAdInterceptOnce(4)
                    }
                }
            }
        } else {
            if (ListUtil.isNotEmpty(event.selectedItems)) {
                if (event.selectedItems.size == 1) {
                    try {
                        context?.apply {
                            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
                            AnalyticsLogger.trackDailyToolUse()
                            val editSource = CommonHelper.decodeString("", "")
                            // The edit callback is posted only while the activity is alive, but
                            // the ad intercept below is set either way.
                            if (CompatUtil.isActivityAlive(context as Activity)) {
                                MainThreadRunner.runOnMainThread(CompositeEditCallback(context as Activity, event.selectedItems[0].path, editSource, 4))
                            }
                            ADLifecycleHandler.setAdInterceptOnce(4)
                        }
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                } else {
                    // Paths keep the selection order and may be null, as the nullable list type
                    // allows.
                    val pathList: ArrayList<String?> = ArrayList()
                    for (i in event.selectedItems.indices) {
                        pathList.add(event.selectedItems[i].path)
                    }

                    try {
                        context?.apply {
                            AnalyticsLogger.trackDailyToolUse()
                            FirebaseUtil.logMessage(CommonHelper.decodeString("", "") + pathList.size)
                            val editSource = CommonHelper.decodeString("", "")
                            if (CompatUtil.isActivityAlive(context as Activity)) {
                                MainThreadRunner.runOnMainThread(MultiEditCallback(pathList, 2, context as Activity, editSource))
                            }
                            ADLifecycleHandler.setAdInterceptOnce(4)
                        }
                    } catch (th2: Throwable) {
                        th2.printStackTrace()
                    }
                }
            }
        }
    }
}
