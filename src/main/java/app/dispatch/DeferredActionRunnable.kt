package app.dispatch

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.ga.editor.basecommon.widget.looppager.BaseDotsIndicator
import com.lanbetec.photo.component.retouch.view.RetouchSurfaceView
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.Ik
import com.inmobi.media.W1_2
import com.inmobi.media.a2_2
import com.inmobi.media.la_2
import com.dornera.SimilarModel
import controllers.ScheduledTask
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideImageFragment
import gallery.photogallery.pictures.vault.album.databinding.ActivityArrangeBinding
import org.json.JSONException
import processing.ProcessingStage
import storage.PreferenceStore
import surfaces.SurfaceOutputWrapper
import app.dispatch2.VideoLayoutAdjuster

/**
 * [Runnable] that performs one of several deferred actions on [target], chosen by [caseId].
 */
class DeferredActionRunnable(@JvmField val target: Any?, @JvmField val caseId: Int) : Runnable {

    /**
     * target is cast to the type the chosen case expects. A caseId outside 0..28 is treated as the
     * guide fragment case.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                (target as SurfaceRequest).f.cancel(true)
            }
            1 -> {
                // Controls are refreshed before the callback receives true, so the callback sees
                // the refreshed controls.
                val controller = target as VideoLayoutAdjuster
                controller.controls.refresh()
                controller.callback.invoke(true)
            }
            2 -> {
                (target as ProcessingStage).release()
            }
            3 -> {
                (target as BaseDotsIndicator).refreshDots()
            }
            4 -> {
                InMobiAudio.a(target as InMobiAudio)
            }
            5 -> {
                (target as DeferrableSurface).b()

            }
            // When c is null nothing is closed. Otherwise every SurfaceOutputWrapper among its
            // values is closed.
            6 -> {
                ((target as SurfaceProcessorNode).c)?.let {
                    @Suppress("UNCHECKED_CAST")
                    (it.values as Collection<SurfaceOutputWrapper>).forEach { surfaceOutputWrapper ->
                        surfaceOutputWrapper.close()
                    }
                }
            }
            7 -> {
                Ik.b(target as Ik)

            }
            8 -> {
                W1_2.a(target as W1_2)

            }
            9 -> {
                a2_2.a(target as a2_2)

            }
            10 -> {
                la_2.e(target as la_2)

            }
            11 -> {
                (target as FirebaseMessaging).let { messaging ->
                    if (messaging.f.a()) {
                        messaging.g()
                    }
                }
            }
            12 -> {
                (target as SimilarModel).let {
                    // The in-memory lists and the shared scanResults are cleared, but cachedImages
                    // is kept. When it is non-empty it is stored under "similar_image_key" before
                    // observers are notified.
                    it.similarGroups.clear()
                    it.selectedImages.clear()
                    it.groupedImages.clear()
                    SimilarModel.scanResults.clear()
                    if (it.cachedImages.size > 0) {
                        try {
                            PreferenceStore.put(
                                SimilarModel.toJson(it.cachedImages),
                                "similar_image_key"
                            )
                            it.notifyChanged()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            13 -> {
                (target as ScheduledTask).execute()

            }
            14 -> {
                try {
                    // Calls the framework's back handling directly, bypassing the dispatcher.
                    ComponentActivity.`access$onBackPressed$s1027565324`(target as ComponentActivity)
                } catch (exception: IllegalStateException) {
                    // Only these two exact messages are swallowed: back handling after the state
                    // was saved, and a fragment host with no handler. Any other
                    // IllegalStateException or NullPointerException, or a different wording, is
                    // rethrown.
                    if (exception.message != "Can not perform this action after onSaveInstanceState") {
                        throw exception
                    }
                } catch (exception: NullPointerException) {
                    if (exception.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw exception
                    }
                }
            }
            15 -> {
                (target as androidx.camera.camera2.internal.compat.q_2.a_2).b.onCameraAccessPrioritiesChanged()
            }
            // Flag value 0 asks for the keyboard with no extra show flags.
            16 -> {

                (target as View).let { view ->
                    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                        view, 0
                    )
                }
            }
            17 -> {

                    ComputableLiveData.a(target as ComputableLiveData<*>)

            }
            18 -> {
                ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)

            }
            19 -> {
                (target as androidx.media3.exoplayer.hls.l_2).let {
                    // C_3 is set before D() runs, so D() sees it as true.
                    it.C_3 = true
                    it.D()
                }
            }
            20 -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)

            }
            21 -> {
                com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            }
            22 -> {
                com.applovin.impl.sdk.d_2.c(target as com.applovin.impl.sdk.d_2)
            }
            23 -> {
                com.applovin.impl.sdk.k_2.i(target as com.applovin.impl.sdk.k_2)
            }
            24 -> {
                com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            }
            25 -> {
                MaxNativeAdView.c(target as MaxNativeAdView)
            }
            26 -> {
                val retouchSurfaceView = (target as RetouchSurfaceView)
                // ready is set before process(mode), so the call runs with the view marked ready.
                retouchSurfaceView.ready = true
                retouchSurfaceView.process(retouchSurfaceView.mode)
            }
            27 -> {
                var retouchImageView = (target as ScaleGPURetouchImageView)
                // Nothing is set if either maskBitmap or scaleImageView is null.
                retouchImageView.maskBitmap?.let {
                    (retouchImageView.scaleImageView)?.setImage(it)
                }
            }
            28 -> {
                // fastStick is returned to scale 1 on both axes.
                val activity = (target as ArrangeListActivity.FastStickListener).`this$0`
                (activity.viewBinding as ActivityArrangeBinding).fastStick.scaleX = 1f
                (activity.viewBinding as ActivityArrangeBinding).fastStick.scaleY = 1f

            }
            else -> {
                (target as AdjustPartGuideImageFragment).ensureAnimating()
            }
        }
    }

}
