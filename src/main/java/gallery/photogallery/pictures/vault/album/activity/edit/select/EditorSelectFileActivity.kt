/*
 * Hosts a picker screen with two parts: a three-page ViewPager2 (image, collage and enhance
 * containers) driven by a MagicIndicator tab strip, and a RecyclerView list of directories.
 * Picking a directory writes its showType and parentPath into SelectViewModel as viewType and
 * lastQuery, then calls setSource. A tap on an item defers that reload until the list's scroll
 * settles; other selection paths reload at once. The view model's pendingList LiveData refills the
 * directory adapter. A banner ad is requested at start and on each pro-status emission. The
 * activity finishes on a local broadcast, on one LiveEventBus event, on the top button, or when
 * permission is missing on resume.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select

import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ads.preinstall.PreInstallBannerAdD
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.component.artificial.story.process.processor.ProcessorState
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import functions.ErrorHandlers
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.adapter.EditorDirectoryListAdapter
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditSelelctFileBinding
import gallery.photogallery.pictures.vault.album.notification.NotificationContentFactory
import gallery.photogallery.pictures.vault.album.notification.StoryNotificationHelper
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.MagicIndicatorPageListener
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask
import helper.BinHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import init.ActivityInitializer
import gallery.integrity.IntegrityCheck
import io.reactivex.internal.operators.observable.ObservableCreate
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import prefs.PreferenceStore
import app.adapter.BaseAdapter2
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import draleza.setHoverLinearLayout
import schedulers.IoScheduler
import app.base.ToastHelper

/**
 * viewModel is dereferenced with !! throughout, so every path here relies on the base class having
 * created the bound SelectViewModel before onInitViews and the listeners run.
 */
@ViewModelBinding(SelectViewModel::class)
class EditorSelectFileActivity : BaseAppActivity<SelectPresenter, SelectViewModel, ActivityEditSelelctFileBinding>() {

    /**
     * Only a directory-item tap sets this. The scroll listener reads it when scrolling stops, to
     * decide whether to reload the source, and then clears it.
     */
    private var clickDirectoryItem: Boolean = false
    /**
     * Latches on the first onAdCompleted, so the container is made visible only once per activity
     * instance; later failures can still hide it.
     */
    private var hasShow = false
    /**
     * Kept so that onDestroy unregisters the receiver from the same manager it was registered
     * with.
     */
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Starts on the image page. It is overwritten from the intent in onInitViews and onNewIntent,
     * and initTab applies it once the pager adapter is attached.
     */
    private var selectTabIndex = PAGE_SELECT_IMAGE
    /**
     * Holds one title per page. Its size is the pager's item count, and getTitleView indexes it by
     * tab position.
     */
    val tabLayoutTitle: List<String> = listOf(
        CompatUtil.getString2(2131886439),
        CompatUtil.getString2(2131886299),
        CompatUtil.getString2(2131886473)
    )

    /**
     * Registered in onCreate for a single action; an intent with that action finishes the
     * activity.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == CommonHelper.decodeString("", "")) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                finish()
            }
        }
    }

    /**
     * Controls the banner container's visibility. It is shown once on completion and hidden on any
     * failure or error.
     */
    private val adListener: EmptyAdListener = object : EmptyAdListener() {
        override fun onAdCompleted(isAdShow: Boolean) {
            if (hasShow) return
            hasShow = true
            val adContainer = viewBinding.bannerAdContainer
            adContainer.setVisibleOrGone(true)
        }

        // The ad is rendered into the container as soon as it is prepared. The container itself
        // only becomes visible in onAdCompleted.
        override fun onAdPrepared(context: Context?, adManager: AdManager, isForceLoad: Boolean) {
            PreInstallBannerAdD.showAd(viewBinding.bannerAdContainer)
        }

        override fun onAdFailed(errorCode: String?) {
            CommonHelper.decodeString("", "")
            val adContainer = viewBinding.bannerAdContainer
            adContainer.setVisibleOrGone(false)
        }

        override fun onAdError(errorMsg: String?) {
            val adContainer = viewBinding.bannerAdContainer
            adContainer.setVisibleOrGone(false)
        }
    }

    private fun loadAndShowAdBanner() {
        // When the controller disallows this banner, the container is hidden and no load is
        // requested. Otherwise adListener decides visibility after loading.
        if (!AdController.isAdAllowed(PreInstallBannerAdD)) {
            CommonHelper.decodeString("", "")
            val adContainer = viewBinding.bannerAdContainer
            adContainer.setVisibleOrGone(false)
            return
        }

        PreInstallBannerAdD.loadAd(this, adListener)
    }

