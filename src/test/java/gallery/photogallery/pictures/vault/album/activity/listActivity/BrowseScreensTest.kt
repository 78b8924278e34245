/*
 * Drives the gallery's browse screens under Robolectric: the home folder grid, the folder list and
 * its pull-to-refresh, the bin, favourites and recent sources, the preview with its slideshow, the
 * cover chooser, the organise screen and the picker. setUp swaps the Rx io and main-thread
 * schedulers for trampoline, indexes a sample set of media and empties the shared preview list;
 * tearDown restores the schedulers. Some tests subscribe a source directly through run(), which
 * collects what it emits into a Recorder. Others build an activity, tap or drag its views, then
 * read the database, the files on disk or the view state. Work on other threads (database rows,
 * Glide's disk cache) is awaited by polling with a 10-second deadline.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.async2.MultiActionCallback
import app.clean.MediumListLoader
import app.dispatch.DispatchCallback
import app.editor.support.PrivateDataUtil
import app.image2.ScaledBitmapLoader
import com.bumptech.glide.signature.ObjectKey
import com.selvovan.room.AppDatabase
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.arrange.MediaListFiller
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.databinding.ImageListActivityBinding
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.tap
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaLoaderTask
import gallery.photogallery.pictures.vault.album.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import undo.UndoAction

/** The browse screens as the program opens them: home's folders, the media list's sources, the preview and its slideshow. */
@RunWith(RobolectricTestRunner::class)
class BrowseScreensTest {

    /**
     * The Robolectric application context, fetched again for each test.
     */
    private lateinit var app: Application
    /**
     * Sample media returned by TestMediaStore.indexSample. Tests index up to files[3], so the
     * sample must hold at least four files. The preview swipe also expects files[0] and files[1]
     * to sit next to each other in one folder.
     */
    private lateinit var files: List<File>

    @Before
    fun setUp() {
        // With trampoline, work sent to subscribeOn(io) runs on the calling thread, so a source
        // has finished by the time subscribe returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Delivery through observeOn(mainThread) also runs at once, instead of waiting in the
        // paused Robolectric main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        app = ApplicationProvider.getApplicationContext()
        // Writes the sample media into the test media store and indexes it before any screen or
        // loader reads it.
        files = TestMediaStore.indexSample(app)
        // PreviewImageList.INSTANCE is a process-wide singleton that openPreview fills, so rows
        // from an earlier test would otherwise reach the next preview.
        PreviewImageList.INSTANCE.clear()
    }

