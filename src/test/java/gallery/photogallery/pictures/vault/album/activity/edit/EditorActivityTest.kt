package gallery.photogallery.pictures.vault.album.activity.edit

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import adapter.ItemAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.CropFragment
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.util.Utils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class EditorActivityTest {

    /** Opens the editor as the function page's photo grid does (EditorActivity.start), on a 40x30 photo. */
    private fun openEditor(): EditorActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val photo = TestMediaStore.put(app, "DCIM/Camera", "photo.png", "image/png", png.toByteArray())
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        EditorActivity.start(caller, photo.path, 15, false, false)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, intent.component!!.className)
        // The hidden extra keys all read as "" here, so the extras put after the path overwrite it;
        // on a device the path stands under its own key, as it is put back here.
        intent.putExtra(EditorActivity.sourceKey, photo.path)
        // Robolectric has no EGL: the GL texture-size query the photo loader makes first is answered here.
        Utils::class.java.getDeclaredMethod("setMaxTextureSize\$gallery_app", Int::class.java).invoke(Utils, 4096)
        val controller = Robolectric.buildActivity(EditorActivity::class.java, intent).create()
        // The hidden channel names are all "", so any event another part posts (workers, stories) would
        // reach the editor's close-on-event observers and finish it: they are taken off here.
        LiveEventBus.get().with("").liveData.removeObservers(controller.get())
        val editor = controller.start().postCreate(null).resume().visible().get()
        settle { editor.binding.compositeEditView.getCurrentPhotoBitmap() != null }
        return editor
    }

    /** Turns the main looper, with the editor's IO work running beside it, until [done]. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun size(editor: EditorActivity) =
        editor.binding.compositeEditView.getCurrentPhotoBitmap()!!.let { it.width to it.height }

    private fun click(view: View) {
        view.performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * The crop tool of the tool bar crops the photo to the 1:1 ratio picked in its panel; compare shows
     * the original while held; undo gives the 40x30 photo back and redo the square; save writes a new
     * 30x30 file beside the photo.
     */
    @Test
    fun cropUndoRedoAndSave() {
        val editor = openEditor()
        val folder = File(editor.currentPath).parentFile!!
        val crop = editor.binding.recyclerList.findViewHolderForAdapterPosition(2) as ItemAdapter.BindingHolder
        click((crop.viewBinding as EditorItemBinding).contentLayout)

        val ratios = editor.supportFragmentManager.fragments.filterIsInstance<CropFragment>().single().binding.ratioView
        settle { ratios.findViewHolderForAdapterPosition(3) != null }
        ratios.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // 1:1
        click(editor.cropUseCase.getBinding().flipButton) // the panel's tick
        settle { size(editor) == 30 to 30 }

        // Holding the compare button shows the original photo, letting go the cropped one again.
        editor.binding.ivCompare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        settle { size(editor) == 40 to 30 }
        editor.binding.ivCompare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle { size(editor) == 30 to 30 }

        click(editor.binding.redoIcon) // the undo arrow
        settle { size(editor) == 40 to 30 }
        click(editor.binding.undoIcon) // the redo arrow
        settle { size(editor) == 30 to 30 }

        editor.binding.tvSave.performClick()
        settle { folder.listFiles()!!.any { it.name != "photo.png" } }
        val saved = folder.listFiles()!!.single { it.name != "photo.png" }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        assertEquals(30 to 30, bounds.outWidth to bounds.outHeight)
    }

    /** Opened on a photo, the editor stays open and its tool bar lists the ten tools. */
    @Test
    fun opensOnAPhotoAndListsTheTools() {
        val editor = openEditor()

        assertFalse(editor.isFinishing)
        assertEquals(
            listOf(
                EditType.LOOKUP, EditType.ADJUST, EditType.CROP, EditType.TEXT, EditType.GRAFFITI,
                EditType.CUTOUT, EditType.ENHANCE, EditType.RETOUCH, EditType.COMPOSE, EditType.FIT
            ),
            editor.editItems2.map { it.editType }
        )
        assertEquals(10, editor.binding.recyclerList.adapter!!.itemCount)
    }
}
