package gallery.photogallery.pictures.vault.album.activity

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Opened behind the splash gate, the home screen shows the device's albums on its tabs. */
    @Test
    fun tabsShowTheAlbumsOfTheMediaOnTheDevice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestMediaStore.install()
        TestMediaStore.putSample(app)
        MediumDataProcessor.processData(app)
        // Opened directly, not after a splash: no splash preload of an earlier test stands in for the tabs' data
        MainViewModel.dataCache.clear()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val all = albumsOf(main, MediaFilterType.ALL)
        val videos = albumsOf(main, MediaFilterType.VIDEO)

        assertTrue("all: $all", all.containsAll(listOf("Camera", "Screenshots", "Movies")))
        // Each tab also leads with the program's own "recent" album; of the device's folders only Movies holds videos
        assertTrue("videos: $videos", "Movies" in videos && "Camera" !in videos && "Screenshots" !in videos)
    }

    private fun albumsOf(main: MainActivity, type: MediaFilterType): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val tab = main.supportFragmentManager.fragments
                .filterIsInstance<AllImageFragment>().firstOrNull { it.mediaFilterType == type }
            val names = tab?.multiAdapter?.data.orEmpty()
                .mapNotNull { (it as ImageBean).directoryBean?.parentName }
            if (names.isNotEmpty() || System.currentTimeMillis() > deadline) return names
            Thread.sleep(50)
        }
    }
}