    @After
    fun tearDown() {
        // Resetting keeps the trampoline handlers from reaching other test classes that run in the
        // same JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Rows that the folder list's loader builds for [folder], read straight from MediumListLoader.
     * The result also holds rows whose imageBean is null or whose showType is not 1, which is why
     * callers use ?. or filter on showType.
     */
    private fun folderRows(folder: String): List<ImageBean> {
        // apply's result is cast without a check, so an element of another type would fail only
        // when it is read.
        @Suppress("UNCHECKED_CAST")
        return MediumListLoader(MediumListViewModel(app), 0).apply(Triple(folder, 0, "")) as List<ImageBean>
    }

    @Test
    fun homeFolderTapOpensTheMediaList() {
        // dataCache is static, so clearing it makes the home screen load afresh rather than reuse
        // data an earlier test cached.
        MainViewModel.dataCache.clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var tab: AllImageFragment? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass runs the main looper, finds the ALL tab again and sleeps 50 ms so background
        // loaders can progress. If 10 s pass with no data, the !! on the next line throws.
        while (tab?.multiAdapter?.data.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            tab = main.supportFragmentManager.fragments.filterIsInstance<AllImageFragment>()
                .firstOrNull { it.mediaFilterType == MediaFilterType.ALL }
            Thread.sleep(50)
        }
        val adapter = tab!!.multiAdapter!!
        // The test relies on the sample holding a folder whose parent name is "Camera".
        // adapter.data excludes headers, so positions in the recycler add headerLayoutCount.
        val index = adapter.data.indexOfFirst { (it as ImageBean).directoryBean?.parentName == "Camera" }
        val recycler = adapter.recyclerViewOrNull!!
        recycler.scrollToPosition(index + adapter.headerLayoutCount)
        // Idling lets the scroll lay out the row, so findViewHolderForAdapterPosition returns a
        // holder instead of null.
        ShadowLooper.idleMainLooper()
        tap(recycler.findViewHolderForAdapterPosition(index + adapter.headerLayoutCount)!!.itemView)

        // Drains every intent started since the last read, until nextStartedActivity returns null.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == MediumListActivity::class.java.name })

        // The folder list halts at its own integrity check (onCreate), so its layout is shown in a plain host
        // with the refresh listener its initRefreshLayout sets; a photo taken meanwhile is in the list's rows
        // after a pull down on the list.
        val camera = files[0].parent!!
        // Built from the intent the tap started, but without setup, so onCreate never runs. The
        // fields onCreate would set are filled in by hand below.
        val folder = Robolectric.buildActivity(MediumListActivity::class.java, started.first { it.component?.className == MediumListActivity::class.java.name }).get()
        folder.parentPath = camera
        folder.viewBinding = ImageListActivityBinding.inflate(folder.layoutInflater)
        val vb = folder.viewBinding
        // MediumListScrollCallbacks is attached as the refresh listener, as the folder list's own
        // initRefreshLayout does.
        vb.imageRefreshLayout.setOnRefreshListener(MediumListScrollCallbacks(folder))
        // A plain ComponentActivity hosts the inflated root, so the views are attached, measured
        // and able to receive touches.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContentView(vb.root)
        ShadowLooper.idleMainLooper()
        // A new solid-colour JPEG is added to DCIM/Camera after the folder list was opened. The
        // next assert shows the loader does not see it before a refresh.
        val added = TestMediaStore.put(app, "DCIM/Camera", "IMG_0003.jpg", "image/jpeg", TestMediaStore.jpeg(0xFF22AA99.toInt()))
        assertFalse(folderRows(camera).any { it.imageBean?.path == added.path })
        // The folder compare runs with "all files access" (an app op, as the splash asks for it) once the media
        // were indexed: the flag processData sets, under a hidden key that the list's loader, writing its own
        // hidden key, overwrote just now
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
        prefs.PreferenceStore.putBoolean(true, gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))

        // The pull-down drag fires the refresh listener attached above.
        pullDown(vb.recyclerView)
        val until = System.currentTimeMillis() + 10_000
        // The refresh writes rows off the main thread, so the test polls tagDao for the new path
        // every 50 ms, up to 10 s.
        while (AppDatabase.DatabaseHolder.instance.tagDao().findPaths(listOf(added.path)).isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
        }
        // After the row exists, one second of main-looper time lets the refresh post its result
        // and finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(folderRows(camera).any { it.imageBean?.path == added.path })
        // RefreshState.None means the header has closed, so the refresh did not stay stuck in its
        // loading state.
        assertEquals(RefreshState.None, vb.imageRefreshLayout.state)
    }

