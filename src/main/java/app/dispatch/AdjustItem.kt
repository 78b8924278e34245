/*
 * Runs one of several tasks chosen by an integer kind, casting the two untyped arguments to the
 * types that kind expects. Kind 11 reads a URL from a JSON asset loaded through Decoder, posts
 * form fields to it, decrypts the reply and reports a status and text through the
 * HttpConnectionModel passed in. Kinds 23 and 24 drive BeautyHelper rendering, 25 to 28 register
 * an observer or update editor and image views, and any kind not listed finishes a batch of
 * RecyclerView move animations. Callers must pair each kind with arguments of the right types in
 * the right order, or run fails with ClassCastException.
 */
package app.dispatch

import android.graphics.Bitmap
import android.opengl.EGL14
import android.util.Log
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.atlaszz.decode.Decoder
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.BeautyHelperResultBitmapCallback
import com.renvalio.beautylib.interop.GPUPixel
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.AppEventBus
import com.ga.editor.basecommon.liveeventbus.EventChannel
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import com.lanbetec.photoeditor.view.PhotoEditorView

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListPathObserver
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel

import app.base.BaseApplication
import app.animation.AnimatorBatch
import app.animation.MoveAnimatorListener
import app.dispatch9.Callback2
import app.dispatch9.ActionRunner
import common.BitmapSetter
import app.logging.Logger2
import crypto.SignatureCipher

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

/**
 * The roles of first and second change with kind: for kind 11 first is the model and second the
 * form body, while for kind 23 first is the callback and second the helper.
 */
