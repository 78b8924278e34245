package gallery.photogallery.pictures.vault.album.activity.edit.select

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.selvovan.room.bean.ImageBean
import functions.ErrorHandlers
import gallery.photogallery.pictures.vault.album.tap
import host.ActivityHost
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask
import io.reactivex.internal.operators.observable.ObservableCreate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import schedulers.IoScheduler
import java.io.File

/**
 * The editor's photo picker. EditorSelectFileActivity halts on its app-signature check
 * (IntegrityCheck.verifySignature in onInitViews), so the picker is driven behind it: its view model
 * loaded by the folder loader the activity starts, and its first tab's fragment with the arguments
 * initTab gives it, in a plain host (ActivityHost, the base every screen builds on).
 */
@RunWith(RobolectricTestRunner::class)
class EditorSelectJobsTest {

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }


    /** The picker as the function page opens it: its folder list loaded and its first tab shown. */
    private fun openPicker(): Pair<FragmentActivity, List<File>> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val files = TestMediaStore.indexSample(app)
        // The function page's edit button (FunctionSelectionActivity.startEditorSelect)
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        EditorSelectFileActivity.start(caller, 0)
        assertEquals(EditorSelectFileActivity::class.java.name, shadowOf(caller).nextStartedActivity.component!!.className)

        val host = Robolectric.buildActivity(ActivityHost::class.java).setup().get()
        // The hidden channel names are all "": events other parts post would reach the pages' observers.
        LiveEventBus.get().with("").liveData.removeObservers(host)
        val model = ViewModelProvider(host)[SelectViewModel::class.java]
        // As onInitViews: the folder loader fills the view model's folder list
        ObservableCreate(DispatchListener(model, 24)).subscribeOn(IoScheduler.instance)
            .subscribe(SwitchableTask(9), SwitchableTask(10), ErrorHandlers.emptyAction)
        settle { model.pendingList.value != null }
        // As initTab builds the first page (the photo tab, at the view model's folder page)
        val page = EditSelectContainerFragment()
        page.arguments = Bundle().apply {
            putInt(CommonHelper.decodeString("", ""), EditorSelectFileActivity.PAGE_SELECT_IMAGE)
            putInt(CommonHelper.decodeString("", ""), 0)
            putInt(CommonHelper.decodeString("", ""), model.loadCount)
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host to files
    }

    private fun grid(host: FragmentActivity): EditSelectFragment? =
        host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EditSelectFragment>().firstOrNull { it.getPosition() == 0 }

    private fun photos(host: FragmentActivity) =
        grid(host)?.getAdapter()?.data.orEmpty().mapNotNull { it.imageBean?.path }

    /**
     * The picker's folder list holds the recent page and the two photo folders; its recent page lists
     * the device's photos (not its videos); a tap on one opens the editor.
     */
    @Test
    fun listsThePhotosAndATapOpensTheEditor() {
        val (host, files) = openPicker()
        val folders = ViewModelProvider(host)[SelectViewModel::class.java].pendingList.value!!
        assertEquals(listOf(7, 2, 2), folders.map { it.showType })
        assertEquals(setOf(files[0].parent, files[2].parent), folders.drop(1).map { it.directoryBean.parentPath }.toSet())
        val expected = files.filter { it.name.endsWith(".jpg") }.map { it.path }.sorted()
        settle { photos(host).sorted() == expected }

        val recycler = grid(host)!!.viewBinding.mRecyclerView
        val adapter = grid(host)!!.getAdapter()!!
        val index = adapter.data.indexOfFirst { it.imageBean?.path == expected[0] } + (if (adapter.hasHeaderLayout()) 1 else 0)
        settle { recycler.findViewHolderForAdapterPosition(index)?.itemView?.width ?: 0 > 0 }
        tap(recycler.findViewHolderForAdapterPosition(index)!!.itemView)

        assertEquals(EditorActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /** A picked photo dragged one step toward the end of the picked strip stands one step on, as the strip shows it. */
    @Test
    fun aPickedPhotoDraggedOneStepOnStandsThere() {
        val picked = arrayListOf("a", "b", "c").mapTo(ArrayList()) { ImageBean().apply { storyTitle = it } }
        CollageSelectContainerFragment().SelectedListAdapter(picked).onItemMoved(0, 1)
        assertEquals(listOf("b", "a", "c"), picked.map { it.storyTitle })
    }
}
