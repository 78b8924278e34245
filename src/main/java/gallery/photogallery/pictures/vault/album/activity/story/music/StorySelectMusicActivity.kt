/*
 * Lets the user pick background music for an ImageStory passed in through an intent extra, then
 * hands the choice back to the calling screen. onInitViews sets up the list and player, then asks
 * StoryMusicViewModel for the music list. When the ListMusicState arrives, the track matching the
 * story's musicKey is highlighted and played. Clicking a track plays a local one at once, or
 * downloads a remote one first. Back press asks the view model to save; its SaveMusicState is
 * turned into an activity result with code 104, and the screen finishes.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import appopen.ads.AppOpenAdChecker
import analytics.EventTracker
import android.view.View
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.click.BindHandler
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.observeWithLifecycleCreate
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.baseUtil.NetworkUtils
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerHolder
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryMusicBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recycler.DividerConfig
import adapter.ItemAdapter
import draleza.getBindingAdapter
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import app.base.ToastHelper
import java.io.Serializable

class StorySelectMusicActivity :
    SimpleBaseActivity<ActivityStoryMusicBinding>(),
    AppOpenAdChecker {

    override fun setViewBinding() {
        val binding = ActivityStoryMusicBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /**
     * Read from the intent in onInitViews; if it is null there, the activity finishes before any
     * other setup.
     */
    var storyBean: ImageStory? = null
    var adapter: ItemAdapter? = null

    private val musicViewModel by viewModels<StoryMusicViewModel>()
    /**
     * The JvmName rename is needed because the default setter would have the same JVM signature as
     * the setSelectedPosition(Int) function below. A value of -1 means no track is selected, and a
     * failed download resets it to -1.
     */
    @set:JvmName("assignSelectedPosition")
    var selectedPosition: Int = -1
    /**
     * Read by onBackPressed: at -1 the screen closes without saving; any other value is the
     * adapter index to save.
     */
    var initialPos = -1
    val errorMessageMarker: String = CommonHelper.decodeString("", "")
    /**
     * Every local track is compared against this single key in selectSavedMusic, so the first
     * local item in the list wins a match.
     */
    val localMusicKey: String = CommonHelper.decodeString("", "")

    override fun bindEventListener() {
        observeWithLifecycleCreate {
            // collectLatest cancels the handling of a previous state if a newer one is emitted
            // before it completes.
            musicViewModel.stateFlow.collectLatest {
                when (it) {
                    is StoryMusicState.ListMusicState -> {
                        viewBinding.recyclerView.getBindingAdapter().setItems(it.storyMusicList)
                        // This must run after setItems, because selectSavedMusic reads the items
                        // back from the same adapter.
                        selectSavedMusic()
                    }
                    is StoryMusicState.SaveMusicState -> {
                        // A restart returns needsReplace=false with an empty path, and a non-empty
                        // new path returns needsReplace=true with that path. Otherwise only an
                        // event is logged and no result is set. All three branches finish the
                        // screen.
                        if (it.isRestartStory) {
                            activityBackResult(it, false, "")
                        } else if (it.newMusicPath.isNotEmpty()){

                            Log.e(CommonHelper.decodeString("", ""), "activityBackResult replace: ${it.newMusicPath}--position${it.position}")
                            activityBackResult(it, true, it.newMusicPath)
                        }else{
                            EventTracker.logEvent(CommonHelper.decodeString("", ""))
                        }
                        finish()
                    }
                }
            }
        }
    }

    override fun canShowOpenAd(): Boolean {
        return true
    }

    /**
     * Packs the replace flag, the new path and a bundle holding the serialized imageStory into the
     * result intent. The event name uses the 1-based position, so position 2 logs
     * "music_back_click_yes_3".
     */
    fun activityBackResult(data: StoryMusicState.SaveMusicState, needsReplace: Boolean, newMusicPath: String) {

        val intent = Intent()
        intent.putExtra(CommonHelper.decodeString("", ""), needsReplace)
        intent.putExtra(CommonHelper.decodeString("", ""), newMusicPath)
        val bundle = Bundle()
        bundle.putSerializable(StoryPlayerActivity.imageStoryBeanKey, data.imageStory as Serializable)
        intent.putExtra(CommonHelper.decodeString("", ""), bundle)

        Log.e(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
        setResult(104, intent)
        EventTracker.logEvent("music_back_click_yes_${data.position+1}")

    }

    override fun onBackPressed() {
        val position = initialPos
        if (position == -1) {
            EventTracker.logEvent(CommonHelper.decodeString("", ""))
            finish()
        } else {
            // Ask the view model to save the music at the initial position
            val model = adapter?.mutItems?.get(position) as? StoryMusicBean
            if (model != null) {
                musicViewModel.sendAction(SaveMusicAction(this, model, storyBean, position))
            }
        }
    }

    /**
     * Left empty, so calls to showToast(resId) on this activity display nothing.
     */
    override fun showToast(resId: Int) {

    }

    /**
     * 选中背景音乐
     */
    fun setSelectedPosition(selectPosition: Int) {

        // 所有的都设置为false
        adapter?.mutItems?.map { it as StoryMusicBean }?.forEachIndexed { _, model ->
            model.isSelected = false
        }

        (adapter?.mutItems?.get(selectPosition) as? StoryMusicBean)?.isSelected =true
        adapter?.notifyDataSetChanged()
    }


    /**
     * 处于那个音乐就选中那个音乐
     */
    private fun selectSavedMusic() {
        val data = viewBinding.recyclerView.getBindingAdapter().mutItems as ArrayList<StoryMusicBean>
        // A null or empty musicKey falls back to selecting and playing the first track.
        if (TextUtils.isEmpty(storyBean?.musicKey)) {
            this@StorySelectMusicActivity.selectedPosition = 0
            setSelectedPosition(0)
            musicViewModel.sendAction(PlayMusicAction(this, data[0], storyBean, 0))

            return
        }

        // A remote track's key is the cache's remote directory, a slash, and the cache key of its
        // URL. The first item whose key equals musicKey is selected and played; if none matches,
        // nothing is selected or played.
        for ((i, model) in data.withIndex()) {
            val modelName = if (model.isLocal) {
                localMusicKey
            } else {
                "${ResourceCache.getRemoteDirPath()}/${ResourceCache.cacheKeyFor(model.remoteUrl)}"
            }

            if (storyBean?.musicKey == modelName) {
                this@StorySelectMusicActivity.selectedPosition = i
                setSelectedPosition(i)
                musicViewModel.sendAction(PlayMusicAction(this, model, storyBean, i))
                return
            }
        }
    }

    /**
     * Selects and plays the clicked music, downloading remote music first.
     */
    fun onMusicClick(model: StoryMusicBean, modelPosition: Int) {
        // Recorded before any download starts, so a later click overwrites it and stale downloads
        // can tell they are no longer wanted.
        selectedPosition = modelPosition
        if (model.isLocal) {
            lifecycleScope.launch {
                setSelectedPosition(modelPosition)
                musicViewModel.sendAction(
                    PlayMusicAction(this@StorySelectMusicActivity, model, storyBean, modelPosition)
                )
            }
            return
        }
        // The flag is set before the download starts and shown through a single-item refresh; the
        // finally block clears it again.
        model.downloading = true
        adapter?.notifyItemChanged(modelPosition)
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    ResourceCache.downloadFile(model.remoteUrl, model.md5)
                }
                // Only play if the user has not picked another item meanwhile
                if (modelPosition == selectedPosition) {
                    withContext(Dispatchers.Main) {
                        model.downloading = false
                        setSelectedPosition(modelPosition)
                        musicViewModel.sendAction(
                            PlayMusicAction(this@StorySelectMusicActivity, model, storyBean, modelPosition)
                        )
                    }
                }
            } catch (e: Exception) {
                // The failure leaves no selection. No toast is shown if the activity is already
                // finishing.
                selectedPosition = -1
                if (isFinishing) {
                    return@launch
                }
                // If the message lacks the marker and the network is up, a toast appears only when
                // available RAM is below the 104857600 threshold. In every other case, a different
                // toast is shown.
                if (!e.message.toString().contains(errorMessageMarker, false) &&
                    NetworkUtils.isNetworkAvailable(this@StorySelectMusicActivity)
                ) {
                    if (MemoryUtils.getAvailableRam() < 104857600L) {
                        ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131886755))
                    }
                } else {
                    ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131886968))
                }
            } finally {
                // Runs on every outcome, including a download that is no longer selected, so the
                // row's progress state is always cleared.
                model.downloading = false
                adapter?.notifyItemChanged(modelPosition)
            }
        }
    }


    override fun onInitViews(savedInstanceState: Bundle?) {


        storyBean = intent.getSerializableExtra(STORY_EXTRA_KEY) as ImageStory?
        if (storyBean == null) {
            finish()
            return
        }
        ActivityUtil.applyTransparentSystemBars(this)
        // 设置统一内边距回调
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.frameLayout) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val frameLayout = viewBinding.frameLayout
            frameLayout.setPadding(frameLayout.paddingLeft, top, frameLayout.paddingRight, frameLayout.paddingBottom)
            insets
        }
        viewBinding.textView.text = CompatUtil.getString(R.string.select_music)

        viewBinding.imageView.setOnClickListener(
            ClickHandler(this, 15))
        val recyclerView = viewBinding.recyclerView
        recyclerView.setHoverLinearLayout(1)
        recyclerView.addItemDecoration(
            DividerConfig(recyclerView.context).apply {
                setSpacing(resources.getDimensionPixelSize(R.dimen.dp_12))
            }
        )

        recyclerView.initBindingAdapter(
            BindHandler(this, 3)
        )


        // The player is assigned before the list is requested, so it is already in place when the
        // list state leads to the first PlayMusicAction.
        musicViewModel.musicPlayer = StoryPlayerHolder(
            this,
            CacheConfig(musicViewModel)
        )
        musicViewModel.sendAction(ObtainMusicListAction(this, storyBean))

        EventTracker.logEvent(CommonHelper.decodeString("", ""))

    }


    override fun onPause() {
        super.onPause()
        // true marks a pause and false a resume, so playback follows the activity's foreground
        // state.
        musicViewModel.sendAction(OnPauseAndOnResumeAction(true))

    }

    override fun onResume() {
        super.onResume()
        musicViewModel.sendAction(OnPauseAndOnResumeAction(false))

    }

    companion object {
        @JvmField
        val STORY_EXTRA_KEY: String = CommonHelper.decodeString("", "")

        /** Keeps [view] below the status bar, as the screen's own insets listener does. */
        @JvmStatic
        fun applyTopInset(activity: StorySelectMusicActivity, view: View, insets: WindowInsetsCompat) {
            // Takes only the top status-bar inset and keeps the view's existing left, right and
            // bottom padding.
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        }
    }
}
