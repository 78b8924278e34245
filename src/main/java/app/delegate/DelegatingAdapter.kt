package app.delegate

import analytics.CollageNetworkHelper
import analytics.LogEventRunnable
import bitmap.BitmapSetter
import app.bridge.DelegatingCallback
import app.clock.MultiTypeHandler
import app.clock.SessionHolder
import common.AppConstants
import app.context.ContextHolder
import editor.EditorListener
import encoding.JsonEncoderConfig
import encoding.JsonValueWriter
import files.SettingsFileStore
import futures.Stoppable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.imageproc.ImageProcessor
import inject.ScopedProvider
import layers.LayerState
import app.dispatch.LogUtil
import quirks.DeviceQuirkStore
import app.resource.AddImageHolder
import app.resource.ResourceCallbackAdapter
import result.SelectionCallback
import result.SelectionResult
import db.sqlite.Connection
import db.sqlite.Driver
import sqlitedb.OpenHelper
import formatter.StoryFormatter
import app.util4.AppUtils

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView

import androidx.camera.camera2.internal.ProcessingCaptureSession
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.room.driver.SupportSQLiteConnection

import com.android.billingclient.api.ProxyBillingActivityV2
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzbkw
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.measurement.internal.zzhj
import com.google.android.gms.measurement.internal.zznc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.CommonUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

class DelegatingAdapter : LayerState, EditorListener, ImageProcessor, Driver, SelectionCallback, CollageNetworkHelper, Stoppable, StoryFormatter {
    @JvmField
    val delegate: Any?

    constructor(obj: Any?) {
    // Members and supertypes this class also had for ad, analytics, camera and media SDK internals
    // are reached only inside those libraries and are left out.
        delegate = obj
    }

    constructor(context: ContextHolder) {
        val current = DelegatingCallback(context)
        delegate = ScopedProvider.of(AddImageHolder(ScopedProvider.of(ResourceCallbackAdapter(ScopedProvider.of(BitmapSetter(5, current, ScopedProvider.of(SessionHolder(current)))), ScopedProvider.of(MultiTypeHandler(current, 4)), current))))
    }

    constructor(resources: Resources) {
        delegate = resources
    }

