package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.color.ColorModel
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.Utils
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Opens the editor screen on [photo] as EditorScreen.open does on its red 40x30 one (the graffiti, crop, cutout and depth
 * checks need a larger photo, or one with a pattern).
 */
fun openEditor(photo: Bitmap): EditorActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    TestMediaStore.install()
    shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    val png = java.io.ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    val file = TestMediaStore.put(app, "DCIM/Camera", "photo.png", "image/png", png)
    val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    EditorActivity.start(caller, file.path, 15, false, false)
    val intent = shadowOf(caller).nextStartedActivity
    intent.putExtra(EditorActivity.sourceKey, file.path) // the hidden keys collapse: the path under its own key
    Utils::class.java.getDeclaredMethod("setMaxTextureSize\$gallery_app", Int::class.java).invoke(Utils, 4096)
    val controller = Robolectric.buildActivity(EditorActivity::class.java, intent).create()
    LiveEventBus.get().with("").liveData.removeObservers(controller.get()) // the hidden channels collapse
    val editor = controller.start().postCreate(null).resume().visible().get()
    EditorScreen.settle { editor.binding.compositeEditView.getCurrentPhotoBitmap() != null }
    return editor
}

/** The graffiti tool's colour list, from the tool bar's graffiti tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the test reads the drawn photo back
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class GraffitiToolTest {

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Opens the editor on a red 300x200 photo and the tool bar's graffiti tab. */
    private fun openGraffiti(): EditorActivity {
        // The photo view's gesture library asks the activity's context for a display.
        System.setProperty("robolectric.createActivityContexts", "true")
        val editor = openEditor(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(4) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        // The panel shows once the canvas is laid over the photo, after the photo's capture on an IO thread.
        EditorScreen.settle { editor.operateCoordinator.pendingResult === editor.operateCoordinator.graffitiPanelBinding?.root }
        return editor
    }

    /** Drags a finger across the photo at [part] of its height, from its left edge to 5/6 of its width. */
    private fun stroke(editor: EditorActivity, part: Float) {
        val view = editor.binding.compositeEditView
        val photo = view.getBitmapVisibleRectF()!!
        val (x, y) = photo.left + 2f to photo.top + photo.height() * part
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        for (k in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, x + k * photo.width() / 12, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x + photo.width() * 10 / 12, y, 0))
        idle()
    }

    /** The panel's tick; returns the photo its GRAFFITI step leaves on screen. */
    private fun confirm(editor: EditorActivity): Bitmap {
        editor.operateCoordinator.graffitiPanelBinding!!.root.findViewById<View>(R.id.second_icon).performClick()
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        EditorScreen.settle { steps.currentStep().type == EditType.GRAFFITI }
        return editor.binding.compositeEditView.getCurrentPhotoBitmap()!!
    }

    /**
     * A colour picked on the panel's colour list is the colour the next strokes are drawn in; the tick
     * keeps the drawing as a GRAFFITI step, the editor's undo takes it off the photo and its redo puts it
     * back; save, with that step the last, writes a photo holding the strokes.
     */
    @Test
    fun strokeIsDrawnInTheColourPickedOnTheList() {
        val editor = openGraffiti()
        val colours = editor.operateCoordinator.graffitiPanelBinding!!.colorView
        fun lists(view: View): List<RecyclerView> = listOfNotNull(view as? RecyclerView) + ((view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList() ?: emptyList())
        val list = lists(colours).single()
        @Suppress("UNCHECKED_CAST")
        val models = colours.adapter!!.models as List<ColorModel>
        val position = models.indexOfFirst { Color.blue(it.color) > 150 && Color.red(it.color) < 100 && Color.green(it.color) < 100 }
        list.scrollToPosition(position)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.fl_color).performClick()
        idle()
        val picked = models[position].color

        stroke(editor, 0.3f)
        stroke(editor, 0.7f)
        fun inPicked(photo: Bitmap) = IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
            .any { Math.abs(Color.red(it) - Color.red(picked)) + Math.abs(Color.green(it) - Color.green(picked)) + Math.abs(Color.blue(it) - Color.blue(picked)) < 24 }
        assertTrue(inPicked(confirm(editor)))

        editor.binding.redoIcon.performClick() // the undo arrow
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        EditorScreen.settle { steps.currentIndex == 0 && !inPicked(editor.binding.compositeEditView.getCurrentPhotoBitmap()!!) }
        editor.binding.undoIcon.performClick() // the redo arrow
        EditorScreen.settle { steps.currentStep().type == EditType.GRAFFITI }
        val folder = File(editor.currentPath).parentFile!!
        editor.binding.tvSave.performClick()
        EditorScreen.settle { editor.operateCoordinator.inSaveMode } // the save page shows once the file is written
        assertTrue(inPicked(BitmapFactory.decodeFile(folder.listFiles()!!.single { it.name != "photo.png" }.path)))
    }

    /** A pixel the pen (dark grey at first) drew over the red photo. */
    private fun drawn(pixel: Int) = Math.abs(Color.red(pixel) - 255) + Color.green(pixel) + Color.blue(pixel) > 90

    /** How many pixels of the upper (or lower) half of [photo] are drawn. */
    private fun count(photo: Bitmap, upper: Boolean): Int {
        val pixels = IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
        return pixels.indices.count { (it / photo.width < photo.height / 2) == upper && drawn(pixels[it]) }
    }

    /** How much ink the upper (or lower) half of [photo] holds, in whole drawn pixels (anti-aliased edges count in part). */
    private fun ink(photo: Bitmap, upper: Boolean): Int {
        val pixels = IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
        return pixels.indices.filter { (it / photo.width < photo.height / 2) == upper }
            .sumOf { Math.abs(Color.red(pixels[it]) - 255) + Color.green(pixels[it]) + Color.blue(pixels[it]) } / 288
    }

    /** The eraser mode takes a stroke off the drawing: the step's photo keeps only the stroke not erased. */
    @Test
    fun eraserModeErasesAStroke() {
        val editor = openGraffiti()
        stroke(editor, 0.3f)
        stroke(editor, 0.7f)
        editor.operateCoordinator.graffitiPanelBinding!!.eraserModeButton.performClick()
        idle()
        stroke(editor, 0.3f)

        val photo = confirm(editor)
        assertTrue(count(photo, false) > 500)
        assertTrue(count(photo, true) < 20)
    }

    /** The size slider dragged to its end draws the next stroke wider than the one before. */
    @Test
    fun sizeSliderWidensTheStroke() {
        val editor = openGraffiti()
        stroke(editor, 0.3f)
        val slider = editor.operateCoordinator.graffitiPanelBinding!!.thicknessSlider
        val y = slider.height / 2f
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.width / 2f, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.width * 0.75f, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, slider.width.toFloat(), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, slider.width.toFloat(), y, 0))
        idle()
        stroke(editor, 0.7f)

        val photo = confirm(editor)
        assertTrue(ink(photo, false) > ink(photo, true) * 2)
    }
}

