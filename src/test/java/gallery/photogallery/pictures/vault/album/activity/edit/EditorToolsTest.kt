package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import adapter.ItemAdapter
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.graffiti.GraffitiManager
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor's tools beyond crop: each opened from the tool bar as a user does. */
@RunWith(RobolectricTestRunner::class)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class EditorToolsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun png(width: Int, height: Int, color: Int) = EditorScreen.png(width, height, color)

    /** Opens the editor as the function page's photo grid does (EditorActivity.start), on a 40x30 photo. */
    private fun openEditor(): EditorActivity {
        // On a device an activity's context is a visual one (it has a display, which the photo view's
        // gesture library asks for); Robolectric makes such contexts only when told so.
        System.setProperty("robolectric.createActivityContexts", "true")
        return EditorScreen.open()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun settle(done: () -> Boolean) = EditorScreen.settle(done)

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Add image: the image the picker returns (request 108, its path under the hidden key) is placed
     * as a sticker on the editor's own photo view.
     */
    @Test
    fun addImagePlacesThePickedImageOnThePhoto() {
        val editor = openEditor()
        val picked = TestMediaStore.put(app, "Pictures", "sticker.png", "image/png", png(8, 8, Color.BLUE))
        editor.operateCoordinator.enterEditType(EditType.COMPOSE) // the tool bar's add-image tab
        idle()

        val picker = Intent(Intent.ACTION_PICK)
        editor.startActivityForResult(picker, 108)
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("", picked.path))
        settle { editor.binding.compositeEditView.getComposeImageStickerCount() == 1 }

        assertEquals(1, editor.binding.compositeEditView.getIMGView().childCount)
    }

    /**
     * Graffiti: its tab hands the photo to the graffiti tool, and a stroke over the photo is taken
     * by the photo view's gestures without failing.
     */
    @Test
    fun graffitiTabHandsThePhotoToTheGraffitiTool() {
        val editor = openEditor()
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(4) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        idle()

        val photoEditor = editor.photoEditor as RealPhotoEditor
        assertEquals(EditType.GRAFFITI, photoEditor.currentEditType)
        val graffiti = photoEditor.getInstallerByEditType(EditType.GRAFFITI) as GraffitiManager
        assertEquals(40 to 30, graffiti.baseBitmap!!.let { it.width to it.height })
        assertSame(editor.operateCoordinator.graffitiPanelBinding!!.root, editor.operateCoordinator.currentTarget)

        val view = editor.binding.compositeEditView
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        for (k in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, 10f + k, 10f + k, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 20f, 20f, 0))
        idle()
    }
}
