package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.muxer.BufferInfo
import androidx.media3.muxer.Mp4Muxer
import androidx.test.core.app.ApplicationProvider
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import org.robolectric.shadows.ShadowStatFs
import java.nio.ByteBuffer
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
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
import gallery.photogallery.pictures.vault.album.activity.subscription.CacheConfig
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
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
import java.io.File
import java.time.Duration

/**
 * The collage result screen, started with the extra its caller puts.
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
}
