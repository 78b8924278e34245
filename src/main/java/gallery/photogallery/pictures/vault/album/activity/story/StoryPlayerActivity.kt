/*
 * Plays one image story as a paged slideshow with music over a strip of cards, and turns the view
 * model's output into screen changes. Data enters through start and handleIntent, which fill
 * storyBean, imageStoryBean and imageStory; initPlayback, or for one source an ObtainStoryAction
 * answered by the view model, then builds the card list and sends a StoryAction. StoryPlayState
 * values from stateFlow drive handleStoryPlayState, other states go to StoryEventConsumer, and
 * sharedFlow carries stop and page-switch events. Two delayed handler messages (what 1 and 2) hold
 * the remaining auto-scroll and user-delay times, which onPause shrinks and onResume reschedules.
 * Edits from other screens arrive through onActivityResult and LiveEventBus and pass through
 * updateStoryContent, which keeps imageStory, imageStoryBean and storyBean's list pointing at the
 * same story.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import gallery.photogallery.pictures.vault.album.R
import appopen.ads.AppOpenAdChecker
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.selvovan.room.bean.StoryBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.ImageStoryMusicChange
import com.selvovan.room.bean.story.MemoryType
import com.selvovan.util.isVisible
import com.selvovan.util.observeWithLifecycleCreate
import com.selvovan.util.observeWithLifecycleStarted
import com.ga.editor.basecommon.baseUtil.BarUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import contextutil.ContextUtils
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.cover.StoryCoverSetAndSharePathActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryPlayerBinding
import gallery.photogallery.pictures.vault.album.dialog.StoryPopupMenu
import gallery.photogallery.pictures.vault.album.notification.FcmTracker
import gallery.photogallery.pictures.vault.album.notification.NotificationUtils
import gallery.photogallery.pictures.vault.album.service.StoryDataService
import gallery.photogallery.pictures.vault.album.utils.AppStateUtils
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import gallery.photogallery.pictures.vault.album.activity.story.PlayerState.StoryPlayState
import app.ui.callbacks.MultiCallback
import prefs.PreferenceStore
import app.dispatch5.StorageUtils

/**
 * 故事播放页Activity
 */
