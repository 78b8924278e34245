package gallery.photogallery.pictures.vault.album.activity.edit

import adapter.ItemAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.view.MotionEvent
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.view.image.erase.StickEraseView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The add-image panel's tool list: each tool opened by a tap on its item, on an image placed from the picker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowHiddenColor::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class AddImagePanelTest {

    @Before
    fun setUp() {
        // The photo view's gesture library asks the activity's context for a display.
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun settle(done: () -> Boolean) = EditorScreen.settle(done)

    /**
     * Opens the editor (on a [photoWidth]x[photoHeight] photo), adds a [size]x[size] blue image from the tool bar's tab
     * and its picker, and waits until it is focused.
     */
    private fun editorWithAddedImage(size: Int = 8, photoWidth: Int = 40, photoHeight: Int = 30): Pair<EditorActivity, StickEraseView> {
        val editor = EditorScreen.open(photoWidth, photoHeight)
        val picked = TestMediaStore.put(editor, "Pictures", "sticker.png", "image/png", EditorScreen.png(size, size, Color.BLUE))
        EditorScreen.addImage(editor, picked.path)
        val images = editor.binding.compositeEditView.getIMGView()
        settle { images.getFocusSticker() is StickEraseView }
        return editor to images.getFocusSticker() as StickEraseView
    }

    /** Taps the panel's item of [type] once the list shows it enabled. */
    private fun tapTool(editor: EditorActivity, type: ComposeEditType) {
        val list = editor.addImagePanelBinding.recyclerView
        val items = (list.adapter as ItemAdapter).items
        val position = items.indexOfFirst { (it as EditToolItem).composeEditType == type }
        list.scrollToPosition(position)
        settle { (items[position] as EditToolItem).checked && list.findViewHolderForAdapterPosition(position) != null }
        val holder = list.findViewHolderForAdapterPosition(position) as ItemAdapter.BindingHolder
        (holder.viewBinding as EditorItemAdjustBinding).container.performClick()
    }

    /**
     * Opens the eraser on [image], moves its size slider to [size] and draws one stroke over it at half its height, from
     * [from] to [to] of its width.
     */
    private fun eraseAcross(editor: EditorActivity, image: StickEraseView, from: Float, to: Float, size: Int = 50) {
        tapTool(editor, ComposeEditType.COMPOSE_ERASER)
        settle { editor.addImageHelper.eraserHelper != null }
        assertEquals(ComposeEditType.COMPOSE_ERASER, editor.addImageHelper.currentItem?.editType())
        val slider = editor.eraserPanelBinding.firstSeekBar
        slider.listener.onProgressChanged(slider, size) // as the slider's drag reports it

        // The eraser zoomed the image in (the gesture layout's state): a point of the image is mapped
        // through that state to where it shows in the editor view.
        val view = editor.binding.compositeEditView
        val group = view.gestureLayout
        val zoom = Matrix().also { group.getController().state.get(it) }
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        val frame = IntArray(2).also { group.getLocationInWindow(it) }
        val origin = IntArray(2).also { view.getLocationInWindow(it) }
        fun touch(action: Int, time: Long, fraction: Float) {
            val p = floatArrayOf(at[0] - frame[0] + image.width * fraction, at[1] - frame[1] + image.height / 2f)
            zoom.mapPoints(p)
            view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, p[0] + frame[0] - origin[0], p[1] + frame[1] - origin[1], 0))
        }
        touch(MotionEvent.ACTION_DOWN, 0, from)
        for (k in 1..6) touch(MotionEvent.ACTION_MOVE, k * 10L, from + k * (to - from) / 6)
        touch(MotionEvent.ACTION_UP, 80, to)
        settle { editor.addImageHelper.eraserHelper!!.history.getDrawPaths().size == 1 }
    }

    /**
     * Eraser: its item opens the eraser on the focused image; a stroke over the image erases its pixels as wide as the
     * size slider says, the compare button shows the image without it while held, and the panel's tick keeps it in the
     * image's data.
     */
    @Test
    fun eraserItemOpensTheEraserAndAStrokeErasesTheImage() {
        val (editor, image) = editorWithAddedImage()
        eraseAcross(editor, image, 0.2f, 0.8f, 10)

        val blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val erased = image.eraseBitmap(blue)!!
        assertTrue((0 until 8).any { Color.alpha(erased.getPixel(it, 4)) < 255 })
        // the slider's size 10 is 5 px here: the stroke across the middle leaves the top and bottom rows
        assertTrue((0 until 8).all { Color.alpha(erased.getPixel(it, 0)) == 255 && Color.alpha(erased.getPixel(it, 7)) == 255 })

        val compare = editor.eraserPanelBinding.imageView
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        settle { image.getAllEraserPaths().isEmpty() }
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        settle { image.getAllEraserPaths().size == 1 }

        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the panel's tick
        settle { image.imgData.eraseDrawPathList.size == 1 }
    }

    /**
     * Opacity: its item opens the opacity slider, and moving the slider changes the image's alpha; after an eraser
     * stroke and the panels' ticks, the kept photo, the editor view (also after a crop and the undo arrow back to the
     * kept step) and the saved file hold the blue image half over the red one.
     */
    @Test
    fun opacityItemOpensTheSliderWhoseAlphaTheKeptAndSavedPhotoHold() {
        val (editor, image) = editorWithAddedImage(24)
        tapTool(editor, ComposeEditType.COMPOSE_OPACITY)
        val opacity = editor.opacityHelper
        settle { opacity.binding.root.parent != null } // the slider's panel is put in its container
        opacity.onStopTrackingTouch(opacity.binding.seekBar, 50)
        assertEquals(127, image.imgData.imgAlpha)

        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the opacity panel's tick
        settle { editor.addImageHelper.currentItem == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the panel's 800 ms hide
        assertTrue(opacity.binding.root.measuredHeight > 0) // the hidden panel slid down out of view
        assertEquals(opacity.binding.root.measuredHeight.toFloat(), opacity.panelContainer.translationY)
        Thread.sleep(500) // the tick takes one tap in 500 ms (wall time)
        eraseAcross(editor, image, 0.95f, 1.3f) // a stroke off the image's right edge: the rest keeps the opacity
        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the eraser panel's tick
        settle { image.imgData.eraseDrawPathList.size == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)
        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the panel's tick: the image is kept
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        val kept = { blueOverRed(editor.binding.compositeEditView.getCurrentPhotoBitmap()!!) }
        settle { steps.currentStep().type == EditType.COMPOSE && editor.binding.recyclerList.isShown && kept().let { it.first + it.second } > 0 }
        assertEquals(0, kept().second)
        assertTrue(kept().first > 0)
        val view = editor.binding.compositeEditView
        val shown = { blueOverRed(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }) }
        // the editor view, once the step's image files are written (IO threads): the kept photo, with no live copy of the image over it
        settle { shown().second == 0 }
        assertTrue(shown().first > 0)
        // a crop, then the undo arrow back to the COMPOSE step: its photo shows as the tick showed it, the image once
        EditorScreen.cropToSquare(editor)
        editor.binding.redoIcon.performClick() // the undo arrow
        settle { steps.currentStep().type == EditType.COMPOSE && view.getCurrentPhotoBitmap()!!.width == 40 }
        settle { shown().second == 0 }
        assertTrue(shown().first > 0)

        val folder = File(editor.currentPath).parentFile!!
        editor.binding.tvSave.performClick()
        settle { editor.operateCoordinator.inSaveMode } // the save page shows once the file is written
        val saved = blueOverRed(BitmapFactory.decodeFile(folder.listFiles()!!.single { it.name != "photo.png" }.path))
        assertEquals(0, saved.second)
        assertTrue(saved.first > 0)
    }

    /** Pixels of [photo] with the blue image half over the red photo, and pixels bluer than that. */
    private fun blueOverRed(photo: Bitmap): Pair<Int, Int> {
        val pixels = IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
        return pixels.count { Color.blue(it) in 107..147 && Color.red(it) in 108..148 } to pixels.count { Color.blue(it) > 160 }
    }

    /** Replace: its item opens the picker with the replace request, and the picked image takes the added one's place. */
    @Test
    fun replaceItemOpensThePickerAndThePickedImageReplacesTheAddedOne() {
        val (editor, image) = editorWithAddedImage()
        val other = TestMediaStore.put(editor, "Pictures", "other.png", "image/png", EditorScreen.png(16, 4, Color.RED))
        val screen = shadowOf(editor)
        tapTool(editor, ComposeEditType.COMPOSE_REPLACE)
        settle { screen.peekNextStartedActivityForResult() != null }
        val picker = screen.nextStartedActivityForResult
        assertEquals(107, picker.requestCode)
        screen.receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("", other.path))
        settle { image.imgData.currentImagePath == other.path }
        val shown = image.imgData.currentBitmap!!
        assertEquals(Color.RED, shown.getPixel(0, 0))
        assertEquals(4f, shown.width.toFloat() / shown.height, 0.01f)
    }

    /**
     * Replace, then the panel's tick: the COMPOSE step keeps, in its snapshot of the image, the replaced picture's path
     * that the image's later edits are replayed from (not the first picture's).
     */
    @Test
    fun tickAfterReplaceKeepsTheReplacedPathInTheStep() {
        val (editor, image) = editorWithAddedImage()
        val other = TestMediaStore.put(editor, "Pictures", "other.png", "image/png", EditorScreen.png(16, 4, Color.RED))
        val screen = shadowOf(editor)
        tapTool(editor, ComposeEditType.COMPOSE_REPLACE)
        settle { screen.peekNextStartedActivityForResult() != null }
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("", other.path))
        settle { image.imgData.currentImagePath == other.path }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the user waits before the tick
        Thread.sleep(500) // the tick takes one tap in 500 ms (wall time)
        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the panel's tick
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        settle { steps.currentStep().type == EditType.COMPOSE && editor.binding.recyclerList.isShown }
        val kept = steps.currentStep().composeOperation!!.stickerInfo!!.single() as IMGImageData // the step's snapshot (cloneData)
        assertEquals(other.path, kept.currentImagePathForStep)
    }

    /**
     * Add: its item opens the picker with the add request, and each picked image is placed on the photo apart from the
     * ones before it (a 300x470 photo leaves room for the frames of two more beside the first, centred one); the panel's
     * tick keeps all three in the photo.
     */
    @Test
    fun addItemPlacesASecondAndAThirdImageApartAndTheTickKeepsAll() {
        val (editor, _) = editorWithAddedImage(photoWidth = 300, photoHeight = 470)
        val screen = shadowOf(editor)
        val view = editor.binding.compositeEditView
        for ((count, color) in listOf(2 to Color.GREEN, 3 to Color.BLACK)) {
            val other = TestMediaStore.put(editor, "Pictures", "other$count.png", "image/png", EditorScreen.png(8, 8, color))
            tapTool(editor, ComposeEditType.COMPOSE_ADD)
            settle { screen.peekNextStartedActivityForResult() != null }
            val picker = screen.nextStartedActivityForResult
            assertEquals(105, picker.requestCode)
            screen.receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("", other.path))
            settle { view.getComposeImageStickerCount() == count }
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the user waits before the tick
        Thread.sleep(500) // the tick takes one tap in 500 ms (wall time)
        editor.addImagePanelBinding.bottomPanel.ivConfirm.performClick() // the panel's tick
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        fun kept(color: (Int) -> Int) = view.getCurrentPhotoBitmap()!!.let { photo ->
            IntArray(photo.width * photo.height).also { photo.getPixels(it, 0, photo.width, 0, 0, photo.width, photo.height) }
                .count { color(it) > 128 && Color.red(it) < 100 }
        }
        settle { steps.currentStep().type == EditType.COMPOSE && editor.binding.recyclerList.isShown && kept(Color::blue) > 0 }
        // all three 8x8 images, whole
        assertEquals(Triple(64, 64, 64), Triple(kept(Color::blue), kept(Color::green), kept { if (it == Color.BLACK) 255 else 0 }))
    }

    /**
     * Adjust: its item opens the adjust options for the added image; Exposure's slider dragged from the middle to its right
     * end is recorded as an Exposure step carrying 100, and the slider stays there.
     */
    @Test
    fun adjustItemRecordsTheExposureSliderDrag() {
        val (editor, _) = editorWithAddedImage()
        tapTool(editor, ComposeEditType.COMPOSE_ADJUST)
        val helper = editor.addImageHelper.getAdjustHelper()
        settle { helper.optionItems.containsKey(AdjustOptionType.EXPOSURE) }
        val index = helper.optionItems.getValue(AdjustOptionType.EXPOSURE).position
        val list = editor.addImageHelper.adjustPanelBinding.rvAdjust
        list.scrollToPosition(index)
        settle { list.findViewHolderForAdapterPosition(index) != null }
        ((list.findViewHolderForAdapterPosition(index) as ItemAdapter.BindingHolder).binding as EditorItemAdjustBinding).clickView.performClick()
        val bar = helper.seekBar
        settle { helper.selectedItem?.type == AdjustOptionType.EXPOSURE && bar.width > 0 }
        val y = bar.height / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0))
        for (k in 1..4) bar.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, bar.width / 2f + k * bar.width / 8f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, bar.width.toFloat(), y, 0))
        val history = (editor.photoEditor as RealPhotoEditor).adjustState
        fun recorded() = history.steps.last().let { it.type to it.state?.filters?.get(DepthTypeOptions.ALL)?.filterProgress?.exposureProgress }
        runCatching { settle { recorded() == AdjustOptionType.EXPOSURE to 100 } }
        assertEquals(AdjustOptionType.EXPOSURE to 100, recorded())
        assertEquals(100, bar.progress)
    }

    /** Copy: its item puts a second added image of the same picture on the layer, recorded as a copy step of it. */
    @Test
    fun copyItemAddsASecondImageOfTheSamePictureAsACopyStep() {
        val (editor, image) = editorWithAddedImage()
        tapTool(editor, ComposeEditType.COMPOSE_COPY)
        val steps = editor.addImageManager.stepFactory.steps
        settle { steps.any { it.type == ComposeEditType.COMPOSE_COPY } }
        val added = editor.binding.compositeEditView.getIMGView().getAllStickers().filterIsInstance<StickEraseView>()
        assertEquals(2, added.size)
        val copy = added.single { it !== image }
        assertTrue(copy.imgData.currentBitmap!!.sameAs(image.imgData.currentBitmap))
        assertEquals(copy.imgData.viewId, steps.last { it.type == ComposeEditType.COMPOSE_COPY }.copyData?.viewId)
    }
}
