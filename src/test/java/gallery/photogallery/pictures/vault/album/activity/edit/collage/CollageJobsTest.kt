package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import enhanceserver.EnhanceServer
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.enhance.HandleLoadingActivity
import gallery.photogallery.pictures.vault.album.activity.enhance.model.EnhanceViewModel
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
import java.io.File
import java.time.Duration

/**
 * The collage and AI enhance screens, each started with the extra its caller puts.
 * The hidden extra keys all read "" in this build, so a launcher's second extra would overwrite its
 * first: the tests put only the extra each job rests on (the picked paths, the saved file, the key).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowHiddenColor::class])
class CollageJobsTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun device() {
        TestMediaStore.install()
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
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
}
