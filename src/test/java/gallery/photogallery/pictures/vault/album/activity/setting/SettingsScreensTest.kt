/*
 * Exercises three screens the settings lead to, each under Robolectric: a gallery delete with the
 * recycle-bin preference turned off, the usage guide with its contact link, and the rate sheet's
 * submit for a low and a high rating. Each test builds a bare host activity, makes the same call
 * the settings row makes, then drains the main looper so that posted work has run before it
 * asserts. The delete test swaps RxJava's io and main-thread schedulers for trampoline ones.
 * tearDown undoes that and writes the preference back to true, so no later test inherits either
 * change.
 */
package gallery.photogallery.pictures.vault.album.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import app.clean.MediumListLoader
import com.selvovan.room.bean.ImageBean
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertFalse
import prefs.PreferenceStore
import java.io.File
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity
import gallery.photogallery.pictures.vault.album.adapter.InstructionsMultiAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.android.ratelib.RateUsDialog
import com.android.ratelib.R as RateR
import android.view.View
import gallery.photogallery.pictures.vault.album.utils.RateUsHelper
import java.time.Duration

/** The help pages as the settings open them (the settings screen itself stops on its signature check here). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /**
     * Runs after every test, failed or not; without the resets the trampoline hooks would stay
     * installed for later tests in the same JVM.
     */
    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        PreferenceStore.put(true, CommonHelper.decodeString("", ""))
    }

    @Test
    fun recycleBinSwitchedOffMakesADeleteFinal() {
        // Trampoline runs each task at once on the calling thread, so the loader and the delete
        // below finish inline rather than on background threads.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // files[0] is the photo the test deletes; its parent folder is the album the loader reads
        // below.
        val files = TestMediaStore.indexSample(activity)

        // the gallery's edit mode deletes the photo the user ticked
        val inflater = LayoutInflater.from(activity)
        val model = EditModeModel(activity, EditModeBinding.inflate(inflater),
            BottomOperateBinding.bind(inflater.inflate(R.layout.bottom_operate, null)), true, 0)
        model.onCreate(activity)
        // The loader's result is loosely typed, hence the unchecked cast; each row reaches its
        // ImageBean through imageBean.
        @Suppress("UNCHECKED_CAST")
        val rows = MediumListLoader(MediumListViewModel(activity.application), 0)
            .apply(Triple(files[0].parent!!, 0, "")) as List<ImageBean>
        // Ticks the row for the first sample file; first throws if the loader did not list it.
        model.selectedItems.add(rows.first { it.imageBean.path == files[0].path })
        // SettingsActivity.onMoveToRecycleCheckedChanged(switch2 unchecked) stores the switch so (set last:
        // every hidden key is the same one here, so the screens' other settings would overwrite it)
        PreferenceStore.put(false, CommonHelper.decodeString("", ""))
        model.performDelete(null)
        // Runs whatever the delete posted back to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // A final delete leaves no file on disk and no media row with a deleteTS above zero. It
        // also leaves no copy in the recycle bin, which is checked at the bin path joined with the
        // file's full path.
        assertFalse(files[0].exists())
        assertTrue(AppDatabase.DatabaseHolder.instance.tagDao().queryBeans("select * from media where deleteTS>0").isEmpty())
        assertFalse(File(app.dispatch5.StorageUtils.getRecycleBinPath(null), files[0].path).exists())
    }

    @Test
    fun usageGuideListsItsHowTosAndItsContactLinkOpensTheFeedbackForm() {
        TestMediaStore.install()
        val settings = Robolectric.buildActivity(Activity::class.java).setup().get()
        // SettingsActivity.onInstructionsClick: startActivity(InstructionsActivity::class.java, false)
        val guide = Robolectric.buildActivity(InstructionsActivity::class.java, Intent(settings, InstructionsActivity::class.java))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the how-to entries are listed
        assertTrue((guide.viewBinding.recyclerView.adapter as InstructionsMultiAdapter).data.size >= 8)
        // A positive child count shows the rows were bound into views, not only held in the
        // adapter's data.
        assertTrue(guide.viewBinding.recyclerView.childCount > 0)

        guide.viewBinding.contentText.performClick()
        // nextStartedActivity pops the most recent intent the guide started, which is the one the
        // click caused.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun rateSheetSubmitOpensTheFeedbackFormOrTheStorePageAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both rounds share one host activity; popping the started intent in each round keeps the
        // second from seeing the first's.
        for (stars in listOf(3, 5)) {
            // SettingsActivity.onDebugClick (the rate row): RateUsHelper.showRateDialog(100, this)
            RateUsHelper.showRateDialog(100, activity)
            // shown after 100 ms; from 500 ms its star card fades from its colour to white
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The latest dialog is the sheet this round just showed.
            val sheet = ShadowDialog.getLatestDialog() as RateUsDialog
            sheet.findViewById<View>(if (stars == 3) RateR.id.rateFaceStar3 else RateR.id.rateFaceStar5)!!.performClick()
            sheet.findViewById<View>(RateR.id.rateSubmitButton)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val opened = shadowOf(activity).nextStartedActivity
            // Three stars lead to the feedback form, five to the store page built from the app's
            // package name; in both cases the sheet is closed afterwards.
            if (stars == 3) assertEquals(FeedbackActivity::class.java.name, opened.component!!.className)
            else assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", opened.dataString)
            assertFalse(sheet.isShowing)
        }
    }
}
