package gallery.photogallery.pictures.vault.album.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.logging.Logger2
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.guide.GuideShowChecker
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsActivity
import gallery.photogallery.pictures.vault.album.ads.quit.QuitAdsDialog
import gallery.photogallery.pictures.vault.album.base.BaseObserveActivity
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.bean.MediaFilterType
import gallery.photogallery.pictures.vault.album.databinding.ActivityGalleryMainBinding
import gallery.photogallery.pictures.vault.album.dataUtil.compareWithFileDataAndRoomData
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.service.DataProcessGate
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.MainViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.MoreClickModel
import app.ads.AdRegistry

/**
 * The home screen: three tabs (all, photos, videos) of [AllImageFragment], each showing albums or
 * all files; a header with the sort and column choices, the "more" menu and the camera; the home
 * dialogs queued in [HomeDialogHelper]; the exit dialog with an ad.
 */
@ViewModelBinding(MainViewModel::class)
class MainActivity : BaseObserveActivity<MainViewModel, ActivityGalleryMainBinding>(), MoreClickModel.MoreClickListener {

    /** What the notification-permission dialog reports when it closes. */
    interface DismissCallback {
        fun onDismiss()
        fun onCancel()
        fun onAction()
    }

    /** Scrolls a list to the position asked for once it has laid out. */
    class ScrollToPosition {
        var position = -1

        fun onScrolled(recyclerView: RecyclerView) {
            if (position >= 0 && position < (recyclerView.adapter?.itemCount ?: 0)) {
                recyclerView.scrollToPosition(position)
                position = -1
            }
        }
    }

    /** Set while the camera opened from here is in front; MyApp reads and clears it on return. */
    var isUseCamera = false
    private var needShowStatic = false
    private var showNotificationDialog = false
    lateinit var homeDialogHelper: HomeDialogHelper
    val asyncScrollToPosition = ScrollToPosition()
    val moreClickModel: MoreClickModel by lazy {
        MoreClickModel(this).also {
            it.displayType = 1
            it.listener = this
        }
    }
    private val tabs = MediaFilterType.values()
    private val tabCounts = IntArray(tabs.size)
    private var mainViewsReady = false
    private var permissionAsked = false

    fun setNeedShowStatic(value: Boolean) {
        needShowStatic = value
    }

    fun isNeedShowStatic(): Boolean = needShowStatic

    fun isShowNotificationDialog(): Boolean = showNotificationDialog

    /** Opened for media another app handed over (the splash passes its uri on as the data). */
    fun isThird(): Boolean = intent?.data != null

    override fun onInitMainViews(savedInstanceState: Bundle?) {
        homeDialogHelper = HomeDialogHelper(this)
        viewModel?.hostActivity = ActivityHolder(this)
        Looper.myQueue().addIdleHandler(IdleTaskHandler(this, 0))
    }

