/*
 * Runs the preview, search, edit-mode, wallpaper and picker jobs under Robolectric over the sample
 * media that TestMediaStore indexes. setUp turns RxJava's io and main-thread schedulers into
 * trampolines, so loaders run on the calling thread before the next line. setUp also clears the
 * shared preview list. tearDown destroys every host activity recorded in hosts and resets the
 * schedulers. openPreview fills PreviewImageList before it builds the preview, because the preview
 * reads its rows from there. moreMenuItem opens the bar's more menu and clicks the item whose tag
 * matches. WallpaperStream replaces WallpaperManager.setStream and keeps the decoded bitmap for
 * each flag in a map that the wallpaper test clears and then reads.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.clean.MediumListLoader
import app.dispatch.TaskDispatcher2
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.SoftKeyBoardListener
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.dialog.PropertyUIDialog
import gallery.photogallery.pictures.vault.album.activity.setAs.SetAsActivity
import gallery.photogallery.pictures.vault.album.databinding.BottomOperateBinding
import gallery.photogallery.pictures.vault.album.databinding.EditModeBinding
import gallery.photogallery.pictures.vault.album.service.MediumDataProcessor
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SearchViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SetAsHandler
import gallery.photogallery.pictures.vault.album.viewmodel.SetAsViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.ViewModelTask
import gallery.photogallery.pictures.vault.album.widget.clipe.view.ClipViewLayout
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The browse jobs reached from the preview's bar and menu, and the search screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BrowseMoreJobsTest.WallpaperStream::class])
class BrowseMoreJobsTest {

    /** Robolectric 4.18's WallpaperManager shadow names an API 36 class and fails to load on SDK 35; this keeps what setStream is handed. */
    @Implements(WallpaperManager::class)
    class WallpaperStream {
        /**
         * The bitmap is stored under the which flag, so a later call for the same flag replaces
         * it; 1 is returned as the set id.
         */
        @Implementation
        protected fun setStream(data: java.io.InputStream, visibleCropHint: android.graphics.Rect?, allowBackup: Boolean, which: Int): Int {
            set[which] = android.graphics.BitmapFactory.decodeStream(data)
            return 1
        }

        companion object {
            /**
             * The map lives in the companion, so it outlasts any one instance and carries over
             * between tests; the test that reads it clears it first.
             */
            val set = HashMap<Int, android.graphics.Bitmap?>()
        }
    }


    private lateinit var app: Application
    private lateinit var files: List<File>
    /**
     * Holds controllers for hosts made by editMode and the picker test; tearDown destroys them
     * all.
     */
    private val hosts = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun setUp() {
        // Schedulers.io() in the wallpaper test also goes through this handler, so its task
        // finishes before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        app = ApplicationProvider.getApplicationContext()
        files = TestMediaStore.indexSample(app)
        // This is a singleton that outlives each test; openPreview refills it.
        PreviewImageList.INSTANCE.clear()
    }

    @After
    fun tearDown() {
        // The edit modes' bus observers would outlive the test: all hidden channels are one
        hosts.forEach { it.destroy() }
        // Resetting gives later test classes in the same process the real schedulers again.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * The loader's apply returns an untyped result, hence the cast; only the folder path in the
     * Triple varies between callers.
     */
    @Suppress("UNCHECKED_CAST")
    private fun folderRows(folder: String): List<ImageBean> =
        MediumListLoader(MediumListViewModel(app), 0).apply(Triple(folder, 0, "")) as List<ImageBean>

    /** Opens the preview on [path] over [rows] as ImageProvider does on a tap, with the list's [mode]. */
    private fun openPreview(path: String, rows: List<ImageBean>, mode: Int = 1): MediumPreviewActivity {
        PreviewImageList.INSTANCE.setItems(rows)
        // The third int is the row index of path, or -1 when rows lack it.
        val starter = MediumPreviewActivity.createStarter(app, path)
            .putIntExtra(mode).putSecondIntExtra(1).putStringExtra("").putBooleanExtra(false)
            .putThirdIntExtra(rows.indexOfFirst { it.imageBean?.path == path })
        val preview = Robolectric.buildActivity(MediumPreviewActivity::class.java, starter.intent).setup().get()
        ShadowLooper.idleMainLooper()
        return preview
    }

    /** The bar's "more" button, then the menu item titled [title]. */
    private fun moreMenuItem(preview: MediumPreviewActivity, title: Int) {
        preview.viewBinding!!.bottomBar.option8.performClick()
        ShadowLooper.idleMainLooper()
        val items = preview.mEditModeModel!!.moreMenu!!.binding.contentLayout
        // first throws if no child view carries the tag [title].
        val item = (0 until items.childCount).map { items.getChildAt(it) }.first { it.tag == title }
        item.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * RecyclerView creates view holders only after it has been measured and laid out, so
     * findViewHolderForAdapterPosition would return null without this.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Scans every media row; returns null when no row has that path.
     */
    private fun mediaRow(path: String) = AppDatabase.DatabaseHolder.instance.tagDao()
        .queryBeans("select * from media").firstOrNull { it.path == path }

    @Test
    fun searchByNameListsTheFileAndOpensItsPreview() {
        // As MainActivity's search button starts it
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        val vb = search.viewBinding!!
        vb.searchEdit.setText("IMG_0002")
        ShadowLooper.idleMainLooper()

        @Suppress("UNCHECKED_CAST")
        val adapter = vb.rvResult.adapter as com.chad.library.adapter.base.BaseQuickAdapter<ImageBean, *>
        val index = adapter.data.indexOfFirst { it.imageBean?.path == files[1].path }
        // The message lists the result paths, so a failure shows what was found.
        assertTrue(adapter.data.map { it.imageBean?.path }.toString(), index >= 0)
        assertFalse(adapter.data.any { it.imageBean?.path == files[0].path })
        layOut(vb.rvResult)
        // Adapter positions include header rows, so the header count is added to the data index.
        vb.rvResult.findViewHolderForAdapterPosition(index + adapter.headerLayoutCount)!!.itemView.performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(MediumPreviewActivity::class.java.name, started.component?.className)
        assertEquals(files[1].path, started.getStringExtra(MediumPreviewActivity.EXTRA_PATH))
    }

    @Test
    fun keyboardOverTheSearchIsReportedShownOnOpeningAndHiddenOnClosing() {
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
        val calls = ArrayList<String>()
        SoftKeyBoardListener.register(search, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown() { calls.add("shown") }
            override fun onKeyboardHidden() { calls.add("hidden") }
        })
        // Robolectric reports the display's app bounds as the visible frame: a 300 px keyboard takes them and gives them back
        val window = app.resources.displayAdjustments.configuration.windowConfiguration
        val full = android.graphics.Rect(window.appBounds)
        // The bottom goes full, then 300 px up, then full again. The first round is a baseline at
        // full size and must report nothing, so exactly one "shown" and one "hidden" are expected.
        for (bottom in intArrayOf(full.bottom, full.bottom - 300, full.bottom)) {
            window.setAppBounds(full.left, full.top, full.right, bottom)
            search.window.decorView.requestLayout()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("shown", "hidden"), calls)
    }

    @Test
    fun searchMarksEveryFavouritePhotoOfAFolder() {
        val viewModel = SearchViewModel(app)
        // what SearchActivity loads first: the favourites' paths
        viewModel.pathMap[files[0].path] = files[0].path
        viewModel.pathMap[files[1].path] = files[1].path
        // test() subscribes at once; with trampolines in place the dispatcher fills
        // searchResultList before the looper is idled.
        io.reactivex.Observable.create(TaskDispatcher2(19, viewModel, "IMG_000")).test()
        ShadowLooper.idleMainLooper()
        // Only showType 1 rows carry media paths; other rows are left out.
        val rows = viewModel.searchResultList.value!!.filter { it.showType == 1 }
        assertEquals(listOf(files[0].path, files[1].path), rows.map { it.imageBean.path }.sorted())
        assertTrue(rows.all { it.isFavorite })
    }

    @Test
    fun infoMenuShowsTheFilesDetails() {
        val preview = openPreview(files[1].path, folderRows(files[1].parent!!))
        moreMenuItem(preview, 2131887315)
        val dialog = ShadowDialog.getLatestDialog() as PropertyUIDialog
        assertTrue(dialog.isShowing)
        assertEquals(files[1].name, dialog.binding.propertySinglePhLayout.filename.text.toString())
    }

    @Test
    fun restoreFromTheBinPutsThePreviewDeletedFileBack() {
        val deleted = files[0]
        // Option 4 on the preview's bar removes the file from its folder, as the next assertion
        // checks.
        openPreview(deleted.path, folderRows(deleted.parent!!)).viewBinding!!.bottomBar.option4.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(deleted.exists())

        // The bin's list hands its rows to the preview (mode 4, as MediumListActivity sets for the bin)
        val viewModel = MediumListViewModel(app)
        val recorder = ArrayList<Any>()
        // The source fills viewModel's images. onError rethrows, so a loader error fails the test
        // instead of being dropped.
        gallery.photogallery.pictures.vault.album.viewmodel.MediumListSource(viewModel, "", 0)
            .subscribe(reactive.Emitter.of(object : io.reactivex.ObservableEmitter<Any> {
                override fun onNext(value: Any) { recorder.add(value) }
                override fun onError(error: Throwable) { throw error }
                override fun onComplete() {}
                override fun setDisposable(d: io.reactivex.disposables.Disposable?) {}
                override fun setCancellable(c: io.reactivex.functions.Cancellable?) {}
                override fun isDisposed(): Boolean = false
                override fun serialize(): io.reactivex.ObservableEmitter<Any> = this
                override fun tryOnError(t: Throwable): Boolean = false
            }))
        ShadowLooper.idleMainLooper()
        val binRows = viewModel.getImages().value!!
        // single requires exactly one media row in the bin, which is the file deleted above.
        val binPath = binRows.single { it.showType == 1 }.imageBean.path
        val preview = openPreview(binPath, binRows, 4)
        // Restoring is offered on option 5 only when it is visible, so the test checks visibility
        // before clicking.
        assertEquals(View.VISIBLE, preview.viewBinding!!.bottomBar.option5.visibility)
        preview.viewBinding!!.bottomBar.option5.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(deleted.exists())
        assertFalse(File(binPath).exists())
        val row = mediaRow(deleted.path)!!
        // A restored row has its deleteTS set back to 0.
        assertEquals(0L, row.deleteTS)
    }

    /** The media list's edit mode over [rows], made as MediumListActivity makes it for a folder (FromDir). */
    private fun editMode(rows: List<ImageBean>): EditModeModel {
        // Added to hosts so tearDown destroys it and its bus observers go with it.
        val host = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().also { hosts.add(it) }.get()
        val inflater = LayoutInflater.from(host)
        val model = EditModeModel(host, EditModeBinding.inflate(inflater), BottomOperateBinding.inflate(inflater), true, 1080)
        model.setListTypeCode(MediumListType.FromDir.code)
        // The model follows the host's lifecycle from here on.
        host.lifecycle.addObserver(model)
        model.setDisplayList(rows)
        return model
    }

    @Test
    fun setAsFromTheEditModeCropsThePictureIntoTheWallpaper() {
        val rows = folderRows(files[0].parent!!)
        val model = editMode(rows)
        // The wall-set sheet's "home" choice, as SelectionActionHandler.onWallSetSelected hands it on
        model.applyWallpaper(rows.first { it.imageBean?.path == files[0].path }, WallpaperManager.FLAG_SYSTEM)
        assertEquals(SetAsActivity::class.java.name, shadowOf(model.activity).nextStartedActivity.component?.className)

        // SetAsActivity stops at its signature check; its apply button runs this on its clip view
        WallpaperStream.set.clear()
        val viewModel = SetAsViewModel(app)
        val clipView = ClipViewLayout(app, null).apply { setImageSrc(files[0].path) }
        ObservableCreate(ViewModelTask(viewModel, WallpaperManager.FLAG_SYSTEM, clipView, 2)).subscribeOn(Schedulers.io())
            .subscribe(SetAsHandler(WallpaperManager.FLAG_SYSTEM), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
        ShadowLooper.idleMainLooper()
        assertEquals(true, viewModel.getResult().value)
        assertNotNull(WallpaperStream.set[WallpaperManager.FLAG_SYSTEM])
    }

    @Test
    fun editModeSelectsAllOrOneDaysMedia() {
        // The camera's first photo is three days older than its second
        TestMediaStore.install()
        // The tables are emptied so processData rebuilds them from the new sample alone.
        AppDatabase.DatabaseHolder.instance.clearAllTables()
        val sample = TestMediaStore.putSample(app)
        // Moving the file back 259,200,000 ms (3 days) puts the two photos on different
        // lastModifiedDay values.
        sample[0].setLastModified(sample[1].lastModified() - 3 * 24 * 3600_000L)
        MediumDataProcessor.processData(app)
        val rows = folderRows(sample[0].parent!!)
        val model = editMode(rows)

        // The first click ticks every row and the second clears them; the two assertions check
        // each state.
        model.editBinding.selectedIcon.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(setOf(sample[0].path, sample[1].path), model.checkedPaths().toSet())
        model.editBinding.selectedIcon.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), model.checkedPaths())

        // A tap on a day's header ticks that day's media, as MediumListActivity's header listener does
        val newer = rows.first { it.imageBean?.path == sample[1].path }
        // Passing the opposite of isAllDaySelect makes the call tick the day while it is not fully
        // selected; only rows with that lastModifiedDay are affected.
        model.selectItems(rows, newer.imageBean.lastModifiedDay, !newer.isAllDaySelect, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(sample[1].path), model.checkedPaths())
    }

    @Test
    fun previewPickAtTheLimitStillUnticksATickedItem() {
        // A pick list (type 25) already holding 100: the ticked item shown can still be unticked
        val model = openPreview(files[0].path, folderRows(files[0].parent!!), 0x40).mEditModeModel!!
        // These three fields set up a ticked item in a type 25 list that already holds 100 picks.
        model.pageType = 25
        model.selectedCount = 100
        model.isSelected = true
        // The listener refreshBottomView gives the preview's select icon; the count title after the
        // toggle is built from a hidden format (""), which buildTitle cannot span here
        runCatching { DispatchingClickListener(model, 27).onClick(model.editBinding.selectedIcon) }
        assertFalse(model.isSelected)
        // Unticking lowers the count from 100 to 99 even at the limit.
        assertEquals(99, model.selectedCount)
    }

    @Test
    fun editorPickerPagesFollowANewFolderList() {
        val host = Robolectric.buildActivity(host.ActivityHost::class.java).setup().also { hosts.add(it) }.get()
        val model = androidx.lifecycle.ViewModelProvider(host)[gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel::class.java]
        // Builds folder rows (showType 2) that carry only a parentPath.
        fun folders(vararg dirs: File) = dirs.map { dir -> ImageBean().also { it.showType = 2; it.directoryBean = com.selvovan.room.bean.DirectoryBean().also { d -> d.parentPath = dir.path } } }
        // The list is set before the fragment is added, so the first page is built from these two
        // folders.
        model.pendingList.value = folders(files[0].parentFile!!, files[2].parentFile!!)
        // As the editor's picker shows its photo tab
        val page = gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectContainerFragment()
        page.arguments = android.os.Bundle()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        // single throws unless exactly one child page reports position 0.
        fun firstPage() = page.childFragmentManager.fragments.single { (it as gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment).getPosition() == 0 }
        val before = firstPage()

        // The folder loader posts another list (a folder came first): the first page is made anew for it
        model.pendingList.value = folders(files[3].parentFile!!, files[2].parentFile!!)
        ShadowLooper.idleMainLooper()
        // The comparison is by identity: a new page object must replace the old one.
        assertTrue(firstPage() !== before)
    }
}
