package app.lifecycle2

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Trace
import android.telephony.TelephonyManager
import android.util.Log
import appopen.ads.AppOpenAdManager as AdStateBridge
import app.callbacks.FlagCallback
import app.callbacks.FlagHandler
import app.channel.MessageChannel
import app.config2.AppConstants
import app.dispatch.CallbackAdapter
import app.dispatch.MultiHandler
import app.dispatch.TaskDispatcher
import app.dispatch5.ModuleProvider
import app.dispatch6.ContextValueProvider
import app.component.AppComponent
import app.request.RequestConfig
import app.format.StringFormatter
import app.injector.EngineInjector
import app.tasks.MessageRunnable
import app.thread.runner.InvokeThread
import app.trace.TraceHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.tools.ReferrerStateListener as AttrsHandlerCollectAttrsThenSend1
import com.google.android.tools.AttrsStore
import com.google.android.tools.InstallReferrerUtilSetup2
import com.google.android.tools.attrsHandler
import app.util4.RemoteConfig
import com.google.firebase.analytics.FirebaseAnalytics
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdBridge
import java.util.Objects
import org.json.JSONObject

object AppTracker {
    val shared_value: String = CommonHelper.decodeString("", "")
    var tracker: ThreadDispatcher? = null
    var DISPLAY_FRAG: io.flutter.embedding.engine.a_2? = null
    var DISPLAY_MODE: Application? = null
    var DISPLAY_OPTION: AppConstants.Resolver? = null
    val shared_value1: MutableMap<String, String> = LinkedHashMap()
    val valueCache: MutableMap<String, String> = LinkedHashMap()

