package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
import android.os.Looper
import android.util.Base64
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import host.ActivityHost
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import adapter.ItemAdapter
import app.adjust.history.AdjustStep
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.onMain
import com.lanbetec.photoeditor.saveAsFile2
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorScreen
import gallery.photogallery.pictures.vault.album.activity.edit.openEditor
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The adjust panel's depth tabs (all, subject, background), reached as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the matting reads the photo's pixels
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, DepthGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class DepthAdjustTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The depth parts' guide page, paused and resumed with its animation on screen, plays the animation again. */
    @Test
    fun theGuideAnimationPlaysAgainWhenItsPageResumes() {
        val host = Robolectric.buildActivity(ActivityHost::class.java).setup()
        val page = AdjustPartGuideImageFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // a two-frame 1x1 GIF, as the guide's images are
        val gif = Base64.decode("R0lGODlhAQABAIAAAP8AAAAA/yH/C05FVFNDQVBFMi4wAwEAAAAh+QQACgAAACwAAAAAAQABAAACAkQBACH5BAAKAAAALAAAAAABAAEAAAICTAEAOw==", 0)
        val decoder = StandardGifDecoder(GifBitmapProvider(Glide.get(app).bitmapPool)).apply { read(gif) }
        val drawable = GifDrawable(app, decoder, UnitTransformation.get(), 1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        page.binding!!.tvAdjustPart.setImageDrawable(drawable)
        drawable.start()

        host.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, drawable.isRunning)
    }

    /**
     * Subject only: with the adjust tool open, the Subject tab mattes the photo (the models as the app
     * caches them once downloaded) and makes the subject the part the sliders edit; the brightness
     * dragged then is recorded under the subject (FRONT), the whole photo (ALL) keeps none; the tick
     * keeps it so as the photo's adjust step, and the saved photo changes the subject's pixels only.
     */
    @Test
    fun brightnessAfterTheSubjectTabIsRecordedForTheSubjectOnly() {
        val editor = openAdjustTab()
        val helper = editor.adjustHelper
        val real = editor.photoEditor as RealPhotoEditor

        editor.adjustPanelBinding.layoutDof.tvFront.performClick()
        EditorScreen.settle { real.getCurrentDepthType() == DepthTypeOptions.FRONT }
        assertEquals(true, editor.adjustPanelBinding.layoutDof.tvFront.isSelected)

        tapOption(editor, AdjustOptionType.BRIGHTNESS)
        EditorScreen.settle { helper.seekBar.width > 0 }
        val bar = helper.seekBar
        val y = bar.height / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0))
        for (k in 1..4) bar.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, bar.width / 2f + k * bar.width / 8f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, bar.width.toFloat(), y, 0))

        fun brightness(map: Map<DepthTypeOptions, FilterProperty>?) =
            map?.let { it[DepthTypeOptions.FRONT]?.filterProgress?.brightnessProgress to it[DepthTypeOptions.ALL]?.filterProgress?.brightnessProgress }
        val history = real.adjustState
        runCatching { EditorScreen.settle { brightness((history.steps.last().state as? AdjustStep)?.filters) == (100 to 0) } }
        val step = history.steps.last().state as AdjustStep
        assertEquals(AdjustOptionType.BRIGHTNESS to DepthTypeOptions.FRONT, step.type to step.depthType)
        assertEquals(100 to 0, brightness(step.filters))

        assertEquals(100 to 0, brightness(tickAndSaveChangesTheSubjectOnly(editor)))
    }

    /**
     * Subject only in the curve panel: its own Subject tab mattes the photo and makes the subject the part
     * the curve edits; a point dragged up is the subject's curve (ALL keeps the straight one), the panel's
     * tick records it as a CURVE step holding that subject curve, and the saved photo changes the subject's
     * pixels only.
     */
    @Test
    fun curveAfterTheCurvePanelsSubjectTabIsRecordedForTheSubjectOnly() {
        val editor = openAdjustTab()
        tapOption(editor, AdjustOptionType.CURVE)
        val panel = editor.curveHelper.curvePanelBinding
        val curve = panel.curveView
        EditorScreen.settle { curve.isAttachedToWindow && curve.width > 0 }
        val real = editor.photoEditor as RealPhotoEditor

        panel.layoutDof.tvFront.performClick()
        EditorScreen.settle { real.getCurrentDepthType() == DepthTypeOptions.FRONT }
        assertEquals(true, panel.layoutDof.tvFront.isSelected)

        for ((action, time, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 0L, curve.height / 2f), Triple(MotionEvent.ACTION_MOVE, 10L, curve.height / 4f), Triple(MotionEvent.ACTION_UP, 20L, curve.height / 4f)))
            curve.dispatchTouchEvent(MotionEvent.obtain(0, time, action, curve.width / 2f, y, 0))
        EditorScreen.settle { real.redoHistoryManager.position == 1 }
        panel.layoutBottom.ivConfirm.performClick()
        EditorScreen.settle { real.adjustState.steps.last().optionType == AdjustOptionType.CURVE }
        val step = real.adjustState.steps.last().state!!
        fun curved(map: Map<DepthTypeOptions, FilterProperty>?) = map!!.getValue(DepthTypeOptions.FRONT).useToneCurve() to map.getValue(DepthTypeOptions.ALL).useToneCurve()
        assertEquals(true to false, curved(step.filters))
        assertEquals(true to false, curved(tickAndSaveChangesTheSubjectOnly(editor)))
    }

    /**
     * Subject only in the HSL panel: its own Subject tab mattes the photo and makes the subject the part the
     * sliders edit; the hue dragged to its end is recorded as an HSL step under the subject (FRONT shifts its
     * ranges, ALL keeps none), and once back on the adjust panel its tick keeps it so and the saved photo
     * changes the subject's pixels only.
     */
    @Test
    fun hslAfterTheHslPanelsSubjectTabIsRecordedForTheSubjectOnly() {
        val editor = openAdjustTab()
        tapOption(editor, AdjustOptionType.HSL)
        val panel = editor.hslHelper.hslPanelBinding
        val bar = panel.seekBarOne
        EditorScreen.settle { editor.hslHelper.isShowing() && bar.width > 0 }
        val real = editor.photoEditor as RealPhotoEditor

        panel.layoutDof.tvFront.performClick()
        EditorScreen.settle { real.getCurrentDepthType() == DepthTypeOptions.FRONT }
        assertEquals(true, panel.layoutDof.tvFront.isSelected)

        val y = bar.height * 3 / 4f // the track runs at three quarters of the bar's height
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0))
        for (k in 1..4) bar.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, bar.width / 2f + k * bar.width / 8f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, bar.width.toFloat(), y, 0))
        EditorScreen.settle { real.adjustState.steps.last().type == AdjustOptionType.HSL }
        val step = real.adjustState.steps.last().state!!
        fun shifted(map: Map<DepthTypeOptions, FilterProperty>?) = map!!.getValue(DepthTypeOptions.FRONT).useHSL() to map.getValue(DepthTypeOptions.ALL).useHSL()
        assertEquals(DepthTypeOptions.FRONT, step.depthType)
        assertEquals(true to false, shifted(step.filters))
        assertEquals(0, real.getHslModels(DepthTypeOptions.ALL).sumOf { it.o }) // the whole photo's ranges keep no hue shift

        panel.closeIcon.performClick()
        assertEquals(true to false, shifted(tickAndSaveChangesTheSubjectOnly(editor)))
    }

    /** Caches the matting models (as the app keeps them once downloaded), opens the editor and taps the adjust tab. */
    private fun openAdjustTab(): EditorActivity {
        File(app.externalCacheDir, "portrait_seg_v5.1.model").writeText("seg")
        File(app.externalCacheDir, "portrait_matting_v5.1.model").writeText("matting")
        val editor = openEditor(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { // white, with a blue 10x10 square at (15, 10)
            eraseColor(Color.WHITE)
            for (x in 15 until 25) for (y in 10 until 20) setPixel(x, y, Color.BLUE)
        })
        editor.binding.recyclerList.scrollBy(-2000, 0) // the adjust tab is the tool bar's second
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(1) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        EditorScreen.settle { editor.adjustHelper.optionItems.containsKey(AdjustOptionType.BRIGHTNESS) }
        return editor
    }

    /** Taps [type] in the adjust panel's option list. */
    private fun tapOption(editor: EditorActivity, type: AdjustOptionType) {
        val index = editor.adjustHelper.optionItems.getValue(type).position
        val list = editor.adjustPanelBinding.rvAdjust
        list.scrollToPosition(index)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(index) != null }
        ((list.findViewHolderForAdapterPosition(index) as ItemAdapter.BindingHolder).binding as EditorItemAdjustBinding).clickView.performClick()
    }

    /**
     * Ticks the adjust panel and, once the step's mask is on disk, saves: the saved photo is made again
     * from the steps, and the subject's filter pass (inverting here) reaches the square only. Returns the
     * kept adjust step's properties.
     */
    private fun tickAndSaveChangesTheSubjectOnly(editor: EditorActivity): Map<DepthTypeOptions, FilterProperty> {
        val real = editor.photoEditor as RealPhotoEditor
        editor.adjustPanelBinding.layoutBottom.ivConfirm.performClick()
        EditorScreen.settle { real.stepManager.steps.any { it.type == EditType.ADJUST } }
        val kept = real.stepManager.steps.single { it.type == EditType.ADJUST }.secondaryLookup!!
        val mask = File(app.cacheDir, "edit/" + kept.alphaShortcutPath) // the subject's mask, written in the background
        EditorScreen.settle { mask.isFile && mask.inputStream().use { BitmapFactory.decodeStream(it) } != null }
        val target = File(app.cacheDir, "saved.png")
        onMain { real.saveAsFile2(target.path, null, false) }
        val saved = target.inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(Color.YELLOW to Color.WHITE, saved.getPixel(20, 15) to saved.getPixel(2, 2))
        return kept.properties
    }
}

/** Robolectric has no GL: the device's GLES 2 is granted, and a filter pass inverts the image's colours, so the pixels it reached show. */
@Implements(GPUImage::class)
class DepthGpuImageShadow {
    @Implementation
    fun supportsOpenGLES2(context: android.content.Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true).apply {
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        setPixels(IntArray(pixels.size) { pixels[it] xor 0x00FFFFFF }, 0, width, 0, 0, width, height)
    }
}
