package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.Context
import android.graphics.Bitmap
import android.view.View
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
import android.view.MotionEvent
import adapter.ItemAdapter
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor's tools beyond crop: each opened from the tool bar as a user does. */
@RunWith(RobolectricTestRunner::class)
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
     * Graffiti: a stroke drawn over the photo from the tool bar's graffiti tab is, on the panel's tick,
     * kept as a graffiti step and shows on the photo.
     */
    @Test
    fun graffitiStrokeIsDrawnOnThePhotoAndRecordedAsAStep() {
        val editor = openEditor()
        val view = editor.binding.compositeEditView
        val before = view.getCurrentPhotoBitmap()!!
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(4) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        idle()

        val photo = view.getBitmapVisibleRectF()!!
        val (x, y) = photo.left + 2f to photo.centerY()
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        for (k in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, x + k * photo.width() / 12, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x + photo.width() * 10 / 12, y, 0))
        idle()
        editor.operateCoordinator.graffitiPanelBinding!!.root.findViewById<android.view.View>(R.id.second_icon).performClick()

        val steps = (editor.photoEditor as RealPhotoEditor).stepManager.steps
        settle { steps.any { it.type == EditType.GRAFFITI } }
        assertFalse(view.getCurrentPhotoBitmap()!!.sameAs(before))
    }

    /**
     * Fit: its tab lays the photo over a background canvas (the group's background, beside the fit
     * foreground), and a colour picked on the background page fills that canvas.
     */
    @Test
    fun fitBackgroundColourFillsTheCanvasBehindThePhoto() {
        val editor = openEditor()
        editor.binding.recyclerList.scrollBy(2000, 0) // the fit tab is the tool bar's last
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(9) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        settle { editor.operateCoordinator.fitReady }

        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val page = fragments(editor.supportFragmentManager).filterIsInstance<BgColorFragment>().first { it.pageType == PageType.BG_COLOR }
        fun lists(view: View): List<RecyclerView> = listOfNotNull(view as? RecyclerView) + ((view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList() ?: emptyList())
        val palette = lists(page.binding.colorView).single()
        palette.scrollBy(350, 0)
        palette.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.fl_color).performClick()
        idle()

        val group = editor.binding.compositeEditView.compositeImageGroup
        val canvas = editor.fitViewManager!!.sandwichView
        assertSame(canvas, group.backgroundGroup)
        assertTrue(group.foregroundView!!.isFitMode())
        assertEquals(page.binding.colorView.getSelectColor(), (canvas.drawable as ColorDrawable).color)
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
