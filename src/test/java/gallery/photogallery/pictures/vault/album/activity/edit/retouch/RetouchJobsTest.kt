package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import adapter.ItemAdapter
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.async.AppUtils
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import com.lanbetec.photo.component.retouch.DefaultRetouchGenerator
import com.lanbetec.photo.component.retouch.RetouchStatus
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import com.renvalio.beautylib.aws.AwsUploadUseCase
import com.renvalio.beautylib.interop.GPUPixel
import com.renvalio.beautylib.interop.RawOutputCallback
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorScreen
import gallery.photogallery.pictures.vault.album.activity.edit.openEditor
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowGLSurfaceView
import retouchserver.RetouchServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.math.roundToInt

/** The editor's retouch tool, opened from the tool bar, with the retouch server (stubs/retouchserver) on this machine. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, ShadowGlThread::class, ShadowGpuPixel::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class RetouchJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: RetouchServer

    @Before
    fun setUp() {
        ShadowGpuPixel.beautyIntensity = 0f
        // The AES key and IV the app sends with, derived from its signature as RetouchHelper does.
        val secret = AppUtils.md5Hex(DefaultRetouchGenerator().getSigner(app))
        server = RetouchServer(0, secret.substring(0, 16), secret.substring(16))
        System.setProperty(DefaultRetouchGenerator.SERVER_PROPERTY, server.url())
        // The photo view's gesture library asks the activity's context for its display.
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(DefaultRetouchGenerator.SERVER_PROPERTY)
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** A 40x30 photo: a skin-coloured face on a dark blue ground. */
    private fun facePhoto(): Bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(20, 30, 120))
        for (x in 10 until 30) for (y in 8 until 22) setPixel(x, y, Color.rgb(224, 172, 144))
    }

    /** Turns the main looper (its clock too: the result is polled for after a wait) until [done]. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** Taps the tool bar's retouch tab of [editor]. */
    private fun openRetouch(editor: EditorActivity): EditorActivity {
        val tools = editor.binding.recyclerList
        tools.scrollBy(2000, 0)
        settle { tools.findViewHolderForAdapterPosition(7) != null }
        val tab = tools.findViewHolderForAdapterPosition(7) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        return editor
    }

    /**
     * Retouch: the tool bar's retouch tab lays the retouch view over the photo and sends the photo
     * to the retouch server; the retouched photo it returns is shown, and the panel's tick keeps it
     * as a RETOUCH step, which the editor's undo takes off again.
     */
    @Test
    fun retouchTabKeepsThePhotoRetouchedByTheServer() {
        val photo = facePhoto()
        val editor = openRetouch(openEditor(photo))
        val loading = editor.retouchHelper.loadingHelper
        settle { loading.retouchResult?.status == RetouchStatus.SUCCESS }
        val view = editor.binding.compositeEditView
        assertSame(editor.retouchManager.retouchView, view.retouchViewGroup)
        val retouched = BitmapFactory.decodeFile(loading.retouchResult!!.downloadResult!!.resultFilePath)
        assertNotEquals(photo.getPixel(10, 15), retouched.getPixel(10, 15)) // the face's edge is smoothed

        settle { ShadowGpuPixel.beautyIntensity > 0f } // the default strength has reached the renderer
        editor.beautyPanelBinding.bottomPanel.ivCheck.performClick()
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager.steps
        settle { steps.any { it.type == EditType.RETOUCH } && view.retouchViewGroup == null }
        val kept = view.getCurrentPhotoBitmap()!!
        assertNotEquals(photo.getPixel(10, 15), kept.getPixel(10, 15))
        assertEquals(photo.getPixel(20, 15), kept.getPixel(20, 15)) // the face's middle stays as it was

        editor.binding.redoIcon.performClick() // the undo arrow
        val history = (editor.photoEditor as RealPhotoEditor).stepManager
        settle { history.currentIndex == 0 && view.getCurrentPhotoBitmap()!!.getPixel(10, 15) == photo.getPixel(10, 15) }
    }

    /** Retouch: an image added and kept (COMPOSE) before is in the photo a retouch keeps; no live copy of it stays on the sticker layer over that. */
    @Test
    fun keptRetouchLeavesNoAddedImageOnTheLayer() {
        val editor = openEditor(facePhoto())
        EditorScreen.addImage(editor, TestMediaStore.put(app, "Pictures", "sticker.png", "image/png", EditorScreen.png(8, 8, Color.GREEN)).path)
        val view = editor.binding.compositeEditView
        settle { view.getComposeImageStickerCount() == 1 }
        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the add-image panel's tick
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        // the tick's work ends with the layer cleared, once the step's image files are written (IO threads)
        settle { steps.currentStep().type == EditType.COMPOSE && editor.binding.recyclerList.isShown && view.getIMGView().childCount == 0 }
        openRetouch(editor)
        settle { ShadowGpuPixel.beautyIntensity > 0f }
        editor.beautyPanelBinding.bottomPanel.ivCheck.performClick()
        settle { steps.currentStep().type == EditType.RETOUCH && view.retouchViewGroup == null }
        assertEquals(0, view.getIMGView().childCount)
    }

    /** Retouch: a result download no longer awaited (its coroutine cancelled) drops its request at once. */
    @Test
    fun cancelledResultDownloadDropsItsRequest() {
        ServerSocket(0).use { server ->
            val file = File(app.cacheDir, "result.jpg").apply { createNewFile() }
            val download = CoroutineScope(Dispatchers.IO).launch { AwsUploadUseCase.getFile("http://127.0.0.1:${server.localPort}/", file) }
            server.accept().use { request ->
                runBlocking { download.cancelAndJoin() }
                request.soTimeout = 3_000 // under the client's own 10 s read timeout
                val input = request.getInputStream()
                while (input.read() != -1) Unit // ends when the client closes the connection
            }
        }
    }

    /** Retouch: a photo in which the server finds no face is answered "no face"; the tool closes on the photo as it was. */
    @Test
    fun photoWithoutFaceClosesTheRetouchTool() {
        val editor = openRetouch(openEditor(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 30, 120)) }))
        val photoEditor = editor.photoEditor as RealPhotoEditor
        val view = editor.binding.compositeEditView
        settle { editor.retouchHelper.loadingHelper.retouchResult?.errorCode == 1001 }
        settle { photoEditor.currentEditType == EditType.NONE && view.retouchViewGroup == null }

        assertEquals(View.VISIBLE, view.compositeImageGroup.visibility)
        assertFalse(photoEditor.stepManager.steps.any { it.type == EditType.RETOUCH })
    }
}

