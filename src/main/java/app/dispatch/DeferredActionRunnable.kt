package app.dispatch

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ga.editor.basecommon.widget.looppager.BaseDotsIndicator
import com.lanbetec.photo.component.retouch.view.RetouchSurfaceView
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.dornera.SimilarModel
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideImageFragment
import org.json.JSONException
import storage.PreferenceStore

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
            // 0, 2, 5, 6 (CameraX surfaces and processing nodes), 11 (Firebase Messaging), 14
            // (androidx.activity back handling) and 17, 18 (androidx.lifecycle): library internals,
            // reached only inside those libraries.
            0, 2, 5, 6, 11, 14, 17, 18 -> throw UnsupportedOperationException("DeferredActionRunnable caseId $caseId")
            // 1 (video controls refresh), 13 (scheduled task) and 28 (arrange fast stick): no caller
            // of this program builds these cases, and their targets hold no such members.
            1, 13, 28 -> throw UnsupportedOperationException("DeferredActionRunnable caseId $caseId")
            3 -> {
                (target as BaseDotsIndicator).refreshDots()
            }
            // 4, 7, 8, 9, 10, 15, 19, 20, 21, 22, 23, 24, 25: AppLovin and CameraX and InMobi and
            // media3 internals, reached only inside those SDKs.
            4, 7, 8, 9, 10, 15, 19, 20, 21, 22, 23, 24, 25 -> throw UnsupportedOperationException("DeferredActionRunnable caseId $caseId")
            12 -> {
                (target as SimilarModel).let {
                    // The in-memory lists and the shared scanResults are cleared, but the scanned
                    // pictures are kept. When there are any they are stored under "similar_image_key".
                    it.similarGroups.clear()
                    it.resultList.clear()
                    it.groupedPics.clear()
                    SimilarModel.scanResults.clear()
                    if (it.scannedPics.size > 0) {
                        try {
                            PreferenceStore.put(
                                SimilarModel.toJson(it.scannedPics),
                                "similar_image_key"
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Flag value 0 asks for the keyboard with no extra show flags.
            16 -> {

                (target as View).let { view ->
                    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                        view, 0
                    )
                }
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
            else -> {
                (target as AdjustPartGuideImageFragment).ensureAnimating()
            }
        }
    }

}
