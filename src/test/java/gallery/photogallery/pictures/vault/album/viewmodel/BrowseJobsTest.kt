/*
 * Exercises the folder list and its edit actions against the `media` table that setUp fills with
 * TestMediaStore.indexSample. RxJava's io and main-thread schedulers are swapped for trampoline so
 * every subscription runs on the test thread. tearDown restores the schedulers because the plugin
 * hooks are global. folderRows re-reads a folder through a fresh MediumListViewModel and
 * MediumListLoader after each change, and editModel builds an EditModeModel on a set-up activity.
 * The assertions rely on the sample's order: files[0] and files[1] share one folder, and files[3]
 * and files[4] share another.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import android.app.Application
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.clean.MediumListLoader
import com.selvovan.room.AppDatabase
import androidx.recyclerview.widget.RecyclerView
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.MediumBean
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryListHolder
import gallery.photogallery.pictures.vault.album.adapter.MultiAdapter
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The folder list and its edit mode, over the `media` table filled from the device's files. */
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {

    private lateinit var app: Application
    /**
     * setUp refills this before each test, so each test starts from a freshly indexed sample.
     */
    private lateinit var files: List<File>

    @Before
    fun setUp() {
        // trampoline runs each task on the current thread, so loader and edit results exist as
        // soon as the call returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        app = ApplicationProvider.getApplicationContext()
        files = TestMediaStore.indexSample(app)
    }

    @After
    fun tearDown() {
        // Without this reset, the trampoline hooks would stay on for any later test in the same
        // JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun folderRows(folder: String): List<ImageBean> {
        // A new view model is made on each call, so no rows cached by an earlier read come back.
        val viewModel = MediumListViewModel(app)
        // The loader's apply result is not typed as List<ImageBean>, so the cast is unchecked and
        // a row of another type fails only when it is read.
        @Suppress("UNCHECKED_CAST")
        return MediumListLoader(viewModel, 0).apply(Triple(folder, 0, "")) as List<ImageBean>
    }

    private fun editModel(): EditModeModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val model = EditModeModel(
            activity, EditModeBinding.inflate(inflater),
            BottomOperateBinding.bind(inflater.inflate(R.layout.bottom_operate, null)), true, 0
        )
        // onCreate must run on the model before any selection or edit action is used.
        model.onCreate(activity)
        return model
    }

    private fun rowOf(path: String): ImageBean =
        folderRows(File(path).parent!!).first { it.imageBean.path == path }

    @Test
    fun folderListShowsTheMediaOfThatFolder() {
        val camera = files[0].parent!!
        val paths = folderRows(camera).map { it.imageBean.path }.sorted()
        // Only the actual paths are sorted, so the expected list assumes the path of files[0]
        // sorts before the path of files[1].
        assertEquals(listOf(files[0].path, files[1].path), paths)
    }

    @Test
    fun deleteMovesToTheBinAndRestorePutsTheFileBack() {
        val model = editModel()
        model.selectedItems.add(rowOf(files[0].path))
        model.performDelete(null)
        // Drains the main looper so the work performDelete posted there has run before the checks.
        ShadowLooper.idleMainLooper()

        assertFalse(files[0].exists())
        assertEquals(listOf(files[1].path), folderRows(files[0].parent!!).map { it.imageBean.path })
        // single needs exactly one row with deleteTS above 0, and its originalPath must point back
        // to the deleted file.
        val bin = AppDatabase.DatabaseHolder.instance.tagDao()
            .queryBeans("select * from media where deleteTS>0").single()
        assertEquals(files[0].path, bin.originalPath)

        model.pageType = 3
        model.isTrash = true
        // The bin row is wrapped the same way folder rows are: an ImageBean with showType 1 around
        // a MediumBean.
        model.selectedItems.add(ImageBean().also { it.showType = 1; it.imageBean = bin })
        model.restoreSelected()
        ShadowLooper.idleMainLooper()

        assertTrue(files[0].exists())
        assertTrue(folderRows(files[0].parent!!).any { it.imageBean.path == files[0].path })
    }

    @Test
    fun favouriteTogglesOnAndOff() {
        val model = editModel()
        // This is a lambda, so each call queries the favourites again instead of keeping the first
        // result.
        val favorites = { AppDatabase.DatabaseHolder.instance.musicDao().findByPaths(listOf(files[2].path)) }
        model.selectedItems.add(rowOf(files[2].path))
        model.toggleFavorite()
        assertEquals(1, favorites().size)
        // The same row is added again before the second toggle, so the second call acts on the
        // same file and must remove it.
        model.selectedItems.add(rowOf(files[2].path))
        model.toggleFavorite()
        assertTrue(favorites().isEmpty())
    }

    @Test
    fun renameChangesTheFileAndItsRow() {
        val model = editModel()
        model.renameFile(files[3].path, "Holiday", files[3].parent)
        ShadowLooper.idleMainLooper()

        // The new name is passed without an extension and the expected file ends in .mp4, so the
        // extension must come from the old name.
        val renamed = File(files[3].parentFile, "Holiday.mp4")
        assertTrue(renamed.exists())
        assertFalse(files[3].exists())
        assertEquals(listOf(renamed.path, files[4].path).sorted(), folderRows(files[3].parent!!).map { it.imageBean.path }.sorted())
    }

    @Test
    fun searchFindsTheMediaByName() {
        val viewModel = MediumListViewModel(app)
        // The result is read from getImages, not from the emitter, which NoEmitter discards;
        // value!! fails if nothing was posted.
        MediumTypeSource(viewModel, 0, "Screenshot", 1).subscribe(reactive.Emitter.of(NoEmitter))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(files[2].path), viewModel.getImages().value!!.map { it.imageBean.path })
    }

    @Test
    fun rangeSelectionStoppedAtTheCapRedrawsWhatItTicked() {
        // A story's picker keeps one slot for the story's own items; 97 picks and two of the range fill it
        StoryListHolder.items.addAll(listOf("a", "b"))
        // finally clears the shared StoryListHolder.items even if the constructor throws, so the
        // two entries reach only this adapter's construction.
        val adapter = try { MultiAdapter(app, false, 3, 1) } finally { StoryListHolder.items.clear() }
        // 97 paths outside the list are preselected, so the range can add only a few rows before
        // the cap.
        adapter.selectedPaths.addAll((1..97).map { "/picked/$it" })
        adapter.setList((0..3).map { i -> ImageBean().also { it.showType = 1; it.imageBean = MediumBean().also { m -> m.path = "/range/$i" } } })
        val redrawn = ArrayList<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Records every index of each changed range; only the payload form of
            // onItemRangeChanged is overridden.
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { redrawn.addAll(start until start + count) }
        })
        adapter.selectRange(0, 3, true)
        // Rows 0 and 1 are ticked and rows 2 and 3 refused, so the range stops at the cap instead
        // of being dropped whole.
        assertEquals(listOf(true, true, false, false), adapter.data.map { (it as ImageBean).isSelect })
        // containsAll lets the adapter send extra redraw notices beyond the two ticked rows.
        assertTrue(redrawn.toString(), redrawn.containsAll(listOf(0, 1)))
    }

    /** The sources post their rows to the view model; what they emit is not looked at here. */
    private object NoEmitter : io.reactivex.ObservableEmitter<Any> {
        override fun onNext(value: Any) {}
        override fun onError(error: Throwable) {}
        override fun onComplete() {}
        override fun setDisposable(d: io.reactivex.disposables.Disposable?) {}
        override fun setCancellable(c: io.reactivex.functions.Cancellable?) {}
        /**
         * isDisposed returns false, so a source that checks it keeps emitting.
         */
        override fun isDisposed(): Boolean = false
        override fun serialize(): io.reactivex.ObservableEmitter<Any> = this
        override fun tryOnError(t: Throwable): Boolean = false
    }
}
