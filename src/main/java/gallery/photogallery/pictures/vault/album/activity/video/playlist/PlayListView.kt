/*
 * Shows a slide-in playlist panel over the video player, with PlayData rows in a RecyclerView and
 * a label that cycles play modes. showPlayList fills and attaches the panel, selects the row whose
 * path matches, scrolls it into place and animates the content in. setLocation then moves the
 * selection as playback changes item, scrolling in a way chosen by the current mode. Switching the
 * view to VISIBLE registers configuration and back-press listeners on the activity, and other
 * visibilities remove them. animatorSet is shared by the show and hide paths, and while it is
 * running both refuse to start.
 */
package gallery.photogallery.pictures.vault.album.activity.video.playlist

import app.dispatch8.CallbackWrapper
import adapter.DividerConfig
import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.click.BindHandler
import app.click.DispatchRunnable
import app.click.LayoutRunnable
import app.click.PlayData
import app.click.PlayListBackCallback
import app.click.PlayListConfigListener
import app.click.PlayListHideListener
import app.click.PlayListScrollListener
import app.click.PreviewClickListener
import app.click.TouchDispatcher
import com.applovin.impl.FormatCallbacks
import com.applovin.impl.mediation.ads.c_2
import com.selvovan.util.setVisible
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.databinding.LayoutPlayListBinding
import prefs.PreferenceStore
import draleza.getBindingAdapter
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import app.ui2.MultiActionCallback

class PlayListView(activity: VideoPlayActivity) : FrameLayout(activity) {
    val binding: LayoutPlayListBinding
    /**
     * Assigned by showPlayList; while it is null, registering the configuration listener in
     * setVisibility does nothing.
     */
    var activity: VideoPlayActivity? = null
    var actionDispatcher: CallbackWrapper? = null
    var adapter: ItemAdapter? = null
    var lockerTaskRunner: LockerTaskRunner? = null
    /**
     * The adapter is bound to this same list, so showPlayList clears and refills it rather than
     * replacing it.
     */
    val playList = ArrayList<PlayData>()
    var animatorSet: AnimatorSet? = null
    var actionCallback: MultiActionCallback? = null

    /**
     * Cycle order for the mode label; cyclePlayMode steps through it and wraps from Loop back to
     * Order.
     */
    val playModes = arrayListOf<PlayMode>(
        PlayMode.Order.instance,
        PlayMode.Shuffle.instance,
        PlayMode.Repeat.instance,
        PlayMode.Single.instance,
        PlayMode.Loop.instance
    )

    /**
     * Read from preferences in init and replaced by setPlayMode; setLocation picks its scroll
     * behaviour from it.
     */
    private var playMode: PlayMode
    /**
     * setLocation scrolls only when the new path is not empty and differs from this one.
     */
    var lastPath = ""
    var configListener: PlayListConfigListener? = null
    var backCallback: PlayListBackCallback? = null
    var onDismiss: (() -> Unit)? = null

    /** Told the play mode the user switched to. */
    var onPlayModeChanged: ((PlayMode) -> Unit)? = null

    /** Told the item the user tapped (and whether by a tap). */
    var onItemClick: ((PlayData, Boolean) -> Unit)? = null
    /**
     * setLocation scrolls only while this is 0, which is RecyclerView's idle state.
     */
    var scrollState = 0

