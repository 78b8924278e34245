/*
 * Runs an animated open and dismiss between a starter screen's thumbnail or list item and the
 * MagicFrameLayout found inside a ViewPager2 page. Opening copies the starter image's window rect
 * and bitmap into the page's layout. Dismissal finds the matching item in the starter's
 * RecyclerView by the page's file path, scrolls to it and hides it while the page is dragged. The
 * isDismissing flag is shared by the open and dismiss callbacks and the three pager listeners: set
 * on start, cleared on end or when the pager settles idle. viewPager and starter must be set
 * before updateCurrentPage, or the transitions quietly do nothing.
 */
package com.lib.magictransition

import app.math.MathUtils
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.dispatch9.ActionDispatcher3
import host.ActivityHost
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewCallback
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewPathProvider
import gallery.photogallery.pictures.vault.album.activity.edit.preview.EditPreviewSeekListener
import gallery.photogallery.pictures.vault.album.activity.edit.preview.SliderValueListener
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.math.exp

class ViewPager2MagicTransition(
    transitionEnabled: Boolean,
    fromProvider: SliderValueListener,
    fromAction: EditPreviewCallback,
    previewSpec: EditPreviewSeekListener,
    transitionSpec: ActionDispatcher3,
    toProvider: SliderValueListener,
    toAction: EditPreviewCallback,
    pathProvider: EditPreviewPathProvider,
) : BaseMagicTransition<ViewPager2>(
    transitionEnabled, fromProvider, fromAction, previewSpec, transitionSpec, toProvider, toAction
) {

    companion object {

        /**
         * Used as the fallback item index, as the index of the pager's internal RecyclerView
         * child, and as the lower bound in the page-scroll mapping.
         */
        const val DEFAULT_PROGRESS_SCALE = 0

        /**
         * Window coordinates of the content area inside padding. Example: a 300x400 view at
         * (100,200) with padding 10 on every side gives (110,210,390,590).
         */
        private fun getViewRect(view: View): RectF {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            return RectF(
                location[0] + view.paddingLeft.toFloat(),
                location[1] + view.paddingTop.toFloat(),
                location[0] + view.width - view.paddingRight.toFloat(),
                location[1] + view.height - view.paddingBottom.toFloat()
            )
        }

    }


    /**
     * Cleared in onDestroy, so every use goes through a null-safe call.
     */
    var viewPager: ViewPager2? = null
    /**
     * Set only once a frame layout was found and configured, so an early return lets a later call
     * retry.
     */
    private var isThumbSet: Boolean = false
    var isDismissing: Boolean = false
    private val pathProvider: EditPreviewPathProvider = pathProvider
    private val pageSelectListener = PageSelectListener(this)
    private val pageAlphaListener = PageAlphaListener(this)
    /**
     * Each listener acts only once the caller registers it on the pager through the three callback
     * properties below.
     */
    private val pageChangeListener = PageChangeListener(this)


    /** The screen the preview was opened from; its thumbnail starts the open transition. */
    var starter: MagicTransitionHost?
        get() = host
        set(value) { host = value }
    val pageSelectedCallback: OnPageChangeCallback get() = pageSelectListener
    val pageScrollCallback: OnPageChangeCallback get() = pageAlphaListener
    val scrollStateCallback: OnPageChangeCallback get() = pageChangeListener

    /** Starts the open transition on [position] and wires its dismiss hooks. */
    fun updateCurrentPage(position: Int) {
        initOpenTransition(position)
        attachLayoutListener(position)
    }

    /**
     * When the page has no bound view yet, a DialogUtil retries on later layouts of the pager's
     * RecyclerView; each such call adds another listener.
     */
    fun attachLayoutListener(position: Int) {
        if (!initDismissTransition(position)) {
            val recyclerView = viewPager?.getChildAt(0) as? RecyclerView
            recyclerView?.addOnLayoutChangeListener(
                DialogUtil(this, position)
            )
        }
    }

    fun initOpenTransition(position: Int) {
        if (isThumbSet) return
        val activity = host ?: return
        // Stays an empty rect at 0,0 when the transition is disabled or the starter image is
        // detached.
        val from = RectF().apply {
            if (transitionEnabled && activity.imageView.isAttachedToWindow) {
                set(getViewRect(activity.imageView))
            }
        }
        val magicFrameLayout = findMagicFrameLayout(position) ?: return
        magicFrameLayout.apply {
            openFrameRadius = 0f
            onGetOpenFrame = {
                from
            }
            // The item refresh is posted, so it runs after this callback returns rather than
            // inside it.
            doOnOpenStart = {
                isDismissing = true
                viewPager?.post {
                    viewPager?.adapter?.notifyItemChanged(
                        viewPager?.currentItem ?: DEFAULT_PROGRESS_SCALE
                    )
                }
            }
            doOnOpenUpdate = { previewSpec.invoke(it) }
            doOnOpenEnd = {
                transitionSpec.invoke()
                isDismissing = false
            }
            updateStaterProgress = { _, _ ->

            }
            alphaTransition = false

            // Only a BitmapDrawable yields a thumb; the copy is a separate mutable ARGB_8888
            // bitmap, so the layout does not share the starter's bitmap.
            val oldBitmap = (activity.imageView.drawable as? BitmapDrawable)?.bitmap
            val newBitmap = oldBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            newBitmap?.let { bitmap -> setThumb(bitmap) }
        }
        isThumbSet = true
    }

    /**
     * Resolves where a dismissed page should land. An empty path or a missing host gives an empty
     * area. A known path gives the list item and its rect, where the item is null if it is still
     * not laid out. An unknown path falls back to the starter image's rect.
     */
    private suspend fun onGetTargetFrame(position: Int): TargetArea {
        val activity = host ?: return TargetArea(null, null)
        val filePath = pathProvider.invoke(position) as? String ?: ""

        if (filePath.isEmpty()) return TargetArea(null, null)

        // The name-to-position lookup runs on the IO dispatcher; a null result becomes -1.
        val starterPosition = withContext(Dispatchers.IO) { activity.getViewIdByName(filePath) } ?: -1
        if (starterPosition != -1) {
            val recyclerView = activity.recyclerView
            if (!recyclerView.isAttachedToWindow) return TargetArea(null, null)
            recyclerView.scrollToPosition(starterPosition)
            // Let the list lay out the scrolled position before its item is looked up.
            suspendCancellableCoroutine { continuation ->
                if (recyclerView.isAttachedToWindow) {
                    recyclerView.post { continuation.resume(Unit) }
                } else {
                    continuation.resume(Unit)
                }
            }

            val targetItemView = recyclerView.findViewHolderForAdapterPosition(starterPosition)?.itemView
            val targetFrame = targetItemView?.let { getViewRect(it) }
            return TargetArea(targetItemView, targetFrame)
        } else {
            return TargetArea(null, getViewRect(activity.imageView))
        }
    }

    /**
     * Breadth-first search below the current page's item view, so the shallowest MagicFrameLayout
     * wins. The root itself is never tested, and an unbound or non-group item gives null.
     */
    fun findMagicFrameLayout(position: Int): MagicFrameLayout? {
        val recyclerView = viewPager?.getChildAt(DEFAULT_PROGRESS_SCALE) as? RecyclerView
        val currentViewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
        val view = currentViewHolder?.itemView
        if (view !is ViewGroup) return null
        val queue = LinkedList<ViewGroup>()
        queue.add(view)
        while (queue.isNotEmpty()) {
            val group = queue.poll() ?: continue
            for (child in group.children) {
                if (child is MagicFrameLayout) return child
                if (child is ViewGroup) queue.add(child)
            }
        }
        return null
    }

    /**
     * With no frame layout the activity finishes at once; otherwise it finishes only when
     * startDismissAnimation reports false.
     */
    fun finish(activity: EditPreviewActivity) {
        val current = findMagicFrameLayout(viewPager?.currentItem ?: DEFAULT_PROGRESS_SCALE)
            ?: return activity.finish()
        activity.lifecycleScope.launch {
            if (!current.startDismissAnimation()) {
                activity.finish()
            }
        }
    }

    /**
     * Returns false when the page's layout is not bound yet, which drives the retry in
     * attachLayoutListener and DialogUtil.
     */
    fun initDismissTransition(position: Int): Boolean {
        val layout = findMagicFrameLayout(position) ?: return false
        var targetItemView: View? = null
        // Incremented when a drag reports progress 1f, so lookups started in an earlier drag can
        // be told apart.
        var dragSession = 0
        // While dragging, the target list item is looked up once and hidden. At progress 1f it is
        // shown again and forgotten. Each call runs in a coroutine of the pager's host activity,
        // and nothing runs when the context is not an ActivityHost.
        layout.onSingleDragging = { progress: Float ->
            if (progress == 1f) dragSession++
            val session = dragSession
            (viewPager?.context as? ActivityHost)?.lifecycleScope?.launch {
                if (targetItemView == null || progress == 1f) {
                    if (targetItemView == null) {
                        val itemView = onGetTargetFrame(position).itemView
                        // A lookup that outlasts the end of its drag is dropped.
                        if (session != dragSession) return@launch
                        targetItemView = itemView
                    }
                    if (progress == 1f) {
                        targetItemView?.isVisible = true
                        targetItemView = null
                    } else {
                        targetItemView?.isInvisible = true
                    }
                }

                // 1 - e^(-5p), capped at 0.5. For example p=0.1 gives about 0.39, p=0.2 gives
                // about 0.63 and so 0.5, and p=0 gives 0.
                val alpha = 1f - exp(-progress * 5).toFloat()
                fromProvider(alpha.coerceAtMost(0.5f))
            }
        }
        layout.onGetTargetArea = {
            onGetTargetFrame(position)
        }

        // Dismiss progress goes straight to toProvider.
        layout.doOnDismissUpdate = toProvider
        layout.doOnDismissStart = {
            isDismissing = true
            viewPager?.post {
                viewPager?.adapter?.notifyItemChanged(
                    viewPager?.currentItem ?: DEFAULT_PROGRESS_SCALE
                )
            }
        }
        layout.doOnDismissEnd = {
            toAction.invoke()
            isDismissing = false
        }
        return true
    }

    /**
     * Drops the pager reference before the base class cleans up.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        viewPager = null
        super.onDestroy(owner)
    }

    private class DialogUtil(
        private val magicTransition: ViewPager2MagicTransition,
        private val position: Int
    ) : OnLayoutChangeListener {
        override fun onLayoutChange(
            p0: View?,
            p1: Int,
            p2: Int,
            p3: Int,
            p4: Int,
            p5: Int,
            p6: Int,
            p7: Int,
            p8: Int
        ) {
            // Runs on layouts of the pager's RecyclerView until the page is wired, then removes
            // itself.
            if (magicTransition.initDismissTransition(position)) {
                // p0 is the RecyclerView this listener was added to, so removing it stops further
                // retries.
                p0?.removeOnLayoutChangeListener(this)
            }
        }
    }

    private class PageSelectListener(
        private val magicTransition: ViewPager2MagicTransition
    ) : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Wires dismissal for each newly selected page; if that page is not bound yet nothing
            // retries from here.
            magicTransition.initDismissTransition(position)
        }
    }

    private class PageAlphaListener(private val magicTransition: ViewPager2MagicTransition) :
        OnPageChangeCallback() {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Page scrolls outside an open or dismiss transition leave the alpha alone.
            if (!magicTransition.isDismissing) return
            val offset =
                1f - MathUtils.mapRange(positionOffset, DEFAULT_PROGRESS_SCALE.toFloat(), 1f, 0.5f)
            magicTransition.fromProvider.invoke(offset)
        }
    }

    private class PageChangeListener(private val magicTransition: ViewPager2MagicTransition) :
        OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            if (!magicTransition.isDismissing) return
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // A pager settling idle during a transition ends it the same way doOnDismissEnd
                // does.
                magicTransition.toAction.invoke()
                magicTransition.isDismissing = false
            }
        }
    }

}