/** Robolectric has no GL: a GL view's thread is the main looper, where its surface is made and its events run. */
@Implements(GLSurfaceView::class)
class ShadowGlThread : ShadowGLSurfaceView() {
    @RealObject
    private lateinit var view: GLSurfaceView
    private var renderer: GLSurfaceView.Renderer? = null
    private val gl = Handler(Looper.getMainLooper())

    @Implementation
    protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
        gl.post {
            renderer.onSurfaceCreated(null, null)
            renderer.onSurfaceChanged(null, view.width, view.height)
        }
    }

    @Implementation
    protected fun queueEvent(event: Runnable) {
        gl.post(event)
    }

    @Implementation
    protected fun requestRender() {
        gl.post { renderer?.onDrawFrame(null) }
    }

    @Implementation
    protected fun setRenderMode(mode: Int) {
    }

    @Implementation
    protected fun getRenderMode(): Int = GLSurfaceView.RENDERMODE_WHEN_DIRTY
}

/**
 * gpupixel, whose native renderer can't be had: the photo is blended towards the beauty filter's
 * effect image (the server's retouched photo) by the filter's strength, and read back as RGBA.
 */
@Implements(GPUPixel::class)
class ShadowGpuPixel {
    companion object {
        var source: Bitmap? = null
        var effect: Bitmap? = null
        var beautyIntensity = 0f
        var output: RawOutputCallback? = null
    }

    @Implementation
    fun nativeSourceImageCreateFromMemory(bitmap: Bitmap, needFaceDetect: Boolean) {
        source = bitmap
    }

    @Implementation
    fun nativeBeautyFilterSetEffectTexture(width: Int, height: Int, channelCount: Int, data: ByteArray?) {
        effect = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(ByteBuffer.wrap(data!!)) }
    }

    @Implementation
    fun nativeBeautyFilterSetIntensity(intensity: Float) {
        beautyIntensity = intensity
    }

    @Implementation
    fun nativeTargetRawDataSetCallback(callback: RawOutputCallback?) {
        output = callback
    }

    @Implementation
    fun nativeSourceImageRender() {
        val photo = source ?: return
        val callback = output ?: return
        val rgba = ByteArray(photo.width * photo.height * 4)
        for (y in 0 until photo.height) for (x in 0 until photo.width) {
            val a = photo.getPixel(x, y)
            val b = effect?.getPixel(x, y) ?: a
            val i = (y * photo.width + x) * 4
            listOf(Color.red(a) to Color.red(b), Color.green(a) to Color.green(b), Color.blue(a) to Color.blue(b)).forEachIndexed { k, (from, to) ->
                rgba[i + k] = (from + (to - from) * beautyIntensity).roundToInt().toByte()
            }
            rgba[i + 3] = 0xFF.toByte()
        }
        callback.onImageData(rgba, photo.width, photo.height, photo.width * 4, 0)
    }
}
