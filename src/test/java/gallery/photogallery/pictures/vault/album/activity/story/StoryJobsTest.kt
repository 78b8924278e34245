package gallery.photogallery.pictures.vault.album.activity.story

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import app.clean.MediumListLoader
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
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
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

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppDatabase.getInstance().clearAllTables()
        // The MMKV stand-in keeps its first preferences for the whole JVM: the worker's marks go with the tables
        runCatching { MMKV.defaultMMKV().clearAll() }
    }

    /** The memories home with the worker's story of this day last year, and that story's group. */
    private fun homeGroup(): Pair<StoryHomeActivity, StoryBean> {
        storiesOfPhotosTakenThisDayLastYear(app)
        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, Intent(app, StoryHomeActivity::class.java))
            .setup().get()
        val adapter = home.viewBinding.recyclerView.adapter as StoryMultiListAdapter
        return home to waitFor({ "stories ${AppDatabase.getInstance().mediaDao().getAll().map { it.storyId to it.recommendStatus }}, home ${adapter.data.map { it.itemType }}" }) {
            adapter.data.firstOrNull { it.itemType == 11 }
        }
    }

    /** The player as a tap on the home's story card opens it. */
    private fun openPlayer(): StoryPlayerActivity {
        val (home, group) = homeGroup()
        home.ItemListener().onItemClick(0, group)
        return Robolectric.buildActivity(StoryPlayerActivity::class.java, nextStarted(home)).setup().get()
    }

    @Test
    fun aStoryOpenedFromTheHomeIsLoadedIntoThePlayer() {
        val player = openPlayer()
        val model = player.storyViewModel
        val timeline = waitFor { player.viewBinding.storyPlayerView.playTimeLine }
        assertEquals(111, model.story?.storyId)
        assertEquals(model.story!!.playList.size, timeline.periods.size)
        assertEquals(model.story!!.playList.size, model.player.mediaItems.size)
    }

    @Test
    fun theStoryListShowsTheGroupsStoriesAndPlaysOne() {
        val (home, group) = homeGroup()
        StoryListActivity.Launcher.start(home, group, "")
        val list = Robolectric.buildActivity(StoryListActivity::class.java, nextStarted(home)).setup().get()
        val recycler = list.viewBinding.recyclerView
        waitFor { recycler.adapter?.itemCount?.takeIf { it > 0 } }
        layOut(recycler).findViewHolderForAdapterPosition(0)!!.itemView.let { item ->
            StoryHomeChildItemBinding.bind(item).let { if (it.smallLayout.root.visibility == View.VISIBLE) it.smallLayout.itemContainer else it.largeLayout.itemContainer }.performClick()
        }
        assertEquals(StoryPlayerActivity::class.java.name, nextStarted(list).component?.className)
    }

    private fun nextStarted(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layOut(view: RecyclerView): RecyclerView = view.apply {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun <T> waitFor(what: () -> T?): T = waitFor({ "timed out" }, what)

    private fun <T> waitFor(why: () -> String, what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            what()?.let { return it }
            check(System.currentTimeMillis() < deadline, why)
            Thread.sleep(20)
        }
    }
}
