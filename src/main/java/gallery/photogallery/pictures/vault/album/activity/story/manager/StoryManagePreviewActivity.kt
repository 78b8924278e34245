/*
 * Shows story images in a full-screen pager, with animated enter and exit and a delete flow.
 * Launcher.start must run first: it fills the shared StoryListHolder list, puts the position and
 * story into the intent, and stores static weak references to the source RecyclerView and bitmap.
 * onInitViews then copies the holder list into manageList and builds the adapter from it. The
 * animation helper uses those static references to match pages with their thumbnails. A delete
 * goes through the dialog, then removes the page from the adapter and the holder list, and sends
 * RemoveStoryAction to the ViewModel.
 */
package gallery.photogallery.pictures.vault.album.activity.story.manager

import app.analytics.AnalyticsLogger
import app.story.StoryPreviewAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.BarUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.preview.StoryPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryManagePreviewBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteStoryManageDialog
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import java.lang.ref.WeakReference

class StoryManagePreviewActivity : SimpleBaseActivity<ActivityStoryManagePreviewBinding>() {

    override fun setViewBinding() {
        val binding = ActivityStoryManagePreviewBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /**
     * Index of the page to open first, read from the intent in onInitViews with a default of 0.
     */
    var currentPosition = 0
    private var imageStory: ImageStory? = null
    private var barsHidden = false
    private var skipExitAnimation = false
    /**
     * Cached top system inset, so it is measured only once even if the views are set up again.
     */
    private var statusBarHeight = 0
    private var previewAdapter: StoryPreviewAdapter? = null

    private val storyAnimationHelper by lazy { StoryPreviewAnimationHelper(viewBinding, this) }
    private val showSelectBadge by lazy { arrayListOf<String>().isEmpty() }
    /**
     * Exposed as a Lazy so the comeFrom extra is read from the intent only on first access.
     */
    val pageLazy = lazy { intent.getStringExtra(EXTRA_COME_FROM) }
    private val comeFrom by pageLazy
    val manageList = arrayListOf<StoryManageBean>()
    private val manageViewModel: StoryManageViewModel by viewModels()

    private val deleteDialog by lazy {
        DeleteStoryManageDialog(this)
    }


    override fun showToast(msgResId: Int) {}


    fun getAnimationHelper(): StoryPreviewAnimationHelper {
        return storyAnimationHelper
    }

    fun setTitleText(text: String) {
        viewBinding.previewBinding.titleText.text = text
    }

    /**
     * Positions at or past the end of manageList are ignored, so a stale index after a delete does
     * nothing. For example, with three items where only position 1 is selected, selectedCount is 1
     * and actuallySelected is true, so the footer is hidden.
     */
    fun updateCheckBadge(position: Int) {
        if (position >= manageList.size)
            return
        val currentPathBeforeChange = manageList[position].imagePath
        val newSelectList = manageList.map { it.isSelect }
        val notEmpty = newSelectList.isNotEmpty()
        val selectedCount =
            if (notEmpty) newSelectList.count { it } else 0
        // Looks the item up again by path, so when paths repeat the first match decides
        // actuallySelected.
        val itemAtPosition = manageList.firstOrNull { it.imagePath == currentPathBeforeChange }
        val actuallySelected = itemAtPosition?.isSelect == true
        // hidden when disabled or when the current item is the only selected one
        val hideBadge = !showSelectBadge || (actuallySelected && selectedCount == 1)
        viewBinding.previewBinding.footerText.visibility = if (hideBadge) View.GONE else View.VISIBLE
    }

    fun toggleBars() {
        // Flips barsHidden first and then branches on the new value, so the first call hides the
        // content layout and enters full screen.
        if (barsHidden.let { barsHidden = !it;barsHidden }) {
            viewBinding.previewBinding.contentLayout.setGone()
            BarUtils.setFullScreen(this, viewBinding.previewBinding.rootView, true)
        } else {
            viewBinding.previewBinding.contentLayout.setVisible()
            BarUtils.setFullScreen(this, viewBinding.previewBinding.rootView, false)
        }
    }

    /**
     * Lets the caller fade the preview and its divider together, and hides the matching thumbnail
     * while they fade.
     */
    fun setPreviewAlpha(alpha: Float, storyManageBean: StoryManageBean) {
        viewBinding.dividerView.alpha = alpha
        viewBinding.previewBinding.rootView.alpha = alpha
        val animationHelper = getAnimationHelper()
        try {
            // Target bounds are looked up again only when the cached target is for a different
            // path. This avoids a search on every alpha change during a drag.
            if (animationHelper.cachedTarget?.first != storyManageBean.imagePath) {
                animationHelper.targetBounds = animationHelper.findTargetBounds(storyManageBean)
            }
            val currentIndex = animationHelper.targetBounds?.let { (_, index) ->
                index
            } ?: 0
            // While the preview is partly transparent, the thumbnail at the target index is hidden
            // (alpha 0), so the image is not shown twice. If there is no target it falls back to
            // index 0. Any failure here is only printed.
            StoryPreviewAnimationHelper.recyclerViewRef?.get()?.findViewHolderForAdapterPosition(currentIndex)?.itemView?.alpha = if (alpha < 1.0) 0f else 1f
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exitWithAnimation(sourceBitmap: Bitmap?, bgRect: RectF?, storyManageBean: StoryManageBean, alpha: Float) {
        // Without a usable bitmap there is nothing to animate, so it falls back to plain back
        // navigation.
        if (sourceBitmap == null || sourceBitmap.isRecycled) {
            super.onBackPressed()
            return
        }
        val animationHelper = getAnimationHelper()
        animationHelper.startExitAnimation(sourceBitmap, bgRect, storyManageBean, alpha)
    }


    override fun finish() {
        super.finish()
        if (!skipExitAnimation) {
            // Turns off the system transition so only the helper's own animation is seen, while
            // skipExitAnimation is false.
            overridePendingTransition(0, 0)
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed(){
        // Logs the event only after the default back handling has run.
        super.onBackPressed()
        AnalyticsLogger.logMemory(StringLookup.resolve("", ""))
    }

    /**
     * Goes back without the analytics logging done in onBackPressed.
     */
    fun onBackPressedInternal(){
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation request is skipped on API 26 only; on every other level it is set to
        // unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // The enter animation starts only if manageList already holds the current position when
        // super.onCreate returns. The last argument tells the helper the activity is being
        // restored from saved state.
        if (manageList.size > currentPosition) {
            val currentBean = manageList[currentPosition]
            getAnimationHelper().startEnterAnimation(currentPosition, currentBean.imagePath, savedInstanceState != null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared bitmap reference so a later launch cannot pick up this screen's
        // bitmap.
        StoryPreviewAnimationHelper.bitmapRef = null
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        currentPosition = intent.getIntExtra(StringLookup.resolve("", ""), 0)
        imageStory = intent.getSerializableExtra(EXTRA_STORY) as ImageStory?
        if (this.imageStory == null) {
            finish()
            return
        }
        val listMemory = StoryListHolder.instance.items
        if (listMemory != null) {
            // Only StoryManageBean entries from the shared holder list are kept.
            manageList.addAll(listMemory.filterIsInstance<StoryManageBean>())
        }
        val previewAdapter = StoryPreviewAdapter(this, manageList)
        this.previewAdapter = previewAdapter
        viewBinding.viewPager.adapter = previewAdapter
        // Jumps straight to the page that was tapped, without a smooth scroll.
        viewBinding.viewPager.setCurrentItem(currentPosition, false)
        statusBarHeight = statusBarHeight.takeIf { it != 0 } ?: SystemUtil.getTopInset(this)
        val verticalPadding = CompatUtil.dimenToPx(R.dimen.dimen_16_dp)
        // The top padding is the status bar inset plus 16dp, so the header sits below the status
        // bar. The same 16dp is used at the bottom.
        viewBinding.previewBinding.contentLayout.setPadding(0, statusBarHeight + verticalPadding, 0, verticalPadding)
        viewBinding.previewBinding.previewImage.setOnClickListener {
            super.onBackPressed()
        }
        updateCheckBadge(currentPosition)
        viewBinding.previewBinding.footerText.setOnClickListener {
            showDeleteDialog(this)
        }
        // The badge is refreshed on every page change, so its visibility follows the shown item.
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateCheckBadge(position)
            }
        })

    }


    companion object {
        @JvmField
        val EXTRA_STORY: String = StringLookup.resolve("", "")

        @JvmField
        val EXTRA_COME_FROM: String = StringLookup.resolve("", "")

        /**
         * The dialog opens only if it is not already showing, the current page is inside the
         * holder list, and the list holds more than one item. With one item left nothing opens, so
         * the last image cannot be deleted. The page index is captured now, when the dialog opens.
         */
        fun showDeleteDialog(activity: StoryManagePreviewActivity) {
            AnalyticsLogger.logMemory(StringLookup.resolve("", ""))
            val position = activity.viewBinding.viewPager.currentItem
            val deleteDialog = activity.deleteDialog
            if (!deleteDialog.isShowing && position < (StoryListHolder.instance.items?.size ?: 0) &&
                (StoryListHolder.instance.items?.size ?: 0) > 1) {
                deleteDialog.deletePhoto = { removeImageAt(activity, position) }
                deleteDialog.show()
            }
        }

        fun removeImageAt(activity: StoryManagePreviewActivity, index: Int) {
            // The path is read before anything is removed, because the index stops pointing at
            // this item afterwards.
            val imagePath = activity.manageList[index].imagePath
            val storyPreviewAdapter = activity.previewAdapter
            if (storyPreviewAdapter != null) {
                // The removals and the adapter notify are wrapped, so a failure among them is
                // swallowed and the rest of the delete still runs.
                runCatching {
                    storyPreviewAdapter.beans.removeAt(index)
                    storyPreviewAdapter.itemIds.removeAt(index)
                    storyPreviewAdapter.notifyItemRemoved(index)
                }
            }
            val items = StoryListHolder.instance.items
            if (items != null && index < items.size) {
                // The holder list is trimmed only when the index is still inside it.
                items.removeAt(index)
            }
            activity.deleteDialog.dismiss()
            activity.updateCheckBadge(activity.viewBinding.viewPager.currentItem)
            val storyPreviewAdapter2 = activity.previewAdapter
            // Once a single page is left, the delete footer is hidden, which matches the
            // more-than-one check in showDeleteDialog.
            if (storyPreviewAdapter2 != null && storyPreviewAdapter2.beans.size == 1) {
                activity.viewBinding.previewBinding.footerText.setGone()
            }
            // imageStory is non-null here because onInitViews closes the screen when it is
            // missing.
            activity.manageViewModel.sendAction(RemoveStoryAction(imagePath, activity.imageStory!!))
            AnalyticsLogger.logMemory(StringLookup.resolve("", ""))
        }

        /**
         * Returns a new helper, separate from the lazily created one the activity uses itself.
         */
        fun createAnimationHelper(activity: StoryManagePreviewActivity):StoryPreviewAnimationHelper{
            return StoryPreviewAnimationHelper(activity.viewBinding,activity)
        }

    }


    object Launcher {

        /**
         * Returns without launching when the clicked story has an empty path. The clicked position
         * is the first story with the same path, or 0 if none matches.
         */
        fun start(activity: SimpleBaseActivity<*>, stories: List<StoryManageBean>,story:StoryManageBean,imageStory: ImageStory, skipEnterAnimation: Boolean, comeFrom: String, bitmap: Bitmap?, view: RecyclerView?) {
            if (TextUtils.isEmpty(story.imagePath)) {
                return
            }
            val intent = Intent(activity, StoryManagePreviewActivity::class.java)
            var clickedPosition = 0
            for (index in stories.indices) {
                if (stories[index].imagePath == story.imagePath) {
                    clickedPosition = index
                    break
                }
            }
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_STORY, imageStory)
            intent.putExtras(bundle)
            intent.putExtra(EXTRA_COME_FROM, comeFrom)
            val storyListHolder = StoryListHolder.instance
            val allData = storyListHolder.items
            // The shared holder list is replaced with the given stories, but only if the holder
            // already has a list.
            if (allData != null) {
                allData.clear()
                if (stories.isNotEmpty()) {
                    allData.addAll(stories)
                }
            }
            // When the enter animation is skipped, the entry at index stories.size - 1 is dropped
            // from the holder. For example, with five stories the entry at index 4 is removed.
            if (skipEnterAnimation) {
                val notSelfIndex = stories.size - 1
                if (allData != null && notSelfIndex < allData.size) {
                    allData.removeAt(notSelfIndex)
                }
            }
            intent.putExtra(StringLookup.resolve("", ""), clickedPosition)
            intent.putExtra(StringLookup.resolve("", ""), skipEnterAnimation)
            // Static weak references pass the source view and bitmap to the new activity without
            // putting them in the intent. A missing or recycled bitmap leaves the earlier
            // reference unchanged.
            StoryPreviewAnimationHelper.recyclerViewRef = WeakReference(view)
            if (bitmap != null && !bitmap.isRecycled) {
                StoryPreviewAnimationHelper.bitmapRef = WeakReference(bitmap)
            }
            activity.startActivity(intent)

        }
    }


}
