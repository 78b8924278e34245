package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.util.Log
import android.view.Surface
import android.widget.ImageView

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.util.GLUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil
import androidx.media3.exoplayer.audio.AudioSink
import androidx.recyclerview.widget.RecyclerView

import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.b3_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.n2_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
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
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.Ik
import com.inmobi.media.L5_2
import com.inmobi.media.Oj
import com.inmobi.media.ih
import com.inmobi.media.mh
import com.inmobi.media.na_2

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListPathObserver
import gallery.photogallery.pictures.vault.album.connection.HttpConnectionModel

import app.async.CaptureCallbackHolder
import app.async.CaptureErrorTask
import app.data.ThreadGuard
import app.util.StateChecks
import app.camera.SurfaceFrameProcessor
import app.async2.SurfaceReleaser
import app.base.BaseApplication
import app.animation.AnimatorBatch
import app.animation.MoveAnimatorListener
import app.dispatch9.ActionInvoker
import app.dispatch9.ActionRunner
import app.image.BitmapSetter
import app.logging.Logger2
import crypto.SignatureCipher
import functional.ResultCallback

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

class AdjustItem(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (first as androidx.camera.core.n).e()
                (second as androidx.camera.core.n?)?.e()
            }

            1 -> {
                (first as androidx.camera.core.l_2.c_2).a(second as SurfaceRequest)
            }

            2 -> {
                val state = (first as CaptureCallbackHolder).state
                ThreadGuard.checkMainThread()
                if (!state.isAborted) {
                    StateChecks.checkState(
                        state.captureResult.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    state.markComplete()
                    val result = second as ImageCaptureException
                    ThreadGuard.checkMainThread()
                    val request = state.request
                    request.callbackExecutor().execute(CaptureErrorTask(request, result))
                }
            }

            3 -> {
                (first as CallbackToFutureAdapter.a_2<Any?>).b(null)
                (second as CallbackToFutureAdapter.c_2<*>).cancel(true)
            }

            4 -> {
                val self = first as SurfaceFrameProcessor
                self.pendingFrames++
                val gl = self.surfaceHolder
                GLUtils.d(gl.initialized, true)
                GLUtils.c(gl.glThread)
                val texId = gl.textureId
                val surfaceTexture = SurfaceTexture(texId)
                val request = second as SurfaceRequest
                val resolution = request.b
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val callbackExecutor = CallbackDispatcher3(2, self, request)
                val looperExecutor = self.frameState
                request.b(looperExecutor, callbackExecutor)
                val listeners = SurfaceReleaser(self, request, surfaceTexture, surface)
                request.a(surface, looperExecutor, listeners)
                surfaceTexture.setOnFrameAvailableListener(self, self.handler)
            }

            5 -> {
                Ik.b(first as Ik, second as HashMap<String, Any>)
            }

            6 -> {
                L5_2.a(first as Int?, second as Context)
            }

            7 -> {
                val trackModel = first as Intent
                val context = second as Context
                Oj.a(trackModel, context)
            }

            8 -> {
                ih.a(first as ResultCallback, second as mh)
            }

            9 -> {
                val controller = first as na_2
                val info = second as AdMetaInfo
                na_2.b(controller, info)
            }

            10 -> {
                val completionSource = second as TaskCompletionSource<Any>
                val messaging = first as FirebaseMessaging
                try {
                    val token = messaging.a()
                    completionSource.setResult(token)
                } catch (error: Exception) {
                    completionSource.setException(error)
                }
            }

            11 -> {
                val body = second as HashMap<String, String>
                val self = first as HttpConnectionModel

                var url = ""
                try {
                    val manager = BaseApplication.getInstance().getAssets()
                    val key = CommonHelper.decodeString("", "")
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
                    url = `object`.optString(CommonHelper.decodeString("", ""))
                } catch (e: Exception) {
                    CommonHelper.decodeString("", "")
                    e.message
                }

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

                    urlConnection.setConnectTimeout(30000)
                    urlConnection.setReadTimeout(30000)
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
                    if (urlConnection == null) {
                        throw IOException("Connection could not be opened")
                    }
                    val outputStream = urlConnection.getOutputStream()
                    HttpConnectionModel.writeFormData(outputStream, body)
                    urlConnection.connect()

                    val inputStream = urlConnection.getInputStream()
                    val responseCode = urlConnection.getResponseCode()
                    val contents = HttpConnectionModel.readStream(inputStream)

                    val tokenInterceptor = BaseApplication.getInstance()
                    val output = SignatureCipher.decrypt(tokenInterceptor, contents)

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

                        val statusCode = json.optInt(CommonHelper.decodeString("", ""), responseCode)
                        val message = json.optString(CommonHelper.decodeString("", ""))

                        if (responseCode == 200) {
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

            12 -> {
                (first as androidx.media3.effect.i_2).k.a(VideoFrameProcessingException.from(second as GlUtil.GlException))
            }

            13 -> {
                val task = first as Runnable
                val token = second as androidx.room.s_2
                try {
                    task.run()
                } finally {
                    token.a()
                }
            }

            14 -> {
                val self = first as androidx.media3.exoplayer.audio.a_2
                // `this$0` is the outer instance of the listener
                self.b.`this$0`.r.m(second as AudioSink.a_2)
            }

            15 -> {
                val self = first as androidx.media3.exoplayer.audio.a_2
                self.b.`this$0`.r.l(second as String)
            }

            16 -> {
                val listener = second as AudioSink.a_2

                val renderer = (first as androidx.media3.exoplayer.audio.d_2.b_2).`this$0`.G0
                val h = renderer.a
                if (h != null) {
                    h.post(AdjustItem(14, renderer, listener))
                }
            }

            17 -> {
                val controller = first as ActivityHandler
                ActivityHandler.E(controller, second as AdjustPlayStoreSubscription)
            }

            18 -> {
                val handler = first as ActivityHandler
                val message = second as String
                ActivityHandler.d(message, handler)
            }

            19 -> {
                AppLovinFullscreenActivity.a(first as AppLovinFullscreenActivity, second as n2_2)
            }

            20 -> {
                val view = first as MaxAdViewImpl
                val adEvent = second as b3_2
                MaxAdViewImpl.l(view, adEvent)
            }

            21 -> {
                AppLovinAdServiceImpl.e(
                    first as AppLovinAdLoadListener,
                    second as com.applovin.impl.sdk.ad.b_2
                )
            }

            22 -> {
                com.applovin.impl.sdk.k_2.n(
                    first as com.applovin.impl.sdk.k_2,
                    second as AppLovinSdkInitializationConfiguration
                )
            }

            23 -> {
                val callback = first as BeautyHelperResultBitmapCallback
                val self = second as BeautyHelper
                GPUPixel.nativeTargetRawDataSetCallback(callback)
                self.render()
            }

            24 -> {
                val isNoContext = EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT
                val text = "buildRenderPipeline isNoContext=$isNoContext"
                if (BeautyHelper.typeMode != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                    Log.e("BeautyHelper", text)
                }

                val bmp = second as Bitmap
                val holder = first as BeautyHelper.BeautyViewHolder

                val task = ActionInvoker(2, bmp, holder)

                if (isNoContext) {
                    val renderer = holder.renderView.renderer
                    if (renderer != null) {
                        renderer.glTasks.add(ActionRunner(task, 11))
                    }
                } else {
                    task.invoke()
                }
            }

            25 -> {
                val observer = second as PrivateListPathObserver
                val channel = first as EventChannel

                channel.observeForever(observer)
            }

            26 -> {
                (first as RealPhotoEditor).editorView.getImageView().setImage(second as Bitmap)
            }

            27 -> {
                val self = first as PhotoEditorView
                self.removeView(second as PhotoEditorAnimationView)
            }

            28 -> {
                val setter = first as BitmapSetter
                val bitmap = second as Bitmap
                val view = setter.view as ImageView

                synchronized(setter.lock) {
                    try {
                        view.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                val self = first as AnimatorBatch
                val pending = second as ArrayList<AnimatorBatch.ItemMove>
                if (self.pendingBatches.remove(pending)) {
                    val iterator: Iterator<*> = pending.iterator()
                    while (iterator.hasNext()) {
                        val record = iterator.next() as AnimatorBatch.ItemMove
                        val holder: RecyclerView.ViewHolder = record.holder
                        val target = holder.itemView
                        val diffX = record.toX - record.fromX
                        val diffY = record.toY - record.fromY

                        if (diffX != 0) {
                            target.animate().translationX(0.0f)
                        }
                        if (diffY != 0) {
                            target.animate().translationY(0.0f)
                        }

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
                    pending.clear()
                }
            }
        }
    }
}
