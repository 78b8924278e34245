/*
 * Reads the opened path, mode and select flag from the intent, builds the edit bar and slideshow
 * models, then shows the shared PreviewImageList items or, when that list is empty, asks the view
 * model to load the opened file's folder, whose result arrives through the previewList observer.
 * showItems keeps only real media rows, installs a fresh fragment-state pager adapter and turns to
 * the page that matches path. Every page change runs updatePosition, which keeps path, the view
 * model's index, the edit bar and the title in step. The companion's static helpers take the
 * activity first and route into showItems, retryLoadData, refreshFavorite or setFullScreen.
 */
package gallery.photogallery.pictures.vault.album.activity.preview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.editor.support.PrivateDataUtil
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.base.BaseBackActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityMediumPreviewBinding
import gallery.photogallery.pictures.vault.album.fragment.BasePreviewFragment
import gallery.photogallery.pictures.vault.album.fragment.PreviewImageFragment
import gallery.photogallery.pictures.vault.album.fragment.PreviewVideoFragment
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter
import gallery.photogallery.pictures.vault.album.slideshow.SlideShowModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import kotlin.Triple
import listener.OnViewPageListener
import java.io.File

/**
 * The full-screen preview: pages through the list the opening screen left in PreviewImageList
 * (or, without one, the opened file's folder), one preview fragment per photo or video, with the
 * edit/share/delete/favourite bar of PreviewEditModeModel and the slideshow of SlideShowModel.
 */
