package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.Process
import android.view.View
import app.filter.FilterChainBuilder
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import enhanceserver.EnhanceServer
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleSelectionPageActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.model.EnhanceViewModel
import gallery.photogallery.pictures.vault.album.activity.subscription.CacheConfig
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.time.Duration
import kotlin.math.abs

/**
 * The collage and AI enhance screens, each started with the extra its caller puts.
 * The hidden extra keys all read "" in this build, so a launcher's second extra would overwrite its
 * first: the tests put only the extra each job rests on (the picked paths, the saved file, the key).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The host has no GL: the editor's util package is instrumented so that its EGL query answers what a device's GL
// reports (CollageGlLimitShadow), and GPUImage runs its filter pass as a copy (CollageGpuImageShadow).
@Config(
    shadows = [ShadowHiddenColor::class, CollageGpuImageShadow::class, CollageGlLimitShadow::class],
    instrumentedPackages = ["com.lanbetec.photoeditor.util"]
)
class CollageJobsTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun device() {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // "All files access" is an app op (Environment.isExternalStorageManager reads it), not a granted permission.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @After
    fun unpaid() {
        StandInStore.setOwnedPurchasesForTest(emptyList())
        CacheConfig.subscribedFlow.value = false
    }

    /** Turns the main looper, moving the clock on by [stepMs] each round, until [done]. */
    private fun runUntil(what: String, stepMs: Long = 50, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(10)
        }
    }

    private fun photo(name: String, width: Int, height: Int, color: Int): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val bytes = java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        return TestMediaStore.put(app, "DCIM/Camera", name, "image/jpeg", bytes)
    }

    /** The collage screen as the video page's "collage" action starts it, on [paths]. */
    private fun openCollage(paths: ArrayList<String>): EditorCollageActivity {
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        EditorCollageActivity.start(caller, paths, 1004)
        // The hidden extra keys all read "" here, so the "come from" extra put after the paths overwrites them.
        val intent = shadowOf(caller).nextStartedActivity.putStringArrayListExtra(CollageViewModel.EXTRA_IMAGE_PATHS, paths)
        return Robolectric.buildActivity(EditorCollageActivity::class.java, intent).setup().get()
    }

    /** The user is a subscriber: the store stand-in holds a subscription and the app asks it. */
    private fun subscribe() {
        StandInStore.setOwnedPurchasesForTest(listOf(Purchase(
            """{"orderId":"GPA.1","packageName":"p","productId":"yearly","purchaseState":0,"purchaseToken":"t"}""", ""
        )))
        val asked = CoroutineScope(Dispatchers.Unconfined).async { ProductSubScribeManager.queryProStatus(app, false) }
        runUntil("the store") { asked.isCompleted }
    }

    /**
     * Two picked photos become a collage; the user picks 4:3 in the collage tab's ratio row; "save" writes a 4:3
     * picture holding both and opens the result screen.
     */
    @Test
    fun collageOfThePickedPhotosIsSavedAndShownOnTheResultScreen() {
        // (the hidden filter names read "" like an unfiltered piece's, so only a subscriber's save skips the offer)
        subscribe()
        val paths = arrayListOf(photo("a.jpg", 40, 30, Color.RED).path, photo("b.jpg", 30, 40, Color.BLUE).path)
        val collage = openCollage(paths)
        val model = collage.viewModel!!
        runUntil("the photos to load", stepMs = 500) { model.resultBitmaps.value?.size == paths.size }
        runUntil("the pieces") { collage.viewBinding.collageView.getPieceList().size == paths.size }

        lateinit var tab: CollageFragment
        runUntil("the collage tab") { collage.supportFragmentManager.fragments.filterIsInstance<CollageFragment>().singleOrNull()?.also { tab = it } != null }
        val fourThree = tab.photoItems.indexOfFirst { it.getFilterType().width == 4f && it.getFilterType().height == 3f }
        tab.binding.ratioRecyclerView.scrollToPosition(fourThree)
        lateinit var row: RecyclerView.ViewHolder
        runUntil("the 4:3 row") { tab.binding.ratioRecyclerView.findViewHolderForAdapterPosition(fourThree)?.also { row = it } != null }
        row.itemView.performClick()
        assertTrue("4:3 row picked", tab.photoItems[fourThree].selected)
        // On a device the row's "4:3" text is split at a hidden delimiter into the width / height it sets below; the
        // hidden delimiter reads "" in this build, so the test sets that value as the row does.
        model.aspectRatio.value = 4f / 3f
        val puzzle = collage.viewBinding.collageView.puzzleView
        runUntil("the 4:3 collage") { puzzle.puzzleLayout?.let { abs(it.layoutWidth() / it.layoutHeight() - 4f / 3f) < 0.05f } == true }

        collage.viewBinding.textTitle.performClick()

        runUntil("the result screen", stepMs = 200) {
            check(model.editResult.value !is PhotoEditor.EditResult.Failed) { "save failed: " + model.editResult.value }
            generateSequence { shadowOf(collage).nextStartedActivity }
                .any { it.component?.className == EditorCollageResultActivity::class.java.name }
        }
        val file = (model.editResult.value as PhotoEditor.EditResult.Success).file
        assertEquals("Collage", file.parentFile!!.name)
        val saved = file.inputStream().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = 16 }) }!!
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        assertTrue("red photo in the collage", pixels.any { Color.red(it) > 200 && Color.blue(it) < 60 })
        assertTrue("blue photo in the collage", pixels.any { Color.blue(it) > 200 && Color.red(it) < 60 })
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        assertEquals("saved ratio", 4f / 3f, bounds.outWidth.toFloat() / bounds.outHeight, 0.05f)
    }

    /** The collage screen's help opens the explanation; its "manual collage" tab shows that page, "got it" closes it. */
    @Test
    fun helpExplainsTheManualCollageAndCloses() {
        val collage = openCollage(arrayListOf(photo("c.jpg", 20, 20, Color.RED).path, photo("d.jpg", 20, 20, Color.BLUE).path))

        collage.viewBinding.imageShare.performClick()

        val help = shadowOf(collage).nextStartedActivity
        assertEquals(EditorCollageExplainActivity::class.java.name, help.component!!.className)
        val explain = Robolectric.buildActivity(EditorCollageExplainActivity::class.java, help).setup().get()
        val page = explain.viewBinding
        runUntil("the explanation's tabs") { page.tabLayout.tabCount == 2 && page.vpGuideImage.currentItem == 0 }
        page.tabLayout.getTabAt(1)!!.select()
        runUntil("the manual collage page") { page.layoutHeader.visibility == View.VISIBLE && page.layoutContent.visibility != View.VISIBLE }
        assertEquals(1, page.vpGuideImage.currentItem)

        page.buttonConfirm.performClick()

        assertTrue(explain.isFinishing)
    }

    /** On the result screen of a collage, "edit" opens the editor. */
    @Test
    fun resultEditOpensTheEditorOnTheCollage() {
        val saved = photo("collage.jpg", 30, 40, Color.GREEN)
        val result = Robolectric.buildActivity(
            EditorCollageResultActivity::class.java,
            // the path under the result screen's (hidden) path key, as its start() puts it
            Intent(app, EditorCollageResultActivity::class.java).putExtra(CommonHelper.decodeString("", ""), saved.path)
        ).setup().get()

        result.viewBinding.collageShareInsTv.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // (EditorActivity.start puts the path and its flags under the same hidden key, so only the screen is checked)
        assertTrue(generateSequence { shadowOf(result).nextStartedActivity }
            .any { it.component?.className == EditorActivity::class.java.name })
    }

    /** The result screen of another flow (the editor's) sizes the result's image view once the result has loaded. */
    @Test
    fun resultOfAnotherFlowIsSizedToTheResult() {
        EditorCollageResultActivity.previewBitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)
        val result = Robolectric.buildActivity(
            EditorCollageResultActivity::class.java,
            // the "come from" under its (hidden) key: 15, not the collage's 18
            Intent(app, EditorCollageResultActivity::class.java).putExtra(CommonHelper.decodeString("", ""), 15)
        ).setup().get()

        runUntil("the result") { result.viewBinding.mainEnhanceBtn.drawable != null }
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.dp_700), result.viewBinding.mainEnhanceBtn.layoutParams.height)
    }

    /** The enhance page's "enhance" effect runs the loading page, which returns the server's processed image. */
    @Test
    fun enhanceReturnsTheProcessedImageFromTheServer() {
        val server = EnhanceServer(0)
        System.setProperty(EnhanceViewModel.SERVER_PROPERTY, server.url())
        try {
            val original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY); setPixel(20, 15, Color.WHITE) }
            EnhanceBitmapCache.originals.clear()
            EnhanceBitmapCache.putOriginal("", original)
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            val effect = Robolectric.buildActivity(
                EnhanceEffectActivity::class.java, EnhanceEffectActivity.IntentFactory.createIntent(host, 0, "", 1)
            ).setup().get()
            val page = effect.supportFragmentManager.fragments.filterIsInstance<EnhanceEffectFragment>().single()

            page.binding.imageView3.performClick()

            val started = shadowOf(effect).nextStartedActivity
            assertEquals(HandleLoadingActivity::class.java.name, started.component!!.className)
            val loading = Robolectric.buildActivity(HandleLoadingActivity::class.java, started).setup().get()
            runUntil("the enhanced image", stepMs = 200) { loading.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(loading).resultCode)
            val enhanced = EnhanceBitmapCache.getByType(0, "")
            assertNotNull(enhanced)
            assertNotEquals(Color.GRAY, enhanced!!.getPixel(19, 15))
        } finally {
            server.stop()
            System.clearProperty(EnhanceViewModel.SERVER_PROPERTY)
        }
    }

    /** A reward ad that ends while the enhance page is paused starts the enhance once the user is back. */
    @Test
    fun aRewardEndedWhileAwayStartsTheEnhanceOnReturn() {
        val page = Robolectric.buildActivity(HandleSelectionPageActivity::class.java).setup().pause()
        page.get().selectionCallback.onAdShown("ad")
        page.resume()
        val started = generateSequence { shadowOf(page.get()).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == HandleLoadingActivity::class.java.name })
        HandleLoadingActivity.isProcessing = false // the loading page only started, never ran, here
        page.destroy()
    }

    /** A collage photo's filter with four HSL edits and a lookup: the chain takes each HSL edit. */
    @Test
    fun fourHslEditsBesideALookupAllReachTheChain() {
        val property = FilterProperty().apply {
            lookupImagePath = "lookup.png"
            hslPropertyList = MutableList(4) { HslProperty().apply { redHsl = floatArrayOf(0.1f, 1f, 1f) } }
        }
        val chain = FilterChainBuilder().apply { buildWithFlags(property, null, false, 0) }
        assertTrue(chain.updateHslFilters(property))
    }
}

/** Robolectric has no GL: the device's GLES 2 is granted, and a filter pass hands the image back as it is. */
@Implements(GPUImage::class)
class CollageGpuImageShadow {
    @Implementation
    fun supportsOpenGLES2(context: android.content.Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}

/** The host JVM has no EGL: only the GL_MAX_TEXTURE_SIZE query is answered, with the limit a device's GL reports. */
@Implements(className = "com.lanbetec.photoeditor.util.Utils", isInAndroidSdk = false)
class CollageGlLimitShadow {
    @Implementation
    @JvmName("queryMaxTextureSize\$gallery_app")
    fun queryMaxTextureSize(): Int = 4096
}