class StoryPlayerActivity : SimpleBaseActivity<ActivityStoryPlayerBinding>(),
    View.OnClickListener, AppOpenAdChecker {

    /**
     * Every other method reaches views through viewBinding, so it is assigned here together with
     * the content view.
     */
    override fun setViewBinding() {
        val binding = ActivityStoryPlayerBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /**
     * onSaveInstanceState reads its video player's current position; a null holder or player saves
     * 0.
     */
    var playerHolder: StoryPlayer? = null

    /*播放的图片列表*/
    @JvmField
    var imageStory: ImageStory? = null

    /*个人开的Story*/
    @JvmField
    var imageStoryBean: ImageStoryBean? = null

    /*完整的Story*/
    var storyBean: StoryBean? = null

    //状态栏高度
    var statusBarHeight: Int = 0

    /*播放Adapter*/
    var playerAdapter: PlayerViewAndGalleryMediator? = null

    /*弹出菜单*/
    var popupHelper: StoryPopupMenu? = null

    /*播放状态*/
    var playState: StoryPlayState? = null

    /*播放结束 设置fragment*/
    var endFragment: StoryPlayEndFragment? = null

    /**
     * 视图模型
     */
    val storyViewModel: StoryPlayerViewModel by viewModels()

    /**
     * 默认memory类型
     */
    var memoryType = MemoryType.MEMORY_YEAR

    //默认音乐
    val defaultMusicKey: String = CommonHelper.decode("", "")

    //自动滑动间隔
    val defaultDelay = 3000L

    // 记录最后一次交互时间
    var lastInteractionTime = 0L

    //剩余暂停的时间
    var pageDelay = 3000L

    //剩余自动滑动的时间
    var autoScrollDelay = 3000L

    /*从哪个内容页进来的*/
    var fromSource: String = ""

    /** fcm点击通知第二点击当前资源*/
    private val isFcmSecond by lazy(LazyThreadSafetyMode.NONE) { FcmCheck.instance.hasClickedCurrent() }

    /** fcm点击flag*/
    private val fcmFlag by lazy(LazyThreadSafetyMode.NONE) { FcmCheck.instance.getFcmFlag() }

    /**
     * 处理消息
     */
    val handler = MessageHandler(this, Looper.getMainLooper())

    /*记录上次的音乐*/
    var lastMusicKey: String = ""

    /**
     * Keys for intent extras and saved state, each produced by CommonHelper.decode; start writes
     * the extras that handleIntent reads back.
     */
    companion object {
        @JvmField
        val imageStoryBeanKey: String = CommonHelper.decode("", "")

        @JvmField
        val storyBeanKey: String = CommonHelper.decode("", "")

        @JvmField
        val fromSourceKey: String = CommonHelper.decode("", "")

        @JvmField
        val playerStateKey: String = CommonHelper.decode("", "")

        @JvmField
        val playerExtraKey: String = CommonHelper.decode("", "")

        @JvmField
        val fcmClickKey: String = CommonHelper.decode("", "")

        /** Extras of a screen opened from the second push notification: that it was, and its type. */
        @JvmField
        val KEY_FROM_FCM: String = CommonHelper.decode("", "")

        @JvmField
        val KEY_FCM_TYPE: String = CommonHelper.decode("", "")

        /**
         * 打开故事播放页
         */
        fun start(context: Context, storyBean: StoryBean, imageStory: ImageStoryBean, comFrom: String) {
            // If no lifecycle scope is found for the context, the launch is skipped and no screen
            // opens.
            val scope = ContextUtils.findLifecycleScope(context)
            scope?.launch {
                // Suspends until the story data service is ready, so the intent is built and sent
                // only after that.
                StoryDataService.awaitReady()
                // In-memory handoff of the full StoryBean; handleIntent prefers it over the
                // serialized extra and sets it back to null.
                StoryUtils.storyBean = storyBean
                val intent = Intent(context, StoryPlayerActivity::class.java)
                intent.putExtra(fromSourceKey, comFrom)
                val bundle = Bundle()
                // Only for this one source is the StoryBean also serialized into the bundle; the
                // ImageStoryBean is always added.
                if (comFrom == CommonHelper.decode("", "")) {
                    bundle.putSerializable(storyBeanKey, storyBean)
                }
                bundle.putSerializable(imageStoryBeanKey, imageStory)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Restores a saved StoryPlayState; intent handling itself happens later, in onInitViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationUtils.handleLaunch(this)
        // When the app state is not ready, MainActivity is started, and the restore below still
        // runs.
        if (!AppStateUtils.isReady()) {
            startActivity(MainActivity::class.java, true)
        }
        // 恢复保存的播放状态
        val string = savedInstanceState?.getString(CommonHelper.decode("", ""))
        // Fields are read in this order; a JSONException stops at the first missing field, leaving
        // the later ones at StoryPlayState's defaults, and the partly filled holder is still
        // applied.
        if (!TextUtils.isEmpty(string)) {
            val holder = StoryPlayState()
            try {
                val json = JSONObject(string!!)
                holder.isPlaying = json.getBoolean(CommonHelper.decode("", ""))
                holder.isFullScreen = json.getBoolean(CommonHelper.decode("", ""))
                holder.currentPosition = json.getInt(CommonHelper.decode("", ""))
                holder.isMute = json.getBoolean(CommonHelper.decode("", ""))
                holder.progress = json.getLong(CommonHelper.decode("", ""))
                holder.isPlayEnd = json.getBoolean(CommonHelper.decode("", ""))
                holder.isHadHideMute = json.getBoolean(CommonHelper.decode("", ""))
                holder.isHadPause = json.getBoolean(CommonHelper.decode("", ""))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            playState = holder
            try {
                // Posted to the root view's queue so the state is applied after onCreate returns,
                // not during it.
                viewBinding.root.post { handleStoryPlayState(holder) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * First-creation path into handleIntent; onNewIntent repeats it when the instance is reused.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        handleIntent(intent)
    }

    /**
     * setIntent is not called here, so canShowOpenAd keeps reading the extras of the intent that
     * created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        NotificationUtils.handleLaunch(this)
        this.handleIntent(intent)
    }

    /**
     * Also reached from the back button and from initPlayback when there is nothing to play;
     * super.onBackPressed runs last in every case.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Removing the end page comes first, so its fragment transaction is committed before the
        // activity goes away.
        if (endFragment != null) {   //结束页有弹窗 先移除弹窗
            removeEndFragment()
            Analytics.logEvent(CommonHelper.decode("", ""))
        }
        if (fromSource == CommonHelper.decode("", "")) {
            // The story id is written as the text null when it is missing.
            Analytics.logFcm("fplay_back_${imageStory?.storyId?.toString() ?: "null"}")
        } else {
            // A missing story id is formatted as 0.
            Analytics.logEvent("play_back_click_${StoryUtils.formatNumberWithDashes(imageStory?.storyId ?: 0)}")
        }
        // For these two sources the story home screen is reopened when not already open, so
        // leaving the player lands there.
        if (fromSource == CommonHelper.decode("", "") || fromSource == CommonHelper.decode("", "")) {
            if (!StoryUtils.isStoryHomeOpen()) {
                var intent = Intent(this, StoryHomeActivity::class.java)
                intent.putExtra(fromSourceKey, fromSource)
                startActivity(intent)
            }
        }
        super.onBackPressed()
    }

    /**
     * StoryPlayState values update views directly; any other state object is handed to
     * eventConsumer.
     */
    override fun bindEventListener() {
        observeWithLifecycleCreate {
            storyViewModel.stateFlow.collectLatest { state ->
                if (state is StoryPlayState) handleStoryPlayState(state)
                else eventConsumer.handle(state)
            }
        }

        // One-shot events: StopPlay ends playback and shows the end page, SwitchImageStory updates
        // the card title; other events are ignored.
        observeWithLifecycleStarted {
            storyViewModel.sharedFlow.collectLatest { event ->
                when (event) {
                    is StoryPlayerEvent.StopPlay -> stopPlaying()
                    is StoryPlayerEvent.SwitchImageStory -> updateTitleForIndex(event.playIndex)
                    else -> {}
                }
            }
        }
    }

    /** Handles the view model's other states: the story to play, its new timeline, its refreshes. */
    private val eventConsumer by lazy(LazyThreadSafetyMode.NONE) { StoryEventConsumer(this) }

    /**
     * Same as handleStoryPlayState, under another name.
     */
    fun applyPlayState(state: StoryPlayState) = handleStoryPlayState(state)

    /** Takes the story as the database holds it now. */
    fun updateStoryData(story: ImageStory?) {
        // A null story is ignored; otherwise the story replaces all three references so they stay
        // in step.
        story ?: return
        imageStory = story
        imageStoryBean?.imageStory = story
        syncStoryList()
    }

    /** The view model's changed music, or changed photos and cover, shown in the player. */
    fun updateStoryContent(musicPath: String, needRebindScroll: Boolean = false) = updateStoryContent(musicKey = musicPath, resetPlay = needRebindScroll)

    /**
     * The list is copied into a new ArrayList; arguments not passed take the full overload's
     * defaults, which are read from the current imageStory at call time.
     */
    fun updateStoryContent(bitmapList: MutableList<String>, coverBitmap: String, needRebindScroll: Boolean) =
        updateStoryContent(playList = ArrayList(bitmapList), cover = coverBitmap, resetPlay = needRebindScroll)

    /**
     * 初始化播放逻辑
     */
    fun initPlayback() {
        // Starts empty, so if reading the story throws, the empty-list check below sends the user
        // back.
        var imageStoryContent: ArrayList<String> = ArrayList()
        try {
            // Falls back to MEMORY_YEAR when storyBean or its type is null.
            memoryType = storyBean?.memoryType ?: MemoryType.MEMORY_YEAR
            // 使用 ImageStory 中的 playList
            imageStoryContent = imageStory?.playList?.let { ArrayList(it) } ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without a story, photos or StoryBean there is nothing to play, so the screen leaves via
        // onBackPressed.
        if (imageStory == null || ListUtil.isEmpty(imageStoryContent) || storyBean == null) {
            onBackPressed()
            return
        }
        // An empty or null musicKey falls back to defaultMusicKey.
        val musicKey =
            if (TextUtils.isEmpty(imageStory?.musicKey)) defaultMusicKey else imageStory?.musicKey!!

        // The card gallery gets its models before the view model starts the story with the same
        // list.
        showCardList(imageStoryContent)
        storyViewModel.sendAction(
            StoryAction(
                this,
                imageStoryContent,
                imageStory!!,
                musicKey
            )
        )
        // Playback starts in full-screen mode.
        storyViewModel.sendAction(
            FullAction(
                true
            )
        )
        updateStatusBarPadding()
        val gestureLayout = viewBinding.gestureLayout
        // Gestures on the layout are reported to this activity and apply to the card layout.
        gestureLayout.callback = this
        gestureLayout.targetView = viewBinding.controls.cardLayout
        viewBinding.controls.backButton.setOnClickListener {
            onBackPressed()
        }
        // An empty listener consumes taps on the home guide so they do not reach the views behind
        // it.
        viewBinding.homeGuide.guideLayout.setOnClickListener { }
        viewBinding.tipsView.setOnClickListener {
            storyViewModel.sendAction(
                ClickTipsTapAction()
            )
        }
        viewBinding.controls.playButton.setOnClickListener(this)
        viewBinding.controls.manageButton.setOnClickListener(this)
        viewBinding.controls.muteIcon.setOnClickListener(this)
        viewBinding.controls.musicButton.setOnClickListener(this)
        viewBinding.controls.shareButton.setOnClickListener(this)
        viewBinding.controls.moreButton.setOnClickListener(this)
        viewBinding.muteButton.setOnClickListener(this)
        // Both guide overlays go through onClick, which hides them and tells the view model which
        // one was dismissed.
        viewBinding.manageGuide.guideLayout.setOnClickListener(this)
        viewBinding.shareGuide.guideLayout.setOnClickListener(this)
        resetViewState()
    }

    /**
     * 重置视图状态
     */
    fun resetViewState() {
        // Passing null shows imageStory's titles and also resets both timer delays to
        // defaultDelay.
        updateTitles(null)
        val playerState = storyViewModel.playerState
        // After an earlier pause at a position past 0, the mute button stays hidden even though
        // updateTitles just showed it.
        if (playerState.isHadPause && playerState.currentPosition > 0) {
            viewBinding.muteButton.setInvisible()
        }
        val tipsView = viewBinding.tipsView
        PreferenceStore.getBoolean(CommonHelper.decode("", ""), false)
        // The tips view always starts hidden.
        tipsView.visibility = View.GONE
        Analytics.logEvent(CommonHelper.decode("", ""))
    }

    /**
     * 故事源函数
     */
    fun handleIntent(intent: Intent) {
        // A missing source becomes an empty string, which matches none of the named sources below.
        fromSource = intent.getStringExtra(fromSourceKey) ?: ""
        val fcmExtraKey = intent.getStringExtra(fcmClickKey) ?: ""
        // The in-memory handoff wins over the extra and is cleared right away, so a later intent
        // without it falls back to its own extra.
        val intentStoryBean =
            StoryUtils.storyBean ?: intent.getSerializableExtra(storyBeanKey) as? StoryBean

        storyBean = intentStoryBean
        StoryUtils.storyBean = null
        val intentBean =
            intent.getSerializableExtra(imageStoryBeanKey) as? ImageStoryBean
        imageStoryBean = intentBean
        imageStory = intentBean?.imageStory
        // 用 StoryBean.storyList 中同 id 的最新数据覆盖 imageStory
        imageStory?.id?.let { targetId ->
            storyBean?.storyList?.forEach { entry ->
                if (entry.imageStory?.id == targetId) {
                    imageStory = entry.imageStory
                    imageStoryBean?.imageStory = imageStory
                }
            }
        }
        // Set on the in-memory story only.
        imageStory?.recommendStatus = 2

        // Example: source home and storyId 0 give play_show_home_ followed by the dash-formatted
        // id.
        val key = "play_show_${fromSource}_${StoryUtils.formatNumberWithDashes(imageStory?.storyId ?: 0)}"
        if (fromSource == CommonHelper.decode("", "")) {
            Analytics.logFcm(CommonHelper.decode("", ""))
        }
        Analytics.logEvent(key)
        when {
            // This source gets the story through the view model's ObtainStoryAction instead of
            // initPlayback.
            fromSource == CommonHelper.decode("", "") -> {
                // When this flag is false (default true), the user is sent to MainActivity and the
                // story is not loaded.
                if (!StorageUtils.getBoolean("", "", true)) {
                    this.startActivity(MainActivity::class.java, true)
                    return
                }
                // Logs a second click on the same notification resource apart from a first click.
                if (isFcmSecond) {
                    Analytics.logCategoryEvent("fcm_second", "fcm_click_" + FcmTracker.flagName(fcmFlag))
                } else {
                    Analytics.logFcm("fcm_click_${fcmExtraKey}")
                }
                // A reused instance may still show the end page from its previous story.
                removeEndFragment()
                PreferenceStore.putValue(false, CommonHelper.decode("", ""))
                storyViewModel.sendAction(
                    ObtainStoryAction(
                        this,
                        imageStory
                    )
                )
            }
            else -> {
                // Every other source plays the story held in the intent right away.
                initPlayback()
            }
        }
    }

    /**
     * 移除结束fragment
     */
    fun removeEndFragment() {
        // allowStateLoss lets this run even after state has been saved, for example from
        // onBackPressed or a new intent.
        endFragment?.let { fragment ->
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(fragment)
            }
        }
        // The container is hidden and the reference cleared even when no fragment was present.
        viewBinding.endFragmentContainer.visibility = View.GONE
        endFragment = null
    }

    /**
     * 调度下一个播放
     */
    fun scheduleNextPlay(): Unit {
        // The time is recorded even when nothing is scheduled, and onPause measures elapsed time
        // from it.
        lastInteractionTime = System.currentTimeMillis()
        // Any pending message 1 is replaced, so only one auto-scroll timer exists; a delay of 0 or
        // less, or a loading view model, schedules nothing.
        if (autoScrollDelay > 0 && !storyViewModel.loading) {
            handler.apply {
                removeMessages(1)
                sendEmptyMessageDelayed(1, autoScrollDelay)
            }
        }
    }

    /**
     * 用户延迟
     */
    fun scheduleUserDelay() {
        // Same pattern as scheduleNextPlay, with message 2 and pageDelay.
        lastInteractionTime = System.currentTimeMillis()
        if (pageDelay > 0 && !storyViewModel.loading) {
            handler.apply {
                removeMessages(2)
                sendEmptyMessageDelayed(2, pageDelay)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While the popup menu is open, the first touch only closes it and is consumed; if
        // dismissing throws, the touch is dispatched as usual.
        val isPopMenuShowing = popupHelper?.run {
            runCatching {
                if (isShowing) {
                    popupWindow?.dismiss()
                    isShowing = false
                    true
                } else false
            }.getOrDefault(false)
        } ?: false


        return if (isPopMenuShowing) {
            // Closing the menu this way also leaves full-screen mode.
            storyViewModel.sendAction(FullAction(false))
            true
        } else super.dispatchTouchEvent(ev)

    }

    /**
     * Both timers restart from the remaining delays that onPause saved.
     */
    override fun onResume() {
        super.onResume()
        scheduleUserDelay()
        scheduleNextPlay()
        // Tells the view model the screen is back in the foreground.
        storyViewModel.sendAction(
            OnPauseAndOnResumeAction(
                false
            )
        )
    }

    /**
     * Example: pageDelay 3000 scheduled at time t and paused at t+1200 leaves 1800, which onResume
     * then schedules.
     */
    override fun onPause() {
        super.onPause()
        // 保存剩余时间并取消所有消息
        val userElapsed = System.currentTimeMillis() - lastInteractionTime
        // If the elapsed time reaches the delay, the value drops to 0 or below and onResume
        // schedules nothing until updateTitles resets it.
        pageDelay = (pageDelay - userElapsed)
        handler.apply {
            removeMessages(2)
            // 移除自动滚动消息
            val autoElapsed = System.currentTimeMillis() - lastInteractionTime
            // Uses the same lastInteractionTime, which holds whichever schedule call ran last.
            autoScrollDelay = (autoScrollDelay - autoElapsed)
            removeMessages(1)
        }
        // Tells the view model the screen has left the foreground.
        storyViewModel.sendAction(
            OnPauseAndOnResumeAction(
                true
            )
        )
    }


    /**
     * Clears all pending messages and runnables so MessageHandler does not run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Toasts requested through the base class are dropped on this screen.
     */
    override fun showToast(msg: Int) {

    }

    /**
     * Fixed color resource for the immersion bar.
     */
    override fun getImmersionBarColor(): Int {
        return 2131100838
    }

    /**
     * 暂停播放
     */
    private fun stopPlaying() {
        //关闭handler
        handler.removeCallbacksAndMessages(null)
        //关闭弹窗
        popupHelper?.apply {
            // The popup flag is cleared before dismissing, so a later touch is not consumed as a
            // menu close.
            isShowing = false
            popupWindow?.dismiss()
        }
        //禁用交互
        playerAdapter?.playerView?.setUserInputEnabled(false)
        //延迟显示结束页
        viewBinding.playerLayout.postDelayed(
            {
                // The end page appears one second after playback stops.
                showEndFragment()
            },
            1000
        )
        // 暂停播放
        storyViewModel.sendAction(
            ForcePlayAction(false)
        )
    }

    /**
     * Nothing is saved until a playState has been received.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val playerState = playState
        playerState?.let {
            val wasPlaying = storyViewModel.wasPlaying
            val isFullScreen = playerState.isFullScreen
            val isMute = playerState.isMute
            val position = playerHolder?.videoPlayer?.currentPosition ?: 0L
            val hasEndFragment = endFragment != null
            val pageIndex = playerAdapter?.playerView?.viewPager2?.currentItem ?: 0
            // Paused is saved as the inverse of wasPlaying.
            val isPaused = !storyViewModel.wasPlaying
            // On failure an empty string is saved, which onCreate's isEmpty check skips.
            val jsonStr = try {
                JSONObject().apply {
                    put(CommonHelper.decode("", ""), wasPlaying)
                    put(CommonHelper.decode("", ""), isFullScreen)
                    put(CommonHelper.decode("", ""), isMute)
                    put(CommonHelper.decode("", ""), position)
                    put(CommonHelper.decode("", ""), hasEndFragment)
                    put(CommonHelper.decode("", ""), pageIndex)
                    put(CommonHelper.decode("", ""), isPaused)
                }.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // Stored as a Serializable String, which onCreate reads back with getString.
            outState.putSerializable(
                CommonHelper.decode("", ""),
                jsonStr
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // HideGuideAction 1 stands for the share guide and 0 for the manage guide.
            viewBinding.shareGuide.guideLayout.id -> {
                viewBinding.shareGuide.guideLayout.setGone()
                storyViewModel.sendAction(
                    HideGuideAction(
                        1
                    )
                )
            }
            viewBinding.manageGuide.guideLayout.id -> {
                viewBinding.manageGuide.guideLayout.setGone()
                storyViewModel.sendAction(
                    HideGuideAction(
                        0
                    )
                )
            }
            // The event name is chosen from the mute state before the toggle, then MuteAction
            // flips it.
            viewBinding.muteButton.id -> {
                val action = "play_mute_click_" +
                    if (playState?.isMute == true) CommonHelper.decode("", "") else CommonHelper.decode("", "")
                Analytics.logEvent(action)
                storyViewModel.sendAction(
                    MuteAction()
                )
            }
            // Play and pause both go through the view model, which reports the new icon through
            // the play state.
            viewBinding.controls.playButton.id -> {
                storyViewModel.sendAction(PlayPauseActionAction(0))
            }
            // Same as the large mute button, for the icon inside the control bar.
            viewBinding.controls.muteIcon.id -> {
                val action = "play_mute_click_" +
                    if (playState?.isMute == true) CommonHelper.decode("", "") else CommonHelper.decode("", "")
                Analytics.logEvent(action)
                storyViewModel.sendAction(
                    MuteAction()
                )
            }
            // The popup is created on first use and kept, so later taps toggle the same menu.
            viewBinding.controls.moreButton.id -> {
                val menu = popupHelper ?: viewBinding?.let { binding ->
                    StoryPopupMenu(this, binding.controls.moreButton).also { popupHelper = it }
                }
                menu?.apply {
                    if (isShowing) {
                        popupWindow?.dismiss()
                        isShowing = false
                    } else {
                        // A fresh callback is attached each time the menu opens.
                        listener = MoreMenuCallback(this@StoryPlayerActivity)
                        val pw = popupWindow
                        // The menu is only placed when the activity is alive and its window
                        // exists.
                        if (CompatUtil.isActivityAlive(activity) && pw != null) {
                            binding.root.measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED
                            )
                            val location = IntArray(2)
                            val w = binding.root.measuredWidth
                            anchor.getLocationOnScreen(location)
                            // Right-aligns the menu with the anchor's center plus a dimension
                            // offset: anchor at x 900, width 48, menu width 400 gives 900 − 400 +
                            // 24 = 524, plus the offset.
                            val x = location[0] - w + anchor.width / 2 +
                                    CompatUtil.dimenToPx(2131165454)
                            // The menu opens just below the anchor.
                            val y = location[1] + anchor.height
                            pw.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
                        }
                        isShowing = true
                    }
                }
                Analytics.logEvent(CommonHelper.decode("", ""))
            }
            // Requires both imageStory and imageStoryBean to be non-null.
            viewBinding.controls.manageButton.id -> {
                StoryManageContentActivity.StoryStarter.start(
                    this,
                    imageStory!!,
                    imageStoryBean!!,
                    CommonHelper.decode("", "")
                )
                Analytics.logEvent(CommonHelper.decode("", ""))
            }
            // Request code 103 comes back to onActivityResult, which applies the chosen music.
            viewBinding.controls.musicButton.id -> {
                val story = imageStory!!
                val intent = Intent(this, StorySelectMusicActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(StorySelectMusicActivity.STORY_EXTRA_KEY, story)
                intent.putExtras(bundle)
                startActivityForResult(intent, 103)
                Analytics.logEvent(CommonHelper.decode("", ""))
            }
            // The share screen takes only the current ImageStory.
            viewBinding.controls.shareButton.id -> {
                Analytics.logEvent(CommonHelper.decode("", ""))
                StoryCoverSetAndSharePathActivity.StoryStarter.start(
                    this,
                    imageStory!!,
                    CommonHelper.decode("", "")
                )
            }
        }
    }

    /**
     * 处理故事播放状态变化
     */
    fun handleStoryPlayState(state: StoryPlayState): Unit {
        // Stored so onSaveInstanceState and the mute-button events can read the latest state.
        playState = state
        val isFullScreen =
            state.isFullScreen/*是否全屏*/
        // A finished story closes any open popup menu.
        if (state.isPlayEnd) {
            popupHelper?.let { menu ->
                if (menu.isShowing) {
                    menu.popupWindow?.dismiss()
                    menu.isShowing = false
                }
            }
        }
        val isPlayEnd =
            state.isPlayEnd/*播放是否结束*/
        // Views are only changed while the activity is alive; the icon updates below run in all
        // cases.
        if (CompatUtil.isActivityAlive(this)) {
            val ry = viewBinding.controls.root.isVisible()
            // 卡片列表滑动中时保持当前布局
            val keepLayout = !isPlayEnd && viewBinding.controls.topBar.isVisible() &&
                    playerAdapter?.galleryView?.isScrolling == true
            if (!keepLayout) {
                // Leaving full screen shows the controls and restores the system bars; at the end
                // of the story the titles are hidden too.
                if (!isFullScreen) {
                    viewBinding.muteButton.setInvisible()
                    // Logs when the controls were hidden before, and again when the mute button is
                    // not visible.
                    if (!ry) {
                        Analytics.logEvent(CommonHelper.decode("", ""))
                        if (!viewBinding.muteButton.isVisible()) {
                            Analytics.logEvent(CommonHelper.decode("", ""))
                        }
                    }

                    if (isPlayEnd) {
                        viewBinding.subtitleText.setGone()
                        viewBinding.titleText.setGone()
                    }
                    viewBinding.controls.topBar.setVisible()
                    viewBinding.controls.root.setVisible()
                    viewBinding.controls.cardLayout.setVisible()
                    BarUtils.setFullScreen(this, viewBinding.playerLayout, false)
                    // Re-applied because leaving full screen changes the top inset handling.
                    updateStatusBarPadding()
                } else {
                    val menu = popupHelper
                    val menuShow = menu != null && menu.isShowing

                    // An open menu during playback keeps the controls on screen; once the story
                    // ends they are hidden anyway.
                    if (!(menuShow && !isPlayEnd)) {
                        // At the end of the story the timers are stopped so no auto-scroll or user
                        // delay fires on the end page.
                        if (isPlayEnd) {
                            menu?.isShowing = false
                            viewBinding.muteButton.setInvisible()
                            viewBinding.subtitleText.setGone()
                            viewBinding.titleText.setGone()
                            handler.removeCallbacksAndMessages(null)
                        }
                        viewBinding.controls.root.setInvisible()
                        viewBinding.controls.cardLayout.setInvisible()
                        viewBinding.controls.bottomBar.setInvisible()
                        // Full screen draws edge to edge with transparent system bars.
                        enableEdgeToEdge(
                            SystemBarStyle.auto(
                                Color.TRANSPARENT,
                                Color.TRANSPARENT
                            )
                        )
                        BarUtils.setFullScreen(this, viewBinding.playerLayout, true)
                    }
                }
            }
        }
        val isPlaying =
            state.isPlaying/*是否播放*/
        // The play icon is changed only when the state asks for it; the mute icons are refreshed
        // on every state.
        if (state.isChangePlayIcon) {
            if (isPlaying) {
                viewBinding.controls.playButton.setImageResource(2131231488)
            } else {
                viewBinding.controls.playButton.setImageResource(2131231487)
            }
        }
        if (state.isMute) {
            viewBinding.controls.muteIcon.setImageResource(2131231490)
            viewBinding.muteButton.setImageResource(2131232286)
        } else {
            viewBinding.controls.muteIcon.setImageResource(2131231489)
            viewBinding.muteButton.setImageResource(2131232287)
        }
    }

    /*是否可以显示开屏广告*/
    override fun canShowOpenAd(): Boolean {
        // The app-open ad is blocked only for one source value.
        val extra = intent.getStringExtra(fromSourceKey) ?: ""
        return extra != CommonHelper.decode("", "")
    }

    /**
     * Both observers are bound to this activity's lifecycle; the second applies only ImageStory
     * values and ignores anything else.
     */
    override fun registerLiveEventBus() {
        LiveEventBus.get()
            .with(CommonHelper.decode("", ""))
            .observe(this, StoryListObserver(this))
        LiveEventBus.get()
            .with(CommonHelper.decode("", ""))
            .observe(this, Observer<Any> { value ->
                if (value is ImageStory) {
                    applyStory(value)
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All three request codes share this handling; 103 is the one the music button uses.
        when (requestCode) {
            102, 103, 104 -> {
                // The old music is captured before anything changes so it can be compared below.
                val lastImageStory = imageStory?.musicKey ?: ""
                lastMusicKey = lastImageStory
                val bundle = data?.getBundleExtra(CommonHelper.decode("", ""))
                val result = bundle?.getSerializable(
                    imageStoryBeanKey
                ) as? ImageStory
                val isCollection = data?.getBooleanExtra(
                    CommonHelper.decode("", ""),
                    false
                )
                val musicKey = data?.getStringExtra(
                    CommonHelper.decode("", "")
                )

                // A result without an ImageStory changes nothing.
                if (result != null) {
                    // In the collection case only a music-change event is posted, with the music
                    // key, story id and id, and the method returns before calling super.
                    if (isCollection == true && !TextUtils.isEmpty(musicKey)) {
                        LiveEventBus.get()
                            .with(CommonHelper.decode("", ""))
                            .post(
                                ImageStoryMusicChange(
                                    musicKey!!,
                                    result.storyId,
                                    result.id
                                )
                            )
                        return
                    }
                    // An empty music key falls back to defaultMusicKey before the comparison.
                    if (TextUtils.isEmpty(result.musicKey)) {
                        result.musicKey = defaultMusicKey
                    }
                    // 比较 MusicKey
                    if (lastMusicKey != result.musicKey) {
                        updateStoryContent(
                            result.musicKey,
                            loadingFinish = true
                        )
                    } else {
                        updateStoryContent(
                            musicKey = result.musicKey,
                            playList = ArrayList(result.playList),
                            materialList = ArrayList(result.materialList),
                            cover = result.cover,
                            title = result.title,
                            subTitle = result.subTitle,
                            showTips = true
                        )
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 更新故事内容
     * musicKey 音乐的key
     * loadingFinish 资源处理完成
     */
    fun updateStoryContent(
        musicKey: String? = defaultMusicKey,
        playList: ArrayList<String> = imageStory?.playList?.let { ArrayList(it) } ?: ArrayList(),
        materialList: ArrayList<String> = imageStory?.materialList?.let { ArrayList(it) } ?: ArrayList(),
        cover: String? = imageStory?.cover ?: "",
        title: String? = "",
        subTitle: String? = null,
        resetPlay: Boolean = false,
        showTips: Boolean = false,
        loadingFinish: Boolean = false
    ) {
        // Defaults are read from imageStory when the call is made, so omitted lists and cover keep
        // their current contents as fresh copies.
        val story = imageStory ?: return
        story.apply {
            this.materialList = materialList
            this.musicKey = musicKey!!
            this.cover = cover!!
            this.playList = playList
            // Title and subtitle are replaced only when a non-empty title is given, so a plain
            // music change keeps both.
            if (!TextUtils.isEmpty(title)) {
                this.title = title!!
                this.subTitle = subTitle
            }
        }
        // The bean, the story list and bus listeners all receive the same edited story.
        imageStoryBean?.imageStory = imageStory
        syncStoryList()
        LiveEventBus.get()
            .with(CommonHelper.decode("", ""))
            .post(imageStoryBean)
        // A finished music load only swaps the music; otherwise the player refreshes, restarting
        // from the start when resetPlay is set.
        if (loadingFinish) {
            storyViewModel.sendAction(
                ChangeMusicAction(
                    this,
                    imageStory!!
                )
            )

        } else {
            storyViewModel.sendAction(
                RefreshStoryPlayerAction(
                    this,
                    showTips,
                    imageStory!!,
                    resetPlay
                )
            )
        }
    }

    /**
     * 同步故事列表
     *
     */
    fun syncStoryList() {
        // Every entry with the current story's id is pointed at the current object, and the other
        // fields of each entry are left as they are.
        val currentStory = imageStory ?: return
        storyBean?.storyList?.forEach { bean ->
            bean.imageStory?.let { imageStory ->
                if (imageStory.id == currentStory.id) {
                    // 更新列表中的 imageStory，同时沿用其他字段
                    bean.imageStory = currentStory
                }
            }
        }
    }

    /**
     * 替换当前故事并同步故事列表
     */
    private fun applyStory(story: ImageStory) {
        // Used for stories that arrive on the event bus; the story list stays in step.
        imageStory = story
        imageStoryBean?.imageStory = story
        syncStoryList()
    }

    /**
     * 更新状态栏内边距
     *
     */
    fun updateStatusBarPadding() {
        // The inset is read once and cached; a value of 0 makes the next call read it again.
        statusBarHeight =
            if (statusBarHeight == 0) SystemUtil.getTopInset(this) else statusBarHeight
        val paddingX = CompatUtil.dimenToPx(2131165426)
        // Example: inset 63 px and paddingX 24 px give a top padding of 87 and a bottom padding of
        // 24.
        viewBinding.controls.topBar.setPadding(
            0, statusBarHeight + paddingX, 0, paddingX
        )
    }

    /**
     * 显示卡片列表
     *
     */
    fun showCardList(it: List<String>) {
        val cardGallery = viewBinding.controls.cardGallery
        val cardSize = Size(
            resources.getDimensionPixelSize(2131165545),
            resources.getDimensionPixelSize(2131165588)
        )
        val miniSize = Size(
            resources.getDimensionPixelSize(2131165522),
            resources.getDimensionPixelSize(2131165554)
        )
        // Centers one full-size card: screen width 1080 and card width 600 give 240 px padding on
        // each side.
        val paddingView =
            ((cardGallery.resources.displayMetrics.widthPixels - cardSize.width) / 2)
        cardGallery.setPadding(
            paddingView,
            cardGallery.paddingTop,
            paddingView,
            cardGallery.paddingBottom
        )
        cardGallery.cardSize = cardSize
        cardGallery.miniCardSize = miniSize
        // Applied after both sizes are set so the gallery lays out cards with them.
        cardGallery.applyConfig(cardGallery.cardConfig)
        cardGallery.setModels(it)
    }

    fun loadStory(
        story: ImageStory?
    ) {
        // Only imageStory is replaced here; imageStoryBean and the story list keep their current
        // values.
        removeEndFragment()
        imageStory = story
        // A null story gives an empty list; the non-null assertion below then throws, which is
        // only logged.
        val dataList = story?.playList?.let { ArrayList(it) } ?: ArrayList()
        try {
            // 使用 ImageStory 中的音乐信息
            val finalStoryBase = story?.musicKey ?: defaultMusicKey

            showCardList(dataList)
            storyViewModel.sendAction(
                StoryAction(
                    this,
                    dataList,
                    imageStory!!,
                    finalStoryBase
                )
            )
            resetViewState()
            // The new story starts at page 0.
            storyViewModel.sendAction(PlayNewStoryAction(0))
        } catch (e: Exception) {
            GLog.e(e)
        }
    }

    /**
     * 更新指定索引的标题
     */
    fun updateTitleForIndex(i: Int) {
        // Failures such as an index past the playlist or a null story leave the title as it was.
        runCatching {
            // -1 means the pager's current page, or 0 when the pager is missing.
            val index = if (i == -1) {
                playerAdapter?.playerView?.viewPager2?.currentItem ?: 0
            } else i
            val resourcePath = imageStory?.playList?.get(index)
            // Titles come from the view model's map, keyed by resource path; a missing entry shows
            // an empty title.
            val title = storyViewModel.titleMap[resourcePath ?: ""] ?: ""
            viewBinding.controls.cardTitle.text = title
        }
    }

    /**
     * 显示结束片段
     */
    private fun showEndFragment() {
        try {
            // Runs one second after playback stops, so the commit allows state loss.
            viewBinding.endFragmentContainer.visibility = View.VISIBLE
            imageStory?.let { story ->
                val fragment = StoryPlayEndFragment.Factory.newInstance(
                    statusBarHeight,
                    memoryType,
                    story,
                    storyBean!!,
                    fromSource
                )
                // Kept so back handling and new intents can remove it.
                endFragment = fragment
                // The fragment shares this screen's view model instead of creating its own.
                fragment.viewModel = storyViewModel
                supportFragmentManager.commit(allowStateLoss = true) {
                    setCustomAnimations(R.anim.story_end_enter, R.anim.story_end_exit, 0, 0)
                    setReorderingAllowed(true)
                    add(2131362583, fragment)
                }
            }
        } catch (e: Exception) {
            // A failure, for example a null storyBean, leaves no fragment reference behind.
            endFragment = null
        }
    }

    /**
     * 更新标题
     */
    fun updateTitles(story: ImageStory?) {
        // A new story restarts both timers from defaultDelay, also replacing remaining times that
        // onPause stored.
        pageDelay = defaultDelay
        autoScrollDelay = pageDelay
        if (story != null) {
            viewBinding.titleText.text = story.title
            viewBinding.subtitleText.text = story.subTitle
        } else {
            viewBinding.titleText.text = imageStory?.title
            viewBinding.subtitleText.text = imageStory?.subTitle
        }
        viewBinding.titleText.setVisible()
        viewBinding.subtitleText.alpha = 1f
        viewBinding.titleText.alpha = 1f
        // The mute button is shown at full opacity together with the titles.
        viewBinding.muteButton.setVisible()
        viewBinding.muteButton.alpha = 1f
        // A subtitle made only of whitespace is hidden.
        if (TextUtils.isEmpty(viewBinding.subtitleText.text.trim())) {
            viewBinding.subtitleText.setGone()
        } else {
            viewBinding.subtitleText.setVisible()
        }

    }
}
