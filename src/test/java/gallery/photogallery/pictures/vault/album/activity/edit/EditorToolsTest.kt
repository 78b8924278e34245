package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.tabs.TabLayout
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitBackgroundFragment
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgGradientFragment
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.graphics.BitmapFactory
import java.io.File
import me.selnotec.imaging.fragment.TextInputFragment
import me.selnotec.imaging.fragment.ColorFragment
import app.color.ColorModel
import android.widget.ImageView
import app.sticker.overlay.BorderDrawable
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.PageType
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgColorFragment
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.os.Looper
import java.time.Duration
import android.view.MotionEvent
import adapter.ItemAdapter
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.FitStep
import kotlinx.coroutines.runBlocking
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitRatioFragment
import gallery.crop.AspectRatio
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import me.selnotec.imaging.dialog.Gallery1PaletteDialog

/** The editor's tools beyond crop: each opened from the tool bar as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text and fit tests read the drawn photo back
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, ShadowGpuImage::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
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
     * Add image: the tool bar's add-image tab starts the import picker, and the image it returns
     * (request 108, its path under the hidden key) is placed as a sticker on the editor's own photo
     * view. Ticked a second after it was placed (past the panel's 800 ms hide of the layer's photo),
     * it is kept as the photo's COMPOSE step and the tool bar comes back. The filter tool opened next,
     * and the crop tool after it, take the kept image off the sticker layer (it is in the photo now):
     * the filtered and the cropped photo show no live copy over them. The editor's undo goes back over
     * the crop and the filter to the COMPOSE step and off it, redo puts it back, and the saved photo
     * holds it (blue over the red photo, at its size). The kept step and the saved photo hold the whole
     * 20x10 picture (the photo is shown at its own scale): none of it is cut off by the sticker layer.
     */
    @Test
    fun addedImageIsKeptOnTickUndoneAndSaved() {
        val editor = openEditor()
        keepAddedImage(editor)
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        val shown = { bluePixels(editor.binding.compositeEditView.exportBitmap()!!) }
        assertEquals(20 * 10, bluePixels(editor.binding.compositeEditView.getCurrentPhotoBitmap()!!))
        pickNaturalFilter(editor).filterPanelBinding.root.findViewById<View>(R.id.second_icon).performClick() // kept
        settle { steps.currentStep().type == EditType.LOOKUP && editor.binding.recyclerList.isShown }
        assertEquals(0, editor.binding.compositeEditView.getIMGView().childCount)
        EditorScreen.cropToSquare(editor)
        assertEquals(0, editor.binding.compositeEditView.getIMGView().childCount)
        editor.binding.redoIcon.performClick() // the undo arrow
        settle { steps.currentStep().type == EditType.LOOKUP }
        editor.binding.redoIcon.performClick()
        settle { steps.currentStep().type == EditType.COMPOSE }
        editor.binding.redoIcon.performClick()
        settle { steps.currentIndex == 0 && shown() == 0 }
        editor.binding.undoIcon.performClick() // the redo arrow
        settle { steps.currentStep().type == EditType.COMPOSE && shown() > 0 }

        val photo = savePhoto(editor)
        assertEquals(40 to 30, photo.width to photo.height)
        assertEquals(20, (0 until photo.width).count { Color.blue(photo.getPixel(it, 15)) > 128 }) // the picture's middle row, whole
        assertTrue(IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }.any { Color.red(it) > 128 && Color.blue(it) < 100 })
    }

    /** Adds a 20x10 blue image from the tool bar's tab and keeps it with the panel's tick, as a COMPOSE step. */
    private fun keepAddedImage(editor: EditorActivity) {
        val picked = TestMediaStore.put(app, "Pictures", "sticker.png", "image/png", png(20, 10, Color.BLUE))
        EditorScreen.addImage(editor, picked.path)
        settle { editor.binding.compositeEditView.getComposeImageStickerCount() == 1 }
        assertEquals(1, editor.binding.compositeEditView.getIMGView().childCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the user waits before the tick

        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the panel's tick
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        val photoShown = { bluePixels(editor.binding.compositeEditView.getCurrentPhotoBitmap()!!) }
        // the tick's work ends with the layer cleared, once the step's image files are written (IO threads)
        settle { steps.currentStep().type == EditType.COMPOSE && editor.binding.recyclerList.isShown && photoShown() > 0 && editor.binding.compositeEditView.getIMGView().childCount == 0 }
    }

    /**
     * The undo arrow after [EditorScreen.cropToSquare]: the step of [type] before the crop is current and
     * its own 40x30 photo, with the [marks] (pixels) it made, is the editor's photo and is shown.
     */
    private fun undoTheCrop(editor: EditorActivity, type: EditType, marks: (Bitmap) -> Int) {
        val view = editor.binding.compositeEditView
        editor.binding.redoIcon.performClick() // the undo arrow
        settle { (editor.photoEditor as RealPhotoEditor).stepManager.currentStep().type == type }
        val photo = view.getCurrentPhotoBitmap()!!
        assertEquals(40 to 30, photo.width to photo.height)
        assertTrue(marks(photo) > 0)
        assertTrue(marks(view.exportBitmap()!!) > 0)
    }

    /** Pixels of the blue added image. */
    private fun bluePixels(photo: Bitmap) =
        IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }.count { Color.blue(it) > 128 && Color.red(it) < 100 }

    /**
     * Text: the tool bar's text tab adds a text over the photo and opens the text input on it; the
     * text typed there is kept, on the input's confirm, as a TEXT step and is drawn into the saved photo.
     */
    @Test
    fun textTypedInTheTextToolLandsInTheSavedPhoto() {
        val editor = openEditor()
        typeText(editor)
        assertTrue(textPixels(savePhoto(editor)) > 0) // the white text over the red photo
    }

    /** Types a text in the text tool opened from the tool bar and confirms it; waits for its TEXT step. */
    private fun typeText(editor: EditorActivity, beforeConfirm: () -> Unit = {}) {
        val tools = editor.binding.recyclerList
        tools.scrollToPosition(3) // a first open of the editor scrolls the tool bar to its end
        settle { tools.findViewHolderForAdapterPosition(3) != null }
        val tab = tools.findViewHolderForAdapterPosition(3) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        settle { editor.supportFragmentManager.fragments.any { it is TextInputFragment } }
        val input = editor.supportFragmentManager.fragments.filterIsInstance<TextInputFragment>().single()
        input.viewBinding.stickerEditView.binding.inputView.setText("HHHH")
        beforeConfirm()
        input.viewBinding.stickerEditView.binding.confirmView.performClick()
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager.steps
        settle { steps.any { it.type == EditType.TEXT } && editor.supportFragmentManager.fragments.none { it is TextInputFragment } }
    }

    /** Saves with the top bar's save and returns the photo written beside the original. */
    private fun savePhoto(editor: EditorActivity): Bitmap {
        val folder = File(editor.currentPath).parentFile!!
        editor.binding.tvSave.performClick()
        settle { editor.operateCoordinator.inSaveMode } // the save page shows once the file is written
        return BitmapFactory.decodeFile(folder.listFiles()!!.single { it.name != "photo.png" }.path)
    }

    /** Pixels of the white text over the red photo. */
    private fun textPixels(photo: Bitmap) =
        IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }.count { Color.green(it) > 128 }

    /**
     * Text colour: a colour picked on the colour page of the sheet under the text input colours the
     * typed text, which the saved photo then holds in that colour and not in the default white.
     */
    @Test
    fun colourPickedOnTheColourPageColoursTheTextInTheSavedPhoto() {
        val editor = openEditor()
        var colour = 0
        typeText(editor) {
            editor.textManager.panel!!.binding.tabLayout.getTabAt(2)!!.select() // the colour tab
            val page = { editor.supportFragmentManager.fragments.filterIsInstance<ColorFragment>().firstOrNull { it.arguments?.getInt("type") == 1 && it.view != null } }
            settle { page() != null }
            val colourView = page()!!.binding.colorView
            fun lists(view: View): List<RecyclerView> = listOfNotNull(view as? RecyclerView) + ((view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList() ?: emptyList())
            val palette = lists(colourView).single()
            // A swatch that isn't the selected one (a tap on that changes nothing), far from white and red.
            val models = colourView.adapter!!.models.map { it as ColorModel }
            val position = models.indices.first { i ->
                (i !in colourView.adapter!!.checkedPositions && !models[i].isChecked) && distance(models[i].color, Color.WHITE) > 200 && distance(models[i].color, Color.RED) > 200
            }
            colour = models[position].color
            palette.scrollToPosition(position)
            settle { palette.findViewHolderForAdapterPosition(position) != null }
            palette.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.fl_color).performClick()
            settle { colourView.getSelectColor() == colour }
        }
        val photo = savePhoto(editor)
        val pixels = IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
        // The text's pixels blend the red photo with the text's colour: they lie between red and the
        // picked colour, not between red and the default white.
        val text = pixels.filter { distance(it, Color.RED) > 30 }
        assertTrue(text.isNotEmpty())
        assertTrue(text.all { offBlend(it, colour) < offBlend(it, Color.WHITE) })
    }

    private fun distance(a: Int, b: Int) =
        Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b))

    /** How far [pixel] lies from the blends of red with [colour]. */
    private fun offBlend(pixel: Int, colour: Int): Double {
        val d = listOf(Color.red(colour) - 255.0, Color.green(colour).toDouble(), Color.blue(colour).toDouble())
        val v = listOf(Color.red(pixel) - 255.0, Color.green(pixel).toDouble(), Color.blue(pixel).toDouble())
        val t = (v.zip(d).sumOf { it.first * it.second } / d.sumOf { it * it }).coerceIn(0.0, 1.0)
        return Math.sqrt(v.zip(d).sumOf { (it.first - t * it.second).let { e -> e * e } })
    }

    /** Compare: held after a text step it shows the photo without the text; let go, the text is back. */
    @Test
    fun compareHidesTheTextWhileHeldAndShowsItAgainOnRelease() {
        val editor = openEditor()
        typeText(editor)
        val shown = { textPixels(editor.binding.compositeEditView.exportBitmap()!!) }
        val compare = editor.binding.ivCompare
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        settle { shown() == 0 }
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle { shown() > 0 }
    }

    /**
     * Text undo: the undo of a crop made after the text tool's TEXT step shows that step's own photo
     * with the text again; the editor's undo after the TEXT step takes the text off the photo as
     * shown (the photo with the sticker layer over it) and as saved; redo brings it back.
     */
    @Test
    fun textIsTakenOffByUndoAndBroughtBackByRedo() {
        val editor = openEditor()
        typeText(editor)
        EditorScreen.cropToSquare(editor)
        undoTheCrop(editor, EditType.TEXT, ::textPixels) // back to the TEXT step: its own photo, not the crop's
        val shown = { textPixels(editor.binding.compositeEditView.exportBitmap()!!) }
        assertTrue(shown() > 0)

        editor.binding.redoIcon.performClick() // the undo arrow
        settle { shown() == 0 }
        editor.binding.undoIcon.performClick() // the redo arrow
        settle { shown() > 0 }
        editor.binding.redoIcon.performClick()
        settle { shown() == 0 }
        assertEquals(0, editor.binding.compositeEditView.getIMGView().childCount)
        assertEquals(0, textPixels(savePhoto(editor)))
    }

    /** Opens the fit tool from the tool bar's last tab and waits until its canvas is ready. */
    private fun openFit(): EditorActivity {
        val editor = openEditor()
        editor.binding.recyclerList.scrollBy(2000, 0) // the fit tab is the tool bar's last
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(9) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        settle { editor.operateCoordinator.fitReady }
        return editor
    }

    /** Picks the second colour of the palette on the fit page of [pageType]; returns it. */
    private fun pickFitColour(editor: EditorActivity, pageType: PageType): Int {
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val page = fragments(editor.supportFragmentManager).filterIsInstance<BgColorFragment>().first { it.pageType == pageType }
        fun lists(view: View): List<RecyclerView> = listOfNotNull(view as? RecyclerView) + ((view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList() ?: emptyList())
        val palette = lists(page.binding.colorView).single()
        palette.scrollBy(350, 0)
        palette.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.fl_color).performClick()
        idle()
        return page.binding.colorView.getSelectColor()
    }

    /** Confirms the fit panel and returns the photo its FIT step holds, once written to its file. */
    private fun confirmFit(editor: EditorActivity): Bitmap {
        editor.operateCoordinator.fitHelper!!.binding.panelBottom.ivConfirm.performClick()
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager.steps
        settle { (steps.lastOrNull() as? FitStep)?.operation?.latch?.count == 0L }
        return runBlocking { (steps.last() as FitStep).operation.getBitmap(editor) }!!
    }

    /** Fit: the 1:1 ratio picked on the ratio page makes the photo the FIT step leaves square; undo gives back the 40x30 photo. */
    @Test
    fun fitRatioMakesThePhotoSquare() {
        val editor = openFit()
        val ratios = (editor.operateCoordinator.fitHelper!!.fragments[0] as FitRatioFragment).binding.ratioView
        val square = ratios.options.indexOfFirst { !it.showLabel && it.getFilterType() == AspectRatio.SIZE_1_1_B }
        settle { ratios.findViewHolderForAdapterPosition(square) != null }
        ratios.findViewHolderForAdapterPosition(square)!!.itemView.performClick()
        val canvas = editor.binding.compositeEditView.compositeImageGroup
        settle { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); canvas.backgroundVisibleRect.let { it.width() == it.height() } }

        val photo = confirmFit(editor)
        assertEquals(photo.width, photo.height)

        val shown = { editor.binding.compositeEditView.compositeImageGroup.contentImageView.let { it.sWidth to it.sHeight } }
        settle { shown().let { it.first == it.second } }
        editor.binding.redoIcon.performClick() // the undo arrow
        settle { (editor.photoEditor as RealPhotoEditor).stepManager.currentIndex == 0 && shown() == (40 to 30) }
    }

    /** Fit: a colour picked on the border page (a FitAction.Color) frames the photo in that colour. */
    @Test
    fun fitBorderColourFramesThePhoto() {
        val editor = openFit()
        editor.operateCoordinator.fitHelper!!.binding.tabLayout.getTabAt(2)!!.select() // the border page
        idle()
        val colour = pickFitColour(editor, PageType.BORDER_COLOR)

        val photo = editor.binding.compositeEditView.compositeImageGroup.foregroundView!!.view as ImageView
        val border = photo.foreground as BorderDrawable
        assertEquals(colour, border.strokePaint.color)
        assertTrue(border.strokePaint.strokeWidth > 0f)
    }

    /**
     * Fit: its tab lays the photo over a background canvas (the group's background, beside the fit
     * foreground), and a colour picked on the background page fills that canvas.
     */
    @Test
    fun fitBackgroundColourFillsTheCanvasBehindThePhoto() {
        val editor = openFit()
        val colour = pickFitColour(editor, PageType.BG_COLOR)

        val group = editor.binding.compositeEditView.compositeImageGroup
        val canvas = editor.fitViewManager!!.sandwichView
        assertSame(canvas, group.backgroundGroup)
        assertTrue(group.foregroundView!!.isFitMode())
        assertEquals(colour, (canvas.drawable as ColorDrawable).color)
    }

    /** Fit: the "more" button beside the background's colours opens the palette, shown and laid out. */
    @Test
    fun fitBackgroundMoreOpensThePalette() {
        val editor = openFit()
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val page = fragments(editor.supportFragmentManager).filterIsInstance<BgColorFragment>().first { it.pageType == PageType.BG_COLOR }
        page.binding.colorViewMore.performClick()
        idle()

        val dialog = ShadowDialog.getLatestDialog() as Gallery1PaletteDialog
        assertTrue(dialog.isShowing)
        val picker = dialog.binding.colorPicker
        assertTrue(picker.isLaidOut && picker.width > 0)
    }

    /** Fit: a gradient tapped on the background's gradient page is drawn on the canvas behind the photo. */
    @Test
    fun fitGradientFillsTheCanvasBehindThePhoto() {
        val editor = openFit()
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val background = fragments(editor.supportFragmentManager).filterIsInstance<FitBackgroundFragment>().single()
        background.requireView().findViewById<TabLayout>(R.id.tab_layout_3).getTabAt(background.gradientTabIndex)!!.select()
        idle()
        val page = fragments(editor.supportFragmentManager).filterIsInstance<BgGradientFragment>().single()
        settle { page.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        page.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val canvas = editor.fitViewManager!!.sandwichView
        settle { canvas.drawable is BitmapDrawable }
        val gradient = ResourcesCompat.getDrawable(editor.resources, R.drawable.bg_gradient_g1, null)!!.toBitmap()
        assertEquals(gradient.getPixel(0, 0), (canvas.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
    }
}

/** Robolectric has no GL: the device's GLES 2 is granted, and a filter pass hands the image back as it is. */
@Implements(GPUImage::class)
class ShadowGpuImage {
    @Implementation
    fun supportsOpenGLES2(context: Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
