/*
 * Relays network connect and disconnect events from the shared NetworkUtils receiver to its own
 * listener list, posting each notification to the main thread. registerSelf must run before any
 * events arrive here. Listeners added through addListener are removed when their lifecycle owner
 * is destroyed.
 */
package com.ga.editor.basecommon.baseUtil

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.impl.PostedTask
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import app.lifecycle.AppLifecycleTracker

/**
 * @des 网络监听
 */
object  NetworkAvailable : NetworkUtils.OnNetworkStatusChangedListener {
    val listeners = ArrayList<NetworkUtils.OnNetworkStatusChangedListener>()
    private val mainHandler: Handler = Handler(Looper.getMainLooper())


    /**
     * The contains check means repeated calls register only once.
     */
    fun registerSelf() {
        val receiver = NetworkUtils.NetworkChangedReceiver.getInstance()
        if (!receiver.listeners.contains(this)) {
            receiver.listeners.add(this)
        }
    }

    /**
     * A listener already present is ignored, and no second lifecycle observer is attached for it.
     */
    fun addListener(lifecycleOwner: LifecycleOwner, l: NetworkUtils.OnNetworkStatusChangedListener) {
        if (listeners.contains(l)) return

        listeners.add(l)

        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(l)
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
    }

    fun removeListener(l: NetworkUtils.OnNetworkStatusChangedListener) {
        listeners.remove(l)
    }


    @SuppressLint("MissingPermission")
    public fun isNetworkAvailable(): Boolean {
        val wifiConnected = NetworkUtils.isWifiConnected()
        val mobileConnected = NetworkUtils.isMobileConnected(AppLifecycleTracker.appContext())
        // Requires a known, non-empty network type and either Wi-Fi or mobile data connected.
        return (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) && (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_UNKNOWN) &&
                        (wifiConnected
                            ||mobileConnected
                        )

    }

    override fun onDisconnected() {
        for (l in listeners) {
            mainHandler.post(ArrangeCommandRunnable(l, 15))
        }
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        // Connection events are forwarded only when isNetworkAvailable agrees, so a connect report
        // without a usable network reaches no listener.
        if (isNetworkAvailable()){
            for (l in listeners) {
                mainHandler.post(PostedTask(20, l,networkType))
            }
        }
    }
}
