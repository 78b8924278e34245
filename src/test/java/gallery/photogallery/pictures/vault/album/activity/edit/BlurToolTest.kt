package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import adapter.ItemAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.filter.FilterGroup
import app.render.pipeline.CurveEffect
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgBlurFragment
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.util.Collections
import java.util.WeakHashMap

/**
 * Blur: the editor's own blur tool (BlurImgHelper, EditType.BLUR) is in no list the tool bar is built
 * from, so the blur a user reaches is the fit tool's background, whose first page is the blur.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, BlurGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class BlurToolTest {

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun settle(done: () -> Boolean) = EditorScreen.settle(done)

    /** Opens the fit tool from the tool bar's last tab and waits until its canvas is ready. */
    private fun openFit(): EditorActivity {
        System.setProperty("robolectric.createActivityContexts", "true")
        val editor = EditorScreen.open()
        editor.binding.recyclerList.scrollBy(2000, 0) // the fit tab is the tool bar's last
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(9) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        settle { editor.operateCoordinator.fitReady }
        return editor
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The fit tab opens on the blurred background; dragging its blur slider to about 90 blurs the canvas
     * behind the photo with radius progress / 100 * 1.5 (what the GL pass is given; GL itself can't run
     * here), and the panel's tick keeps a FIT step (its undo: EditorToolsTest.fitRatioMakesThePhotoSquare).
     */
    @Test
    fun blurSliderOfTheFitBackgroundBlursTheCanvasAndTheTickKeepsAFitStep() {
        val editor = openFit()
        val fit = editor.operateCoordinator.fitHelper!!
        assertEquals(FitBgType.BLUR, fit.currentBgType)
        val slider = editor.binding.gradientSlider
        settle { slider.visibility == View.VISIBLE && slider.width > 0 }

        val y = slider.centerY.toFloat()
        touch(slider, MotionEvent.ACTION_DOWN, slider.startX + slider.trackLength * 0.5f, y)
        touch(slider, MotionEvent.ACTION_MOVE, slider.startX + slider.trackLength * 0.9f, y)
        touch(slider, MotionEvent.ACTION_UP, slider.startX + slider.trackLength * 0.9f, y)
        val canvas = editor.fitViewManager!!.sandwichView
        val radius = slider.progress / 100f * 1.5f
        settle { BlurGpuImageShadow.radiusOf(canvas.bitmap) == radius }
        assertTrue(slider.progress > 80)

        fit.binding.panelBottom.ivConfirm.performClick()
        val history = (editor.photoEditor as RealPhotoEditor).stepManager
        settle { history.currentStep().type == EditType.FIT }
    }

    /**
     * The blur page's add button opens the picture picker (for a result); the image picked there is
     * blurred, at the canvas's blur radius, into the background in place of the photo.
     */
    @Test
    fun imagePickedOnTheBlurPageBecomesTheBlurredBackground() {
        val editor = openFit()
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val page = fragments(editor.supportFragmentManager).filterIsInstance<BgBlurFragment>().single()
        page.binding.ivNone.performClick()
        var picker: Intent? = null
        settle { picker = shadowOf(editor).nextStartedActivityForResult?.intent; picker != null }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val picked = TestMediaStore.put(app, "Pictures", "sky.png", "image/png", EditorScreen.png(8, 8, Color.BLUE))
        shadowOf(editor).receiveResult(picker!!, Activity.RESULT_OK, Intent().putExtra("", picked.path))

        val canvas = editor.fitViewManager!!.sandwichView
        settle { canvas.bitmap?.getPixel(0, 0) == Color.BLUE }
        assertEquals(0.5f, BlurGpuImageShadow.radiusOf(canvas.bitmap))
    }
}

/**
 * Robolectric has no GL: GLES 2 is granted and a filter pass hands the image back as it is, noting
 * the blur radius its filter was given.
 */
@Implements(GPUImage::class)
class BlurGpuImageShadow {
    @RealObject
    lateinit var gpuImage: GPUImage

    @Implementation
    fun supportsOpenGLES2(context: android.content.Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val filter = ReflectionHelpers.getField<Any?>(gpuImage, "filter")
        val group = (filter as? GPUImageV2.GlFilterAdapter)?.filter as? FilterGroup
        group?.filters?.filterIsInstance<CurveEffect>()?.firstOrNull()?.let { radii[result] = it.curveParams.radius }
        return result
    }

    companion object {
        private val radii: MutableMap<Bitmap, Float> = Collections.synchronizedMap(WeakHashMap())

        fun radiusOf(bitmap: Bitmap?): Float? = bitmap?.let { radii[it] }
    }
}
