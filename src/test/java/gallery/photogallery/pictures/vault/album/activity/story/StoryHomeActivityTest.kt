package gallery.photogallery.pictures.vault.album.activity.story

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photo.component.artificial.story.work.storiesOfPhotosTakenThisDayLastYear
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.MemoryType
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.activity.story.manager.SaveStoryAction
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryListHolder
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageState
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageViewModel
import gallery.photogallery.pictures.vault.album.adapter.StoryMultiListAdapter
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.databinding.StoryHomeItemBinding
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoryHomeActivityTest {

    /**
     * Opened as the home screen's story card opens it, the memories home leads with the story the
     * worker made of this day last year; tapping its card starts the player on that story.
     */
    @Test
    fun homeListsTheStoryOfThisDayLastYearAndPlaysIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        storiesOfPhotosTakenThisDayLastYear(app)

        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, Intent(app, StoryHomeActivity::class.java))
            .setup().get()
        val list = home.viewBinding.recyclerView
        val lastToday = waitFor { (list.adapter as StoryMultiListAdapter).data.firstOrNull { it.itemType == 11 } }
        assertEquals(MemoryType.MEMORY_LAST_TODAY, lastToday.memoryType)
        assertEquals(111, lastToday.storyList.single().imageStory?.storyId)

        // The group's row holds its own list of story cards: a tap on the first opens the player.
        val row = (list.adapter as StoryMultiListAdapter).data.indexOf(lastToday)
        val cards = waitFor { layOut(list).findViewHolderForAdapterPosition(row)?.itemView?.let { StoryHomeItemBinding.bind(it).recyclerView } }
        val card = waitFor { layOut(cards).getChildAt(0) } as ViewGroup
        // The card holds a small and a large layout and shows one of them.
        (0 until card.childCount).map(card::getChildAt).first { it.isShown }.performClick()
        val started = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(StoryPlayerActivity::class.java.name, started.component?.className)
        val played = started.getSerializableExtra(StoryPlayerActivity.imageStoryBeanKey) as ImageStoryBean?
        assertNotNull(played)
        assertEquals(111, played!!.imageStory?.storyId)
    }

    /**
     * Back on the home's "all" tab, which shows that story's card, the story guide opens on the card's
     * story: its hint turns to the story's playing page, then opens the player on the story.
     */
    @Test
    fun homeTabChangeOpensTheGuideOnTheHomesStory() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        storiesOfPhotosTakenThisDayLastYear(app)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val card = waitFor {
            main.supportFragmentManager.fragments.filterIsInstance<AllImageFragment>().firstOrNull { it.mediaFilterType == MediaFilterType.ALL }
                ?.multiAdapter?.data?.firstOrNull { (it as ImageBean).imageStory != null } as ImageBean?
        }
        // The guide's "shown" mark, its "enabled" switch and the media index's "done" mark are hidden keys
        // that all read "" here: the first run, when none is set, is the one the guide shows on
        PreferenceStore.remove("")
        main.viewBinding!!.viewPagerVp2.currentItem = 1
        main.viewBinding!!.viewPagerVp2.currentItem = 0
        val started = waitFor { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == StoryGuideActivity::class.java.name } }

        val guide = Robolectric.buildActivity(StoryGuideActivity::class.java, started).setup().get()
        assertFalse(guide.isFinishing)
        assertEquals(card.imageStory!!.storyId, guide.imageStory?.storyId)
        guide.hintText.performClick()
        assertEquals(1, guide.viewPager.currentItem)
        guide.hintText.performClick()
        val player = waitFor { shadowOf(guide).nextStartedActivity }
        assertEquals(card.imageStory!!.storyId, (player.getSerializableExtra(StoryPlayerActivity.imageStoryBeanKey) as ImageStoryBean).imageStory?.storyId)
    }

    /** A group header recycled from a group that opens its list to the last-today header no longer opens the old group. */
    @Test
    fun aRecycledHeaderOfTheLastTodayGroupOpensNothing() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, Intent(app, StoryHomeActivity::class.java)).get()
        val adapter = ActionInvoker(home, 1).invoke() as StoryMultiListAdapter
        val list = RecyclerView(home).also { it.layoutManager = LinearLayoutManager(home); it.adapter = adapter }
        val header = { type: MemoryType -> StoryBean().apply { itemType = 10; memoryType = type; title = type.name } }
        adapter.setList(listOf(header(MemoryType.MEMORY_YEAR), header(MemoryType.MEMORY_LAST_TODAY)))
        val holder = adapter.createViewHolder(list, 10)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        holder.itemView.performClick()
        assertNull(shadowOf(home).nextStartedActivity)
    }

    /** A second photo preview of the story's photos shows its own list, not the one an earlier preview left. */
    @Test
    fun aSecondPreviewHoldsItsOwnPhotos() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val home = Robolectric.buildActivity(StoryHomeActivity::class.java, Intent(app, StoryHomeActivity::class.java)).get()
        val story = story(listOf("/a/1.jpg", "/a/2.jpg"), listOf("/a/1.jpg"))
        StoryListHolder.items.clear()
        val first = listOf(StoryManageBean("/a/1.jpg"), StoryManageBean("/a/2.jpg"))
        StoryManagePreviewActivity.Launcher.start(home, first, first[1], story, false, "", null, null)
        val second = listOf(StoryManageBean("/b/1.jpg"), StoryManageBean("/b/2.jpg"), StoryManageBean("/b/3.jpg"))
        StoryManagePreviewActivity.Launcher.start(home, second, second[2], story, false, "", null, null)
        assertEquals(second, StoryListHolder.items)
    }

    /** Saving the manage list after a photo of the story's material was swapped for another reports the material as changed. */
    @Test
    fun savingAChangedMaterialListReportsTheChange() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val model = StoryManageViewModel(app)
        val story = story(listOf("/a/1.jpg", "/a/2.jpg", "/a/3.jpg"), listOf("/a/1.jpg", "/a/2.jpg"))
        val list = mutableListOf(StoryManageBean("/a/1.jpg", true), StoryManageBean("/a/2.jpg", true), StoryManageBean("/a/4.jpg", true))
        model.sendAction(SaveStoryAction(story, list))
        val saved = waitFor { model.stateFlow.value as? StoryManageState.SaveStorySuccessState }
        assertTrue(saved.isHasChanged)
    }

    private fun story(material: List<String>, play: List<String>) =
        ImageStory(0, 7, 0, 0, 0, 0, 0, "", null, material, play, "", play[0], 0, 0, 1, "")

    private fun layOut(view: RecyclerView): RecyclerView = view.apply {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