    /** Builds the tabs and the header once the main thread is idle; false removes the idle handler. */
    private fun initMainViews(): Boolean {
        if (mainViewsReady || isFinishing || isDestroyed) return false
        mainViewsReady = true
        val binding = viewBinding ?: return false
        binding.viewPagerVp2.offscreenPageLimit = tabs.size
        binding.viewPagerVp2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment = AllImageFragment.newInstance(tabs[position])
        }
        binding.viewPagerVp2.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                homeDialogHelper.setCurrentPage(position)
                showTabTitles(position)
                val story = storyItem(tabs[position]) ?: return
                if (GuideShowChecker.shouldShowGuide(this@MainActivity, tabs[position])) {
                    startActivity(StoryGuideActivity::class.java, Bundle().apply { putSerializable(StoryGuideActivity.EXTRA_BEAN, story) })
                }
            }
        })
        val head = binding.galleryHead
        val titles = listOf(head.tvMainGalleryHeaderFirstText, head.tvMainGalleryHeaderSecondText, head.tvMainGalleryHeaderThirdText)
        titles.forEachIndexed { index, view ->
            view.setOnClickListener { binding.viewPagerVp2.setCurrentItem(index, true) }
        }
        head.llFragmentAudiosSort.setOnClickListener { moreClickModel.showSortDialog() }
        head.llFragmentAudiosAZ.setOnClickListener { moreClickModel.showColumnDialog() }
        binding.galleryCamera.setOnClickListener { forwardIntClickView(this, it) }
        binding.ivCamera.setOnClickListener { forwardIntClickView(this, it) }
        binding.back.setOnClickListener { moreClickModel.showMoreMenu() }
        binding.galleryTool.setOnClickListener { forwardSetHeadClick(this, it) }
        binding.ivMoreLeftTip.setOnClickListener { onViewClick(this, it) }
        binding.centerTitleTextView.setOnClickListener { handleHeaderInit(it) }
        DisplayTypeStore.displayTypeLiveData.observe(this, Observer { showTabTitles(binding.viewPagerVp2.currentItem) })
        showTabTitles(0)
        homeDialogHelper.onBindingReady(binding)
        forwardStartProcessData(this)
        return false
    }

    /** The story card the tab of [type] shows (the memories item), which the story guide plays. */
    private fun storyItem(type: MediaFilterType): ImageBean? =
        supportFragmentManager.fragments.filterIsInstance<AllImageFragment>().firstOrNull { it.mediaFilterType == type }
            ?.multiAdapter?.data?.firstOrNull { (it as ImageBean).imageStory != null } as ImageBean?

    private fun showTabTitles(current: Int) {
        val binding = viewBinding ?: return
        val head = binding.galleryHead
        val titles = listOf(head.tvMainGalleryHeaderFirstText, head.tvMainGalleryHeaderSecondText, head.tvMainGalleryHeaderThirdText)
        titles.forEachIndexed { index, view -> view.isSelected = index == current }
        binding.videoCountTv.text = tabCounts[current].toString()
    }

    /** A tab loaded its list: the header shows the count of the tab in front. */
    fun onTabCountChanged(type: MediaFilterType, count: Int) {
        tabCounts[type.value] = count
        val binding = viewBinding ?: return
        if (binding.viewPagerVp2.currentItem == type.value) showTabTitles(type.value)
        binding.loadingView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (!PermissionHelper.isPermissionGranted()) {
            if (!permissionAsked) {
                permissionAsked = true
                PermissionHelper.showPermissionDialog(this, null, null)
            }
        } else if (permissionAsked) {
            permissionAsked = false
            onPermissionResult(this, "", true)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        sendHomeOnResumeEvent()
    }

    /** Tells the tabs to load their lists again. */
    fun sendHomeOnResumeEvent() {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is AllImageFragment) fragment.loadImages()
        }
    }

    override fun onBackPressed() {
        if (AdRegistry.isAdReady()) {
            QuitAdsDialog(this, ActivityHolder(this)).show()
        } else {
            super.onBackPressed()
        }
    }

    /** The "more" menu's actions that leave the home screen: the tools and the vault. */
    override fun onMenuAction(menuItem: Int) {
        when (menuItem) {
            R.id.more_clean_junk -> startActivity(MoreActivity::class.java)
            R.id.menu_lock_files -> startActivity(LockerEnterActivity::class.java)
        }
    }

    override fun onDismiss() {
        homeDialogHelper.showNextDialog()
    }

    override fun onPathChanged(path: String?) {
    }

    override fun onToggle(path: String?, isToggle: Boolean) {
    }

    override fun onPathConfirmed(path: String?) {
    }

    override fun lock() {
        startActivity(LockerEnterActivity::class.java)
    }

    private fun exitHome() {
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "MainActivity"

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        /** All-files access was granted in the system settings: brings the home screen back. */
        @JvmStatic
        fun openMainActivity(activity: Activity) {
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        /** The language changed and every screen was closed: the home screen starts again in it. */
        @JvmStatic
        fun switchLanguage(activity: Activity) {
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        @JvmStatic
        fun forwardOnInitMainViews(activity: MainActivity): Boolean = activity.initMainViews()

        /** The header title scrolls the tab in front back to its top. */
        @JvmStatic
        fun handleHeaderInit(view: View) {
            val activity = view.context as? MainActivity ?: return
            activity.asyncScrollToPosition.position = 0
            for (fragment in activity.supportFragmentManager.fragments) {
                val list = (fragment as? AllImageFragment)?.binding?.recyclerView ?: continue
                activity.asyncScrollToPosition.onScrolled(list)
                activity.asyncScrollToPosition.position = 0
            }
            activity.asyncScrollToPosition.position = -1
        }

        /** The consent dialog, queued with the home dialogs. */
        @JvmStatic
        fun forwardShowGDPR(activity: MainActivity) {
            activity.homeDialogHelper.showNextDialog()
        }

        /** An ad closed: the home dialogs waiting behind it may show. */
        @JvmStatic
        fun forwardShowGDPR2() {
            val activity = com.ga.editor.basecommon.baseUtil.SystemUtil.getMainActivity() as? MainActivity ?: return
            forwardShowGDPR(activity)
        }

        /** The exit dialog was confirmed: the home screen closes. */
        @JvmStatic
        fun forwardOnBackPressed(activity: ComponentActivity) {
            if (activity is MainActivity) activity.exitHome() else activity.finish()
        }

        /** The WhatsApp dialog check ended: when it showed nothing, the next home dialog may show. */
        @JvmStatic
        fun onResult(activity: MainActivity, shown: Boolean) {
            if (!shown) activity.homeDialogHelper.showNextDialog()
        }

        /** Back from the all-files access settings. */
        @JvmStatic
        fun onLaunchResult(activity: MainActivity, result: Any?) {
            onPermissionResult(activity, "", PermissionHelper.isPermissionGranted())
        }

        /** A home event: the tabs reload. */
        @JvmStatic
        fun forwardRegisterLiveEventBus28(activity: MainActivity, event: String?): Any {
            activity.sendHomeOnResumeEvent()
            return Unit
        }

        /** A folder unlocked from the vault opens in its list. */
        @JvmStatic
        fun handlePendingUnlockNavigation(activity: MainActivity, bean: ImageBean): Any {
            val directory = bean.directoryBean ?: return Unit
            val bundle = Bundle()
            bundle.putString(CommonHelper.decodeString("", ""), directory.parentPath)
            bundle.putString(CommonHelper.decodeString("", ""), directory.parentName)
            activity.startActivity(MediumListActivity::class.java, bundle)
            return Unit
        }

        /** The search button of the header. */
        @JvmStatic
        fun forwardSetHeadClick(activity: MainActivity, view: View) {
            activity.startActivity(SearchActivity::class.java)
        }

        /** The settings button of the header. */
        @JvmStatic
        fun onViewClick(activity: MainActivity, view: View) {
            activity.startActivity(SettingsActivity::class.java)
        }

        @JvmStatic
        fun onPermissionResult(activity: MainActivity, permission: String, granted: Boolean) {
            PermissionHelper.handlePermissionResult(activity, granted)
            if (granted) {
                forwardStartProcessData(activity)
                activity.sendHomeOnResumeEvent()
            }
        }

        /** Indexes the device's media into the database once storage access is there. */
        @JvmStatic
        fun forwardStartProcessData(activity: MainActivity): Any {
            DataProcessGate.startProcessing(false) {
                Logger2.infoTag(TAG, "media indexing started")
            }
            activity.compareWithFileDataAndRoomData(false, false, null)
            return Unit
        }

        @JvmStatic
        fun forwardDoBackgroundTaskError(error: Throwable) {
            Logger2.errorTag(TAG, "background task failed", error)
        }

        /** The camera button opens the camera; on return MyApp adds the new photo at once. */
        @JvmStatic
        fun forwardIntClickView(activity: MainActivity, view: View) {
            try {
                activity.isUseCamera = true
                activity.startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
            } catch (e: Exception) {
                activity.isUseCamera = false
                Logger2.errorTag(TAG, "no camera", e)
            }
        }

        /** The transfer dialog closed: the next home dialog may show. */
        @JvmStatic
        fun onPendingUnlockDialog(activity: MainActivity, dialog: DialogInterface) {
            HomeDialogHelper.transferDialogShown = false
            activity.homeDialogHelper.showNextDialog()
        }
    }
}