    fun initialize(application: Application, args: List<String>, configSource: AppConstants.Resolver) {
        DISPLAY_MODE = application

        val activityListener = io.flutter.plugin.platform.g_2()
        val engine = io.flutter.embedding.engine.a_2(application, null, activityListener, true, false)

        val entry = AppComponent.BundleSpec(
            EngineInjector.instance().loader.appInfo.assetsDir,
            CommonHelper.decodeString("", "")
        )

        // Restore the stored referrers and start collecting install referrer attributes
        try {
            val applicationContext = application.applicationContext
            RemoteConfig.application = applicationContext as Application
            RemoteConfig.buFlag = RemoteConfig.prefs(applicationContext).getInt("bu_flag", -1)
            RemoteConfig.referrer = RemoteConfig.prefs(applicationContext).getString("fl_referrer", "") ?: ""
            RemoteConfig.metaReferrer = RemoteConfig.prefs(applicationContext).getString("fl_meta_referrer", "") ?: ""
            AttrsStore.updateReferrers(RemoteConfig.referrer, RemoteConfig.metaReferrer)
            RemoteConfig.initialize(applicationContext)
            val buFlag = RemoteConfig.buFlag
            val fbAppId = RemoteConfig.fbAppId
            if (buFlag != -1 && RemoteConfig.referrer.isNotEmpty()) {
                val handler = RemoteConfig.attrsHandler.value
                val client = InstallReferrerClient.newBuilder(applicationContext).build()
                client.startConnection(
                    AttrsHandlerCollectAttrsThenSend1(client, handler, fbAppId, applicationContext)
                )
            } else {
                if (fbAppId.isNotEmpty()) {
                    try {
                        val campaign = RemoteConfig.prefs(applicationContext).getString("fl_meta_campaign", "") ?: ""
                        if (campaign.isNotEmpty()) {
                            setUserProperty(applicationContext, "campaign", campaign)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    InvokeThread { ContextValueProvider(applicationContext, 1).invoke() }.start()
                }
                val client = InstallReferrerClient.newBuilder(applicationContext).build()
                client.startConnection(InstallReferrerUtilSetup2(client, applicationContext))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AttrsStore.provider =
            ModuleProvider(20)

        // Hash code of the first signing certificate, or "-1"
        val signHash: String = try {
            val pkgInfo = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_SIGNATURES)
            val sigs = pkgInfo.signatures
            if (sigs != null) {
                var firstSig: String? = null
                for (s in sigs) {
                    firstSig = s.hashCode().toString()
                    break
                }
                firstSig ?: "-1"
            } else "-1"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "-1"
        }

        val execArgs = args.toMutableList().also { it.add(signHash) }

        // Start the Dart entrypoint once
        val component = engine.c
        if (!component.isRunning) {
            TraceHelper.begin("")
            try {
                Objects.toString(entry)
                component.flutterJni.runBundleAndSnapshotFromLibrary(
                    entry.bundlePath, entry.entrypoint, entry.libraryPath, component.assetManager, execArgs
                )
                component.isRunning = true
            } catch (t: Throwable) {
                try {
                    Trace.endSection()
                } catch (suppressed: Throwable) {
                    t.addSuppressed(suppressed)
                }
                throw t
            }
            Trace.endSection()
        }

        DISPLAY_FRAG = engine
        DISPLAY_OPTION = configSource

        CommonHelper.decodeString("", "")
        val dispatcher = ThreadDispatcher(component)
        tracker = dispatcher
        application.registerActivityLifecycleCallbacks(ActivityTracker(dispatcher))

        // Register the message channel handlers
        val messenger = DISPLAY_FRAG?.c
        if (messenger != null) {
            MessageChannel(messenger, CommonHelper.decodeString("", ""), TaskRegistry.getInstance(), null)
                .setHandler(CallbackAdapter(15))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), TaskRegistry.getInstance(), null)
                .setHandler(app.data.TaskDispatcher(11))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), TaskRegistry.getInstance(), null)
                .setHandler(TaskDispatcher(15))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), TaskRegistry.getInstance(), null)
                .setHandler(MultiHandler(11))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), TaskRegistry.getInstance(), null)
                .setHandler(StringFormatter(12))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), TaskRegistry.getInstance(), null)
                .setHandler(CallbackAdapter(16))

            MessageChannel(messenger, CommonHelper.decodeString("", ""), SplashNavigator.factoryLazy.value as RequestConfig, null)
                .setHandler(CallbackAdapter(17))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), SplashNavigator.factoryLazy.value as RequestConfig, null)
                .setHandler(app.data.TaskDispatcher(12))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), SplashNavigator.factoryLazy.value as RequestConfig, null)
                .setHandler(TaskDispatcher(17))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), SplashNavigator.factoryLazy.value as RequestConfig, null)
                .setHandler(MultiHandler(13))

            MessageChannel(messenger, CommonHelper.decodeString("", ""), ActivityRegistry.factoryLazy.value as RequestConfig, null)
                .setHandler(TaskDispatcher(16))
            MessageChannel(messenger, CommonHelper.decodeString("", ""), ActivityRegistry.factoryLazy.value as RequestConfig, null)
                .setHandler(MultiHandler(12))
        }
    }

    fun postMessage(value: String, type: String) {
        tracker?.let {
            try {
                it.mainHandler.post(MessageRunnable(it, 1, value, type))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setUserProperty(context: Context, key: String, value: String) {
        try {
            val instanceKey = CommonHelper.decodeString("", "")
            if (key == instanceKey && shared_value1.containsKey(instanceKey)) {
                if (shared_value1[instanceKey] == CommonHelper.decodeString("", "")) return
            }
            shared_value1[key] = value
            FirebaseAnalytics.getInstance(context).setUserProperty(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchFlag(callback: Function1<Boolean, Unit>) {
        try {
            tracker?.let {
                it.send(CommonHelper.decodeString("", ""), ResultForwarder(callback, 0))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(false)
        }
    }

    fun applyProperties(context: Context, json: JSONObject): Boolean {
        try {
            val pushKey = CommonHelper.decodeString("", "")
            if (json.optBoolean(pushKey)) {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key == pushKey) continue
                    val value = json.opt(key)
                    if (value != null && value is String) {
                        setUserProperty(context, key, value)
                        if (DISPLAY_OPTION == null) {
                            Log.e(CommonHelper.decodeString("", ""), "$key=$value")
                        }
                    }
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    object FlutterBridge : TaskRegistry {
        override fun isReady(key: String): Boolean {
            if (DISPLAY_MODE == null || DISPLAY_MODE?.applicationContext == null || DISPLAY_OPTION == null) return false

            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            if (key == CommonHelper.decodeString("", "")) {
                return SplashAdBridge.isAdEnabled()
            } else if (key == CommonHelper.decodeString("", "")) {
                return AdStateBridge.isAdEnabled()
            }
            return false
        }

        override fun runAction(key: String) {
            if (DISPLAY_MODE == null || DISPLAY_OPTION == null) return
            CommonHelper.decodeString("", "")
            CommonHelper.decodeString("", "")
            if (key == CommonHelper.decodeString("", "")) {
                fetchFlag(FlagCallback(22))
            } else if (key == CommonHelper.decodeString("", "")) {
                fetchFlag(FlagHandler(21))
            }
        }

        override fun getValue(key: String): String {
            return try {
                if (CommonHelper.decodeString("", "") == key) {
                    val result = mutableListOf<String>()
                    DISPLAY_MODE?.let { app ->
                        result.add(if (DISPLAY_OPTION != null) true.toString() else CommonHelper.decodeString("", ""))
                        val sdkVersion = AttrsStore.sdkLevel()
                        result.add("$sdkVersion")

                        var simReady = false
                        try {
                            val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            simReady = tm.simState !in intArrayOf(
                                TelephonyManager.SIM_STATE_ABSENT,
                                TelephonyManager.SIM_STATE_UNKNOWN,
                                TelephonyManager.SIM_STATE_NOT_READY
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        result.add("$simReady")
                        result.add(CommonHelper.decodeString("", ""))
                        result.add(app.resources.getInteger(2131427343).toString())

                        val tabCount = RemoteConfig.flagValue().toString()
                        result.add(tabCount)

                        val adset = AttrsStore.getNetworkName(app).ifEmpty {
                            CommonHelper.decodeString("", "")
                        }
                        result.add(adset)

                        val appId = DISPLAY_OPTION?.resolve(
                            DISPLAY_MODE, CommonHelper.decodeString("", ""))
                        val placement = AttrsStore.lookupValue(app, appId).ifEmpty {
                            CommonHelper.decodeString("", "")
                        }
                        result.add(placement)

                        if (RemoteConfig.fbAppId.length > 0) {
                            result.add(CommonHelper.decodeString("", ""))
                        } else {
                            result.add(CommonHelper.decodeString("", ""))
                        }
                        result.add(CommonHelper.decodeString("", ""))
                    }
                    result.joinToString(CommonHelper.decodeString("", ""))

                } else if (CommonHelper.decodeString("", "") == key) {
                    AttrsStore.sessionId()

                } else if (key.contains(CommonHelper.decodeString("", ""))) {
                    key.split(CommonHelper.decodeString("", "")).joinToString(CommonHelper.decodeString("", "")) { k ->
                        val value = DISPLAY_OPTION?.resolve(DISPLAY_MODE, k)
                        if (value.isNullOrEmpty()) shared_value else value
                    }

                } else {
                    val value = DISPLAY_OPTION?.resolve(DISPLAY_MODE, key)
                    if (value.isNullOrEmpty()) shared_value else value
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        override fun logEvent(json: String) {
            try {
                val context = DISPLAY_MODE ?: return
                val jsonObject = JSONObject(json)
                if (applyProperties(context, jsonObject)) return

                var eventName: String = ""
                val bundle = Bundle()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.opt(key) ?: continue
                    if (key == CommonHelper.decodeString("", "") && value is String) {
                        eventName = value
                        continue
                    }
                    when (value) {
                        is String  -> bundle.putString(key, value)
                        is Int     -> bundle.putInt(key, value)
                        is Long    -> bundle.putLong(key, value)
                        is Double  -> bundle.putDouble(key, value)
                        is Boolean -> bundle.putBoolean(key, value)
                    }
                }
                if (eventName.isNotEmpty()) {
                    FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
