/*
 * Pull-to-refresh header for SmartRefreshLayout that shows one horizontally centered image: a
 * static bitmap while idle or pulling, and a GIF animation once the pull is released.
 * onFinishInflate sizes the header and starts two Glide loads of the same resource. One goes
 * through DrawableTarget, which stores a GIF in animateDrawable; the other keeps a bitmap in
 * loadedBitmap. onStateChanged swaps between the two by state, records the state that
 * getRefreshState returns, and passes each change to the owning fragment when a listener is set.
 */
package com.ga.editor.basecommon.widget.refresh

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ga.editor.basecommon.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import com.bumptech.glide.load.resource.gif.GifDrawable as AppLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.bumptech.glide.request.transition.Transition as ViewTransition
import com.bumptech.glide.request.target.ViewTarget as ViewBoundTarget

class CommonRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SimpleComponent(context, attrs, defStyle), RefreshHeader {

    private val imageView = AppCompatImageView(context)
    private var loadedBitmap: Bitmap? = null
    internal var animateDrawable: AppLogger? = null
    /**
     * Reads the GIF back from the image view, so it is null whenever the static bitmap or no image
     * is showing; every stop, start and frame query goes through it.
     */
    private val animate get() = imageView.drawable as? AppLogger

    fun getRefreshState(): RefreshState = mState

    /**
     * Holds the header open until the GIF's remaining frames play. For example, 20 frames at index
     * 5 leave 15 frames, which is 240 ms, and index -1 gives 21 frames, 336 ms. With no GIF
     * showing, or no frames left, it falls back to 100 ms.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // wait for the remaining frames of the animation, 16 ms each
        val clip = animate ?: return 100
        val frames = clip.frameCount
        // frameIndex is -1 while the animation is not running
        val cur = clip.frameIndex
        val left = (frames - cur).coerceAtLeast(0)
        return (left * 16).takeIf { it > 0 } ?: 100
    }

    /**
     * Starts as None and is overwritten on every state callback before the image is changed.
     */
    private var mState = RefreshState.None
    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        oldState.toString()
        newState.toString()
        mState = newState
        when (newState) {
            RefreshState.RefreshReleased -> {
                imageView.visibility = VISIBLE
                // If the GIF load has not finished, animateDrawable is null, the image is cleared
                // and animate stays null, so nothing starts.
                imageView.setImageDrawable(animateDrawable)
                animate?.apply {
                    stop()
                    start()
                }
            }

            // Stops the GIF and returns to the static bitmap, which stays null until the bitmap
            // load completes.
            RefreshState.None -> {
                animate?.stop()
                imageView.setImageBitmap(loadedBitmap)
            }

            RefreshState.PullDownToRefresh -> {
                imageView.setImageBitmap(loadedBitmap)
            }

            else -> {

            }
        }
        val listener = stateListener
        if (listener != null) {
            // the listener forwards state changes to the fragment that owns it
            AllImageFragment.onRefreshStateChanged(
                (listener as DispatchingListener).target as AllImageFragment,
                refreshLayout,
                oldState,
                newState
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animate?.stop()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val height = context.resources.getDimensionPixelSize(R.dimen._70dp)
        layoutParams = SmartRefreshLayout.LayoutParams(LayoutParams.MATCH_PARENT, height)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(CENTER_HORIZONTAL)
        layoutParams.setMargins(0, context.resources.getDimensionPixelSize(R.dimen._13dp), 0, 0)
        addView(imageView, layoutParams)
        // Loads as a plain Drawable so that a GIF result arrives as a GifDrawable; DrawableTarget
        // only stores it and leaves the image untouched until release.
        Glide.with(this)
            .`as`(Drawable::class.java)
            .load(DEFAULT_DRAWABLE_RESOURCE)
            .into(DrawableTarget(this, imageView))
        // Second load of the same resource as a bitmap, skipping the disk and memory caches; it
        // becomes the idle image and is shown at once.
        Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .load(DEFAULT_DRAWABLE_RESOURCE)
            .into(object : ViewTarget<Bitmap>(this) {
                override fun onResourceReady(resource: Bitmap, transition: ViewTransition<in Bitmap>?) {
                    resource.let {
                        loadedBitmap = it
                        imageView.setImageBitmap(it)
                    }
                }
            })
    }

    interface RefreshCallback

    private var stateListener: RefreshCallback? = null
    fun setOnStateChangedListener(l: RefreshCallback) {
        stateListener = l
    }

    /**
     * The empty onLoadCleared keeps whatever image the view already has when Glide clears the
     * request.
     */
    abstract class ViewTarget<Z>(view: View) : ViewBoundTarget<View, Z>(view) {
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    companion object {
        private const val DEFAULT_DRAWABLE_RESOURCE = R.drawable.bg_transparent
    }

}
