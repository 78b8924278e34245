package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import gallery.photogallery.pictures.vault.album.TestMediaStore
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.brinelin.cleanmodel.clean.widget.guideview.GuideView
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import gallery.photogallery.pictures.vault.album.R
import prefs.PreferenceStore
import java.io.File
import java.time.Duration
import androidx.lifecycle.lifecycleScope
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditSaveBinding
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
// Real image decoding: the legacy shadow's decoder answers an unread image with a 100x100 bitmap.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class EditorActivityTest {

    private fun openEditor() = EditorScreen.open()

    private fun settle(done: () -> Boolean) = EditorScreen.settle(done)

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
        EditorScreen.cropToSquare(editor)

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
        settle { editor.operateCoordinator.inSaveMode } // the save page shows once the file is written (it shows up before)
        val saved = folder.listFiles()!!.single { it.name != "photo.png" }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        assertEquals(30 to 30, bounds.outWidth to bounds.outHeight)
    }

    /** The save page's result animation (its page's arguments read under hidden keys, so it is run here on the page's views) fades the photo card in. */
    @Test
    fun saveResultAnimationFadesThePhotoCardIn() {
        val editor = openEditor()
        val page = FragmentEditSaveBinding.inflate(editor.layoutInflater, editor.binding.fragmentContainer, true)
        val photo = editor.binding.compositeEditView.getCurrentPhotoBitmap()!!
        var started = false
        editor.lifecycleScope.launch { editor.animatorHolderLazy.value.startInternal(page, photo); started = true }
        settle { started }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1f, page.cardView.alpha)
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

    /**
     * Add image: once an image is placed, the add-image panel's arrows show; its undo arrow steps the
     * panel's history back (redo lit, undo dimmed) and its redo arrow steps it forward again.
     */
    @Test
    fun addImageUndoRedo() {
        // The photo view's gesture library asks the activity's context for a display.
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            val editor = openEditor()
            val picked = TestMediaStore.put(editor, "Pictures", "sticker.png", "image/png", EditorScreen.png(8, 8, Color.BLUE))
            editor.operateCoordinator.enterEditType(EditType.COMPOSE) // the tool bar's add-image tab
            settle { true }
            val picker = Intent(Intent.ACTION_PICK)
            editor.startActivityForResult(picker, 108)
            shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("", picked.path))
            val panel = editor.addImagePanelBinding
            val history = editor.addImageManager.stepFactory
            settle { panel.undoButton.visibility == View.VISIBLE && panel.undoButton.alpha == 1f }
            val placed = history.currentIndex

            click(panel.undoButton)
            settle { history.currentIndex == placed - 1 && panel.redoButton.alpha == 1f }
            assertEquals(0, editor.binding.compositeEditView.composeImageStickerCount) // the placed image is taken off
            click(panel.redoButton) // EditorRedoAction(…, 0): its move is taken back once the manager's redo runs
            settle { history.currentIndex == placed && history.pendingMove == 0 && panel.redoButton.alpha == 0.5f && panel.undoButton.alpha == 1f }
            assertEquals(1, editor.binding.compositeEditView.composeImageStickerCount) // and put back
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
    }

    /**
     * Back after an edit asks first (the presses before close what is still open over the photo): the
     * editor stays open until the dialog's confirm closes it.
     */
    @Test
    fun backAfterAnEditClosesOnConfirm() {
        val editor = openEditor()
        EditorScreen.cropToSquare(editor)

        var dialog: DeleteDialog? = null
        repeat(4) {
            if (dialog == null && !editor.isFinishing) {
                editor.onBackPressed()
                settle { true }
                dialog = ShadowDialog.getShownDialogs().filterIsInstance<DeleteDialog>().lastOrNull { it.isShowing }
            }
        }
        assertFalse("finishing=${editor.isFinishing} panel=${editor.operateCoordinator.pendingResult}", dialog == null)
        assertFalse(editor.isFinishing)
        dialog!!.binding.positiveButton.performClick()
        assertTrue(editor.isFinishing)
    }

    /**
     * While crop_new_tag_need_show is set, the crop guide shows over the tool bar once the editor is laid
     * out; closing it by its text clears the setting, and the next open shows no guide.
     */
    @Test
    fun cropGuideShowsUntilItIsClosed() {
        PreferenceStore.put(true, "crop_new_tag_need_show")
        try {
            val first = openEditor()
            settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); first.guideView?.parent != null }
            click(first.guideView!!.findViewById(R.id.tvCrop))
            assertFalse(PreferenceStore.getBoolean("crop_new_tag_need_show", true))

            val second = openEditor()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertNull(second.guideView)
        } finally {
            PreferenceStore.put(false, "crop_new_tag_need_show")
        }
    }

    /** The crop guide placed again after a zoom of the photo (its overlays' reposition) shows once: the guide before it leaves the window. */
    @Test
    fun cropGuidePlacedAgainShowsOnce() {
        PreferenceStore.put(true, "crop_new_tag_need_show")
        try {
            val editor = openEditor()
            settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); editor.guideView?.parent != null }
            editor.operateCoordinator.onZoomStateChanged()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val decor = editor.window.decorView as android.view.ViewGroup
            assertEquals(listOf(editor.guideView), (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<GuideView>())
        } finally {
            PreferenceStore.put(false, "crop_new_tag_need_show")
        }
    }
}
