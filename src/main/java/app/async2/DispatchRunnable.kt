/*
 * Runs one of several deferred actions picked by the integer kind, using target, arg0 and arg1 as
 * that kind's arguments. Kind 4 applies a precomputed diff to a similar-list adapter; TaskRunnable
 * type 2 builds it through the secondary constructor and posts it to MainHandler. Kind 16 fetches
 * an icon over HTTP on the running thread, follows a 302 by starting a new thread with a fresh
 * kind-16 runnable, and either hands a scaled bitmap on or hides the icon. Kind 17 refreshes the
 * instructions footer, and kind 18 computes a directory diff before posting the result to
 * MainHandler. Every other kind throws UnsupportedOperationException.
 */
package app.async2

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils

import androidx.recyclerview.widget.DiffUtil

import app.dispatch11.NativeAdHelper
import app.animation.FadeSlideItemAnimator
import app.bitmap.DownloadEvents
import app.dispatch.AdjustItem
import gallery.diff.DirectoryPathDiffCallback
import common.BitmapSetter

import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.widget.CustomRecyclerView

import gallery.photogallery.pictures.vault.album.activity.scan.SimilarListActivity
import gallery.photogallery.pictures.vault.album.activity.setting.InstructionsActivity
import gallery.photogallery.pictures.vault.album.adapter.InstructionsMultiAdapter
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.databinding.AlertTextBinding
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL


/** Runs one of several deferred actions, chosen by [kind], on the captured arguments. */
class DispatchRunnable(val target: Any?, val kind: Int, val arg0: Any?, val arg1: Any?) : Runnable {

    /**
     * Builds a kind-4 runnable with the adapter as target, the diff as arg0 and the new list as
     * arg1; the dispatcher argument is not stored.
     */
    constructor(adapter: SimilarListAdapter?, diff: DiffUtil.DiffResult?, list: List<*>?, clickMy: MediaTaskDispatcher?) : this(adapter, 4, diff, list)

