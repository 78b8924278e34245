package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import app.core.EditorComponent
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.step.ResultOperation
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustListUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowHiddenColor::class])
class RealPhotoEditorTest {

    private class Session(val view: CompositeEditView, val editor: CompositePhotoEditor, val original: Bitmap, val dir: File)

    /** The editor as the editor screen builds it: the screen's histories and cache, on a photo file. */
    private suspend fun open(): Session {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val photo = File(activity.cacheDir, "photo.png")
        val original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        photo.outputStream().use { original.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = CompositeEditView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle() // laid out, as the screen is before a save
        val module = EditorComponent.EditorModule(activity)
        val builder = PhotoEditor.CompositeBuilder(
            module.editStepManagerProvider.value,
            module.adjustStepManagerProvider.value,
            module.curveStepManagerProvider.value,
            module.hslStepManagerProvider.value,
            module.partStepManagerProvider.value,
            module.bitmapCacheProvider.value
        )
        builder.editorView = view
        builder.mFilePaths = listOf(photo.path)
        builder.updateProperty = view
        val editor = builder.build() as CompositePhotoEditor
        editor.loadImage({}, original)
        return Session(view, editor, original, activity.cacheDir)
    }

    /** Records an edit whose result is a 20x10 blue photo, as the enhance tool records its result. */
    private fun applyEdit(session: Session): Bitmap {
        val edited = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val file = File(session.dir, "edited.png")
        file.outputStream().use { edited.compress(Bitmap.CompressFormat.PNG, 100, it) }
        session.editor.stepManager.addAction(StepOperation.Enhance(ResultOperation(0, edited, file.path)))
        return edited
    }

    /** Undo shows the photo from before the edit and redo the edited one again. */
    @Test
    fun undoAndRedoGiveBackTheSameBitmaps() = onMain {
        val session = open()
        val edited = applyEdit(session)

        session.editor.undo()
        val afterUndo = session.view.getCurrentPhotoBitmap()!!
        assertTrue(afterUndo.sameAs(session.original))
        assertFalse(session.editor.stepManager.state.value.undo)

        session.editor.redo()
        val afterRedo = session.view.getCurrentPhotoBitmap()!!
        assertTrue(afterRedo.sameAs(edited))
        assertTrue(session.editor.stepManager.state.value.undo)
    }

    /** Saving writes an image file of the edited photo's size. */
    @Test
    fun savingWritesTheEditedPhoto() = onMain {
        val session = open()
        applyEdit(session)
        val target = File(session.dir, "saved.png")

        val result = session.editor.saveAsFile2(target.path, null, false)

        val saved = (result as PhotoEditor.EditResult.Success).file
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, bounds)
        assertEquals(20 to 10, bounds.outWidth to bounds.outHeight)
    }

    /** The fix-range tool's cancel: no ranges saved and none now are the same ranges. */
    @Test
    fun noSavedFixRangesMatchNoneNow() {
        assertTrue(AdjustListUtils.sameFixRangeProperties(null, emptyList()))
    }
}
