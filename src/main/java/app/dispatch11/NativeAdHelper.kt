/*
 * Binds a native ad's icon into its ad view and hides the icon when it cannot be shown. A ready
 * drawable is set directly. An icon with only a URI is handed to a new background thread, together
 * with a BitmapSetter holding the lock and the view. hideIconView hides a holder's view through
 * DispatchRunnable kind 0 on the main thread.
 */
package app.dispatch11

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.async.CompleterCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import common.BitmapSetter

object NativeAdHelper {
    fun hideIconView(holder: BitmapSetter) {
        runOnMainThread(
            DispatchRunnable(
                holder, 0
            )
        )
    }

    fun runOnMainThread(
        runnable: Runnable
    ) {
        // If the looper check throws, the flag stays false and the runnable is posted rather than
        // run inline.
        var isMainThread = false
        try {
            isMainThread = Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isMainThread) {
            runnable.run()
        } else {
            // Off the main thread, the runnable is wrapped in CompleterCallback with kind 27 and
            // posted to the main looper, so it runs after this call returns.
            Handler(Looper.getMainLooper()).post(CompleterCallback(runnable, 27))
        }
    }

    fun bindAdIcon(
        context: Context,
        ad: NativeAd,
        view: NativeAdView,
        lock: Any
    ) {
        // The drawable is preferred; the URI is used only when there is no drawable, and a null
        // URI hides the icon.
        val icon = ad.icon
        if (icon != null && view.iconView is ImageView) {
            val iconView = view.iconView as ImageView
            if (icon.drawable != null) {
                iconView.setImageDrawable(icon.drawable)
            } else {
                val uri = icon.uri
                val urlString = uri?.toString()
                if (urlString != null) {
                    // The holder gets 6, the lock and the icon view; the URL is then handled on a
                    // new thread by app.async2.DispatchRunnable with kind 16.
                    val holder = BitmapSetter(
                        6,
                        lock, iconView
                    )
                    Thread(
                        app.async2.DispatchRunnable(
                            urlString, 16, context, holder
                        )
                    ).start()
                } else {
                    iconView.visibility = View.GONE
                }
            }
        } else {
            (view.iconView as ImageView).visibility = View.GONE
        }
    }
}
