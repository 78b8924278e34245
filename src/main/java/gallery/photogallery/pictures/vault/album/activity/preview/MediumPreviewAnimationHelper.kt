/*
 * Animates the medium preview screen's open and close transitions between a grid thumbnail and the
 * full-screen preview, using the binding's saveAnimator view as the moving copy. start hides the
 * pager and bars, loads a bitmap for the file on the IO dispatcher, then plays the clip animation
 * together with an alpha animation from the clicked thumbnail's bounds. dismiss finds the
 * thumbnail again, scrolling the list when it is off screen, and plays the same kind of animation
 * back toward it. Shared state passes between the two: the flag animationRunning, sourceViewPair
 * (the thumbnail hidden during the close) and cachedBitmapPair. resetAnimation undoes that state
 * and ends the screen.
 */
package gallery.photogallery.pictures.vault.album.activity.preview

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch9.AnimationTask
import app.editor.support.PrivateDataUtil
import app.refresh.AnimatorValueUpdater
import app.sticker.overlay.AnimationUpdateDispatcher
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.PathInterpolator
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.StringUtil
import com.lanbetec.photoeditor.util.awaitViewPost
import app.async.AppUtils.hasFlagBit4
import gallery.frame.FrameImageModel
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.locker.LockerLazyProvider
import gallery.photogallery.pictures.vault.album.databinding.ActivityMediumPreviewBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.adapter.BaseAdapter2
import app.math.MathUtils
import com.bumptech.glide.signature.ObjectKey

/**
 * Wraps one preview screen's binding and activity; mode is tested with hasFlagBit4 to choose
 * between the two corner radius dimensions.
 */
