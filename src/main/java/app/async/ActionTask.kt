package app.async

import app.dispatch.DeferredAction
import capture.FutureChain
import messaging.PreferenceQueue
import sync.CountdownCallback
import work.PendingWork
import android.graphics.Bitmap
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.ui.DefaultTimeBar
import com.adjust.sdk.ActivityHandler
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.ga.editor.basecommon.widget.looppager.BaseDotsIndicator
import com.lib.magictransition.ViewPager2MagicTransition
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.inmobi.media.Ik
import com.inmobi.media.la_2
import com.inmobi.media.na_2
import com.inmobi.media.z2_2
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import me.selnotec.imaging.view.ColorAbsorbView
import me.selnotec.imaging.view.IMGStickerView
import me.selnotec.imaging.view.image.erase.ErasableImageView
import me.selnotec.imaging.view.sticker.ColorFunction

/** Runnable that performs one of several posted actions on [target], chosen by [kind]. */
class ActionTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * The bitmap argument is ignored, and this constructor always selects kind 2.
     */
    constructor(mapper: LocalAdjustMapper?, bitmap: Bitmap?) : this(mapper, 2)

    override fun run() {
        when (this.kind) {
            0 -> {
                // Only this kind accepts a null target; a null here does nothing.
                val camera2CameraImpl = this.target as androidx.camera.core.n?
                if (camera2CameraImpl != null) {
                    camera2CameraImpl.e()
                }
            }
            1 -> {
                val runner = this.target as SequentialRunner
                runner.activeTask = null
                runner.runNext()
            }
            2 -> {
                val mapper = this.target as LocalAdjustMapper
                mapper.rebuild()
                mapper.refresh()
            }
            3 -> (this.target as BaseDotsIndicator).refreshDots()
            4 -> (this.target as DeferredAction).execute()
            5 -> {
                // Cancels the pending completer when no result has been produced
                val step = this.target as FutureChain.Step
                val upstream = step.upstream
                if (upstream != null) {
                    upstream.release()
                }
                // d is set on the completer before the cancel attempt, whether or not the cancel
                // succeeds.
                if (step.result == null) {
                    val completer: CallbackToFutureAdapter.a_2 = step.completer
                    completer.d = true
                    val future = completer.b
                    // Fields a, b and c are cleared only when cancel(true) succeeds. A future that
                    // has already finished keeps them.
                    if (future != null && future.b.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }
            6 -> Ik.a(this.target as Ik)
            7 -> la_2.b(this.target as la_2)
            8 -> na_2.a(this.target as na_2)
            9 -> z2_2.a(this.target as z2_2)
            10 -> {
                // Persists the queue as one string, each item followed by the separator
                val queue = this.target as PreferenceQueue
                // Holding the items lock for the whole write keeps the saved string from mixing
                // two states of the list. For example, items "a" and "b" with separator "," save
                // as "a,b,", and an empty queue saves "".
                synchronized(queue.items) {
                    val editor = queue.preferences.edit()
                    val key = queue.key
                    val builder = StringBuilder()
                    for (s in queue.items) {
                        builder.append(s)
                        builder.append(queue.separator)
                    }
                    // commit() writes synchronously on the calling thread.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            11 -> {
                val colorFunction: ColorFunction = this.target as ColorAbsorbView
                // a() runs only while flag a is false.
                if (!colorFunction.a) {
                    colorFunction.a()
                }
            }
            12 -> IMGStickerView.z(this.target as IMGStickerView)
            13 -> (this.target as DefaultTimeBar).f(false)
            14 -> androidx.activity.j.a(this.target as androidx.activity.j)
            15 -> (this.target as Camera2CameraImpl.b_2).a()
            16 -> (this.target as CallbackToFutureAdapter.c_2).cancel(true)
            17 -> {
                val audioSink = this.target as androidx.media3.exoplayer.audio.b_2

                // Once k0 reaches 300000, Q0 is set and k0 restarts from 0. Below that, nothing
                // changes.
                if (audioSink.k0 >= 300000L) {
                    audioSink.s.`this$0`.Q0 = true
                    audioSink.k0 = 0L
                }
            }
            18 -> ActivityHandler.i(this.target as ActivityHandler)
            19 -> AppLovinFullscreenActivity.b(this.target as AppLovinFullscreenActivity)
            20 -> MaxAdViewImpl.o(this.target as MaxAdViewImpl)
            21 -> MaxFullscreenAdImpl.m(this.target as MaxFullscreenAdImpl)
            22 -> com.applovin.impl.sdk.k_2.j(this.target as com.applovin.impl.sdk.k_2)
            23 -> MaxAdPlacer.c(this.target as MaxAdPlacer)
            24 -> {
                val transition = this.target as ViewPager2MagicTransition
                val viewPager = transition.viewPager
                if (viewPager != null) {
                    viewPager.c.a.remove(transition.attachedCallback)
                }
            }
            25 -> (this.target as PendingWork).finish()
            26 -> {
                val retouchView = this.target as ScaleGPURetouchImageView
                val bitmap = retouchView.resultBitmap
                if (bitmap != null) {
                    val imageView = retouchView.scaleImageView
                    if (imageView != null) {
                        imageView.setImage(bitmap)
                    }
                }
            }
            27 -> {
                val imageView = this.target as ErasableImageView
                imageView.e.setAlpha(imageView.C)
                imageView.v = true
                imageView.invalidate()
            }
            28 -> {
                // Counts down one pending step; a negative count is recorded as an error
                val callback = this.target as CountdownCallback
                val lock = callback.lock
                // Once stopped is set, later countdowns change nothing.
                synchronized(lock) {
                    if (!callback.stopped) {
                        callback.pendingCount -= 1L
                        val remaining = callback.pendingCount
                        // Reaching exactly 0 calls complete(); dropping below 0 stores the failure
                        // and skips complete(). For example, a count of 1 completes on the first
                        // call, and a second call takes it to -1 and records the error.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val e = IllegalStateException()
                                // This lock is already held on this thread, and JVM monitors are
                                // reentrant, so the nested block does not block.
                                synchronized(callback.lock) {
                                    callback.failure = e
                                }
                            } else {
                                callback.complete()
                            }
                        }
                    }
                }
            }

            else -> (this.target as ArrangeListActivity.ListUpdater).update()
        }
    }
}
