package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import adapter.ItemAdapter
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.activity.subscription.CacheConfig
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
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

    /** Curve: while a point of the curve is dragged the screen's level label shows, and it goes when the finger lifts. */
    @Test
    fun draggingACurvePointShowsTheLevelLabelUntilReleased() {
        val editor = EditorScreen.open()
        editor.binding.recyclerList.scrollBy(-2000, 0) // the adjust tab is the tool bar's second
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(1) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        EditorScreen.settle { editor.adjustHelper.optionItems.containsKey(AdjustOptionType.CURVE) }
        val index = editor.adjustHelper.optionItems.getValue(AdjustOptionType.CURVE).position
        val list = editor.adjustPanelBinding.rvAdjust
        list.scrollToPosition(index)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(index) != null }
        ((list.findViewHolderForAdapterPosition(index) as ItemAdapter.BindingHolder).binding as EditorItemAdjustBinding).clickView.performClick()
        val curve = editor.curveHelper.curvePanelBinding.curveView
        val label = editor.binding.countLabel
        EditorScreen.settle { curve.isAttachedToWindow && curve.width > 0 && label.visibility == View.GONE }

        val x = curve.width / 2f
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, curve.height / 2f, 0))
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, curve.height / 4f, 0))
        EditorScreen.settle { label.visibility == View.VISIBLE }
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, curve.height / 4f, 0))
        EditorScreen.settle { label.visibility == View.GONE }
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