class MediumPreviewAnimationHelper(
    val binding: ActivityMediumPreviewBinding,
    val activity: MediumPreviewActivity,
    val mode: Int,
) {
    /**
     * Shared across instances. Both references are weak, so the grid list and the bitmap are not
     * kept alive by this helper.
     */
    companion object {
        @JvmField
        var recyclerViewRef: WeakReference<RecyclerView>? = null
        var bitmapRef: WeakReference<Bitmap>? = null

        /**
         * Returns the weakly held bitmap only while it is still reachable and not recycled,
         * otherwise null. The helper argument is not read.
         */
        fun getCachedBitmap(helper: MediumPreviewAnimationHelper): Bitmap? {
            val result = bitmapRef?.get()?.takeIf { !it.isRecycled }?.apply {
                copy(config ?: Bitmap.Config.ARGB_8888, true)
            }
            return result
        }
    }

    /**
     * Checked as a guard by dismiss, which falls back to the system transition when it is true.
     */
    var dismissing = false
    /**
     * Checked as a guard by start, which then refuses to animate and returns false.
     */
    var animating = false
    /**
     * Path and thumbnail view found by findThumbnailRect. dismiss hides this view while animating
     * and resetAnimation makes it opaque again.
     */
    var sourceViewPair: Pair<String, View>? = null
    /**
     * Path-to-bitmap pair for the bitmap shown by the open animation. It is written in start and
     * kept across resetAnimation.
     */
    var cachedBitmapPair: Pair<String, Bitmap>? = null

    /**
     * Duration in milliseconds shared by the open and close animator sets.
     */
    val animDuration = 200L

    /**
     * True from an animator set's start callback until resetAnimation clears it. ShowViewRunnable
     * reads it to decide whether to hide the animator view.
     */
    var animationRunning = false
    /**
     * Holds the open animation's set once it is built.
     */
    var animatorSet: AnimatorSet? = null
    var pending = false


    /**
     * Returns false when no open animation will run, after invoking the unlock action. Returns
     * true as soon as the coroutine is launched. The bitmap load and the animation then run
     * asynchronously, and later failures are reported through unlockAction and bitmapCallback
     * rather than the return value.
     */
    fun start(
        selectPosition: Int,
        filePath: String?,
        setNavigationBarColorFlag: Boolean,
        bitmapCallback: BitmapCallback?,
    ): Boolean {
        // Anything thrown while setting up the launch is printed and reported as false.
        try {
            // Invoked on every path where the open animation does not run: the guard below, a null
            // bitmap, an exception inside the coroutine, or one reaching the coroutine's handler.
            val unlockAction = LockerLazyProvider(this, 1)
            // Skips the animation when the navigation-bar flag is set, an animation is already
            // flagged, there is no selected position (-1) or path, or the activity is not in
            // portrait.
            if (setNavigationBarColorFlag || animating || selectPosition == -1 || filePath.isNullOrEmpty() || activity.currentIsNotPortrait()) {
                unlockAction()
                return false
            } else {
                // Start new transition
                activity.overridePendingTransition(0, 0)

                // Create exception handler for coroutine
                val exceptionHandler = UnlockExceptionHandler(unlockAction)
                // lifecycleScope cancels this coroutine when the activity is destroyed, so a load
                // still in progress does not outlive the screen.
                val coroutineScope = activity.lifecycleScope
                coroutineScope.launch(exceptionHandler) {
                    // The saveAnimator view draws the moving bitmap. Its width and height size
                    // both the Glide request and the fitted target rect.
                    val animator = binding.saveAnimator
                    try {
                        // Prepare views for the transition
                        animator.setVisible()
                        // Hides the real preview content so only the animator view shows until the
                        // animation ends.
                        binding.viewPager.setAlpha(0f)
                        binding.topBar.root.setAlpha(0f)
                        binding.bottomBar.root.setAlpha(0f)
                        binding.topOverlay.setAlpha(0f)


                        // Wait until the animator view is ready
                        animator.awaitViewPost()

                        // Clicked grid cell's image frame. It is null when the list reference is
                        // gone or no view holder is bound at selectPosition, and then the start
                        // rect stays empty.
                        val clickedView = recyclerViewRef?.get()?.findViewHolderForAdapterPosition(selectPosition)?.itemView?.findViewById<View>(R.id.itemImageFrameLayout)

                        // The database lookup and Glide's blocking FutureTarget.get must not run
                        // on the main thread, so the whole load happens on IO. Any exception
                        // yields null.
                        val targetBitmap = withContext(Dispatchers.IO) {
                            try {
                                val name = PrivateDataUtil.pathToNameMap
                                val tag =
                                    AppDatabase.DatabaseHolder.instance.tagDao().getMediumByPath(
                                        filePath
                                    )
                                // Row for this path from the database. type 2 is treated as a
                                // video, and size is in bytes.
                                val lastModified = tag.lastModified
                                val isVideo = tag.type == 2
                                val length = tag.size
                                // Converts bytes to megabytes. For example, 15,728,640 bytes gives
                                // 15.0, which is not below 10.
                                val size = length / 1024 / 1024f

                                // Load bitmap
                                val futureTarget = com.bumptech.glide.Glide
                                    .with(activity)
                                    .asBitmap()
                                    .frame(0L)
                                    .signature(
                                        ObjectKey(
                                            StringUtil.appendFileTimeIfZero(
                                                lastModified,
                                                filePath
                                            )
                                        )
                                    )
                                    .load(filePath)
                                    .load(
                                        if (isVideo) {
                                            // A video is loaded through FrameImageModel. Together
                                            // with frame(0L), this asks for a still frame rather
                                            // than the file itself.
                                            FrameImageModel(filePath, true)
                                        } else {
                                            filePath
                                        }
                                    ).dontAnimate()
                                    .submit(binding.saveAnimator.width, binding.saveAnimator.height)

                                // Images of 10 MB or more reuse the cached bitmap when BitmapUtils
                                // reports it usable, and the full load runs in a child async that
                                // stores its result in cachedBitmapPair. Smaller images and videos
                                // block on the Glide result and fall back to the cache only when
                                // it is null.
                                val w = if (!(size < 10) && !isVideo) {
                                    // Get bitmap faster from cache
                                    val bitmap = getCachedBitmap(this@MediumPreviewAnimationHelper)
                                    if (!me.selnotec.imaging.utils.BitmapUtils.isBitmapUsable(bitmap)) {
                                        futureTarget.get()
                                    } else {
                                        // Load the full bitmap in the background and keep it for the current path
                                        async(Dispatchers.IO) {
                                            try {
                                                val fullBitmap = futureTarget.get()
                                                if (fullBitmap != null) {
                                                    // Records the fully loaded bitmap against the
                                                    // current path.
                                                    cachedBitmapPair = filePath to fullBitmap
                                                }
                                                fullBitmap
                                            } catch (_: Exception) {
                                            }
                                        }
                                        // The cached bitmap, not the full load, is what this
                                        // branch returns for the animation.
                                        bitmap
                                    }
                                } else {
                                    // Get bitmap normally
                                    futureTarget.get() ?: getCachedBitmap(this@MediumPreviewAnimationHelper)
                                }
                                // Return bitmap
                                w
                            } catch (e: Exception) {
                                // Load failures become a null bitmap, which the code below handles
                                // by invoking unlockAction.
                                e.printStackTrace()
                                null
                            }
                        }

                        // Check if bitmap is not null
                        targetBitmap?.let { bitmap ->
                            cachedBitmapPair = filePath to bitmap

                            // 用于动画预览
                            val duration = animDuration
                            // For animation

                            val thumbnailBounds = Rect()
                            // Bitmap's own bounds in pixels. It becomes the rect that is scaled
                            // and centred inside the animator view.
                            val fullBounds = Rect(0, 0, bitmap.width, bitmap.height)

                            // Calculate source bounds if view exists
                            val startRect = thumbnailBounds.also {
                                // Fills the rect with the thumbnail's on-screen visible area in
                                // global coordinates. When clickedView is null it stays 0,0,0,0.
                                clickedView?.getGlobalVisibleRect(it)
                            }

                            // Calculate start rect
                            val rect = RectF(fullBounds) //bitmap
                            // The scale is chosen by MathUtils.chooseScale from the width and
                            // height ratios. For example, a 1000×2000 bitmap in a 1080×1920 view
                            // gives ratios 1.08 and 0.96. If 0.96 is chosen, the rect becomes
                            // 960×1920 and is offset by (60, 0) to centre it.
                            val scale = MathUtils.chooseScale(
                                animator.width / bitmap.width.toFloat(),
                                animator.height / bitmap.height.toFloat()
                            )
                            rect.right = rect.left + rect.width() * scale
                            rect.bottom = rect.top + rect.height() * scale
                            rect.offset(
                                (animator.width - rect.width()) / 2f,
                                (animator.height - rect.height()) / 2f
                            )

                            // Call to start transition animation
                            val cornerRadius =
                                activity.resources.getDimensionPixelSize(
                                    if (hasFlagBit4(mode)) {
                                        // The smaller radius when hasFlagBit4(mode) holds, the
                                        // large one otherwise, so the animated corners match the
                                        // grid cell.
                                        R.dimen.gallery_media_item_round_radius
                                    } else {
                                        R.dimen.gallery_media_item_round_radius_large
                                    }
                                ).toFloat()
                            // The fitted full-screen rect is paired with radius 0, and the
                            // thumbnail rect with the item corner radius. dismiss passes the same
                            // pairs with the thumbnail rect first, and this call passes no
                            // rotation or flips.
                            animator.setupTransition(
                                bitmap,
                                rect,
                                0f,
                                cornerRadius,
                                RectF(startRect),
                                0f,
                                false,
                                false,
                            )
                            // Create alpha animator
                            val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                                // Set duration
                                this.duration = duration
                                // Add update listener
                                addUpdateListener(AnimatorValueUpdater(this@MediumPreviewAnimationHelper, 5))
                            }

                            // Built once and run from both the end listener and the cancel
                            // listener, so it runs whether the set finishes or is cancelled.
                            val showViewTask = AnimationTask(
                                this@MediumPreviewAnimationHelper, 6,
                                bitmapCallback, bitmap
                            )

                            // Moving-bitmap animation from the view's setupTransition state. It
                            // plays together with the 0-to-1 alpha animator.
                            val clipAnimator = animator.createAnimator(true)
                            val animatorSetLocal = AnimatorSet().apply {
                                playTogether(
                                    clipAnimator,
                                    alphaAnimator,
                                )
                                // Setting duration and interpolator on the AnimatorSet applies
                                // them to both child animators, replacing their own values.
                                this.duration = duration
                                // Add listeners manually
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animator: Animator) {
                                        // Mark as animating
                                        animationRunning = true
                                        // Keeps the pager transparent from the first frame, in
                                        // case its alpha changed after the preparation above.
                                        binding.viewPager.setAlpha(0f)
                                    }
                                    override fun onAnimationEnd(animator: Animator) {

                                    }
                                    override fun onAnimationCancel(animator: Animator) {

                                    }
                                    override fun onAnimationRepeat(animator: Animator) {}
                                })
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animator: Animator) {}
                                    override fun onAnimationEnd(animator: Animator) {
                                        showViewTask()
                                    }

                                    // Nothing runs here on cancel; the third listener handles that
                                    // case.
                                    override fun onAnimationCancel(p0: Animator) {

                                    }

                                    override fun onAnimationRepeat(animator: Animator) {}
                                })

                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animator: Animator) {}
                                    override fun onAnimationEnd(animator: Animator) {
                                    }
                                    override fun onAnimationCancel(p0: Animator) {
                                        showViewTask()
                                    }

                                    override fun onAnimationRepeat(animator: Animator) {}
                                })
                                // Set decelerate interpolator
                                interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1.0f)
                            }

                            // Kept in a field so the running open animation can be reached after
                            // this coroutine finishes.
                            animatorSet = animatorSetLocal
                            // Start animation
                            withContext(Dispatchers.Main.immediate) {
                                // AnimatorSet must be started on a thread with a Looper. This
                                // ensures the main thread after the IO work.
                                animatorSetLocal.start()
                            }
                        } ?: run {
                            // No bitmap could be produced, so the preview opens without the
                            // animation.
                            unlockAction()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        unlockAction()
                        // Reports failure to the caller with a null bitmap.
                        bitmapCallback?.onBitmapReady(null)
                    }
                }
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Plays the closing animation from the preview's current bitmap rect back to the matching grid
     * thumbnail. degree and the flips describe how the preview bitmap is currently rotated and
     * mirrored, so the animation starts from that pose. Every path ends by finishing the screen,
     * either through resetAnimation or through onBackPressedInternal.
     */
    fun dismiss(
        bitmap: Bitmap,
        bitmapViewRectF: RectF?,
        bean: ImageBean?,
        degree: Float,
        flipX: Boolean,
        flipY: Boolean
    ) {
        try {
            val recyclerView = recyclerViewRef?.get()
            val activity = activity
            // Without the list, the preview rect, the bean, or portrait orientation, or while
            // dismissing is set, the screen closes with the system transition instead.
            if (recyclerView == null || bitmapViewRectF == null || bean == null || dismissing || activity.currentIsNotPortrait()) {
                activity.finishWithSystemTransition = true
                resetAnimation()
                // Close immediately
                return
            }

            // CoroutineExceptionHandler to handle exceptions
            val exceptionHandler = CoroutineExceptionHandler { _, _ ->
                activity.onBackPressedInternal()
            }
            // Setup transition animation
            activity.lifecycleScope.launch(exceptionHandler + Dispatchers.Main.immediate) {
                // Runs on the main thread so views can be read and scrolled directly.
                val animator = binding.saveAnimator

                // Get target thumbnail bounds
                var (startRect, position) = findThumbnailRect(bean)
                if (startRect.isEmpty) {
                    // Scroll to find target view
                    val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                    var scrollPosition = position
                    if (layoutManager != null) {
                        val adapter = recyclerView.adapter
                        if (adapter != null) {
                            val spanCount = layoutManager.spanCount
                            val hasHeader = if (adapter is BaseAdapter2) adapter.hasHeaderLayout() else false
                            // Lower bound of the backward search: one row above the target, but
                            // not below the header slot. For example, with spanCount 3, position
                            // 10 and no header, indices 9, 8 and 7 are checked.
                            val headerPosition = max(position - spanCount, if (hasHeader) 1 else 0)
                            // Look upwards for the nearest item that is neither type 1 nor type 2
                            var pos = position - 1
                            while (pos >= headerPosition) {
                                val itemViewType = adapter.getItemViewType(pos)
                                if (itemViewType != 1 && itemViewType != 2) {
                                    scrollPosition = pos
                                    break
                                }
                                pos--
                            }
                        }
                    }

                    // If still original position, find alternative by scrolling
                    if (scrollPosition == position) {
                        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        if (linearLayoutManager != null) {
                            val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                            if (firstVisibleItem == -1 || position >= firstVisibleItem) {
                                val spanCount = if (linearLayoutManager is GridLayoutManager) linearLayoutManager.spanCount else 1
                                val itemCount = recyclerView.adapter?.itemCount ?: 0
                                val nextRow = position + spanCount * 2
                                position = if (nextRow < itemCount) {
                                    nextRow
                                } else {
                                    val nextRow1 = position + spanCount
                                    if (nextRow1 < itemCount) nextRow1 else position
                                }
                            }
                        }
                        scrollPosition = position
                    }

                    // Scroll to specific position and re-find target view bounds
                    recyclerView.scrollToPosition(scrollPosition)
                    animator.awaitViewPost()
                    startRect = findThumbnailRect(bean).first

                    // Still not found after scrolling, so the screen closes without the animation.
                    if (startRect.isEmpty) {
                        activity.onBackPressedInternal()
                        return@launch
                    }
                }

                // Start transition animation
                val cornerRadius =
                    activity.resources.getDimensionPixelSize(
                        if (hasFlagBit4(mode)) {
                            R.dimen.gallery_media_item_round_radius
                        } else {
                            R.dimen.gallery_media_item_round_radius_large
                        }
                ).toFloat()

                // The thumbnail rect is paired with the item corner radius, and the preview's rect
                // with radius 0. Rotation and flips are passed so the animation can start from the
                // bitmap as currently displayed.
                animator.setupTransition(
                    bitmap,
                    RectF(startRect),
                    cornerRadius,
                    0f,
                    bitmapViewRectF,
                    degree,
                    flipX,
                    flipY,
                )

                // Create alpha animation
                val alphaAnim = ValueAnimator.ofFloat(binding.topOverlay.alpha, 0f).apply {
                    duration = animDuration.toLong()
                    addUpdateListener(AnimationUpdateDispatcher(this@MediumPreviewAnimationHelper, 8))
                }

                // Create animator set
                val animatorSet = AnimatorSet().apply {
                    playTogether(animator.createAnimator(true), alphaAnim)
                    addListener(object : Animator.AnimatorListener {
                        // Hides the real thumbnail and removes the pager so only the animated copy
                        // is seen. The thumbnail becomes visible again in resetAnimation.
                        override fun onAnimationStart(anim: Animator) {
                            animationRunning = true
                            animator.setVisible()
                            sourceViewPair?.second?.alpha = 0f
                            binding.viewPager.setGone()
                        }
                        override fun onAnimationEnd(animator: Animator) {}
                        override fun onAnimationCancel(anim: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(anim: Animator) {
                        }
                        override fun onAnimationEnd(anim: Animator) {
                            // Ending restores the thumbnail and finishes the screen through
                            // resetAnimation.
                            resetAnimation()
                        }
                        override fun onAnimationCancel(anim: Animator) {}
                        override fun onAnimationRepeat(anim: Animator) {}
                    })
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                        }
                        override fun onAnimationCancel(animator: Animator) {
                            // Cancelling takes the same reset path as ending.
                            resetAnimation()
                        }
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    // Same duration and easing as the open animation.
                    duration = animDuration.toLong()
                    interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1.0f)
                }
                // Start animation
                withContext(Dispatchers.Main.immediate) {
                    // Already on Main.immediate, so this starts the set without a thread switch.
                    animatorSet.start()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * Holds a strong reference to the helper. The animator view is hidden only when
     * animationRunning is false.
     */
    class ShowViewRunnable(private val helper: MediumPreviewAnimationHelper) : Runnable {
        /**
         * Hides the animator view unless the animation has started
         */
        override fun run() {
            if (!helper.animationRunning) {
                helper.binding.saveAnimator.setVisibleOrGone(false)
            }
        }
    }

    /**
     * Restores the shared state in order: clears the running flag, makes the hidden thumbnail
     * opaque, drops its reference, then finishes through onBackPressedInternal. Exceptions are
     * printed and swallowed.
     */
    fun resetAnimation() {
        try {
            animationRunning = false
            sourceViewPair?.second?.alpha = 1f
            sourceViewPair = null
            // 不要在这里清理 cachedBitmapPair
            activity.onBackPressedInternal()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * start passes this callback on to the task run after the open animation, and calls it with
     * null when the open animation fails with an exception.
     */
    interface BitmapCallback {
        /**
         * 回调生成的bitmap
         * @param bitmap :Bitmap
         */
        fun onBitmapReady(bitmap: Bitmap?)
    }

    /**
     * 根据ImageBean查找对应的缩略图矩形区域
     * @param bean 要查找的图片对象
     * @return Pair<Rect, Int> 返回矩形区域和列表位置
     * 
     * 功能说明：
     * 1. 在RecyclerView中查找指定图片的位置
     * 2. 计算该位置上ImageView的可见区域
     * 3. 缓存找到的ImageView供后续使用
     * 
     * 返回的Rect表示ImageView在屏幕上的可见区域
     */
    private fun findThumbnailRect(bean: ImageBean): Pair<Rect, Int> {
        // Stays null when the list, view holder or frame view is missing, and then sourceViewPair
        // is left unchanged.
        var localView: View? = null
        // Falls back to adapter position 0 when no matching item is found or the adapter is not a
        // BaseAdapter2.
        var position = 0
        val startRect = Rect()

        // Get RecyclerView
        val rv = recyclerViewRef?.get()
        if (rv != null) {
            try {
                // 统一查找目标图片在RecyclerView中的位置
                position = 0
                try {
                    val adapter = rv.adapter as? BaseAdapter2
                    if (adapter != null) {
                        // Adapter positions are one greater than data indices when a header is
                        // shown. For example, data index 4 becomes position 5.
                        val headerCount = if (adapter.hasHeaderLayout()) 1 else 0
                        // 遍历列表查找匹配的图片
                        for ((index, item) in adapter.data.withIndex()) {
                            val current = item as ImageBean
                            // Only items with showType 1 are compared by path. A cast failure is
                            // swallowed by the enclosing catch, leaving position as it was.
                            if (current.showType == 1) {
                                // 比较图片路径
                                if (current.imageBean.path == bean.imageBean.path) {
                                    position = index + headerCount
                                    break
                                }
                            }
                        }
                    }
                } catch (_: Exception) {
                }

                // Get view holder
                val viewHolder = recyclerViewRef?.get()?.findViewHolderForAdapterPosition(position)
                // Get image view
                val imageView = viewHolder?.itemView?.findViewById<View>(R.id.itemImageFrameLayout)
                // Get visible region
                imageView?.getGlobalVisibleRect(startRect)
                // Remembered so the view can be stored as the source thumbnail below.
                localView = imageView
            } catch (e: Exception) {
                // Handle exception
                e.printStackTrace()
            }
            // Cache image view if found
            localView?.let {
                // Stores the thumbnail view under the bean's path. dismiss hides it while
                // animating, and resetAnimation restores it.
                sourceViewPair = bean.imageBean.path to it
            }
        }

        // Return result
        return startRect to position
    }


}
