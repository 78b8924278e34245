package com.zaldadex.upgradelib

import android.content.Context
import app.logging.Logger2
import app.util5.UpgradeInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import gallery.photogallery.pictures.vault.album.MyApp
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's wrapper over Play in-app update: asks Play for the update state, hands it to the
 * callers that ask, and relays install progress (through UpgradeInstallListener) to [listeners].
 */
object UpgradeManager {
    private const val TAG = "UpgradeManager"

    /** Set once at startup by UpgradeInit. */
    @JvmField
    var app: MyApp? = null

    /** Told of every install state change. */
    @JvmField
    val listeners: MutableList<UpgradeStatusListener> = CopyOnWriteArrayList()

    private var client: AppUpdateManager? = null

    @JvmStatic
    @Synchronized
    fun getUpdateClient(context: Context): AppUpdateManager? {
        if (client == null) {
            client = AppUpdateManagerFactory.create(context)
        }
        return client
    }

    /** The client install state listeners register with. */
    @JvmStatic
    fun getRegistrar(context: Context): AppUpdateManager? = getUpdateClient(context)

    @JvmStatic
    fun init(listener: InstallStatusListener) = checkUpgrade(listener)

    @JvmStatic
    fun addUpgradeListener(listener: InstallStatusListener) = checkUpgrade(listener)

    /** Asks Play for the update state; the listener gets null when it can't be had. */
    @JvmStatic
    fun checkUpgrade(listener: InstallStatusListener) {
        val context = app
        val updateClient = if (context == null) null else getUpdateClient(context)
        if (updateClient == null) {
            listener.onInstallStatus(null)
            return
        }
        updateClient.appUpdateInfo
            .addOnSuccessListener { info -> listener.onInstallStatus(UpgradeInfo(info)) }
            .addOnFailureListener { e ->
                log("check update fail: $e")
                listener.onInstallStatus(null)
            }
    }

    /** Installs an update that has finished downloading. */
    @JvmStatic
    fun completeUpdate() {
        val context = app ?: return
        getUpdateClient(context)?.completeUpdate()?.addOnFailureListener { e -> log("complete update fail: $e") }
    }

    @JvmStatic
    fun log(msg: String) = Logger2.debugTag(TAG, msg)

    @JvmStatic
    fun logState(msg: String) = log(msg)
}
