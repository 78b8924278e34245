package gallery.photogallery.pictures.vault.album.activity.preview

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryManagePreviewBinding
import java.lang.ref.WeakReference

/**
 * The way into and out of a story photo's full-screen preview: the pages fade in over the photo the
 * list handed on, and fade out again before the preview closes, while the list's cell of the photo
 * being left is found so that it can be shown again.
 */
class StoryPreviewAnimationHelper(
    val binding: ActivityStoryManagePreviewBinding,
    val activity: StoryManagePreviewActivity,
) {
    companion object {
        /** The list the preview was opened from. */
        var recyclerViewRef: WeakReference<RecyclerView>? = null

        /** The thumbnail of the photo the preview was opened on. */
        var bitmapRef: WeakReference<Bitmap>? = null
    }

    val animDuration = 200L

    /** The photo shown while entering, by path. */
    var cachedTarget: Pair<String, Bitmap>? = null

    /** Where the cell of the current photo sits on screen, and its index in the list. */
    var targetBounds: Pair<RectF, Int>? = null

    fun findTargetBounds(bean: StoryManageBean): Pair<RectF, Int> {
        val index = activity.manageList.indexOfFirst { it.imagePath == bean.imagePath }.coerceAtLeast(0)
        val rect = Rect()
        recyclerViewRef?.get()?.findViewHolderForAdapterPosition(index)?.itemView?.getGlobalVisibleRect(rect)
        return RectF(rect) to index
    }

    fun startEnterAnimation(position: Int, path: String, restored: Boolean) {
        bitmapRef?.get()?.takeIf { !it.isRecycled }?.let { cachedTarget = path to it }
        activity.manageList.getOrNull(position)?.let { targetBounds = findTargetBounds(it) }
        if (restored) {
            binding.viewPager.alpha = 1f
            binding.dividerView.alpha = 1f
            return
        }
        activity.overridePendingTransition(0, 0)
        binding.viewPager.alpha = 0f
        binding.dividerView.alpha = 0f
        binding.viewPager.animate().alpha(1f).setDuration(animDuration).start()
        binding.dividerView.animate().alpha(1f).setDuration(animDuration).start()
    }

    fun startExitAnimation(bitmap: Bitmap, bgRect: RectF?, bean: StoryManageBean, alpha: Float) {
        cachedTarget = bean.imagePath to bitmap
        targetBounds = findTargetBounds(bean)
        binding.dividerView.animate().alpha(0f).setDuration(animDuration).start()
        binding.viewPager.animate().alpha(0f).setDuration(animDuration)
            .withEndAction { activity.onBackPressedInternal() }
            .start()
    }
}
