/*
 * Tests the enhance view model against a local server. Each test stores an original bitmap under a
 * key in EnhanceBitmapCache, builds the model with a load type and that key, then drives
 * startEnhance through run until the state settles. The model finds the server through a system
 * property that startServer sets and stopServer clears. One test stops the server so the call has
 * nowhere to go. Another points the property at a plain HttpServer that answers with text.
 */
package gallery.photogallery.pictures.vault.album.activity.enhance.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import enhanceserver.EnhanceServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class EnhanceViewModelTest {
    /**
     * A new server is made for each test and stopped in stopServer.
     */
    private lateinit var server: EnhanceServer

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, so url() is the only way to learn the
        // address.
        server = EnhanceServer(0)
        // This is set before any model is built; uploadAnsweredWithPlainTextFailsAsNormal replaces
        // it later in its own test.
        System.setProperty(EnhanceViewModel.SERVER_PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        // This also runs after unreachableServerFailsAsNetwork, which has already stopped this
        // server.
        server.stop()
        System.clearProperty(EnhanceViewModel.SERVER_PROPERTY)
    }

    /**
     * Returns the first Failure, or the Progress state at NODE_3 that carries the result bitmap;
     * earlier progress nodes are passed over. After 20 s it returns the current state, possibly
     * null, so the caller's cast or equality check fails instead of waiting forever.
     */
    private fun run(model: EnhanceViewModel): EnhanceViewModel.EnhanceResultState? {
        model.startEnhance()
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // State posted to the main thread arrives only when the main looper is idled; sleeping
            // alone would never see it.
            shadowOf(Looper.getMainLooper()).idle()
            val state = model.resultState.value
            if (state is EnhanceViewModel.EnhanceResultState.Failure ||
                (state as? EnhanceViewModel.EnhanceResultState.Progress)?.node == EnhanceViewModel.EnhanceResultState.ProgressNode.NODE_3
            ) return state
            Thread.sleep(20)
        }
        return model.resultState.value
    }

    /** The upscale effect sends the kept original to the server and returns it at twice the size. */
    @Test
    fun upscaleReturnsTheProcessedImage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The image is 40×30, so a doubled result must be 80×60.
        val original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        original.eraseColor(Color.GRAY)
        // The white spot at (20, 15) lands near (40, 30) after doubling, so (36, 30) is close
        // enough for sharpening to change it.
        original.setPixel(20, 15, Color.WHITE)
        EnhanceBitmapCache.putOriginal("photo", original)
        val model = EnhanceViewModel(app).apply { loadType = 1; enhanceKey = "photo" }

        // The cast throws if run returned a Failure or null.
        val state = run(model) as EnhanceViewModel.EnhanceResultState.Progress

        val result = state.bitmap!!
        assertEquals(80, result.width)
        assertEquals(60, result.height)
        // sharpened: the grey next to the bright spot is pushed darker
        assertNotEquals(Color.GRAY, result.getPixel(36, 30))
    }

    /** An original the server can't be reached for fails as a network failure. */
    @Test
    fun unreachableServerFailsAsNetwork() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        EnhanceBitmapCache.putOriginal("other", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // The server is stopped before startEnhance, so the property still names a port with
        // nothing listening on it.
        server.stop()
        val model = EnhanceViewModel(app).apply { loadType = 0; enhanceKey = "other" }

        assertEquals(
            EnhanceViewModel.EnhanceResultState.Failure(EnhanceViewModel.EnhanceResultState.FailureType.NETWORK),
            run(model)
        )
    }

    /** An upload answered 200 with a body that is not JSON fails as a normal failure. */
    @Test
    fun uploadAnsweredWithPlainTextFailsAsNormal() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        EnhanceBitmapCache.putOriginal("plain", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        val plain = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Only the upload path is served; it answers 200 with plain text, which must come back as
        // NORMAL and not NETWORK.
        plain.createContext("/enhance/upload") { exchange ->
            val body = "Service busy, try later".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        plain.start()
        // This replaces the EnhanceServer address set in startServer; stopServer clears the
        // property either way.
        System.setProperty(EnhanceViewModel.SERVER_PROPERTY, "http://127.0.0.1:${plain.address.port}")
        val model = EnhanceViewModel(app).apply { loadType = 0; enhanceKey = "plain" }

        try {
            assertEquals(
                EnhanceViewModel.EnhanceResultState.Failure(EnhanceViewModel.EnhanceResultState.FailureType.NORMAL),
                run(model)
            )
        } finally {
            // This is in finally so the port is released even when the assertion fails; 0 stops
            // without delay.
            plain.stop(0)
        }
    }
}