    init {
        binding = LayoutPlayListBinding.inflate(LayoutInflater.from(getContext()), this, true)

        val intKey = CommonHelper.decodeString("", "")
        // DEFAULT_POSITION is the first argument here; a stored value outside 0..4 ends up as
        // Repeat through toPlayMode.
        val saved = PreferenceStore.getValue(DEFAULT_POSITION, intKey) as Number
        playMode = PlayListUtils.toPlayMode(saved.toInt())

        binding.imageButton.setOnClickListener(ActionClickListener(this, 0))
        binding.secondText.setOnClickListener(PreviewClickListener(this, 0))
        binding.rootView.setOnTouchListener(TouchDispatcher(this, 0))

        val recyclerView = binding.recyclerView
        recyclerView.setHoverLinearLayout(31)
        val divider = DividerConfig(recyclerView.context)
        // setLocation adds this same dimension to each row height when it estimates a scroll
        // distance.
        DividerConfig.setDivider(divider, resources.getDimensionPixelSize(2131165426), 6)
        recyclerView.addItemDecoration(divider)
        recyclerView.initBindingAdapter(BindHandler(this, 0)).setData(playList)

        recyclerView.overScrollMode = OVER_SCROLL_NEVER
        recyclerView.addOnScrollListener(PlayListScrollListener(this))

        val topActivity = CompatUtil.getTopActivity()
        DimensionUtil.getScreenWidth(topActivity)
        DimensionUtil.getScreenHeight(topActivity)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setLayerBg(isLandscape: Boolean) {
        // Landscape uses a plain colour and portrait a drawable; applyLayerBg lets code outside
        // the class rerun this.
        val background: Drawable = if (isLandscape) {
            ColorDrawable(resources.getColor(2131099722))
        } else {
            resources.getDrawable(2131232422)
        }
        binding.layer.background = background
    }

    /**
     * Updates the label text and its end icon from the mode's resources and stores the mode. It
     * notifies no listeners; cyclePlayMode does that after calling it.
     */
    private fun setPlayMode(playMode: PlayMode) {
        val b = binding
        b.secondText.text = resources.getString(playMode.titleRes)
        this.playMode = playMode

        val iconDrawable = resources.getDrawable(playMode.iconRes)
        b.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconDrawable, null)
    }

    /**
     * Fills the panel with data and selects the row whose path equals currentPath. With force that
     * row goes to the top of the list; without it, a row that is only partly visible is nudged
     * into full view.
     */
    fun showPlayList(
        activity: VideoPlayActivity,
        parent: FrameLayout,
        data: ArrayList<PlayData>,
        currentPath: String,
        playMode: PlayMode,
        force: Boolean
    ) {
        var offsetPosition = 0
        val isLandscapeOrientation = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        this.activity = activity

        // While a show or hide animation runs, the whole call is ignored, and playList and the
        // title keep their previous values.
        if (animatorSet?.isStarted == true) return

        playList.clear()
        playList.addAll(data)

        // The view is added and laid out while invisible, so sizes are known before the slide. The
        // later switch to VISIBLE also registers the listeners through setVisibility.
        visibility = INVISIBLE

        if (parent.indexOfChild(this) == -1) {
            parent.addView(this)
        }

        // Counts above 9999 show a fixed decoded text instead of the number.
        val countText = if (data.size > 9999) CommonHelper.decodeString("", "") else data.size.toString()

        val titleRes = if (c_2.l("", "D8r0Curb")) {
            FormatCallbacks.format(arrayOf<Any>(CommonHelper.decodeString("", "")), 1, activity.getString(2131886803), "", "")
        } else {
            FormatCallbacks.format(arrayOf<Any>(countText), 1, activity.getString(2131886803), "", "")
        }

        val listView = binding
        listView.firstText.text = titleRes
        setPlayMode(playMode)

        val recyclerView = listView.recyclerView
        val adapter = recyclerView.getBindingAdapter()
        adapter.setData(playList)

        // First matching path wins; if none matches, index stays -1 and nothing is selected or
        // scrolled.
        var index = -1
        var counter = 0
        for (item in playList) {
            if (item.path == currentPath) {
                index = counter
                break
            }
            counter++
        }

        if (index != -1) {
            // The selection is reset to this one index before the redraw, so only one row is
            // marked.
            this.adapter?.selectedPositions?.clear()
            this.adapter?.selectedPositions?.add(index)
            this.adapter?.notifyDataSetChanged()

            val viewVisible = isPartiallyVisible(recyclerView, index)
            // With 10 items, index 7 or higher targets 9 and index 6 stays 6. The scroll is posted
            // so it runs after the new data is laid out.
            if (force) {
                // near the end of the list, jump to the last item
                val target = if (index >= playList.size - 3) playList.size - 1 else index
                recyclerView.post { scrollToOffsetTop(recyclerView, target) }
            } else if (viewVisible) {
                // For a cut-off row the offset is its top when it sticks out above (a negative
                // value), otherwise how far its bottom passes the list. A bottom of 1100 in a
                // 1000-pixel list gives 100.
                val lm = recyclerView.layoutManager
                val child = lm?.findViewByPosition(index)
                val top = child?.top ?: 0
                if (top < 0) {
                    offsetPosition = child?.top ?: 0
                } else {
                    offsetPosition = (child?.bottom ?: 0) - recyclerView.height
                }
                recyclerView.post(LayoutRunnable(offsetPosition, 0, this))
            }
        }

        setLayerBg(isLandscapeOrientation)

        val heightPx = DimensionUtil.getScreenHeight(activity)
        val widthPx = DimensionUtil.getScreenWidth(activity)
        // Posted so visibility and the slide start after a layout pass. Only contentLayout slides
        // in here, while animateHide moves the whole view.
        recyclerView.post {
            visibility = VISIBLE
            animatorSet = slideAnimation(this, binding.contentLayout, true)
        }
    }

