package app.imaging.provider

import app.imaging.host.ToastHost
import app.toast.ToastHelper

/** Hands the editor views the app's toast host, made on first use. */
object ToastProvider {
    @JvmField
    val toastHostLazy: Lazy<ToastHost> = lazy { ToastHelper() }
}