    // Reloads the banner whenever the pro status changes
    private fun observeProStatus() {
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed;
        // each emitted value triggers a fresh banner request.
        lifecycleScope.launch {
            SubscriptionManager.proStatus.collect {
                loadAndShowAdBanner()
            }
        }
    }

    /**
     * Reset to 7, together with mParentPath, by the reset-to-recent event. The same 7 is written
     * to the view model's viewType there.
     */
    private var showType = 7
    private var mParentPath: String = ""

    private var listFragments: MutableList<Fragment> = mutableListOf()
    override fun getImmersionBarColor(): Int = 2131100838

    private fun initTab() {
        // Position 1 gets a collage container; every other position gets an
        // EditSelectContainerFragment. Each fragment's arguments carry its position, an int extra
        // from the launching intent (default 0), and the view model's loadCount at creation time.
        val fragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabLayoutTitle.size
            }

            override fun createFragment(position: Int): Fragment {
                val fragment: Fragment
                when (position) {
                    PAGE_SELECT_IMAGE -> {
                        fragment = EditSelectContainerFragment()
                    }
                    PAGE_SELECT_COLLAGE -> {
                        fragment = CollageSelectContainerFragment()
                    }
                    PAGE_SELECT_ENHANCE -> {
                        fragment = EditSelectContainerFragment()
                    }
                    else -> {
                        fragment = EditSelectContainerFragment()
                    }
                }
                val bundle = Bundle()
                fragment.arguments = bundle
                // The bundle is attached before it is filled. It is the same object, so the later
                // puts still reach the fragment.
                bundle.putInt(CommonHelper.decodeString("", ""), position)
                this@EditorSelectFileActivity.intent?.let {
                    bundle.putInt(CommonHelper.decodeString("", ""), it.getIntExtra(CommonHelper.decodeString("", ""), 0))
                }
                // loadCount is the index of the currently selected directory
                // (onDirectoryPageSelected writes it). A page created later therefore starts from
                // whatever directory is selected at that moment.
                bundle.putInt(CommonHelper.decodeString("", ""), viewModel!!.loadCount)
                listFragments.add(fragment)
                return fragment
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
        }
        viewBinding.folderFilterPager.adapter = fragmentStateAdapter
        // -1 is ViewPager2's default offscreen limit. Swiping is disabled, so the page changes
        // only through tab clicks, intents and events.
        viewBinding.folderFilterPager.setOffscreenPageLimit(-1)
        viewBinding.folderFilterPager.setUserInputEnabled(false)
        // The indicator and its page listener are set up before the jump to selectTabIndex, so the
        // strip follows that initial page change.
        initMagicIndicator()
        viewBinding.folderFilterPager.setCurrentItem(selectTabIndex, false)
    }

    private fun initMagicIndicator() {
        val magicIndicator = viewBinding.tabIndicator
        val commonNavigator = CommonNavigator(this)
        //关闭跟手滑动
        commonNavigator.setFollowTouch(false)
        commonNavigator.setScrollPivotX(0.25f)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // This fixed count must stay equal to tabLayoutTitle.size. A larger value would
                // index past the titles, and a smaller one would leave pages without tabs.
                return 3
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Offsets, height, width and radius are given in dp and converted to pixels
                // through DimensionUtil.
                indicator.setYOffset(DimensionUtil.dpToPx(3f).toFloat())
                indicator.setXOffset(DimensionUtil.dpToPx(10f).toFloat())
                indicator.setMode(2)
                indicator.setColors(CompatUtil.getColor2(2131100761))
                indicator.setLineHeight(DimensionUtil.dpToPx(3f).toFloat())
                indicator.setLineWidth(DimensionUtil.dpToPx(24f).toFloat())
                indicator.setRoundRadius(DimensionUtil.dpToPx(12f).toFloat())
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Each tab is an inflated layout holding a title, an icon and a new-tag view.
                // Every index past the collage tab gets the third icon.
                val commonPagerTitleView = CommonPagerTitleView(context)
                val badgePagerTitleView = LayoutInflater.from(context)
                    .inflate(2131558662, null)
                val tvTitle = badgePagerTitleView.findViewById<TextView>(2131363768)
                tvTitle.text = tabLayoutTitle[index]
                badgePagerTitleView.findViewById<ImageView>(2131363763).setImageResource(
                    when (index) { PAGE_SELECT_IMAGE -> 2131231889; PAGE_SELECT_COLLAGE -> 2131231885; else -> 2131232093 }
                )
                //new tag
                val tvNewTag = badgePagerTitleView.findViewById<View>(2131363429)
                val newTagNeedShow = "editor_collage_new_tag_need_show"
                // Only the collage tab can show the tag, and only while the preference is true.
                // The default of false hides the tag when the key was never set.
                val shouldShowNewTag = when (index) {
                    PAGE_SELECT_COLLAGE -> PreferenceStore.get(newTagNeedShow, false)
                    else -> false
                }
                // INVISIBLE rather than GONE keeps the tag's space, so a tab's size does not
                // change when its tag disappears.
                tvNewTag.visibility = if (shouldShowNewTag) View.VISIBLE else View.INVISIBLE
                badgePagerTitleView.setOnClickListener {
                    // Moves the pager without animation. MagicIndicatorPageListener relays the
                    // change back to the strip, which then calls onSelected and onDeselected.
                    this@EditorSelectFileActivity.viewBinding.folderFilterPager.setCurrentItem(index, false)
                }
                commonPagerTitleView.setContentView(badgePagerTitleView)
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(ResourcesCompat.getColor(resources, 2131100734, theme))
                        badgePagerTitleView.findViewById<ImageView>(2131363763).setColorFilter(ResourcesCompat.getColor(resources, 2131100734, theme))
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        tvTitle.setTextColor(ResourcesCompat.getColor(resources, 2131100869, theme))
                        badgePagerTitleView.findViewById<ImageView>(2131363763).setColorFilter(ResourcesCompat.getColor(resources, 2131100869, theme))

                        // The first time the collage tab is selected with the tag pending, the
                        // flag is cleared and the navigator rebuilds its titles. getTitleView runs
                        // again and hides the tag.
                        if (index == PAGE_SELECT_COLLAGE) {
                            if (PreferenceStore.get(newTagNeedShow, false) == true) {
                                PreferenceStore.put(false, newTagNeedShow)
                                viewBinding.tabIndicator.navigator.notifyDataSetChanged()
                            }
                        }

                        // hasSendPageShowEvent limits the collage event to one log, until a
                        // first-page event resets the flag.
                        if (index == PAGE_SELECT_COLLAGE && !hasSendPageShowEvent) {
                            hasSendPageShowEvent = true
                            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
                        }
                    }
                })
                return commonPagerTitleView
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        // Tab clicks only move the pager, so this callback is the only path that updates the
        // strip's selected title.
        viewBinding.folderFilterPager.registerOnPageChangeCallback(MagicIndicatorPageListener(magicIndicator))
    }


    private fun setScrollState(modelPosition: Int) {
        // Any exception from the smooth scroll is swallowed, leaving the list where it was.
        try {
            viewBinding.folderRecyclerView.smoothScrollToPosition(modelPosition)
        } catch (e: Exception) {

        }
    }

    /**
     * Created along with the activity with its item layout. It is filled from the data cache in
     * initDirectoryListAdapter and from pendingList afterwards.
     */
    private val editorDirectoryAdapter = EditorDirectoryListAdapter(2131558656)

    @SuppressLint("NotifyDataSetChanged")
    private fun initDirectoryListAdapter() {
        // Fires only for the child view id registered below through addChildClickViewIds.
        editorDirectoryAdapter.onItemChildClickListener = OnItemChildClickListener { adapter, view, position ->
            onDirectoryItemClick(adapter, view, position)
        }
        viewBinding.folderRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isScrolling: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging or settling marks the list as moving. The first idle state after that
                // reloads the source if a tap set clickDirectoryItem, and clears the flag either
                // way. A tap whose scroll never changes the state leaves the flag set until the
                // next scroll ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling) {
                    isScrolling = false
                    if (clickDirectoryItem) {
                        viewModel!!.setSource(viewModel!!.viewType, viewModel!!.lastQuery, false)
                    }
                    clickDirectoryItem = false
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                }
            }
        })
        editorDirectoryAdapter.addChildClickViewIds(2131362322)
        // The cast on the next line relies on this call having installed a
        // HoverLinearLayoutManager; any other manager throws ClassCastException here.
        viewBinding.folderRecyclerView.setHoverLinearLayout(30)
        (viewBinding.folderRecyclerView.layoutManager as HoverLinearLayoutManager).i(true)
        viewBinding.folderRecyclerView.adapter = editorDirectoryAdapter
        // A cached non-empty list is shown at once with every isSelect cleared and the first entry
        // selected, so the first directory starts highlighted. An empty list is skipped, which
        // also keeps index 0 from being read.
        if (DataCacheHolder.getInstance().get(CommonHelper.decodeString("", "")) != null) {
            val listDirectory = DataCacheHolder.getInstance().get(CommonHelper.decodeString("", "")) as List<ImageBean>
            if (ListUtil.isNotEmpty(listDirectory)) {
                val listDirectory = DataCacheHolder.getInstance().get(CommonHelper.decodeString("", "")) as List<ImageBean>
                listDirectory.forEach {
                    it.isSelect = false
                }
                listDirectory[0].isSelect = true
                onUpdateDirectoryList(listDirectory)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindEventListener() {
        // pendingList is created if absent so that observe has a target. Each emission replaces
        // the adapter's whole list.
        if (viewModel!!.pendingList == null) {
            viewModel!!.pendingList = MutableLiveData()
        }
        viewModel!!.pendingList.observe(this) {
            onUpdateDirectoryList(it)
            notifyEditSelectFragment(it)
        }
    }


    override fun initModelObserve() {
    }

    var hasSendPageShowEvent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindowInsets(viewBinding.root)
        StoryNotificationHelper.attach(this)
        // When PermissionHelper reports no permission, MainActivity is started here, and onResume
        // finishes this activity.
        if (!PermissionHelper.isPermissionGranted()) {
            startActivity(MainActivity::class.java, true)
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter(CommonHelper.decodeString("", ""))
        localBroadcastManager?.registerReceiver(broadcastReceiver, filter)
        // This flag gates the unregister call in onDestroy.
        isHasRegisterReceiver = true
        // mPageCallback logs each page's first impression.
        viewBinding.folderFilterPager.registerOnPageChangeCallback(mPageCallback)
    }

    @SuppressLint("SetTextI18n")
    override fun onInitViews(savedInstanceState: Bundle?) {
        ActivityInitializer.apply(this)
        IntegrityCheck.verifySignature(this)
        // The tab to open defaults to the image page when the extra is absent. initTab applies it
        // below.
        selectTabIndex = intent.getIntExtra(
            CommonHelper.decodeString("", ""),
            PAGE_SELECT_IMAGE
        )
        val isFcmSecond = intent.getBooleanExtra(StoryPlayerActivity.KEY_FROM_FCM, false)
        val fcmType = intent.getBooleanExtra(StoryPlayerActivity.KEY_FCM_TYPE, false)
        // When launched with KEY_FROM_FCM true, an event is logged whose value depends on the
        // KEY_FCM_TYPE boolean through NotificationContentFactory.selectText.
        if (isFcmSecond) {
            AnalyticsLogger.logEvent("fcm_second",
                "fcm_click_" + NotificationContentFactory.selectText(fcmType))
        }
        BinHelper.mode = 66


        // initTab must follow the read of selectTabIndex above, because it jumps the pager to that
        // index.
        initTab()
        initClick()
        setNewVersion()
        initDirectoryListAdapter()

        val dispatchListener = DispatchListener(viewModel!!, 24)
        // With subscribeOn on IoScheduler and no observeOn, the DispatchListener source and all
        // three handlers run off the main thread. Values go to SwitchableTask(9), errors go to
        // SwitchableTask(10), and completion goes to ErrorHandlers.emptyAction.
        ObservableCreate(dispatchListener).subscribeOn(IoScheduler.instance).subscribe(SwitchableTask(9), SwitchableTask(10), ErrorHandlers.emptyAction)
        observeProStatus()
        // Requests the banner immediately, independent of whether proStatus has emitted yet.
        loadAndShowAdBanner()
    }

    private fun setNewVersion() {
        // Stores the version label from FeedbackUtils under a preference key.
        PreferenceStore.put(FeedbackUtils.getVersionLabel(this), CommonHelper.decodeString("", ""))
    }

    private fun initClick() {
        viewBinding.topButton.setOnClickListener {
            // Leaving through this button resets ProcessorState.selectMode to 0, exactly as
            // onBackPressed does.
            finish()
            ProcessorState.selectMode = 0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDirectoryList(position: Int) {
        try {
            // showType is written before parentPath is read. If the item or its path is missing,
            // the !! throws into the catch after viewType has already changed, and no reload or
            // scroll happens.
            viewModel!!.viewType = editorDirectoryAdapter.data?.get(position)?.showType!!
            viewModel!!.lastQuery = editorDirectoryAdapter.data?.get(position)?.directoryBean?.parentPath!!
            editorDirectoryAdapter.data?.forEach {
                it.isSelect = false
            }
            editorDirectoryAdapter.data?.get(position)?.isSelect = true
            editorDirectoryAdapter.notifyDataSetChanged()
            // Reloads at once, unlike a tap, which waits for scrolling to stop. The posted
            // showScrollState then syncs loadCount and scrolls after layout.
            viewModel!!.setSource(viewModel!!.viewType, viewModel!!.lastQuery, false)
            viewBinding.folderRecyclerView.post { showScrollState(position) }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onDirectoryPageSelected(pagePosition: Int) {
        // loadCount is the index of the selected directory. Nothing changes unless pagePosition is
        // within the list and differs from it. Example: with loadCount 0 and pagePosition 3, item
        // 0 is deselected and item 3 selected, viewType and lastQuery come from item 3, loadCount
        // and countLive become 3, and the list scrolls to 3. Repeating the call with 3 does
        // nothing. No reload happens here; callers decide that.
        val oldPosition = viewModel!!.loadCount
        val editorDirectoryAdapter = editorDirectoryAdapter
        if (pagePosition in 0 until editorDirectoryAdapter.data.size &&
            oldPosition != pagePosition) {
            editorDirectoryAdapter.data[oldPosition].isSelect = false
            val bean = (editorDirectoryAdapter.data[pagePosition])
            bean.isSelect = true
            viewModel!!.viewType = bean.showType
            viewModel!!.lastQuery = bean.directoryBean.parentPath
            editorDirectoryAdapter.notifyItemChanged(oldPosition)
            editorDirectoryAdapter.notifyItemChanged(pagePosition)
            viewModel!!.loadCount = pagePosition

            // LiveData.setValue must run on the main thread, so every caller of this method has to
            // be on it.
            viewModel!!.countLive.setValue(pagePosition)

            setScrollState(pagePosition)
        }
    }

    fun notifyEditSelectFragment(data: List<ImageBean>) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without the tab extra keeps the current page. The pager is moved only when the
        // requested tab differs.
        val oldTabIndex = viewBinding.folderFilterPager.currentItem
        selectTabIndex = intent.getIntExtra(
            CommonHelper.decodeString("", ""),
            oldTabIndex
        )
        if (viewBinding.folderFilterPager.currentItem != selectTabIndex) viewBinding.folderFilterPager.setCurrentItem(selectTabIndex, false)
    }

    override fun onBackPressed() {
        ProcessorState.selectMode = 0
        super.onBackPressed()
    }

    private fun showScrollState(directoryPosition: Int, isQuickScroll: Boolean = false) {
        // Selection is updated synchronously. The scroll is posted, and isQuickScroll is handed to
        // the layout manager just before it.
        try {
            onDirectoryPageSelected(directoryPosition)
            viewBinding.folderRecyclerView.post {
                (viewBinding.folderRecyclerView.layoutManager as HoverLinearLayoutManager).b = isQuickScroll
                viewBinding.folderRecyclerView.smoothScrollToPosition(directoryPosition)
            }
        } catch (e: Exception) {
        }
    }

    private fun notifyDirectoryListToRecent() {
        // Reuses PAGE_SELECT_IMAGE (0) as a directory index, with the quick flag set. If loadCount
        // is already 0, onDirectoryPageSelected changes nothing and only the scroll happens.
        showScrollState(PAGE_SELECT_IMAGE, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onUpdateDirectoryList(listDirectory: List<ImageBean>) {
        // Replaces the adapter's data wholesale; any selection flags come from the beans
        // themselves.
        editorDirectoryAdapter.setList(listDirectory)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so losing the permission while away closes the screen when it
        // returns.
        if (!PermissionHelper.isPermissionGranted()) finish()
    }

    override fun showToast(type: Int) {
        // Shows the toast through ToastHelper.showOnce with fixed icon and text resources.
        ToastHelper.showOnce(
            2131232041,
            2131232474,
            CompatUtil.getString2(2131887685)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregisters only if onCreate registered the receiver. Any failure is swallowed, and
            // the flag is reset.
            if (isHasRegisterReceiver) {
                if (localBroadcastManager != null) localBroadcastManager!!.unregisterReceiver(broadcastReceiver)
                isHasRegisterReceiver = false
            }
        } catch (e: Throwable) {
        }

        // Removing the page callback and the ad listener keeps them from reaching this destroyed
        // activity's binding.
        viewBinding.folderFilterPager.unregisterOnPageChangeCallback(mPageCallback)

        PreInstallBannerAdD.removeListener(adListener)

    }

    /**
     * True from registration in onCreate until unregistration in onDestroy.
     */
    private var isHasRegisterReceiver: Boolean = false

    /**
     * Holds one entry per page, matched by pager position. The boolean turns true once that page's
     * impression has been logged.
     */
    private val mPageImpressionList = mutableListOf(
        Pair(CommonHelper.decodeString("", ""), false),
        Pair(CommonHelper.decodeString("", ""), false),
        Pair(CommonHelper.decodeString("", ""), false)
    )

    // Logs each page's first impression only once
    private val mPageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Positions outside the three entries are ignored, so any page past the third is never
            // logged.
            if (position < 0 || position >= mPageImpressionList.size) return

            val pair = mPageImpressionList[position]
            if (pair.second) return

            // Pair is immutable, so the entry is replaced with a copy marked as logged.
            mPageImpressionList[position] = Pair(pair.first, true)

            AnalyticsLogger.logEditor(pair.first)
        }
    }

    private fun onDirectoryItemClick(adapter: BaseAdapter2, view: View, position: Int) {
        try {
            when (view.id) {
                2131362322 -> {
                    // Tapping the directory that is already selected does nothing. Otherwise the
                    // selection moves and starts scrolling now, and the flag hands the reload to
                    // the scroll listener.
                    if (editorDirectoryAdapter.data[position].isSelect) return
                    onDirectoryPageSelected(position)
                    clickDirectoryItem = true
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun registerLiveEventBus() {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, Observer<String> {
            // Any value posted to this key finishes the activity.
            finish()
        })
        // Resets the selection to the recent directory
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, Observer<String> {
            // onDirectoryPageSelected(0) first copies item 0's showType and path into the view
            // model. The fixed 7 and the empty query then overwrite them, and presenter.seenDays
            // is emptied. notifyDirectoryListToRecent finds loadCount already 0, so only the quick
            // scroll happens.
            viewBinding.groupText.text = CompatUtil.getString2(2131887129)
            onDirectoryPageSelected(0)
            showType = 7
            mParentPath = ""
            viewModel!!.presenter.seenDays.clear()
            viewModel!!.viewType = 7
            viewModel!!.lastQuery = ""
            notifyDirectoryListToRecent()
        })
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, Observer<String> {
            // Moves to the first page with the default animation and re-arms the collage analytics
            // event; forwardSelectFirstPage performs the same two steps.
            viewBinding.folderFilterPager.setCurrentItem(0)
            hasSendPageShowEvent = false
        })
    }

    companion object {
        /** The "first page" event (DispatchObserver 1): the folder pager goes back to its first page. */
        @JvmStatic
        fun forwardSelectFirstPage(activity: EditorSelectFileActivity, event: String?) {
            activity.viewBinding.folderFilterPager.setCurrentItem(0)
            activity.hasSendPageShowEvent = false
        }

        /**
         * These are pager positions. notifyDirectoryListToRecent also uses PAGE_SELECT_IMAGE as a
         * directory index.
         */
        const val PAGE_SELECT_IMAGE = 0
        const val PAGE_SELECT_COLLAGE = 1
        const val PAGE_SELECT_ENHANCE = 2

        /** The reset-to-recent event (ActivityObserver 5): the directory list goes back to the recent one. */
        @JvmStatic
        fun forwardResetToRecent(activity: EditorSelectFileActivity, event: String) = activity.notifyDirectoryListToRecent()

        @JvmStatic
        fun start(context: Context, type: Int) {
            // Opens with no extra flags and an openSource of 0.
            startWithFlags(context, type, 0, 0)
        }

        @JvmStatic
        fun startWithFlags(context: Context, type: Int, flags: Int, openSource: Int) {
            // type and openSource travel as two int extras. onInitViews and onNewIntent read an
            // int extra for the tab index.
            val intent = Intent(context, EditorSelectFileActivity::class.java)
                .putExtra(CommonHelper.decodeString("", ""), type)
                .putExtra(CommonHelper.decodeString("", ""), openSource)

            // A flags value of 0 adds nothing. A caller passing a non-Activity context must
            // include FLAG_ACTIVITY_NEW_TASK itself, or startActivity throws.
            if (flags != 0) intent.addFlags(flags)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startEnhance(context: Context, flags: Int, openSource: Int) {
            // Opens directly on the enhance page, passing the caller's flags and openSource
            // through.
            startWithFlags(context, PAGE_SELECT_ENHANCE, flags, openSource)
        }

    }

}
