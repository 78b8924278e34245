/*
 * Lazily produces one value for a screen, helper or editor object, chosen by an integer kind; the
 * instance behind target is cast to the type that kind expects. Kinds 0 to 10 each read one
 * setting with a default, build a layout manager, binding, adapter or view model, or restore a
 * preview's visibility. Any other kind throws UnsupportedOperationException. Nothing is cached
 * here, so every invoke call repeats its work.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import androidx.lifecycle.ViewModelProvider
import com.velbetec.basecommon.widget.MyLinearLayoutManager
import com.selvovan.room.bean.story.MemoryType
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewAnimationHelper
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayEndFragment
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryImageFragment
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManageContentActivity
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.adapter.StoryManageListAdapter
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import gallery.photogallery.pictures.vault.album.databinding.FragmentPreviewStoryImageBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import me.selnotec.imaging.EditorController
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.viewmodel.IMGViewModel

/**
 * target must be an instance of the type that kind casts to; a mismatch fails with
 * ClassCastException only when invoke runs, not at construction.
 */
class LockerLazyProvider(
    val target: Any,
    val kind: Int,
) : NullaryFunction<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as LockerFirstEnterFragment).run {
            // Yields false both when the fragment has no arguments bundle and when the key is
            // absent.
            arguments?.getBoolean(LockerFirstEnterFragment.lockerTag, false) ?: false
        }
        1 -> (target as MediumPreviewAnimationHelper).run {
            // Brings the pager, both bars and the top overlay back to full opacity and hides the
            // save animator. The block ends with an assignment, so this kind returns Unit.
            binding.viewPager.alpha = 1F

            val topBar = binding.topBar
            topBar.root.alpha = 1F
            binding.bottomBar.root.alpha = 1F

            binding.topOverlay.alpha = 1F

            CommonHelper.decode("", "")
            val saveAnimator = binding.saveAnimator
            saveAnimator.setVisibleOrGone(false)

            activity.skipUpdateAdapterInFirstTime = false
        }
        2 -> MyLinearLayoutManager(target as StoryHomeActivity)
        3 -> (target as StoryPlayEndFragment).run {
            // A missing bundle or a missing key gives null from the nullable cast, and the elvis
            // below then falls back to MEMORY_YEAR.
            arguments?.getSerializable(StoryPlayEndFragment.ARG_MEMORY_TYPE) as MemoryType?
        } ?: MemoryType.MEMORY_YEAR
        4 -> (target as StoryPlayerActivity).intent.getBooleanExtra(
            StoryPlayerActivity.imageStoryBeanKey,
            false
        )
        5 -> FragmentPreviewStoryImageBinding.inflate((target as StoryImageFragment).layoutInflater)
        // Builds a new adapter on each call. Taps on the add item go to StoryAddClickListener, but
        // only when addProvider is non-null. Child clicks on the three registered view ids go to
        // one DispatchListener created with code 4.
        6 -> (target as StoryManageContentActivity).run {
            val storyExtra = StoryManageContentActivity.storyExtra
            val adapter = StoryManageListAdapter()
            val clickListener = gallery.photogallery.pictures.vault.album.activity.story.manager.StoryAddClickListener(this)
            adapter.addProvider?.onItemListener = clickListener
            adapter.addChildClickViewIds(
                R.id.iv_delete,
                R.id.iv_manage,
                R.id.iv_story_select
            )
            adapter.setOnItemChildClickListener(DispatchListener(
                this,
                4
            ))
            adapter
        }
        7 -> (target as VideoPlayActivity).guideViewHelper
        8 -> (target as BaseAdManager).LoadCallback()
        9 -> (target as EditorController).imageEditLayout.viewBinding
        10 -> (target as ColorFragment).run {
            // Scoping to the activity's viewModelStore hands every fragment of the same activity
            // one shared IMGViewModel. NewInstanceFactory can only build view models with a
            // no-argument constructor.
            ViewModelProvider(
                requireActivity().viewModelStore,
                ViewModelProvider.NewInstanceFactory()
            ).get(
                IMGViewModel::class.java
            )
        }
        // androidx.sqlite's FrameworkSQLiteOpenHelper builds its own open helper lazily; that lambda is
        // reached only inside the library.
        else -> throw UnsupportedOperationException("LockerLazyProvider kind $kind")
    }
}
