package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import adapter.ItemAdapter
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.buildGpuFilterGroup
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemLookupBinding
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The editor's filter tool, opened from the tool bar as a user does. */
@RunWith(RobolectricTestRunner::class)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, LutGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class EditorFilterAdjustTest {

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Filter: the panel lists the presets; picking one (Natural, shipped with the app) and ticking
     * the panel records a lookup step carrying that preset at full strength, whose GPU filter gets
     * the preset's lookup table (the 64x64 placeholder the app ships; GL itself can't run here).
     */
    @Test
    fun pickedFilterPresetIsRecordedAsALookupStep() {
        val editor = EditorScreen.open()
        editor.binding.recyclerList.scrollBy(-2000, 0) // the filter tab is the tool bar's first
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(0) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        idle()
        val list = editor.filterPanelBinding.recyclerView
        list.scrollToPosition(1)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(1) != null }
        val natural = list.findViewHolderForAdapterPosition(1) as ItemAdapter.BindingHolder
        (natural.binding as EditorItemLookupBinding).lookupPreview.performClick()
        idle()
        editor.filterPanelBinding.root.findViewById<View>(R.id.second_icon).performClick()

        val steps = (editor.photoEditor as RealPhotoEditor).stepManager.steps
        EditorScreen.settle { steps.any { it.type == EditType.LOOKUP } }
        val preset = steps.single { it.type == EditType.LOOKUP }.getLookupOperation()!!.defaultProperty
        assertEquals("Natural" to 1f, preset.name to preset.lookupIntensity)
        val lut = preset.buildGpuFilterGroup(editor).curveFilter.lookupBitmap
        assertEquals(64 to 64, lut.width to lut.height)
    }
}

/** Robolectric has no GL: the device's GLES 2 is granted, and a filter pass hands the image back as it is. */
@Implements(GPUImage::class)
class LutGpuImageShadow {
    @Implementation
    fun supportsOpenGLES2(context: android.content.Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
