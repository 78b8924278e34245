package com.lanbetec.photoeditor.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.activity.ComponentActivity
import app.core.EditorComponent
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.EditAction
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.onMain
import com.lanbetec.photoeditor.saveAsFile2
import com.lanbetec.photoeditor.step.EditType
import gallery.crop.AspectRatio
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowHiddenColor::class])
class CropToolTest {

    private class Session(val view: CompositeEditView, val editor: CompositePhotoEditor, val dir: File)

    /** The editor as the editor screen builds it, on a 40x30 photo. */
    private suspend fun open(): Session {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val photo = File(activity.cacheDir, "photo.png")
        val original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        photo.outputStream().use { original.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = CompositeEditView(activity)
        activity.setContentView(view)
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
        return Session(view, editor, activity.cacheDir)
    }

    private fun size(bitmap: Bitmap?) = bitmap!!.width to bitmap.height

    /** A square crop of a 40x30 photo is 30x30, the saved file too, and undo gives 40x30 back. */
    @Test
    fun cropToARatioGivesThatShapeUntilUndone() = onMain {
        val session = open()
        session.editor.setEditType(EditType.CROP, null)
        session.view.setCropAspectRatio(AspectRatio.SIZE_1_1)

        assertTrue(session.editor.applyEdit())
        assertEquals(30 to 30, size(session.view.getCurrentPhotoBitmap()))

        val target = File(session.dir, "cropped.png")
        val saved = session.editor.saveAsFile2(target.path, null, false) as PhotoEditor.EditResult.Success
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.file.path, bounds)
        assertEquals(30 to 30, bounds.outWidth to bounds.outHeight)

        session.editor.undo()
        assertEquals(40 to 30, size(session.view.getCurrentPhotoBitmap()))
    }

    /** A quarter turn swaps width and height, and undo turns the photo back. */
    @Test
    fun rotatingNinetyDegreesSwapsWidthAndHeight() = onMain {
        val session = open()
        session.editor.setEditType(EditType.ROTATE, null)
        session.view.performAction(EditAction.RotateAction(90f))

        assertTrue(session.editor.applyEdit())
        assertEquals(30 to 40, size(session.view.getCurrentPhotoBitmap()))

        session.editor.undo()
        assertEquals(40 to 30, size(session.view.getCurrentPhotoBitmap()))
    }
}