@ViewModelBinding(MediumPreviewViewModel::class)
class MediumPreviewActivity : BaseBackActivity<MediumPreviewPresenter, MediumPreviewViewModel, ActivityMediumPreviewBinding>(),
    BasePreviewFragment.PreviewFragmentListener, OnViewPageListener {

    /** Fills the extras of a preview start; the list screens call it with the tapped item. */
    class ActivityStarter(@JvmField val context: Context, @JvmField val intent: Intent) {
        /**
         * Each put method writes one extra into the shared intent and returns this starter through
         * apply, so the calls chain.
         */
        fun putIntExtra(mode: Int) = apply { intent.putExtra(EXTRA_MODE, mode) }
        fun putSecondIntExtra(type: Int) = apply { intent.putExtra(EXTRA_TYPE, type) }
        fun putStringExtra(title: String?) = apply { intent.putExtra(EXTRA_TITLE, title) }
        fun putBooleanExtra(showSelect: Boolean) = apply { intent.putExtra(EXTRA_SHOW_SELECT, showSelect) }
        fun putThirdIntExtra(position: Int) = apply { intent.putExtra(EXTRA_POSITION, position) }
    }

    class StorageDialogCallback(@JvmField val `this$0`: MediumPreviewActivity)

    /**
     * Created in onInitViews and null before then, so every use goes through a safe call;
     * updatePosition and refreshFavorite rebind it to the shown bean.
     */
    @JvmField
    var mEditModeModel: PreviewEditModeModel? = null

    /** Cleared once the opening animation has run; until then the adapter is not refreshed. */
    var skipUpdateAdapterInFirstTime = true

    /**
     * isClickVideo reports the opposite of this flag to the preview fragments.
     */
    @JvmField
    var isHadToPlay = false

    @JvmField
    var isAllReadyHadToPlay = false

    @JvmField
    var isThirdException = false

    @JvmField
    var finishWithSystemTransition = false

    /**
     * The file on screen: it starts as the intent's path and is replaced on every page change by
     * updatePosition, and showItems, retryLoadData and the favourite helpers all key off it.
     */
    private var path: String? = null
    /**
     * Read from EXTRA_MODE with 0 as default, then handed to the view model as pageIndex and to
     * the edit bar.
     */
    private var mode = 0
    private var showSelect = false
    /**
     * A snapshot of the private mode taken when the screen starts; later changes to
     * PrivateDataUtil are not seen here.
     */
    private var fromPrivate = false
    /**
     * Stays true until a fragment calls clearFirstEnterPreview.
     */
    private var firstEnter = true
    /**
     * The current path paired with the last bitmap a closing page or onBitmapLoaded supplied.
     */
    private var fromBitmap: kotlin.Pair<String, Bitmap>? = null
    private var pendingData: List<ImageBean>? = null
    private var pendingExtra: String? = null
    private var permissionDialog: Dialog? = null
    /**
     * The pages actually shown, after showItems dropped header rows; the adapter's count and every
     * position lookup index into this list.
     */
    private val items = ArrayList<ImageBean>()
    private var pagerAdapter: PreviewPagerAdapter? = null
    private var slideShowModel: SlideShowModel? = null
    /**
     * Whether the top overlay and bottom bar are hidden; setFullScreen is its only writer.
     */
    private var fullScreen = false

    /**
     * Throws if read before the binding exists.
     */
    private val vb: ActivityMediumPreviewBinding
        get() = viewBinding!!

    override fun isUseToolBar(): Boolean = false

    override fun needCheckPermission(): Boolean = false

    fun getPath(): String? = path

    fun getFromBitmap(): kotlin.Pair<String, Bitmap>? = fromBitmap

    /**
     * Creates the live data when the view model has none, so observe never gets null; lists loaded
     * by loadMedia come back through the observer.
     */
    override fun initModelObserve() {
        val vm = viewModel!!
        if (vm.previewList == null) {
            vm.previewList = androidx.lifecycle.MutableLiveData()
        }
        vm.previewList!!.observe(this, MediumPreviewObserver(this, 1))
    }

    /**
     * The order matters: path and mode reach the view model before any load, and the edit bar and
     * slideshow models exist before showItems, because showItems and updatePosition write into
     * both.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        path = intent.getStringExtra(EXTRA_PATH)
        mode = intent.getIntExtra(EXTRA_MODE, 0)
        showSelect = intent.getBooleanExtra(EXTRA_SHOW_SELECT, false)
        fromPrivate = PrivateDataUtil.isPrivateMode
        // An intent without a path filters by the empty string.
        viewModel!!.currentFilter = path ?: ""
        viewModel!!.pageIndex = mode

        ViewCompat.setOnApplyWindowInsetsListener(vb.rootView) { v, insets -> applyWindowInsets(this, v, insets) }
        vb.closeIcon.setOnClickListener { onBackPressedInternal() }
        vb.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePosition(this@MediumPreviewActivity, position)
            }
        })

        // Both models are added as lifecycle observers, so they receive this activity's lifecycle
        // events.
        mEditModeModel = PreviewEditModeModel(this, this, vb.editMode, vb.bottomBar).also { lifecycle.addObserver(it) }
        mEditModeModel?.setMode(mode)
        // Null when there is no path or the path has no parent folder.
        mEditModeModel?.parentPath = path?.let { File(it).parent }
        // The slideshow turns vb.viewPager itself through a main-looper handler and reports start
        // and stop back to this activity as its listener.
        slideShowModel = SlideShowModel().also {
            it.activity = this
            it.listener = this
            it.viewPager = vb.viewPager
            it.handler = android.os.Handler(android.os.Looper.getMainLooper())
            it.pageChangeListener = gallery.photogallery.pictures.vault.album.slideshow.PageChangeListener(it)
            lifecycle.addObserver(it)
            mEditModeModel?.slideShowModel = it
        }

        // A non-empty shared list is used as it stands; only when it is empty and a path is known
        // is the folder loaded, and with neither the pager stays empty.
        val cached = PreviewImageList.INSTANCE.items
        if (cached.isNotEmpty()) {
            showItems(cached)
        } else {
            val current = path
            if (current != null) {
                // A bare file name has no parent, so the empty folder string is loaded.
                viewModel!!.loadMedia(File(current).parent ?: "")
            }
        }
    }

    /** Shows [list] (header rows dropped) and turns to the opened file. */
    private fun showItems(list: List<ImageBean>) {
        // Example: a list of header, photo a, video b, header keeps two pages; if nothing
        // survives, the activity finishes at once.
        items.clear()
        list.filterTo(items) { it.showType == 1 && it.imageBean != null }
        if (items.isEmpty()) {
            finish()
            return
        }
        // A fresh adapter on every call rebuilds all pages for the new list instead of reusing
        // fragments of the old one.
        val adapter = PreviewPagerAdapter()
        pagerAdapter = adapter
        vb.viewPager.adapter = adapter
        // Copies, so refilling items later does not change the slideshow's lists.
        slideShowModel?.images = ArrayList(items)
        slideShowModel?.fallbackImages = ArrayList(items)
        // No match gives -1, which coerceAtLeast turns into the first page.
        val index = items.indexOfFirst { it.imageBean.path == path }.coerceAtLeast(0)
        vb.viewPager.setCurrentItem(index, false)
        // Called directly so the title and edit bar match the page without relying on the page
        // listener.
        updatePosition(this, index)
    }

    /**
     * Null when the list is empty or the pager's position lies outside it.
     */
    fun currentItem(): ImageBean? = items.getOrNull(vb.viewPager.currentItem)

    /** Redraws the pages once the opening animation has run (AnimationTask). */
    fun updateAdapter() {
        pagerAdapter?.notifyDataSetChanged()
    }

    fun currentIsNotPortrait(): Boolean =
        resources.configuration.orientation != android.content.res.Configuration.ORIENTATION_PORTRAIT

    /**
     * A running slideshow is stopped before the screen finishes.
     */
    fun onBackPressedInternal() {
        stopSlideShow()
        finish()
    }

    /**
     * Hides only the top overlay; the bottom bar keeps its state.
     */
    fun goneAnimateView(from: String?) {
        vb.topOverlay.visibility = View.GONE
    }

    fun stopSlideShow() {
        if (isSlideShowActive()) {
            slideShowModel?.stopSlideShow()
        }
    }

    /**
     * Example: alpha 0.5 gives background alpha 127 and makes both bars INVISIBLE, keeping their
     * space; alpha 1 brings them back, GONE in full screen and VISIBLE otherwise. Only the
     * background value is clamped to 0..1.
     */
    fun changeAlphaByDraggingImage(alpha: Float, bean: ImageBean?) {
        vb.rootView.background?.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
        val bars = if (alpha < 1f) View.INVISIBLE else if (fullScreen) View.GONE else View.VISIBLE
        vb.topOverlay.visibility = bars
        vb.bottomBar.rootView.visibility = bars
    }

    /**
     * Keeps the bitmap with the current path only when both exist and otherwise clears any earlier
     * pair, then closes as the back button does.
     */
    fun finishWithAnimation(bitmap: Bitmap?, view: View?) {
        fromBitmap = if (bitmap != null && path != null) kotlin.Pair(path!!, bitmap) else null
        onBackPressedInternal()
    }

    /** A picture page closes with the picture as shown ([frame], turned by [rotation]); the list takes it over. */
    fun finishWithAnimation(bitmap: Bitmap?, frame: android.graphics.RectF?, bean: ImageBean?, rotation: Int) =
        finishWithAnimation(bitmap, frame, bean, rotation, false, false)

    /**
     * Ends in the bitmap-and-view version with no view, so only the bitmap and current path are
     * kept.
     */
    fun finishWithAnimation(bitmap: Bitmap?, frame: android.graphics.RectF?, bean: ImageBean?, rotation: Int, flipX: Boolean, flipY: Boolean) =
        finishWithAnimation(bitmap, null as View?)

    /**
     * Runs onGranted at once and shows no dialog.
     */
    fun showSdDialog(onGranted: () -> Unit) {
        onGranted()
    }

    /** Marks the shown file as a favourite or takes the mark off, in the favourites table. */
    fun toggleFavorite() {
        // The bean's in-memory flag decides whether to delete or insert, so it has to agree with
        // the table; it is flipped only after the write.
        val bean = currentItem() ?: return
        val favorites = AppDatabase.DatabaseHolder.instance.musicDao()
        val filePath = bean.imageBean.path
        if (bean.isFavorite) {
            favorites.deleteByPaths(listOf(filePath))
        } else {
            // Stores path, file name and parent folder, the folder empty for a bare name.
            favorites.insertFavorite(filePath, File(filePath).name, File(filePath).parent ?: "")
        }
        bean.isFavorite = !bean.isFavorite
        // Rebinds the edit bar so its favourite mark shows the new state.
        refreshFavorite(this, filePath)
    }

    private fun setFullScreen(full: Boolean) {
        fullScreen = full
        val visibility = if (full) View.GONE else View.VISIBLE
        vb.topOverlay.visibility = visibility
        vb.bottomBar.rootView.visibility = visibility
    }

    // PreviewFragmentListener
    override fun isSlideShowActive(): Boolean = slideShowModel?.isSlideShowRunning == true
    override fun isSlideShowEnter(): Boolean = isSlideShowActive()
    override fun nextSlideShow() {
        slideShowModel?.slideByPage(true)
    }
    override fun isChangePositionByPlay(): Boolean = isSlideShowActive()
    override fun fragmentClicked() = setFullScreen(!fullScreen)
    override fun loadImageSuccess() {}
    override fun updateFullScreenState(isFullScreen: Boolean) = setFullScreen(isFullScreen)
    override fun clearFirstEnterPreview() {
        firstEnter = false
    }
    override fun checkPhotoMoreShowEvent() {}
    override fun isClickVideo(): Boolean = !isHadToPlay
    /**
     * Only type 2 entries, the same test getItem uses to choose a video page.
     */
    override fun getVDList(): List<ImageBean> = items.filter { it.imageBean.type == 2 }
    override fun isFirstEnterPreview(): Boolean = firstEnter
    override fun hideEditView() = setFullScreen(true)

    // OnViewPageListener
    override fun onSlideShowStart(images: List<*>?) = setFullScreen(true)
    override fun onSlideShowStopped(path: String?) = setFullScreen(false)

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed; the state adapter
     * saves and drops fragments for pages that move away.
     */
    private inner class PreviewPagerAdapter :
        FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        // Reads items live, so the count follows whatever showItems last kept.
        override fun getCount(): Int = items.size

        // Type 2 beans get a video page and all others an image page, each handed its bean and
        // this activity as listener.
        override fun getItem(position: Int): Fragment {
            val bean = items[position]
            val fragment: BasePreviewFragment<*, *, *> = if (bean.imageBean.type == 2) {
                PreviewVideoFragment().apply { arguments = Bundle() }
            } else {
                PreviewImageFragment.newInstance(Bundle())
            }
            fragment.setImageBean(bean)
            fragment.setFragmentListener(this@MediumPreviewActivity)
            return fragment
        }
    }

    companion object {
        const val EXTRA_PATH = "preview_path"
        const val EXTRA_MODE = "preview_mode"
        const val EXTRA_TYPE = "preview_type"
        const val EXTRA_TITLE = "preview_title"
        const val EXTRA_SHOW_SELECT = "preview_show_select"
        const val EXTRA_POSITION = "preview_position"

        @JvmStatic
        fun createStarter(context: Context, path: String?): ActivityStarter {
            val intent = Intent(context, MediumPreviewActivity::class.java)
            intent.putExtra(EXTRA_PATH, path)
            return ActivityStarter(context, intent)
        }

        @JvmStatic
        fun updatePosition(a: MediumPreviewActivity, position: Int) {
            val bean = a.items.getOrNull(position) ?: return
            a.path = bean.imageBean.path
            a.viewModel?.currentIndex = position
            a.mEditModeModel?.currentPosition = position
            a.mEditModeModel?.bindImage(bean)
            a.vb.topBar.typefaceText.text = File(bean.imageBean.path).name
        }

        /**
         * All three replace the pages through showItems; a null list shows nothing, so the screen
         * finishes.
         */
        @JvmStatic fun processImageList(a: MediumPreviewActivity, list: List<ImageBean>?) = a.showItems(list ?: emptyList())
        @JvmStatic fun refreshImageList(a: MediumPreviewActivity, list: List<ImageBean>?) = a.showItems(list ?: emptyList())
        @JvmStatic fun onImageListObserved(a: MediumPreviewActivity, list: List<ImageBean>?) = a.showItems(list ?: emptyList())
        /**
         * An unknown path leaves the page as it is; a known one is jumped to without animation.
         */
        @JvmStatic fun onPathChanged(a: MediumPreviewActivity, path: String?) {
            val index = a.items.indexOfFirst { it.imageBean.path == path }
            if (index >= 0) a.vb.viewPager.setCurrentItem(index, false)
        }
        @JvmStatic fun forwardPathSelected(a: MediumPreviewActivity, path: String?) = onPathChanged(a, path)

        @JvmStatic
        fun refreshFavorite(a: MediumPreviewActivity, path: String?) {
            val bean = a.items.firstOrNull { it.imageBean.path == path } ?: return
            a.mEditModeModel?.bindImage(bean)
        }

        /**
         * Both refresh the shown file by the current path.
         */
        @JvmStatic fun onFavoriteUpdated(a: MediumPreviewActivity, flag: Boolean, result: Any?) = refreshFavorite(a, a.path)
        @JvmStatic fun forwardFavoriteUpdate(a: MediumPreviewActivity, flag: Boolean, result: Any?) = refreshFavorite(a, a.path)
        @JvmStatic fun onProStatusChanged(a: MediumPreviewActivity, pro: Boolean?) {
            // The ad container hides only for a true pro flag; null or false shows it.
            a.vb.adContainer.visibility = if (pro == true) View.GONE else View.VISIBLE
        }
        /**
         * A null state counts as not loading.
         */
        @JvmStatic fun onModelStateChanged(a: MediumPreviewActivity, loading: Boolean?) = a.baseLoadingState.postValue(loading == true)
        /**
         * Each of these event forwarders reloads the shown file's folder.
         */
        @JvmStatic fun onEventName(a: MediumPreviewActivity, s: String?) = retryLoadData(a, s)
        @JvmStatic fun onEventKey(a: MediumPreviewActivity, s: String?) = retryLoadData(a, s)
        @JvmStatic fun onEventValue(a: MediumPreviewActivity, s: String?) = retryLoadData(a, s)
        @JvmStatic fun forwardBindEvent(a: MediumPreviewActivity, s: String?) = retryLoadData(a, s)
        @JvmStatic fun forwardListenerString(a: MediumPreviewActivity, s: String?) = retryLoadData(a, s)
        /**
         * Reapplies the current full-screen state, e.g. after insets or resume.
         */
        @JvmStatic fun resumeAndHideNavigation(a: MediumPreviewActivity, s: String?) = a.setFullScreen(a.fullScreen)
        /**
         * A null position turns to the first page.
         */
        @JvmStatic fun forwardInitModelObserve(a: MediumPreviewActivity, position: Int?) = updatePosition(a, position ?: 0)

        /** Reloads the folder of the shown file, e.g. after it was edited, moved or deleted. */
        @JvmStatic
        fun retryLoadData(a: MediumPreviewActivity, s: String?) {
            val current = a.path ?: return
            PreviewImageList.INSTANCE.clear()
            a.viewModel?.loadMedia(File(current).parent ?: "")
        }

        @JvmStatic fun reloadAfterPermission(a: MediumPreviewActivity) = retryLoadData(a, null)
        @JvmStatic fun getPendingData(a: MediumPreviewActivity): List<ImageBean>? = a.pendingData
        @JvmStatic fun getPendingExtra(a: MediumPreviewActivity): String? = a.pendingExtra
        @JvmStatic fun applyPendingData(a: MediumPreviewActivity, list: List<ImageBean>?) = a.showItems(list ?: emptyList())
        @JvmStatic fun getPermissionDialog(a: MediumPreviewActivity): Dialog? = a.permissionDialog
        /**
         * Reloads only when the receiver is this activity and permission was granted.
         */
        @JvmStatic fun showSdDialogResult(a: Any?, granted: Boolean) {
            (a as? MediumPreviewActivity)?.let { if (granted) reloadAfterPermission(it) }
        }
        /**
         * A null result counts as not granted.
         */
        @JvmStatic fun onPermissionResult(a: MediumPreviewActivity, granted: Boolean?) {
            if (granted == true) reloadAfterPermission(a)
        }
        /**
         * Reapplies the current state, while the next two flip it.
         */
        @JvmStatic fun onTopAndBottomUpdated(a: MediumPreviewActivity, sizes: Triple<*, *, *>?) = a.setFullScreen(a.fullScreen)
        @JvmStatic fun forwardUpdateTopAndBottomView(a: MediumPreviewActivity, v: View?) = a.setFullScreen(!a.fullScreen)
        @JvmStatic fun onClickAction(a: MediumPreviewActivity) = a.setFullScreen(!a.fullScreen)
        @JvmStatic fun forwardGoneAnimateView(a: MediumPreviewActivity) = a.goneAnimateView(null)
        /**
         * The checked flag is not used: the bean's own favourite mark decides the direction.
         */
        @JvmStatic fun forwardOnClick(a: MediumPreviewActivity, checked: Boolean) = a.toggleFavorite()
        /**
         * Unlike finishWithAnimation, a null bitmap leaves an earlier pair in place.
         */
        @JvmStatic fun onBitmapLoaded(a: MediumPreviewActivity, bitmap: Bitmap?) {
            val current = a.path
            if (bitmap != null && current != null) a.fromBitmap = kotlin.Pair(current, bitmap)
        }
        @JvmStatic fun queryFromPrivate(a: MediumPreviewActivity): Boolean = a.fromPrivate
        @JvmStatic fun runDelayed(a: MediumPreviewActivity) = a.goneAnimateView(null)

        @JvmStatic
        fun applyWindowInsets(a: MediumPreviewActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            a.vb.topOverlay.setPadding(0, bars.top, 0, 0)
            a.vb.bottomBar.rootView.setPadding(0, 0, 0, bars.bottom)
            return insets
        }

        @JvmStatic
        fun applyTopInsets(a: MediumPreviewActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            view.setPadding(view.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, view.paddingRight, view.paddingBottom)
            return insets
        }

        @JvmStatic
        fun adaptTextSize(a: MediumPreviewActivity, v: View?, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        }

        /** The preview's title row: file name, and the folder and size as its two sub lines. */
        @JvmStatic
        fun buildTopBottomTriple(path: String, sizes: kotlin.Pair<*, *>?): Triple<String, String, String> {
            val file = File(path)
            return Triple(file.name, file.parentFile?.name ?: "", sizes?.first?.toString() ?: "")
        }

        @JvmStatic
        fun resolvePath(path: String?, fallback: String?): String = if (TextUtils.isEmpty(path)) fallback ?: "" else path!!
    }
}
