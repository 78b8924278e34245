package gallery.photogallery.pictures.vault.album.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.selvovan.room.bean.ImageBean
import com.tencent.mmkv.MMKV
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.dialog.ChangeColoumsUIDialog
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        // The MMKV stand-in keeps its preferences for the whole JVM, and the hidden keys all read "":
        // the display type and the column count are one value here
        runCatching { MMKV.defaultMMKV().clearAll() }
    }

    /** Opened behind the splash gate, the home screen shows the device's albums on its tabs. */
    @Test
    fun tabsShowTheAlbumsOfTheMediaOnTheDevice() {
        val main = openHome()
        val all = albumsOf(main, MediaFilterType.ALL)
        val videos = albumsOf(main, MediaFilterType.VIDEO)

        assertTrue("all: $all", all.containsAll(listOf("Camera", "Screenshots", "Movies")))
        // Each tab also leads with the program's own "recent" album; of the device's folders only Movies holds videos
        assertTrue("videos: $videos", "Movies" in videos && "Camera" !in videos && "Screenshots" !in videos)
    }

    /** Switched to all files, the home lists the photos under their day headers. */
    @Test
    fun filesViewListsThePhotosUnderTheirDayHeaders() {
        val main = openHome()
        main.moreClickModel.switchDisplayType()
        val tab = tabOf(main, MediaFilterType.ALL)!!
        val list = tab.binding!!.recyclerView
        waitFor { tab.multiAdapter?.data.orEmpty().any { (it as ImageBean).showType == 1 } }
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        // Day headers are of type 3, photos of type 1
        assertEquals(3, rows.first().itemViewType)
        assertTrue(rows.map { it.itemViewType }.toString(), rows.drop(1).any { it.itemViewType == 1 })
        assertTrue(rows.first().itemView.findViewById<TextView>(R.id.date_text).text.isNotEmpty())
    }

    /** The header's column button opens the column sheet: the tapped count is highlighted and stored, and the sheet closes. */
    @Test
    fun columnSheetHighlightsAndStoresThePickedCount() {
        val main = openHome()
        main.viewBinding!!.galleryHead.llFragmentAudiosAZ.performClick()
        val sheet = ShadowDialog.getLatestDialog() as ChangeColoumsUIDialog
        val rows = sheet.binding.directoryLayout
        // The rows are 2, 3 and 4 columns
        rows.getChildAt(2).performClick()

        assertFalse(sheet.isShowing)
        assertEquals(4, PreferenceStore.getInt(3, ""))
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), (0..2).map { rows.getChildAt(it).findViewById<View>(R.id.check_icon).visibility })
        assertEquals(CompatUtil.getColor2(R.color.primaryColor), rows.getChildAt(2).findViewById<TextView>(R.id.text).currentTextColor)
    }

    private fun openHome(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestMediaStore.install()
        TestMediaStore.putSample(app)
        MediumDataProcessor.processData(app)
        // Opened directly, not after a splash: no splash preload of an earlier test stands in for the tabs' data
        MainViewModel.dataCache.clear()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun tabOf(main: MainActivity, type: MediaFilterType): AllImageFragment? =
        main.supportFragmentManager.fragments.filterIsInstance<AllImageFragment>().firstOrNull { it.mediaFilterType == type }

    private fun albumsOf(main: MainActivity, type: MediaFilterType): List<String> {
        waitFor { tabOf(main, type)?.multiAdapter?.data.orEmpty().any { (it as ImageBean).directoryBean?.parentName != null } }
        return tabOf(main, type)?.multiAdapter?.data.orEmpty().mapNotNull { (it as ImageBean).directoryBean?.parentName }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > deadline) return
            Thread.sleep(50)
        }
    }
}
