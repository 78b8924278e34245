package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import android.view.View
import adapter.ItemAdapter
import com.lanbetec.photoeditor.ShadowHiddenColor
import gallery.photogallery.pictures.vault.album.activity.subscription.CacheConfig
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemLookupBinding
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The editor's pieces that follow the app's state while the screen is open. */
@RunWith(RobolectricTestRunner::class)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, MiscLutGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class EditorMiscJobsTest {

    @After
    fun unsubscribe() {
        CacheConfig.subscribedFlow.value = false
    }

    /**
     * Subscribing while the filter tool is open (the billing state set by this test's own call):
     * the premium presets drop their crowns and the banner area goes, through the collectors the
     * editor starts while it is shown.
     */
    @Test
    fun subscribingWhileTheFilterToolIsOpenDropsThePremiumCrownsAndTheBanner() {
        val editor = EditorScreen.open()
        editor.binding.recyclerList.scrollBy(-2000, 0) // the filter tab is the tool bar's first
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(0) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        val list = editor.filterPanelBinding.recyclerView
        EditorScreen.settle { editor.lookupInitHelper.adapter.items?.isNotEmpty() == true }
        val premium = editor.lookupInitHelper.adapter.items!!.indexOfFirst { (it as LookupFilterState).vip }
        list.scrollToPosition(premium)
        fun crown() = ((list.findViewHolderForAdapterPosition(premium) as? ItemAdapter.BindingHolder)?.binding as? EditorItemLookupBinding)?.ivPreview
        EditorScreen.settle { crown()?.visibility == View.VISIBLE }

        CacheConfig.subscribedFlow.value = true
        EditorScreen.settle { crown()?.visibility == View.GONE && editor.binding.adContainer.visibility == View.GONE }
    }
}

/** Robolectric has no GL: the device's GLES 2 is granted, and a filter pass hands the image back as it is. */
@Implements(GPUImage::class)
class MiscLutGpuImageShadow {
    @Implementation
    fun supportsOpenGLES2(context: android.content.Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
