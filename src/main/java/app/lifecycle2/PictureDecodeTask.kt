package app.lifecycle2

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import app.detect.DetectMetadata
import app.request.DataRequest
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.t2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.process.processor.DecoderSizeListener
import com.lanbetec.photo.component.artificial.story.process.processor.PictureDetectProcessor
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue

class PictureDecodeTask : Runnable {
    val type: Int
    val scope: Any?
    val data: Any?
    val callback: Any?
    val enabled: Boolean

    constructor(index: Int, target: Any?, key: Any?, listener: Any?, enable: Boolean) {
        type = index
        scope = target
        data = key
        callback = listener
        enabled = enable
    }

    constructor(dispatcher: ThreadDispatcher, key: String, enable: Boolean, callback: () -> Unit) : this(
        index = 0,
        target = dispatcher,
        key = key,
        listener = callback,
        enable = enable
    )

    constructor(property: Boolean, lister: MaxAdListener, adUnitId: Any?, error: Any?, i: Int) : this(
        index = i,
        target = lister,
        key = adUnitId,
        listener = error,
        enable = property
    )

    override fun run() {
        when (type) {
            0 -> {
                val d = (scope as ThreadDispatcher).appContext
                val result = CommonHelper.decodeString("", "")
                val multiFetch = DataRequest(
                    d,
                    result,
                    ThreadDispatcher.ThreadDispatcherHolder.getConfig(),
                    null
                )
                val a = listOf<Any?>(data as String, enabled)
                val b = FilterState(0, callback as () -> Unit)
                multiFetch.send(a, b)
            }

            1 -> {
                EventServiceImpl.a(scope as EventServiceImpl?, data as String?, callback as Map<String, Any?>?, enabled)
            }

            2 -> {
                t2_2.M(enabled, scope as MaxAdListener?, data as String?, callback as MaxError?)
            }

            3 -> {
                t2_2.e(enabled, scope as MaxRewardedAdListener?, data as MaxAd?, callback as MaxReward?)
            }

            else -> { // decode the picture and hand it to the detect queue
                val processor = scope as PictureDetectProcessor
                val meta = data as DetectMetadata
                val queue = callback as LinkedBlockingQueue<PictureDetectProcessor.DecodedItem>
                val mustCopyPixels = enabled
                val imagePath = meta.path
                val rotationDegree = BaseImageUtils.readExifRotation(imagePath)
                var bitmap: Bitmap? = null
                if (!processor.waitingForLabelModule) {
                    val rotation = imagePath
                    bitmap = try {
                        if (Build.VERSION.SDK_INT >= 28) {
                            val src = ImageDecoder.createSource(File(rotation))
                            val listener = DecoderSizeListener(processor, rotationDegree)
                            ImageDecoder.decodeBitmap(src, listener)
                        } else {
                            processor.decodeBitmap(rotationDegree, rotation)
                        }
                    } catch (e: Throwable) {
                        PictureStoryManager.logThrowable(
                            "pictureDetect",
                            "decode bitmap failed on $rotation",
                            e
                        )
                        null
                    }
                    if (bitmap != null) {
                        val w = bitmap.getWidth()
                        val h = bitmap.getHeight()
                        // skip empty pictures and ones with an aspect ratio beyond 5:1
                        if (w > 0 && h > 0 && h.toFloat() <= w.toFloat() * 5.0f && w.toFloat() <= h.toFloat() * 5.0f) {
                            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                                PictureStoryManager.logError(
                                    "pictureDetect",
                                    " bitmap config is ${bitmap.getConfig()}, need copy"
                                )
                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                            } else if (mustCopyPixels) {
                                PictureStoryManager.logError(
                                    "pictureDetect",
                                    " device hardware needs pixel buffer realign, so copy"
                                )
                                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                            }
                        } else {
                            bitmap = null
                        }
                    }
                }
                val validCrtTime = run {
                    val crt = processor.callback?.queryCreateTime(meta.path) ?: 0L
                    if (crt > 0 && crt != meta.createTime) {
                        DetectMetadata(meta.mediumId, meta.path, crt)
                    } else meta
                }
                val latch = CountDownLatch(1)
                queue.put(
                    PictureDetectProcessor.DecodedItem(
                        validCrtTime,
                        bitmap,
                        rotationDegree,
                        latch
                    )
                )
                Thread.yield()
            }
        }
    }
}
