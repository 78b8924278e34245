package gallery.photogallery.pictures.vault.album

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selvovan.room.bean.ImageBean
import com.tencent.mmkv.MMKV
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Follows the ways in from the first screen on a phone of 360 by 740 dp, touching controls as a finger does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun everyControlOnTheWayInIsSizedOnTheScreenAndReachedByATouch() {
        runCatching { MMKV.defaultMMKV().clearAll() }
        TestMediaStore.install()
        // The first screen: the splash, which stops at its gate's dialog here
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertUsable("splash", splash.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { assertUsable("splash dialog", it.window!!.decorView) }

        // Behind the gate: the home screen with the device's albums
        TestMediaStore.putSample(app)
        MediumDataProcessor.processData(app)
        MainViewModel.dataCache.clear()
        val main = open(Intent(app, MainActivity::class.java)) as MainActivity
        val home = main.window.decorView
        waitFor { tab(main)?.multiAdapter?.data.orEmpty().any { (it as ImageBean).directoryBean?.parentName != null } }
        assertUsable("home", home)
        val head = main.viewBinding!!.galleryHead

        // The header's tab titles turn the pages
        touch(main, head.tvMainGalleryHeaderSecondText)
        assertEquals(1, main.viewBinding!!.viewPagerVp2.currentItem)
        touch(main, head.tvMainGalleryHeaderFirstText)

        // The column, sort and more buttons open their sheets
        for (button in listOf(head.llFragmentAudiosAZ, head.llFragmentAudiosSort, main.viewBinding!!.back)) {
            touch(main, button)
            val sheet = ShadowDialog.getLatestDialog()
            assertTrue("no sheet after a touch on ${name(button)}", sheet != null && sheet.isShowing)
            assertUsable("sheet of ${name(button)}", sheet.window!!.decorView)
            sheet.dismiss()
            idle()
        }

        // The header's search and settings buttons, and the more sheet's transfer entry, start their screens
        val header = main.viewBinding!!
        touch(main, header.galleryTool)
        assertUsable("search", open(startedOnly(SearchActivity::class.java)).window.decorView)
        // (the settings screen halts at its own signature check, so it is only started)
        touch(main, header.ivMoreLeftTip)
        startedOnly(SettingsActivity::class.java)
        touch(main, header.back)
        touch(main, ShadowDialog.getLatestDialog().findViewById(R.id.v_item4), ShadowDialog.getLatestDialog())
        assertUsable("transfer", open(startedOnly(TransferDeviceActivity::class.java)).window.decorView)

        // An album opens its media list
        val adapter = tab(main)!!.multiAdapter!!
        val index = adapter.data.indexOfFirst { (it as ImageBean).directoryBean?.parentName == "Camera" } + adapter.headerLayoutCount
        val recycler = adapter.recyclerViewOrNull!!
        recycler.scrollToPosition(index)
        idle()
        touch(main, recycler.findViewHolderForAdapterPosition(index)!!.itemView)
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == MediumListActivity::class.java.name })
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        repeat(20) { idle(); Thread.sleep(50) }
        return controller.get()
    }

    /** The one activity the last touch started, of class [cls]. */
    private fun startedOnly(cls: Class<out Activity>): Intent {
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(started.toString(), listOf(cls.name), started.map { it.component?.className })
        return started.single()
    }

    private fun tab(main: MainActivity): AllImageFragment? =
        main.supportFragmentManager.fragments.filterIsInstance<AllImageFragment>().firstOrNull { it.mediaFilterType == MediaFilterType.ALL }

    /** Each shown control under [root] has a size, lies on the screen (or in a list that scrolls) and is the first to take a touch at its middle. */
    private fun assertUsable(screen: String, root: View) {
        idle()
        val metrics = root.resources.displayMetrics
        val faults = mutableListOf<String>()
        fun visit(view: View, inScroller: Boolean) {
            if (view.visibility != View.VISIBLE) return
            // a backdrop that fills the window (a sheet's tap-outside area) is covered by what it holds
            if (view.isClickable && !(view !== root && view.width == root.width && view.height == root.height)) {
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                val window = IntArray(2).also { root.getLocationOnScreen(it) }
                val x = window[0] + at[0]
                val y = window[1] + at[1]
                when {
                    view.width == 0 || view.height == 0 -> faults += "${name(view)} is ${view.width}x${view.height} px"
                    !inScroller && (x < 0 || y < 0 || x + view.width > metrics.widthPixels || y + view.height > metrics.heightPixels) ->
                        faults += "${name(view)} at [$x,$y ${view.width}x${view.height}] is off the ${metrics.widthPixels}x${metrics.heightPixels} screen"
                    // in a list, only what is scrolled onto the screen
                    !inScroller || (x + view.width / 2 in 0 until metrics.widthPixels && y + view.height / 2 in 0 until metrics.heightPixels) -> {
                        val hit = target(root, at[0] + view.width / 2, at[1] + view.height / 2)
                        if (hit == null || (hit !== view && !isInside(hit, view))) faults += "${name(view)} is covered by ${hit?.let { name(it) }}"
                    }
                }
            }
            if (view is ViewGroup) {
                val scrolls = inScroller || view is RecyclerView || view is ScrollView || view is NestedScrollView ||
                    view is HorizontalScrollView || view is AbsListView
                for (i in 0 until view.childCount) visit(view.getChildAt(i), scrolls)
            }
        }
        visit(root, false)
        assertTrue("$screen:\n" + faults.joinToString("\n"), faults.isEmpty())
    }

    /** The view a touch at window point ([x], [y]) goes to: the topmost clickable one there, as ViewGroup hands touches down. */
    private fun target(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE) return null
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        if (view is ViewGroup) {
            for (child in (0 until view.childCount).map { view.getChildAt(it) }.sortedBy { it.z }.reversed()) {
                target(child, x, y)?.let { return it }
            }
        }
        return if (view.isClickable || view.isLongClickable) view else null
    }

    private fun isInside(view: View, ancestor: View): Boolean =
        generateSequence(view.parent) { it.parent }.any { it === ancestor }

    /** A finger's tap on [view], given to the activity's window where the view is. */
    private fun touch(activity: Activity, view: View, dialog: android.app.Dialog? = null) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        assertTrue("${name(view)} can't be touched: it is ${view.width}x${view.height} px", view.isShown && view.width > 0 && view.height > 0)
        val window = dialog?.window ?: activity.window
        assertEquals("a touch on ${name(view)} goes elsewhere", view, target(window.decorView, x.toInt(), y.toInt()))
        val time = SystemClock.uptimeMillis()
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        repeat(10) { idle(); Thread.sleep(20) }
    }

    private fun name(view: View): String =
        if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}")
        else view.javaClass.simpleName

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(50)
        }
    }
}