    /** A finger's drag from the top of [list] down most of its height, and its release. */
    private fun pullDown(list: View) {
        // All events share this down time, and each step is stamped 16 ms after the previous one.
        val time = SystemClock.uptimeMillis()
        // Window coordinates are used because the events are sent to the root view, not to [list]
        // itself.
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // x is the horizontal centre of [list]. y starts 10 px below its top and moves 0.8 ×
        // height / 20 per step. For a height of 1000, step 1 is at top + 50 and step 20 is at top
        // + 810.
        fun event(action: Int, step: Int) = MotionEvent.obtain(
            time, time + step * 16L, action, at[0] + list.width / 2f, at[1] + 10f + step * list.height * 0.8f / 20, 0
        )
        // Dispatching at the root lets the events pass through the hierarchy, so the refresh
        // layout around [list] can intercept them.
        val window = list.rootView
        window.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0))
        for (step in 1..20) window.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, step))
        window.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20))
        // A second of looper time runs the release animation and the refresh callback the drag
        // triggers.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun binFavouritesAndRecentListsShowTheirRows() {
        val viewModel = MediumListViewModel(app)
        // Only rows with showType 1 are counted, and they are compared by their imageBean paths.
        fun rows() = viewModel.getImages().value!!.filter { it.showType == 1 }.map { it.imageBean.path }
        // Marks files[2] as a favourite and moves files[3] to the bin before either source runs.
        gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel.setFavorite(listOf(files[2].path))
        gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel.moveToBin(listOf(files[3].path))

        // This source fills viewModel's images. The assert expects the favourite, and only it,
        // among the media rows.
        common.BoundSubscribe(19, viewModel, "").let { run(it) }
        assertEquals(listOf(files[2].path), rows())

        // A second source on the same view model replaces the rows with the bin's content.
        gallery.photogallery.pictures.vault.album.viewmodel.MediumListSource(viewModel, "", 0).let { run(it) }
        assertEquals(1, rows().size)
        // endsWith is used because the binned row's path is a new location whose path ends with
        // the original path, as the delete test also checks.
        assertTrue(rows().single().endsWith(files[3].path))
    }

    /**
     * Opens the preview on [file], with the folder rows of its parent as its pages.
     */
    private fun openPreview(file: File): MediumPreviewActivity {
        // The list screen hands its rows to the preview, then starts it as ImageProvider does on a tap
        val rows = folderRows(file.parent!!)
        PreviewImageList.INSTANCE.setItems(rows)
        // putThirdIntExtra carries the index of [file] within rows, which also contains non-media
        // rows. The other extras are the fixed values this starter is given.
        val starter = MediumPreviewActivity.createStarter(app, file.path)
            .putIntExtra(1).putSecondIntExtra(1).putStringExtra("").putBooleanExtra(false)
            .putThirdIntExtra(rows.indexOfFirst { it.imageBean?.path == file.path })
        val preview = Robolectric.buildActivity(MediumPreviewActivity::class.java, starter.intent).setup().get()
        ShadowLooper.idleMainLooper()
        return preview
    }

    @Test
    fun previewOpensOnTheTappedItemSwipesAndFavouritesAndDeletes() {
        val preview = openPreview(files[1])
        val vb = preview.viewBinding!!
        // The top bar's title shows the name of the opened file.
        assertEquals(files[1].name, vb.topBar.typefaceText.text.toString())

        // The test moves to whichever neighbour exists and expects files[0] there, so files[0]
        // must be the page next to files[1].
        vb.viewPager.setCurrentItem(if (vb.viewPager.currentItem == 0) 1 else 0, false)
        ShadowLooper.idleMainLooper()
        assertEquals(files[0].name, vb.topBar.typefaceText.text.toString())

        // option6 adds files[0] to the table read through musicDao. The assert expects exactly one
        // row for its path.
        vb.bottomBar.option6.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, AppDatabase.DatabaseHolder.instance.musicDao().findByPaths(listOf(files[0].path)).size)

        // option4 deletes the current page. The file is gone from its folder, and the next lines
        // find it in the bin.
        vb.bottomBar.option4.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(files[0].exists())
        // The file went into the recycle bin and its row is marked deleted there
        val bin = AppDatabase.DatabaseHolder.instance.tagDao().queryBeans("select * from media where deleteTS>0").single()
        // Exactly one media row has deleteTS > 0. Its path ends with the original path and points
        // at a file that exists.
        assertTrue(bin.path, bin.path.endsWith(files[0].path) && File(bin.path).exists())
    }

    @Test
    fun slideshowTurnsThePagesUntilTheLast() {
        // The preview opens on the folder's first media row, so the slideshow starts at page 0.
        val preview = openPreview(File(folderRows(files[0].parent!!).first { it.showType == 1 }.imageBean.path))
        val vb = preview.viewBinding!!
        assertEquals(0, vb.viewPager.currentItem)
        // onSlideShowClick shows a dialog. Closing it with btn_close is what starts the slideshow,
        // as the next assert shows.
        preview.mEditModeModel!!.onSlideShowClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_close).performClick()
        assertTrue(preview.isSlideShowActive())

        // Eleven seconds of looper time turn one page. The assertions need the folder to hold
        // exactly two media pages. After the second interval the show has stopped on the last page
        // rather than wrapping around.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertEquals(1, vb.viewPager.currentItem)
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertFalse(preview.isSlideShowActive())
    }

    @Test
    fun coverChosenForAFolderIsTheOneSelectedNextTime() {
        val viewModel = gallery.photogallery.pictures.vault.album.viewmodel.CoverViewModel(app)
        val camera = files[0].parent!!
        // MediaLoaderTask emits a single list for the folder, and each element is cast to
        // ImageBean.
        fun load(): List<ImageBean> = (run(MediaLoaderTask(0, viewModel, camera)).single() as List<*>).map { it as ImageBean }
        val images = load()
        // The first image not marked selected, so choosing it changes the cover.
        val other = images.indexOfFirst { !it.isSelect }
        // CoverListActivity: a tap on a picture, then the confirm button
        run(gallery.photogallery.pictures.vault.album.viewmodel.ViewModelTask(viewModel, images, other, 0))
        // Runs the confirm step with the loaded images and the folder. The chosen path then
        // appears in pathLiveData.
        run(MultiActionCallback(viewModel, 7, images, camera))
        assertEquals(images[other].imageBean.path, viewModel.pathLiveData!!.value)
        // A fresh load marks only the chosen image as selected, so the choice persists beyond the
        // view model.
        assertEquals(listOf(images[other].imageBean.path), load().filter { it.isSelect }.map { it.imageBean.path })
    }

    @Test
    fun organiseSwipeAwayPutsThePhotoOnTheDeleteList() {
        val arrange = Robolectric.buildActivity(gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val vb = gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity.getArrangeBinding(arrange)
        // The name label reads "position/total", and the text after "/" is the total. For "1/5",
        // total is 5, and after one swipe the label should read "1/4".
        val total = vb.name.text.toString().substringAfter("/").toInt()
        // What ArrangeFragment's picture calls once it was swiped away
        arrange.deleteEnd()
        // The delete list lives in pictureDao. After one swipe it holds exactly one path, taken
        // from the sample files.
        val marked = AppDatabase.DatabaseHolder.instance.pictureDao().listPaths()
        assertEquals(1, marked.size)
        assertTrue(marked.single() in files.map { it.path })
        assertEquals("1/${total - 1}", vb.name.text.toString())
    }

    @Test
    fun organiseUndoOfAPhotoWhoseDeleteRecordIsGoneStillEnds() {
        val model = ArrangeListViewModel(app)
        // A pending undo of type 1 for files[0] is added while the database, which indexSample
        // filled, has no delete record for it.
        model.pendingDeletePaths.add(UndoAction().apply { type = 1; path = files[0].path })
        // ArrangeListViewModel.loadImages' source
        io.reactivex.Observable.create(DispatchCallback(10, model, null)).test().assertComplete()
        // The undo entry whose record is missing is still removed from the pending list.
        assertTrue(model.pendingDeletePaths.isEmpty())
    }

    @Test
    fun organiseWithNoFoldersToScanFindsNothing() {
        val media = ArrayList<Any>()
        // ArrangeDirectoryLoader, when every folder lies under Pictures
        PrivateDataUtil.scanDirectories(ArrayList(), MediaListFiller(media, 0))
        assertTrue(media.isEmpty())
    }

    @Test
    fun pickerReturnsThePickedPhotos() {
        // As MoreActivity starts it
        val extras = android.os.Bundle()
        // Passes 3 under a key from CommonHelper.decodeString, in the way MoreActivity starts the
        // picker.
        extras.putInt(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""), 3)
        val intent = android.content.Intent(app, gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity::class.java).putExtras(extras)
        val picker = Robolectric.buildActivity(gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val vb = picker.viewBinding!!
        val adapter = gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity.getMultiAdapter(picker)
        // The first two media rows, kept with their indices in adapter.data.
        val picks = adapter.data.withIndex().filter { (it.value as ImageBean).showType == 1 }.take(2)
        // A fixed 1080 × 1920 measure and layout makes the recycler bind holders for the first
        // screen. Both picks must fall on it, or the holder below is null.
        vb.viewList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        vb.viewList.layout(0, 0, 1080, 1920)
        for (pick in picks) {
            // Holder positions add headerLayoutCount to the index in adapter.data.
            vb.viewList.findViewHolderForAdapterPosition(pick.index + adapter.headerLayoutCount)!!.itemView.performClick()
        }
        // saveMove confirms the selection and finishes the picker with its result.
        vb.saveMove.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picked paths come back as a string list extra under a hidden key.
        val returned = shadowOf(picker).resultIntent.getStringArrayListExtra(gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.decodeString("", ""))
        // Both sides are sorted because the returned order is not checked.
        assertEquals(picks.map { (it.value as ImageBean).imageBean.path }.sorted(), returned!!.sorted())
    }

    @Test
    fun pickerCopiesAPhotoPickedInAnOpenedDirectoryIntoItsFolder() {
        // The destination folder is made under filesDir, so the copy's target exists beforehand.
        val dest = File(app.filesDir, "Album").apply { mkdirs() }
        // As the folder list's import button starts it (the hidden keys read "": the folder is the only extra)
        val intent = android.content.Intent(app, SelectPicActivity::class.java).putExtra(CommonHelper.decodeString("", ""), dest.path)
        val picker = Robolectric.buildActivity(SelectPicActivity::class.java, intent).setup().get()
        // Opens files[0]'s folder inside the picker, so its rows list that folder's media.
        SelectPicActivity.openDirectory(picker, 0, files[0].parent, null)
        ShadowLooper.idleMainLooper()
        val adapter = SelectPicActivity.getMultiAdapter(picker)
        // Selects the row of files[0] through the picker's private item click handler.
        SelectPicActivity.onPrivateItemClick(picker, adapter, null, adapter.data.indexOfFirst { (it as ImageBean).imageBean?.path == files[0].path })
        picker.viewBinding!!.saveMove.performClick()
        ShadowLooper.idleMainLooper()

        // After saveMove, a file with the same name exists in the destination folder.
        assertTrue(File(dest, files[0].name).exists())
    }

    /** The preview's tile decoder reads a photo as it is, then mirrored (EXIF flip), and shows it mirrored. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun previewDecoderMirrorsAPhotoItReadBefore() {
        val photo = File(app.filesDir, "halves.png")
        // A 2 × 2 image with a red left column and a blue right column. A horizontal mirror turns
        // pixel (0, 0) from red to blue.
        val halves = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED); setPixel(1, 0, Color.BLUE); setPixel(1, 1, Color.BLUE) }
        photo.outputStream().use { halves.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Each decode runs on a new single-thread executor, and get() blocks until it returns the
        // pixel at (0, 0).
        fun leftPixel(flip: Int) = Executors.newSingleThreadExecutor().submit<Int> {
            // flip is the loader's second argument. Per the test's comment, 1 reads the photo as
            // it is and 2 reads it mirrored. 2160 and the ObjectKey on the path are passed
            // unchanged to both calls.
            ScaledBitmapLoader(0, flip, 2160, ObjectKey(photo.path)).decode(app, Uri.fromFile(photo)).getPixel(0, 0)
        }.get()
        // The first read is unmirrored, so the left pixel stays red.
        assertEquals(Color.RED, leftPixel(1))
        // Glide writes the decoded photo to its disk cache after handing it over: wait for the entry.
        val deadline = System.currentTimeMillis() + 10_000
        // The cache directory is polled every 20 ms, up to 10 s, for a cache entry file whose name
        // ends with ".0".
        while (app.cacheDir.walk().none { it.name.endsWith(".0") } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The second read of the same photo, mirrored, gives blue at (0, 0).
        assertEquals(Color.BLUE, leftPixel(2))
    }

    /** Keeps what a source emits. */
    private class Recorder : io.reactivex.ObservableEmitter<Any> {
        /**
         * Values in the order the source emitted them.
         */
        val values = ArrayList<Any>()
        override fun onNext(value: Any) { values.add(value) }
        /**
         * Rethrowing makes a failing source fail the test instead of leaving an empty list.
         */
        override fun onError(error: Throwable) { throw error }
        override fun onComplete() {}
        override fun setDisposable(d: io.reactivex.disposables.Disposable?) {}
        override fun setCancellable(c: io.reactivex.functions.Cancellable?) {}
        /**
         * Never disposed, so a source keeps emitting everything it has.
         */
        override fun isDisposed(): Boolean = false
        override fun serialize(): io.reactivex.ObservableEmitter<Any> = this
        override fun tryOnError(t: Throwable): Boolean = false
    }

    /**
     * Subscribes [source] through reactive.Emitter and returns everything it emitted, including
     * results it posted to the main thread before the idle.
     */
    private fun run(source: reactive.DataCallback): List<Any> {
        val recorder = Recorder()
        source.subscribe(reactive.Emitter.of(recorder))
        // Idling runs tasks the source posted to the main looper, so their values are recorded
        // before returning.
        ShadowLooper.idleMainLooper()
        return recorder.values
    }
}
