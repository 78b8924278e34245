/*
 * Drives the story screens and the media helpers behind them under Robolectric, opening each
 * screen from the intent the previous one started. Most tests seed the database through
 * storiesOfPhotosTakenThisDayLastYear, open the memories home and take its story group. They then
 * build the player from the intent a click on that group starts, and build later screens the same
 * way from the player's launches. Work runs asynchronously, so checks go through waitFor, which
 * idles the main looper, optionally moves its clock, and polls until a value appears or ten
 * seconds pass. setUp empties the database and MMKV before each test so stories and marks cannot
 * leak between tests; a few tests call the story and download helpers directly.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.dialog.DeleteForStoryManageDialog
import org.junit.Assert.assertNull
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.ImageStory
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import org.robolectric.shadows.ShadowDialog
import app.clean.MediumListLoader
import app.editor.support.PrivateDataUtil
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.databinding.FragmentPreviewVideoBinding
import gallery.photogallery.pictures.vault.album.databinding.StoryHomeChildItemBinding
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photo.component.artificial.story.work.storiesOfPhotosTakenThisDayLastYear
import com.selvovan.room.AppDatabase
import com.tencent.mmkv.MMKV
import com.selvovan.room.bean.StoryBean
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.activity.story.cover.CoverState
import gallery.photogallery.pictures.vault.album.activity.story.cover.SaveCoverAction
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.Serializable
import java.io.File
import androidx.lifecycle.ViewModelProvider
import app.download.ResourceCache
import kotlinx.coroutines.async
import gallery.photogallery.pictures.vault.album.activity.story.music.SaveMusicAction
import gallery.photogallery.pictures.vault.album.activity.story.music.StoryMusicViewModel
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean
import java.time.Duration
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.adapter.StoryMultiListAdapter
import gallery.photogallery.pictures.vault.album.fragment.PreviewVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The story screens and the video player, each opened the way the program opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoryJobsTest {

    /**
     * Application context shared by every helper and screen in these tests.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Starting from empty tables means each test's worker run builds its stories from scratch.
        AppDatabase.getInstance().clearAllTables()
        // The MMKV stand-in keeps its first preferences for the whole JVM: the worker's marks go with the tables
        runCatching { MMKV.defaultMMKV().clearAll() }
    }

    /** The memories home with the worker's story of this day last year, and that story's group. */
    private fun homeGroup(): Pair<StoryHomeActivity, StoryBean> {
        // Runs the story worker's job for this day last year, which stores the story the home then
        // lists.
        storiesOfPhotosTakenThisDayLastYear(app)
        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, Intent(app, StoryHomeActivity::class.java))
            .setup().get()
        val adapter = home.viewBinding.recyclerView.adapter as StoryMultiListAdapter
        // The message is built only on timeout; it lists the stored stories' ids and recommend
        // status and the home's item types, showing which side was missing. Rows of item type 11
        // are the story groups the tests open.
        return home to waitFor({ "stories ${AppDatabase.getInstance().mediaDao().getAll().map { it.storyId to it.recommendStatus }}, home ${adapter.data.map { it.itemType }}" }) {
            adapter.data.firstOrNull { it.itemType == 11 }
        }
    }

    /** The player as a tap on the home's story card opens it. */
    private fun openPlayer(): StoryPlayerActivity {
        val (home, group) = homeGroup()
        // Calls the home's item listener directly with position 0 and the group instead of
        // tapping; the intent it starts then builds the real player activity.
        home.ItemListener().onItemClick(0, group)
        return Robolectric.buildActivity(StoryPlayerActivity::class.java, nextStarted(home)).setup().get()
    }

    @Test
    fun aStoryOpenedFromTheHomePlaysThroughItsPages() {
        val player = openPlayer()
        val model = player.storyViewModel
        // The timeline exists only once the player has prepared its story, so it is polled.
        val timeline = waitFor { player.viewBinding.storyPlayerView.playTimeLine }
        assertEquals(111, model.story?.storyId)
        // Each page of the play list must give one timeline period and one media item, so all
        // three counts agree.
        assertEquals(model.story!!.playList.size, timeline.periods.size)
        assertEquals(model.story!!.playList.size, model.player.mediaItems.size)
        // With no music to be had the story still plays, and moves on to its next page.
        waitFor({ "play state ${model.playState}, video ${model.player.videoPlayer.playbackState}, audio ${model.player.audioPlayer.playbackState}" }, Duration.ofMillis(20)) {
            model.playState.isPlaying.takeIf { it }
        }
        val pager = player.viewBinding.storyPlayerView.viewPager2
        // Steps of 100 ms move the looper clock on until the pager leaves page 0.
        waitFor({ "page ${pager.currentItem} at ${model.player.videoPlayer.currentPosition}" }, Duration.ofMillis(100)) {
            pager.currentItem.takeIf { it > 0 }
        }
    }

    @Test
    fun manageContentDropsAPhotoFromTheStory() {
        val player = openPlayer()
        player.viewBinding.controls.manageButton.performClick()
        // The manage screen reads its extras under hidden keys; hiddenKeys feeds it the player's
        // story on the first read and its bean on the second.
        val sent = hiddenKeys(nextStarted(player), player.imageStory!!, player.imageStoryBean!!)
        val manage = Robolectric.buildActivity(StoryManageContentActivity::class.java, sent).setup().get()
        val recycler = manage.viewBinding.recyclerView
        val adapter = recycler.adapter as BaseQuickAdapter<*, *>
        // More than one row means the story's photos have loaded.
        waitFor { adapter.data.takeIf { it.size > 1 } }
        // The story's photos are ticked: untick the first of them and save.
        val photos = adapter.data.filterIsInstance<StoryManageBean>()
        // The first ticked photo is the one removed; kept is every other ticked path, the set the
        // saved play list must equal.
        val index = photos.indexOfFirst { it.isSelect }
        val kept = photos.filter { it.isSelect }.map { it.imagePath } - photos[index].imagePath
        // Adapter positions count the header rows, so the header count is added to the photo's
        // index before reaching the view with that id inside the row.
        waitFor { recycler.findViewHolderForAdapterPosition(index + adapter.headerLayoutCount) }
            .itemView.findViewById<View>(2131363722).performClick()
        idle()
        // This button saves the list, after which the screen finishes.
        manage.viewBinding.typeFaceTextView.performClick()
        waitFor { manage.isFinishing.takeIf { it } }
        val saved = AppDatabase.getInstance().mediaDao().getAll().single { it.storyId == 111 }
        assertEquals(kept.toSet(), saved.playList.toSet())
        // Back in the player the story plays on with its new pages.
        shadowOf(player).receiveResult(sent, 102, shadowOf(manage).resultIntent)
        // The player rebuilds its timeline from the saved story: one period per kept photo.
        waitFor { player.viewBinding.storyPlayerView.playTimeLine?.periods?.takeIf { it.size == kept.size } }
        assertTrue(!player.isFinishing)
    }

    @Test
    fun shareFromThePlayerSharesTheSelectedPhotos() {
        val player = openPlayer()
        player.viewBinding.controls.shareButton.performClick()
        val share = Robolectric.buildActivity(StoryCoverSetAndSharePathActivity::class.java, nextStarted(player)).setup().get()
        val recycler = share.viewBinding.recyclerView
        val photos = waitFor { share.adapter.data.takeIf { it.size > 1 } }
        // The share screen lists exactly the photos of the story's play list.
        assertEquals(player.imageStory!!.playList.toSet(), photos.map { it.imagePath }.toSet())
        // None comes ticked: tick one photo and share, and the ticked photo goes to the share.
        assertTrue(photos.none { it.isSelect })
        // With none ticked this is index 0, the first photo.
        val index = photos.indexOfFirst { !it.isSelect }
        waitFor { recycler.findViewHolderForAdapterPosition(index + share.adapter.headerLayoutCount) }
            .itemView.findViewById<View>(2131363722).performClick()
        idle()
        // The click changes isSelect on these same row objects, so re-reading them gives the
        // ticked set.
        val ticked = photos.filter { it.isSelect }.map { it.imagePath }
        assertTrue(photos[index].imagePath in ticked)
        share.viewBinding.typeFaceTextView.performClick()
        // (The chooser itself stays unseen here: the share intent's action and provider authority are hidden strings.)
        val shared = waitFor { (share.coverViewModel.stateFlow.value as? CoverState.StoryShareState)?.shareBeanList }
        assertEquals(ticked, shared.items.map { it.path })
    }

    @Test
    fun aCoverSavedWithNoPhotoChosenLeavesTheStoryAsItWas() {
        val player = openPlayer()
        // The story as stored before the share screen opens, kept for comparison.
        val story = AppDatabase.getInstance().mediaDao().getById(player.imageStory!!.id.toInt())!!
        player.viewBinding.controls.shareButton.performClick()
        val share = Robolectric.buildActivity(StoryCoverSetAndSharePathActivity::class.java, nextStarted(player)).setup().get()
        // Unticks every photo directly on the row data, then asks the view model to save the cover
        // with that list.
        waitFor { share.adapter.data.takeIf { it.size > 1 } }.forEach { it.isSelect = false }
        share.coverViewModel.sendAction(SaveCoverAction(share, share.adapter.data, share.story))
        waitFor { share.isFinishing.takeIf { it } }
        val saved = AppDatabase.getInstance().mediaDao().getById(story.id.toInt())!!
        // Saving with nothing chosen must leave both cover and play list as stored.
        assertEquals(story.cover to story.playList, saved.cover to saved.playList)
    }

    @Test
    fun aPhotosPreviewTappedInTheShareScreenOpensThePreview() {
        val player = openPlayer()
        player.viewBinding.controls.shareButton.performClick()
        val share = Robolectric.buildActivity(StoryCoverSetAndSharePathActivity::class.java, nextStarted(player)).setup().get()
        waitFor { share.adapter.data.takeIf { it.size > 1 } }
        // Position 1 past the headers is the second photo; the tap goes to its image view.
        waitFor { share.viewBinding.recyclerView.findViewHolderForAdapterPosition(1 + share.adapter.headerLayoutCount) }
            .itemView.findViewById<View>(R.id.story_photo_item_image_view).performClick()
        assertEquals(StoryManagePreviewActivity::class.java.name, nextStarted(share).component?.className)
    }

    @Test
    fun renameFromThePlayersMoreMenuStoresTheNewTitles() {
        val player = openPlayer()
        val story = player.imageStory!!
        moreMenuItem(player, 0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_title).setText("Our trip")
        dialog.findViewById<EditText>(R.id.et_content).setText("By the sea")
        dialog.findViewById<View>(R.id.btn_fragment_audios_play_next).performClick()
        // Polls until the stored title changes, then checks the subtitle and the title shown on
        // the player.
        val saved = waitFor { AppDatabase.getInstance().mediaDao().getById(story.id.toInt())?.takeIf { it.title == "Our trip" } }
        assertEquals("By the sea", saved.subTitle)
        waitFor { player.viewBinding.titleText.text.takeIf { it.toString() == "Our trip" } }
    }

    @Test
    fun renameRefusesAnEmptyTitleAndKeepsTheDialogOpen() {
        val player = openPlayer()
        val story = player.imageStory!!
        val before = AppDatabase.getInstance().mediaDao().getById(story.id.toInt())!!.title
        moreMenuItem(player, 0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_title).setText("")
        dialog.findViewById<View>(R.id.btn_fragment_audios_play_next).performClick()
        // Idles so any save the confirm might post would have run before the checks.
        idle()
        // An empty title keeps the dialog open and the stored title unchanged.
        assertTrue(dialog.isShowing)
        assertEquals(before, AppDatabase.getInstance().mediaDao().getById(story.id.toInt())!!.title)
    }

    @Test
    fun deleteFromThePlayersMoreMenuRemovesTheStoryAndClosesThePlayer() {
        val player = openPlayer()
        val story = player.imageStory!!
        moreMenuItem(player, 1).performClick()
        (ShadowDialog.getLatestDialog() as DeleteForStoryManageDialog).binding!!.positiveButton.performClick()
        waitFor { player.isFinishing.takeIf { it } }
        // getById returns null once the row is gone.
        assertNull(AppDatabase.getInstance().mediaDao().getById(story.id.toInt()))
    }

    @Test
    fun aTitleRefreshForAStoryGoneFromTheDatabaseLeavesThePlayer() {
        val player = openPlayer()
        val story = player.imageStory!!
        // Removes the row behind the player's back, then asks for a title refresh of that story.
        AppDatabase.getInstance().mediaDao().deleteById(story.id)
        player.storyViewModel.sendAction(RefreshStoryPlayerAction(player, true, story, true))
        waitFor { player.isFinishing.takeIf { it } }
    }

    @Test
    fun aStoryUpdateOnTheBusKeepsTheOtherStoriesOfTheList() {
        val player = openPlayer()
        val other = ImageStoryBean()
        // Adds a second, empty story to the group the player holds, so the check can tell whether
        // the bus update drops it.
        player.storyBean!!.storyList += other
        val before = player.storyBean!!.storyList
        // Posts the player's own story on the bus channel the player listens to.
        LiveEventBus.get().with(CommonHelper.decode("", "")).post(player.imageStory!!)
        idle()
        // Once the post is handled, the list must still equal the one holding the extra entry.
        assertEquals(before, player.storyBean!!.storyList)
    }

    @Test
    fun aPhotoRemovedFromAStoryGoesEvenWhenListedTwice() {
        val story = ImageStory(0, 1, 0, 0, 0, 0, 0, "", null, listOf("a", "b", "a"), listOf("a", "b", "a"), "", "a", 0, 0, 1, "")
        // Removing 'a' takes out every occurrence: [a, b, a] becomes [b] in both the material and
        // the play list.
        StoryUtil.removeImagesFromStory(story, setOf("a"), false)
        assertEquals(listOf("b") to listOf("b"), story.materialList to story.playList)
    }

    @Test
    fun aDeleteUpdatesAStoryWhoseOtherPhotoIsGoneFromTheDatabase() {
        val dao = AppDatabase.getInstance().mediaDao()
        dao.insert(ImageStory(0, 1, 0, 0, 0, 0, 0, "", null, listOf("/x/a.jpg", "/x/b.jpg"), listOf("/x/a.jpg", "/x/b.jpg"), "", "/x/a.jpg", 1, 0, 1, ""))
        // Neither path has a media row, since the tables were cleared; the story must still lose
        // the deleted path and keep the other, so [a, b] becomes [b].
        PrivateDataUtil.updateStoriesAfterDelete(arrayListOf("/x/a.jpg"))
        assertEquals(listOf("/x/b.jpg"), dao.getAll().single().materialList)
    }

    @Test
    fun storyIdsOfEveryLengthFormatWithDashes() {
        assertEquals("7", StoryUtils.formatNumberWithDashes(7))
        assertEquals("1-2-345", StoryUtils.formatNumberWithDashes(12345))
    }

    /** The player's more menu, opened by its button, and the item at [index] (rename, delete, manage, share). */
    private fun moreMenuItem(player: StoryPlayerActivity, index: Int): View {
        // The click opens the menu; the children of its content layout are the items.
        player.viewBinding.controls.moreButton.performClick()
        return player.popupHelper!!.binding.contentLayout.getChildAt(index)
    }

    /** A track saved in the music screen comes back to the player, which plays it as the story's music. */
    @Test
    fun aTrackSavedInTheMusicScreenBecomesTheStorysMusic() {
        val player = openPlayer()
        player.viewBinding.controls.musicButton.performClick()
        val sent = nextStarted(player)
        // On a device the story reaches the music screen as a copy (the intent is parcelled).
        val parcel = android.os.Parcel.obtain().apply { sent.writeToParcel(this, 0); setDataPosition(0) }
        val music = Robolectric.buildActivity(StorySelectMusicActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        // A catalogue track already downloaded (the catalogue itself is hidden data here).
        val track = StoryMusicBean("track", false, "https://cdn.invalid/track.mp3")
        val cached = File(ResourceCache.getRemoteDirPath(), ResourceCache.cacheKeyFor(track.remoteUrl))
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        // Asks the music screen's view model to save this track for the story the screen received.
        ViewModelProvider(music)[StoryMusicViewModel::class.java].sendAction(SaveMusicAction(music, track, music.storyBean, 0))
        waitFor { music.isFinishing.takeIf { it } }
        // Delivers the music screen's result to the player under request code 104.
        shadowOf(player).receiveResult(sent, 104, shadowOf(music).resultIntent)
        val audio = player.storyViewModel.player.audioPlayer
        // The player's audio item must point at the cached file, and the stored story's musicKey
        // must hold that same path.
        waitFor({ "music ${audio.currentMediaItem?.localConfiguration?.uri}, story's ${player.imageStory?.musicKey}" }) {
            audio.currentMediaItem?.localConfiguration?.uri?.takeIf { it.path == cached.path }
        }
        assertEquals(cached.path, AppDatabase.getInstance().mediaDao().getAll().single { it.storyId == 111 }.musicKey)
    }

    /** Two taps on a track whose download is already running: both get the one downloaded file. */
    @Test
    fun aTrackAskedForTwiceWhileItDownloadsReachesBothCallers() {
        val asked = java.util.concurrent.CountDownLatch(1)
        val release = java.util.concurrent.CountDownLatch(1)
        // Port 0 lets the system pick a free port. The handler signals that a request arrived,
        // then blocks until released before sending 16 bytes, so the first download is still in
        // flight when the second call starts.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex -> asked.countDown(); release.await(); ex.sendResponseHeaders(200, 16); ex.responseBody.use { it.write(ByteArray(16)) } }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}/twice.mp3"
            val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)
            // UNDISPATCHED runs each call on this thread up to its first suspension, so the first
            // request is under way before the await below.
            val first = scope.async(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { ResourceCache.downloadFile(url) }
            // Waits until the server holds the first request.
            asked.await()
            val second = scope.async(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { ResourceCache.downloadFile(url) }
            // Lets the held request finish once the second call has joined.
            release.countDown()
            waitFor({ "first done ${first.isCompleted}, second done ${second.isCompleted}" }) { (first.isCompleted && second.isCompleted).takeIf { it } }
            // Both callers must get the same result.
            assertEquals(second.getCompleted(), first.getCompleted())
        } finally {
            // A second countDown has no effect on a spent latch, and it keeps the server thread
            // from staying blocked if the test failed earlier; stop(0) closes at once.
            release.countDown()
            server.stop(0)
        }
    }

    @Test
    fun theStoryListShowsTheGroupsStoriesAndPlaysOne() {
        val (home, group) = homeGroup()
        // Opens the list for the group the way the home would.
        StoryListActivity.Launcher.start(home, group, "")
        val list = Robolectric.buildActivity(StoryListActivity::class.java, nextStarted(home)).setup().get()
        val recycler = list.viewBinding.recyclerView
        waitFor { recycler.adapter?.itemCount?.takeIf { it > 0 } }
        // The list must be laid out before it has view holders; the item shows either its small or
        // its large layout, and the click goes to whichever is visible.
        layOut(recycler).findViewHolderForAdapterPosition(0)!!.itemView.let { item ->
            StoryHomeChildItemBinding.bind(item).let { if (it.smallLayout.root.visibility == View.VISIBLE) it.smallLayout.itemContainer else it.largeLayout.itemContainer }.performClick()
        }
        assertEquals(StoryPlayerActivity::class.java.name, nextStarted(list).component?.className)
    }

    /** The screen's extra keys are hidden and all read as "" here: each read gets what its caller put under its key. */
    private fun hiddenKeys(sent: Intent, vararg values: Serializable) = object : Intent(sent) {
        // Values handed out one per getSerializableExtra call, in order.
        val next = ArrayDeque(values.toList())
        @Deprecated("as the screen calls it")
        override fun getSerializableExtra(name: String?): Serializable? = next.removeFirstOrNull() ?: super.getSerializableExtra(name)
    }

    /**
     * Waits for the next intent the activity starts, consuming it.
     */
    private fun nextStarted(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layOut(view: RecyclerView): RecyclerView = view.apply {
        // An exact 1080 by 1920 pass gives the recycler a size so it creates and binds view
        // holders; without it findViewHolderForAdapterPosition returns null.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Default form: a plain timeout message and no clock step.
     */
    private fun <T> waitFor(what: () -> T?): T = waitFor({ "timed out" }, null, what)

    /** Waits for [what], idling the main looper; with a [step] its clock also moves on by that much each time. */
    private fun <T> waitFor(why: () -> String, step: Duration? = null, what: () -> T?): T {
        // A wall-clock deadline of 10 s; with 20 ms sleeps that is at most about 500 rounds.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // idle runs only tasks already due; idleFor also moves the looper clock by step so
            // that delayed tasks come due.
            if (step == null) idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
            what()?.let { return it }
            // check builds the why message only once the deadline has passed, and throws
            // IllegalStateException with it.
            check(System.currentTimeMillis() < deadline, why)
            Thread.sleep(20)
        }
    }
}