class AdjustItem(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            // 0, 1, 5, 6, 7, 8, 9, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22: Adjust and AppLovin and
            // CameraX and InMobi and media3 internals, reached only inside those SDKs.
            0, 1, 5, 6, 7, 8, 9, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> throw UnsupportedOperationException("AdjustItem kind $kind")

            // 2 to 4 (CameraX capture callbacks, concurrent-futures cancellation, CameraX surface
            // processing) and 10 (Firebase Messaging token): library internals, reached only inside
            // those libraries.
            2, 3, 4, 10 -> throw UnsupportedOperationException("AdjustItem kind $kind")

            11 -> {
                val body = second as HashMap<String, String>
                val self = first as HttpConnectionModel

                // If any config step below throws, url keeps this initial value, URL(url) then
                // fails inside the next try, urlConnection stays null and the request ends in
                // postResult(-1, ...).
                var url = ""
                try {
                    val manager = BaseApplication.getInstance().getAssets()
                    val key = CommonHelper.decodeString("", "")
                    // json stays null when the native library is not loaded or the native call
                    // throws, and JSONObject(json) then throws into the outer catch.
                    var json: String? = null
                    try {
                        val loaded = Decoder.libraryLoaded
                        if (loaded) {
                            json = Decoder.getAllJsonNative(manager, key)
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }

                    val `object` = JSONObject(json)
                    // optString returns an empty string when the key is missing, so url can also
                    // be empty without an exception.
                    url = `object`.optString(CommonHelper.decodeString("", ""))
                } catch (e: Exception) {
                    CommonHelper.decodeString("", "")
                    e.message
                }

                // baseUrl is stored before connecting so the log line at the start of the request
                // shows it.
                self.baseUrl = url

                var urlConnection: HttpURLConnection? = null
                try {
                    urlConnection = URL(url).openConnection() as HttpURLConnection
                    urlConnection.setRequestProperty(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                    urlConnection.setRequestProperty(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                    urlConnection.setRequestProperty(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )

                    // 30000 ms gives 30 seconds each for connecting and for reading.
                    urlConnection.setConnectTimeout(30000)
                    urlConnection.setReadTimeout(30000)
                    // Output must be enabled before getOutputStream, which the form body below
                    // depends on.
                    urlConnection.setDoOutput(true)
                    urlConnection.setDoInput(true)
                    urlConnection.setRequestMethod(CommonHelper.decodeString("", ""))
                    urlConnection.setUseCaches(false)
                    urlConnection.setRequestProperty(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                } catch (e: Exception) {
                    CommonHelper.decodeString("", "")
                    e.message
                }
                try {
                    HttpConnectionModel.log(CommonHelper.decodeString("", "") + self.baseUrl)
                    // A connection that could not be opened is turned into an IOException so the
                    // outer catch reports it as -1.
                    if (urlConnection == null) {
                        throw IOException("Connection could not be opened")
                    }
                    // getOutputStream already connects, so the later connect() call has no further
                    // effect.
                    val outputStream = urlConnection.getOutputStream()
                    HttpConnectionModel.writeFormData(outputStream, body)
                    urlConnection.connect()

                    // getInputStream throws IOException for error responses such as 404, so those
                    // reach postResult(-1, ...) rather than the non-200 branch below.
                    val inputStream = urlConnection.getInputStream()
                    val responseCode = urlConnection.getResponseCode()
                    val contents = HttpConnectionModel.readStream(inputStream)

                    val tokenInterceptor = BaseApplication.getInstance()
                    val output = SignatureCipher.decrypt(tokenInterceptor, contents)

                    // This post happens for every reply that was read and decrypted, before its
                    // JSON is checked.
                    AppEventBus.getInstance()
                        .channel(CommonHelper.decodeString("", ""))
                        .post(false)

                    try {
                        val json = JSONObject(output)
                        HttpConnectionModel.log(
                            CommonHelper.decodeString("", "") + json.optInt(CommonHelper.decodeString("", ""))
                        )
                        Logger2.debugTag(
                            HttpConnectionModel.TAG,
                            CommonHelper.decodeString("", "") + json
                        )

                        // The status field falls back to the HTTP code, so a 200 reply without
                        // that field counts as status 200.
                        val statusCode = json.optInt(CommonHelper.decodeString("", ""), responseCode)
                        val message = json.optString(CommonHelper.decodeString("", ""))

                        // Only HTTP 200 with body status 200 passes the result field; HTTP 200
                        // with body status 401 passes the message with 401.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            if (statusCode == 200) {
                                val result = json.optString(CommonHelper.decodeString("", ""), "")
                                self.postResult(statusCode, result)
                            } else {
                                self.postResult(statusCode, message)
                            }
                        } else {
                            self.postResult(statusCode, message)
                        }
                    } catch (e: JSONException) {
                        HttpConnectionModel.log(CommonHelper.decodeString("", "") + e.message)
                        self.postResult(500, CompatUtil.getString2(2131887263))
                    } finally {
                        urlConnection.disconnect()
                    }
                } catch (e: IOException) {
                    HttpConnectionModel.log(CommonHelper.decodeString("", "") + e.message)
                    self.postResult(-1, CompatUtil.getString2(2131887263))
                }
            }


            // 13: library internals (Room, EmojiCompat …), reached only inside that library.
            13 -> throw UnsupportedOperationException("AdjustItem kind $kind")

            23 -> {
                val callback = first as BeautyHelperResultBitmapCallback
                val self = second as BeautyHelper
                // The native raw-data callback is set before render so the rendered output is
                // delivered to this callback.
                GPUPixel.nativeTargetRawDataSetCallback(callback)
                self.render()
            }

            24 -> {
                // Checks whether the calling thread has a current EGL context, which decides below
                // whether the pipeline task can run now.
                val isNoContext = EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT
                val text = "buildRenderPipeline isNoContext=$isNoContext"
                // The diagnostic is logged only when typeMode is not the release mode.
                if (BeautyHelper.typeMode != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                    Log.e("BeautyHelper", text)
                }

                val bmp = second as Bitmap
                val holder = first as BeautyHelper.BeautyViewHolder

                val task = Callback2(2, bmp, holder)

                // Without a context the task is queued on the renderer, wrapped in ActionRunner
                // with 11; if the renderer is null, nothing runs.
                if (isNoContext) {
                    val renderer = holder.renderView.renderer
                    if (renderer != null) {
                        renderer.pendingTasks.add { ActionRunner(task, 11).invoke() }
                    }
                } else {
                    task.invoke()
                }
            }

            25 -> {
                val observer = second as PrivateListPathObserver
                val channel = first as EventChannel

                // observeForever is not tied to a lifecycle, so the observer stays registered
                // until it is removed explicitly.
                channel.observeForever(observer)
            }

            // Shows the given bitmap in the editor's image view.
            26 -> {
                (first as RealPhotoEditor).editorView.imageView.setImage(second as Bitmap)
            }

            27 -> {
                val self = first as PhotoEditorView
                // Detaches the animation view from the editor view.
                self.removeView(second as PhotoEditorAnimationView)
            }

            28 -> {
                val setter = first as BitmapSetter
                val bitmap = second as Bitmap
                val view = setter.view as ImageView

                // Setting the bitmap holds setter.lock so it does not interleave with other code
                // holding the same lock; an exception is printed and not rethrown.
                synchronized(setter.lock) {
                    try {
                        view.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // Reached by every kind not matched above, for example 29 or a negative value.
                val self = first as AnimatorBatch
                val pending = second as ArrayList<AnimatorBatch.ItemMove>
                // remove returns true only while the list is still pending, so each batch starts
                // at most once and a repeated run with the same list does nothing.
                if (self.pendingBatches.remove(pending)) {
                    val iterator: Iterator<*> = pending.iterator()
                    while (iterator.hasNext()) {
                        val record = iterator.next() as AnimatorBatch.ItemMove
                        val holder: RecyclerView.ViewHolder = record.holder
                        val target = holder.itemView
                        // Example: fromX 10 and toX 40 give diffX 30, and the view is animated
                        // from its current translation back to 0.
                        val diffX = record.toX - record.fromX
                        val diffY = record.toY - record.fromY

                        // Only axes that actually moved are animated, so a purely vertical move
                        // leaves translationX alone.
                        if (diffX != 0) {
                            target.animate().translationX(0.0f)
                        }
                        if (diffY != 0) {
                            target.animate().translationY(0.0f)
                        }

                        // The holder is recorded as animating before its animation starts.
                        self.animatingHolders.add(holder)

                        target.animate()
                            .setDuration(self.duration)
                            .setListener(
                                MoveAnimatorListener(
                                    self,
                                    holder,
                                    diffX,
                                    target,
                                    diffY,
                                    target.animate()
                                )
                            )
                            .start()
                    }
                    // The list is emptied only after every move in it has been started.
                    pending.clear()
                }
            }
        }
    }
}