    override fun run() {
        // Each branch casts its arguments to the types it expects, so a runnable built with the
        // wrong argument types fails with a ClassCastException when it runs.
        when (this.kind) {
            // Exactly one of the two runnables runs: arg0 when the native side is closed,
            // otherwise arg1.
            // 0 (a GL surface processor's close check) and 2 (a messaging intent service's
            // completion): library internals, reached only inside those libraries.
            0, 2 -> throw UnsupportedOperationException("DispatchRunnable kind $kind")
            // 1, 3, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20: Adjust, AppLovin, CameraX, Firebase,
            // InMobi, media3 and myTarget internals, reached only inside those SDKs.
            1, 3, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20 -> throw UnsupportedOperationException("DispatchRunnable kind $kind")
            // 19: an SDK executor's future bookkeeping; nothing in the app posts it.
            19 -> throw UnsupportedOperationException("DispatchRunnable kind $kind")
            // The diff must describe the change from the adapter's current list to arg1, because
            // setDiffNewData replays it against that list.
            4 -> {
                val diff = arg0 as DiffUtil.DiffResult
                val adp = target as SimilarListAdapter
                adp.recyclerView
                // Only a CustomRecyclerView gets the fade-slide animator and the edit-mode flag;
                // any other recycler view receives the data with its animator unchanged.
                if (adp.recyclerView is CustomRecyclerView) {
                    val mc = adp.recyclerView as CustomRecyclerView
                    mc.setItemAnimator(FadeSlideItemAnimator())
                    // Additions animate for 20 ms and removals for 200 ms, so removed rows fade
                    // out more slowly than new rows appear.
                    mc.itemAnimator!!.addDuration = 20L
                    mc.itemAnimator!!.removeDuration = 200L
                    mc.editMode = adp.editMode
                }
                @Suppress("UNCHECKED_CAST")
                adp.setDiffNewData(diff, arg1 as MutableList<app.scanmodel.SimilarGroup?>)
                // The activity is notified only after the adapter holds the new list.
                SimilarListActivity.forwardNotifyWithAnim(null)
            }
            // 5: library internals (Room, EmojiCompat …), reached only inside that library.
            5 -> throw UnsupportedOperationException("DispatchRunnable kind $kind")
            // Blocking network I/O runs on whatever thread runs this; target is the URL, arg0 a
            // Context and arg1 the view setter, and every failure path ends in hideIconView.
            16 -> {
                val iconUrl = target as String?
                val iconView = arg1 as BitmapSetter
                var inputStream: InputStream? = null
                var urlConnection: HttpURLConnection? = null
                try {
                    // A null or malformed URL throws here, and the catch below hides the icon.
                    urlConnection = URL(iconUrl).openConnection() as HttpURLConnection
                    // Connecting may take up to 10 s and each read up to 30 s before a timeout
                    // exception hides the icon.
                    urlConnection!!.connectTimeout = 10000
                    urlConnection!!.readTimeout = 30000
                    urlConnection!!.requestMethod = "GET"
                    // getResponseCode sends the request and waits for the status line.
                    val responseCode = urlConnection!!.getResponseCode()
                    val context = arg0 as Context?

                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        // Only a 302 is followed; every other non-200 status, including 301 and
                        // 307, hides the icon.
                        if (responseCode == 302) {
                            val newUrl = urlConnection!!.getHeaderField("Location")
                            // A blank Location, or one that equals the current URL, hides the icon
                            // so a page that redirects to itself does not start threads forever.
                            if (!TextUtils.isEmpty(newUrl) && newUrl != iconUrl) {
                                val dispatchRunnable: DispatchRunnable = DispatchRunnable(newUrl, 16, context, iconView)
                                // The new thread receives the same context and view, while this
                                // run's connection is still closed by the finally block.
                                Thread(dispatchRunnable).start()
                            } else {
                                NativeAdHelper.hideIconView(iconView)
                            }
                        } else {
                            NativeAdHelper.hideIconView(iconView)
                        }
                    } else {
                        inputStream = urlConnection!!.getInputStream()
                        // decodeStream returns null for data it cannot decode, which the next
                        // check turns into a hidden icon.
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        if (bitmap == null || bitmap!!.isRecycled() || bitmap!!.getWidth() == 0 || bitmap!!.getHeight() == 0) {
                            NativeAdHelper.hideIconView(iconView)
                        } else {
                            // A null context throws here, and the catch-all below hides the icon.
                            val resources = context!!.getResources()
                            val dimension = resources.getDimension(gallery.photogallery.pictures.vault.album.R.dimen.item_similar_result_height)
                            // The same factor is passed for both axes, e.g. a 120 px dimension and
                            // a 60 px-wide bitmap give 2.0.
                            val width = dimension / bitmap!!.getWidth()
                            val scale = DownloadEvents.scale(bitmap, width, width)
                            if (scale == null || scale!!.isRecycled()) {
                                NativeAdHelper.hideIconView(iconView)
                            } else {
                                // The scaled bitmap reaches the view through
                                // NativeAdHelper.runOnMainThread, not from this network thread.
                                val r = AdjustItem(28, iconView, scale)
                                NativeAdHelper.runOnMainThread(r)
                            }
                        }
                    }
                    // Reached only when no exception was thrown. The finally block closes the
                    // stream and disconnects.
                    urlConnection!!.disconnect()
                } catch (e: Throwable) {
                    // Catching Throwable also covers OutOfMemoryError from decoding or scaling.
                    e.printStackTrace()
                    NativeAdHelper.hideIconView(iconView)
                } finally {
                    // A failing close is only logged, so disconnect below still runs.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    urlConnection?.disconnect()
                }
            }
            // Target is the InstructionsActivity; both arguments are force-unwrapped, so a null
            // adapter or binding throws NullPointerException.
            17 -> {
                val multiAdapter = arg0 as InstructionsMultiAdapter?
                val alertTextBinding = arg1 as AlertTextBinding?
                InstructionsActivity.updateFooterVisibility(target as InstructionsActivity, multiAdapter!!, alertTextBinding!!)
            }
            // The diff is computed on the thread running this runnable, and only the adapter
            // update is posted; newData must be non-null or the cast at apply time throws.
            18 -> {
                val adapter = target as MultiAdapter
                val oldData = arg0 as ArrayList<*>?
                val newData = arg1 as List<*>?
                val diff = DiffUtil.calculateDiff(DirectoryPathDiffCallback(oldData, newData))
                // The new list and its diff reach the adapter on the main thread.
                MainHandler.get().post {
                    @Suppress("UNCHECKED_CAST")
                    adapter.setDiffNewData(diff, newData as MutableList<Any?>)
                }
            }
            // else: Adjust and AppLovin and CameraX and Firebase and InMobi and media3 and myTarget and myTarget/MyTracker internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("DispatchRunnable kind $kind")
        }
    }
}