    /**
     * Moves the selection as playback advances and may scroll the new row into view. A path that
     * is not in playList changes nothing, not even lastPath.
     */
    fun setLocation(currentPath: String) {
        val recyclerView: RecyclerView
        val layoutManager: RecyclerView.LayoutManager?
        var counter = 0
        var index = -1
        for (item in playList) {
            if (item.path == currentPath) {
                index = counter
                break
            }
            counter++
        }

        if (index != -1) {
            this.adapter?.selectedPositions?.clear()
            this.adapter?.selectedPositions?.add(index)
            this.adapter?.notifyDataSetChanged()

            val recyclerView2 = binding.recyclerView
            val viewVisible = isPartiallyVisible(recyclerView2, index)

            recyclerView = binding.recyclerView
            layoutManager = recyclerView.layoutManager

            // Fully visible. Together with viewVisible this tells apart rows that are fully shown,
            // cut off or off-screen.
            val isInView = if (layoutManager is LinearLayoutManager) {
                val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                val last = layoutManager.findLastCompletelyVisibleItemPosition()
                first <= index && index <= last
            } else false

            // There is no scroll on the first call, for the same path again, while the list is
            // moving, or with a non-linear layout manager.
            if (layoutManager is LinearLayoutManager && !lastPath.isNullOrEmpty() && lastPath != currentPath && scrollState == 0) {
                // In Single mode, a return to index 0 snaps the list to its start.
                if (playMode == PlayMode.Single.instance && index == 0) {
                    recyclerView.post { scrollListToStart(this) }
                } else if (playMode == PlayMode.Order.instance || playMode == PlayMode.Single.instance ||
                    playMode == PlayMode.Repeat.instance || playMode == PlayMode.Loop.instance
                ) {
                    // scroll only when the item is cut off or fully out of view
                    if (viewVisible || !isInView) {
                        if (viewVisible) {
                            val child = layoutManager.findViewByPosition(index)
                            recyclerView.post(
                                LayoutRunnable(
                                    if (child?.top ?: 0 < 0) {
                                        child?.top ?: 0
                                    } else {
                                        (child?.bottom ?: 0) - recyclerView.height
                                    },
                                    0,
                                    this
                                )
                            )
                        } else {
                            // An off-screen row's distance is estimated from the last visible row:
                            // that row's overflow plus one row and divider per step. Last visible
                            // 5 with bottom 1020 in a 1000-pixel list, target 8, rows 150 and
                            // divider 6 gives 20 + 3 × 156 = 488.
                            val lastVisible = layoutManager.findLastVisibleItemPosition()
                            val targetChild = layoutManager.findViewByPosition(lastVisible)
                            val difference = index - lastVisible
                            val dimHeight = targetChild?.height ?: 0
                            val pixel = resources.getDimensionPixelSize(2131165426)
                            val childBottom = (dimHeight + pixel)
                            recyclerView.post(
                                LayoutRunnable(
                                    (targetChild?.bottom ?: 0) - recyclerView.height + difference * childBottom,
                                    0,
                                    this
                                )
                            )
                        }
                    }
                } else if (playMode == PlayMode.Shuffle.instance) {
                    // In Shuffle mode, DispatchRunnable gets the index itself rather than a pixel
                    // offset.
                    recyclerView.post(DispatchRunnable(index, 0, this))
                }
            }
            // Recorded on every match, even when nothing scrolled.
            lastPath = currentPath
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * VISIBLE creates and registers a fresh configuration listener and back callback. Any other
     * visibility removes them, but only while the activity is alive and a configuration listener
     * exists. The INVISIBLE step in showPlayList also passes through here, and every switch to
     * VISIBLE is logged.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            val listener = PlayListConfigListener(this)
            configListener = listener
            activity?.registerComponentCallbacks(listener)
            backCallback = PlayListBackCallback(this)
            val dispatcher = activity?.onBackPressedDispatcher
            dispatcher?.addCallback(backCallback!!)
        } else if (CompatUtil.isActivityAlive(activity)) {
            val listener = configListener
            if (listener != null) {
                activity?.unregisterComponentCallbacks(listener)
                backCallback?.remove()
            }
        }
        if (visibility == VISIBLE) {
            AnalyticsLogger.logVplay(
                CommonHelper.decodeString("", "")
            )
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun cyclePlayMode(view: PlayListView) {
            val currentIndex = view.playModes.indexOf(view.playMode)
            val nextIndex = (currentIndex + 1) % view.playModes.size
            val next = view.playModes[nextIndex]
            view.setPlayMode(playMode = next)
            view.actionDispatcher?.invoke(next)
            view.onPlayModeChanged?.invoke(next)
            AnalyticsLogger.logVplay("vplay_mode_click_" + next.key)
        }

        @JvmStatic
        fun scrollListToStart(view: PlayListView) {
            scrollFirstItemIntoView(view)
        }

        @JvmStatic
        fun applyLayerBg(view: PlayListView, isLandscape: Boolean) {
            view.setLayerBg(isLandscape)
        }

        @JvmStatic
        fun animateHide(view: PlayListView, flags: Int) {
            // each flag bit that is set turns the matching listener option off
            val flag = flags and 1
            val lockerAnimation = flags and 2
            val z = (flag == 0)
            val z1 = (lockerAnimation == 0)

            val set = view.animatorSet
            if ((set != null && set.isStarted) || view.visibility != VISIBLE) return
            view.animatorSet = slideAnimation(view, view, false)
            view.animatorSet?.addListener(PlayListHideListener(view, z, z1))
        }

        @JvmStatic
        fun slideAnimation(view: PlayListView, target: View, show: Boolean): AnimatorSet {
            // landscape slides horizontally, portrait vertically
            val isLandscape = view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandscape) {
                target.translationY = 0f
                target.translationX = if (show) target.width.toFloat() else 0f
            } else {
                target.translationX = 0f
                target.translationY = if (show) target.height.toFloat() else 0f
            }

            val translationProp = if (isLandscape) {
                CommonHelper.decodeString("", "")
            } else {
                CommonHelper.decodeString("", "")
            }
            val alphaProp = CommonHelper.decodeString("", "")

            val target0 = target.width
            val target1 = target.height
            // The distance is the target's current size, so it needs a completed layout to be
            // non-zero.
            val startValue: Float = if (isLandscape) target0.toFloat() else target1.toFloat()
            if (show) target.setVisible()
            val translateAnim: ObjectAnimator = if (show) {
                ObjectAnimator.ofFloat(target, translationProp, startValue, 0.0f)
            } else {
                ObjectAnimator.ofFloat(target, translationProp, 0.0f, startValue)
            }

            val alphaAnim: ObjectAnimator = if (show) {
                ObjectAnimator.ofFloat(target, alphaProp, 0.0f, 1.0f)
            } else {
                ObjectAnimator.ofFloat(target, alphaProp, 1.0f, 0.0f)
            }

            return AnimatorSet().apply {
                playTogether(translateAnim, alphaAnim)
                duration = 300L
                start()
            }
        }

        @JvmStatic
        fun isPartiallyVisible(list: RecyclerView, position: Int): Boolean {
            val layoutManager = list.layoutManager
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            val first = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val last = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
            val firstCompletelyVisibleItemPosition =
                linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val lastCompletelyVisibleItemPosition =
                linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0

            return (first <= position && position <= last &&
                    (firstCompletelyVisibleItemPosition > position || position > lastCompletelyVisibleItemPosition))
        }

        @JvmStatic
        fun scrollToOffsetTop(recyclerView: RecyclerView, position: Int) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager
            manager?.scrollToPositionWithOffset(position, 0)
        }

        private fun scrollFirstItemIntoView(view: PlayListView) {
            val recyclerView = view.binding.recyclerView
            scrollToOffsetTop(recyclerView, 0)
        }
    }
}
