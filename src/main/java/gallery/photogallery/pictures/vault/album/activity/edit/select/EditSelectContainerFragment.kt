/*
 * Hosts a swipeable pager of directory pages for picking images to edit, built from the view
 * model's pending list. Three integers read from the fragment arguments set the page type, the
 * sub-source type and the first page to show. Page swipes are passed on to the host activity when
 * it is an EditorSelectFileActivity. The view model drives the pager from outside: a new count
 * value jumps to that page, and a new pending list replaces the pager's items.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.mvpvm.BaseFragment
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.EditSelectPagerAdapter
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditSelectContainerBinding
import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.viewmodel.QueryBuilder
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel

@ViewModelBinding(SelectViewModel::class)
open class EditSelectContainerFragment :
    BaseFragment<SelectPresenter, SelectViewModel, FragmentEditSelectContainerBinding>() {

    companion object {
        private const val TAG = "EditSelectContainerFragment"

        @JvmStatic
        fun newInstance(): EditSelectContainerFragment {
            return EditSelectContainerFragment()
        }
    }

    /**
     * Not read or changed anywhere in this class.
     */
    private var isFirstRevelation: Boolean = true

    private var directoryFragmentAdapter: EditSelectPagerAdapter? = null

    override fun isCommonViewModel(): Boolean {
        return true
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Each argument falls back when missing: page type and sub-source type to 0, initial
        // position to -1.
        val pageType = arguments?.getInt(CommonHelper.decodeString("", ""))?:0
        val subSourceType = arguments?.getInt(CommonHelper.decodeString("", ""))?:0
        val initialPosition = arguments?.getInt(CommonHelper.decodeString("", ""))?:-1
        initView(pageType, subSourceType, initialPosition)
    }

    private fun initDirectoryFragmentAdapter(
        pageType: Int,
        subSourceType: Int,
        initialPosition: Int
    ) {
        // Takes whatever list the view model holds right now, or an empty list if it has none yet;
        // later changes arrive through the observer set up in bindEventListener.
        val initialDirectories = (viewModel as SelectViewModel).pendingList.value ?: emptyList()

        directoryFragmentAdapter = EditSelectPagerAdapter(
            this@EditSelectContainerFragment,
            initialDirectories,
            pageType,
            subSourceType
        ) { filePath, position ->
            startEditPreviewFromPath(filePath, position)
        }

        viewBinding.viewPager.adapter = directoryFragmentAdapter
        // Keeps one page on each side of the current one alive, so a neighbouring directory is
        // already laid out when the user swipes to it.
        viewBinding.viewPager.offscreenPageLimit = 1

        // Jumps without animation so the pager opens straight on the requested directory.
        viewBinding.viewPager.setCurrentItem(initialPosition, false)
    }

    private fun initView(pageType: Int, subSourceType: Int, initialPosition: Int) {
        initDirectoryFragmentAdapter(pageType, subSourceType, initialPosition)
        setupViewPagerListener()
    }

    private fun setupViewPagerListener() {
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onDirectoryPageSelected(position)
            }
        })
    }

    private fun onDirectoryPageSelected(position: Int) {
        (activity as? EditorSelectFileActivity)?.onDirectoryPageSelected(position)
    }

    fun startEditPreviewFromPath(filePath: String, position: Int) {}

    /**
     * Moves the pager to a page index that comes from the view model's count value.
     */
    fun switchToDirectoryPage(position: Int) {
        // Skipping the current page avoids a redundant jump and keeps the fast-scroll view as it
        // is.
        if (viewBinding.viewPager.currentItem == position) {
            return
        }

        // Ignores any index outside the adapter's items, for example 5 when there are only 3
        // directories.
        if (position < 0 || position >= (directoryFragmentAdapter?.items?.size ?: 0)) {
            return
        }

        val distance = kotlin.math.abs(viewBinding.viewPager.currentItem - position)
        viewBinding.viewPager.setCurrentItem(position, false)
        // The fast-scroll view is hidden after a jump.
        viewBinding.fastStick.setInvisible()
    }

    /**
     * First looks for the child fragment by a tag built from the current index, then falls back to
     * a visible EditSelectFragment whose position matches that index; returns null if neither is
     * found.
     */
    fun getCurrentFragment(): EditSelectFragment? {
        val currentItem = viewBinding.viewPager.currentItem
        val fragmentTag = QueryBuilder.concatWithInt(currentItem, "")
        // Fall back to the visible child fragment shown at the current position
        return childFragmentManager.findFragmentByTag(fragmentTag) as? EditSelectFragment
            ?: childFragmentManager.fragments.filterIsInstance<EditSelectFragment>()
                .find { fragment -> fragment.isVisible && fragment.getPosition() == currentItem }
    }

    fun updateDirectoryList(directories: List<ImageBean>) {
        directoryFragmentAdapter?.updateItems(directories)
    }

    override fun bindEventListener() {
        super.bindEventListener()
        (viewModel as SelectViewModel).countLive.observe(this@EditSelectContainerFragment) {
            switchToDirectoryPage(it)
        }
        // Creates an empty LiveData if the view model has none, so the observe call below has
        // something to attach to.
        if ((viewModel as SelectViewModel).pendingList == null) {
            (viewModel as SelectViewModel).pendingList = MutableLiveData()
        }
        (viewModel as SelectViewModel).pendingList.observe(this@EditSelectContainerFragment) {
            directoryFragmentAdapter?.updateItems(it)
        }
    }

    /**
     * Points the fast-scroll view at the given list so it scrolls that list.
     */
    fun updateFastScrollView(recycleView: RecyclerView) {
        viewBinding.fastStick.setRecyclerView(recycleView)
    }


    open fun getCacheKey(): String {
        return CommonHelper.decodeString("", "");
    }

}