    fun serialize(obj: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            val encoder = JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
            encoder.add(obj)
            encoder.finish()
            encoder.writer.flush()
        } catch (unused: IOException) {
        }
        val jsonText = stringWriter.toString()
        return jsonText
    }

    fun joinNonEmpty(vararg strings: String): String {
        var s = ""
        for (item in strings) {
            if (item.length > 0) {
                s = if (TextUtils.isEmpty(s)) {
                    item
                } else {
                    (delegate as Resources).getString(2131886548, s, item)
                }
            }
        }
        return s
    }

    constructor(holder: SettingsFileStore) {
        delegate = File(holder.rootDir, "com.crashlytics.settings.json")
    }

    // Returns null when the settings file is missing or can't be read
    fun readCachedSettings(): JSONObject? {
        Log.isLoggable("FirebaseCrashlytics", 3)
        var fileInputStream: FileInputStream? = null
        var settings: JSONObject? = null
        try {
            val file = delegate as File
            if (!file.exists()) {
                Log.isLoggable("FirebaseCrashlytics", 2)
            } else {
                fileInputStream = FileInputStream(file)
                settings = JSONObject(CommonUtils.streamToString(fileInputStream))
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
        return settings
    }

    constructor(size: Int) {
        delegate = MutableStateFlow(IntArray(size))
    }

    constructor(openHelper: OpenHelper) {
        delegate = openHelper
    }

    constructor(kind: Int, flag: Boolean) {
        when (kind) {
            18 -> {
                val map = HashMap<String, String>()
                delegate = map
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887040))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886669))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886219))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886886))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887080))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887038))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886613))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886200))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886285))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887332))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886284))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887223))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887223))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887314))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886955))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131886265))
                map.put(CommonHelper.decodeString("", ""), CompatUtil.getResString(2131887038))
            }

            else -> delegate = DeviceQuirkStore.instance.getQuirk(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        }
    }

    override fun logEvent(appId: String?, eventName: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val zznc = delegate as zznc
        if (empty) {
            val zzhj2: zzhj? = zznc.l
            if (zzhj2 != null) {
                val zzfw2 = zzhj2.i
                zzhj.d(zzfw2)
                zzfw2.g.c("AppId not known when logging event", eventName)
                return
            }
        } else {
            zznc.zzl().v(LogEventRunnable(this, appId, eventName, params))
        }
    }

    override fun zza(scaleType: ImageView.ScaleType?) {
        val nativeAd2: zzbkw? = (delegate as NativeAdView).b
        if (nativeAd2 == null || scaleType == null) {
            return
        }
        try {
            nativeAd2.zzdB(ObjectWrapper.wrap(scaleType))
        } catch (e: RemoteException) {
            zzo.c("Unable to call setMediaViewImageScaleType on delegate", e)
        }
    }

    override fun transform(bitmap: Bitmap?): Bitmap? {
        return bitmap
    }

    override fun getDuration(index: Int): Long {
        AppUtils.requireTrue(index == 0)
        return 0L
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun onOpenFailed(th: Throwable) {
        LogUtil.error("ProcessingCaptureSession", "open session failed ", th)
        val processingCaptureSession = delegate as ProcessingCaptureSession
        processingCaptureSession.close()
        processingCaptureSession.release()
    }

    override fun sign(value: Long): Int {
        return if (value < 0) 0 else -1
    }

    override fun onActivityResult(result: Any?) {
        val activityResult: SelectionResult = result as SelectionResult
        val proxyBillingActivityV2: ProxyBillingActivityV2 = delegate as ProxyBillingActivityV2
        val intent2: Intent? = activityResult.data
        val responseCode: Int = zzb.zze(intent2, "ProxyBillingActivityV2").a
        val resultReceiver: ResultReceiver? = proxyBillingActivityV2.c
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent2?.extras)
        }
        val i: Int = activityResult.resultCode
        if (i != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i + " and billing's responseCode: " + responseCode)
        }
        proxyBillingActivityV2.finish()
    }

    override fun getItems(id: Long): List<*> {
        return if (id >= 0) delegate as List<*> else Collections.emptyList<Any>()
    }

    override fun getExecutor(): Executor {
        return delegate as Executor
    }

    override fun processBitmap(rotation: Int, bitmap: Bitmap?): Task<*> {
        val completedTask = Tasks.forResult(emptyList<Any>())
        return completedTask
    }

    override fun getSceneName(story: ImageStory): String {
        val name = (delegate as HashMap<*, *>)[story.scene] as String?
        return name ?: story.scene
    }

    override fun formatTitle(format: Format): String {
        val str: String
        var trackType: Int = MimeTypes.getTrackType(format.sampleMimeType)
        val channelCount: Int = format.channelCount
        val height: Int = format.height
        val width: Int = format.width
        // Infer the track type from the codecs when the sample MIME type doesn't give one
        if (trackType == -1) {
            val codecs: String? = format.codecs
            var videoMimeType: String? = null
            if (codecs != null) {
                for (codec in AppConstants.splitTags(codecs)) {
                    val mimeType: String? = MimeTypes.getMediaMimeType(codec)
                    if (mimeType != null && MimeTypes.isVideo(mimeType)) {
                        videoMimeType = mimeType
                        break
                    }
                }
            }
            if (videoMimeType == null) {
                var audioMimeType: String? = null
                if (codecs != null) {
                    for (codec in AppConstants.splitTags(codecs)) {
                        val mimeType: String? = MimeTypes.getMediaMimeType(codec)
                        if (mimeType != null && MimeTypes.isAudio(mimeType)) {
                            audioMimeType = mimeType
                            break
                        }
                    }
                }
                trackType = if (audioMimeType == null) {
                    if (width != -1 || height != -1) {
                        2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                trackType = 2
            }
        }
        val resources: Resources = delegate as Resources
        val bitrate: Int = format.bitrate
        if (trackType == 2) {
            str = joinNonEmpty(
                formatFlags(format),
                if (width != -1 && height != -1) resources.getString(2131886551, width, height) else "",
                if (bitrate != -1) resources.getString(2131886549, bitrate / 1000000.0f) else ""
            )
        } else if (trackType == 1) {
            str = joinNonEmpty(
                formatLanguageName(format),
                if (channelCount != -1 && channelCount >= 1) {
                    when (channelCount) {
                        1 -> resources.getString(2131886550)
                        2 -> resources.getString(2131886559)
                        6, 7 -> resources.getString(2131886561)
                        8 -> resources.getString(2131886562)
                        else -> resources.getString(2131886560)
                    }
                } else {
                    ""
                },
                if (bitrate != -1) resources.getString(2131886549, bitrate / 1000000.0f) else ""
            )
        } else {
            str = formatLanguageName(format)
        }
        if (str.length != 0) {
            return str
        }
        val language: String? = format.language
        return if (language != null && !language.trim { it <= ' ' }.isEmpty()) {
            resources.getString(2131886564, language)
        } else {
            resources.getString(2131886563)
        }
    }

    fun formatLanguageName(format: Format): String {
        val strOrDefault = format.language.orEmpty()
        val empty = TextUtils.isEmpty(strOrDefault)
        var str = ""
        val displayName: String = if (empty || "".equals(strOrDefault)) {
            ""
        } else {
            val sdk: Int = AppConstants.sdkVersion
            val locale: Locale = if (sdk >= 21) {
                Locale.forLanguageTag(strOrDefault)
            } else {
                Locale(strOrDefault)
            }
            val default: Locale = if (sdk >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            val displayName2: String = locale.getDisplayName(default)
            if (TextUtils.isEmpty(displayName2)) {
                ""
            } else {
                try {
                    val offsetByCodePoints: Int = displayName2.offsetByCodePoints(0, 1)
                    displayName2.substring(0, offsetByCodePoints).uppercase(default) + displayName2.substring(offsetByCodePoints)
                } catch (unused3: IndexOutOfBoundsException) {
                    displayName2
                }
            }
        }
        var videoFormatSummary: String = joinNonEmpty(displayName, formatFlags(format))
        if (TextUtils.isEmpty(videoFormatSummary)) {
            val label: String? = format.label
            if (!TextUtils.isEmpty(label)) {
                str = label.orEmpty()
            }
            videoFormatSummary = str
        }
        return videoFormatSummary
    }

    fun formatFlags(format: Format): String {
        val resources = delegate as Resources
        val flags: Int = format.roleFlags
        var str = if ((flags and 2) != 0) resources.getString(2131886552) else ""
        if ((flags and 4) != 0) {
            str = joinNonEmpty(str, resources.getString(2131886555))
        }
        if ((flags and 8) != 0) {
            str = joinNonEmpty(str, resources.getString(2131886554))
        }
        return if ((flags and 0x440) != 0) joinNonEmpty(str, resources.getString(2131886553)) else str
    }

    override fun open(fileName: String): Connection {
        return SupportSQLiteConnection((delegate as OpenHelper).writableDatabase)
    }

    override fun onSuccess(result: Any?) {
    }

    override fun getVersion(): Int {
        return 1
    }

    override fun stop() {
    }

    // Increments the counters of the given tables, retrying until the swap succeeds
    fun bumpTableVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) return
        val flow = delegate as MutableStateFlow<IntArray>
        while (true) {
            val old = flow.value
            val length = old.size
            val new = IntArray(length)
            for (i in 0 until length) {
                new[i] = if (tableIds.contains(i)) old[i] + 1 else old[i]
            }
            if (flow.compareAndSet(old, new)) break
        }
    }
}
