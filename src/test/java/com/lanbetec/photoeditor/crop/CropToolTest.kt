package com.lanbetec.photoeditor.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.core.EditorComponent
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.EditAction
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.onMain
import com.lanbetec.photoeditor.saveAsFile2
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.crop.AspectRatio
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorScreen
import gallery.photogallery.pictures.vault.album.activity.edit.openEditor
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PerspectiveEditFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.RotateEditFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the perspective and flip tests read the photo's pixels
@Config(shadows = [ShadowHiddenColor::class, ShadowCamera3D::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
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

    private fun click(view: View) {
        view.performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** Opens the tool bar's crop tool and its panel's page [index] (0 crop, 1 rotate, 2 perspective). */
    private inline fun <reified T : Fragment> openCropPage(editor: EditorActivity, index: Int): T {
        val crop = editor.binding.recyclerList.findViewHolderForAdapterPosition(2) as adapter.ItemAdapter.BindingHolder
        click((crop.viewBinding as gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding).contentLayout)
        editor.cropUseCase.getBinding().tabLayout.getTabAt(index)!!.select()
        EditorScreen.settle { editor.supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()?.view?.isLaidOut == true }
        return editor.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun shown(editor: EditorActivity) = editor.binding.compositeEditView.getCurrentPhotoBitmap()!!

    /**
     * Perspective: dragging the perspective page's ruler tilts the photo; the panel's tick keeps it as a
     * CROP step whose photo is warped (its top edge now cuts across the photo's rows), and undo gives the
     * photo back.
     */
    @Test
    fun perspectiveRulerWarpsThePhotoUntilUndone() {
        // Each pixel's green is its row: the top row is green 0 all along.
        val photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 400) for (x in 0 until 600) setPixel(x, y, Color.rgb(x * 255 / 599, y * 255 / 399, 0))
        }
        val editor = openEditor(photo)
        val original = shown(editor).copy(Bitmap.Config.ARGB_8888, false)
        val page = openCropPage<PerspectiveEditFragment>(editor, 2)

        val ruler = page.binding.rulerView
        ruler.scrollRulerView.scrollBy((20 * 13 * editor.resources.displayMetrics.density).toInt(), 0) // 20 ticks
        EditorScreen.settle { editor.photoEditor.getHorizontalPerspective() != 0f }
        click(editor.cropUseCase.getBinding().flipButton) // the panel's tick
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        EditorScreen.settle { steps.currentStep().type == EditType.CROP && !shown(editor).sameAs(original) }

        val warped = shown(editor)
        val topGreens = (0 until warped.width).map { Color.green(warped.getPixel(it, 0)) }
        assertTrue(topGreens.max() - topGreens.min() > 20)

        click(editor.binding.redoIcon) // the undo arrow
        EditorScreen.settle { shown(editor).sameAs(original) }
    }

    /**
     * Flip: the rotate page's mirror button (the binding's third button, named rotateRight there; its
     * handler mirrors the photo and turns the straightening ruler round) and the tick leave the photo
     * mirrored: its blue left half is now on the right.
     */
    @Test
    fun mirrorButtonMirrorsThePhoto() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            for (y in 0 until 30) for (x in 0 until 20) setPixel(x, y, Color.BLUE)
        }
        val editor = openEditor(photo)
        val page = openCropPage<RotateEditFragment>(editor, 1)

        click(page.binding.rotateRight)
        click(editor.cropUseCase.getBinding().flipButton) // the panel's tick
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        EditorScreen.settle { steps.currentStep().type == EditType.CROP }

        val mirrored = shown(editor)
        assertEquals(40 to 30, mirrored.width to mirrored.height)
        assertEquals(Color.RED, mirrored.getPixel(5, 15) or Color.BLACK)
        assertEquals(Color.BLUE, mirrored.getPixel(34, 15) or Color.BLACK)
    }

    /** The rotate page's first button (named flipHorizontal in the binding; its handler turns left) turns the photo a quarter. */
    @Test
    fun firstRotateButtonTurnsThePhotoAQuarter() {
        val editor = openEditor(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        val page = openCropPage<RotateEditFragment>(editor, 1)

        click(page.binding.flipHorizontal)
        click(editor.cropUseCase.getBinding().flipButton) // the panel's tick
        EditorScreen.settle { size(shown(editor)) == 30 to 40 }
    }
}

/**
 * Robolectric has no native 3D camera (android.graphics.Camera draws nothing there): this one turns the
 * plane about x, then y, then z and projects it from the camera's location (72 pixels an inch), as a
 * device does.
 */
@Implements(android.graphics.Camera::class)
class ShadowCamera3D {
    private var rotation = doubleArrayOf(1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0)
    private val saved = ArrayDeque<DoubleArray>()
    private var locationZ = -8f

    @Implementation
    fun save() = saved.addLast(rotation.copyOf())

    @Implementation
    fun restore() {
        rotation = saved.removeLast()
    }

    @Implementation
    fun setLocation(x: Float, y: Float, z: Float) {
        locationZ = z
    }

    @Implementation
    fun rotate(x: Float, y: Float, z: Float) {
        fun turn(axis: Int, degrees: Float) {
            val (c, s) = Math.toRadians(degrees.toDouble()).let { Math.cos(it) to Math.sin(it) }
            val (i, j) = listOf(1 to 2, 0 to 2, 0 to 1)[axis]
            val t = DoubleArray(9) { if (it / 3 == it % 3) 1.0 else 0.0 }
            t[i * 3 + i] = c; t[j * 3 + j] = c; t[i * 3 + j] = -s; t[j * 3 + i] = s
            rotation = DoubleArray(9) { k -> (0..2).sumOf { m -> rotation[k / 3 * 3 + m] * t[m * 3 + k % 3] } }
        }
        turn(0, x)
        turn(1, y)
        turn(2, z)
    }

    @Implementation
    fun getMatrix(matrix: Matrix) {
        val d = -locationZ * 72.0
        val r = rotation
        matrix.setValues(floatArrayOf(r[0].toFloat(), r[1].toFloat(), 0f, r[3].toFloat(), r[4].toFloat(), 0f, (r[6] / d).toFloat(), (r[7] / d).toFloat(), 1f))
    }
}
