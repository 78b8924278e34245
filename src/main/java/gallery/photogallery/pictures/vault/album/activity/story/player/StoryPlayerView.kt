package gallery.photogallery.pictures.vault.album.activity.story.player

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import adapter.ItemAdapter
import app.dispatch2.DispatchingCallback
import app.dispatch5.StorageUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.LayoutStoryItemBinding
import java.lang.reflect.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StoryPlayerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val viewPager2: ViewPager2 = ViewPager2(context)
    private val adapter: ItemAdapter = ItemAdapter()

    // Player whose position drives the story
    var player: StoryPlayer ?= null
    var playTimeLine: PlayTimeline ?= null
    internal var currentPeriod: PlayPeriod ?= null
    internal var seeking: Boolean = false

    // Invoked once when the story has reached its end and playback has stopped
    var onStoryEnd: (() -> Any?) ?= null
    var onProgress: ((Float) -> Any?) ?= null
    var onPeriodChanged: ((PlayPeriod) -> Unit) ?= null

    private var storyEndFired: Boolean = false

    init {
        // Add the viewPager to the view and make it fill the whole view
        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Register PlayPeriod items with their own view type and binding class
        val viewType = View.generateViewId()
        if (Modifier.isInterface(PlayPeriod::class.java.modifiers)) {
            adapter.addInterfaceType(PlayPeriod::class.java) { _, _ -> viewType }
        } else {
            adapter.typePool[PlayPeriod::class.java] = { _, _ -> viewType }
        }
        adapter.bindingClasses[viewType] = LayoutStoryItemBinding::class.java

        adapter.onBind = DispatchingCallback(this, 27)

        // Set the adapter for the viewPager and preload two pages
        viewPager2.let {
            it.offscreenPageLimit = 2
            it.adapter = adapter

            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            seeking = true
                        }

                        ViewPager2.SCROLL_STATE_IDLE -> {
                            seeking = false
                        }

                        else -> { /* no-op */ }
                    }
                }
            })
        }

        // Keep the UI synced with the timeline state while the view is alive
        StorageUtils.getLifecycleScope(context)?.launch {
            while (true) {
                run tick@{
                    val globalTimeMs = player?.videoPlayer?.currentPosition ?: return@tick
                    val timeline = playTimeLine ?: return@tick

                    onProgress?.invoke(globalTimeMs.toFloat())

                    // Fire onStoryEnd once when the end is reached and playback has stopped;
                    // reset once the position is back before the end.
                    player?.let { mPlayer ->
                        val isEnd = mPlayer.videoPlayer.currentPosition >= timeline.durationMs
                        if (isEnd && !storyEndFired) {
                            storyEndFired = true
                            if (mPlayer.videoPlayer.currentPosition >= timeline.durationMs && !mPlayer.videoPlayer.isPlaying) {
                                onStoryEnd?.invoke()
                            } else {
                                storyEndFired = false
                            }
                        }
                        if (globalTimeMs < timeline.durationMs) {
                            storyEndFired = false
                        }
                    }

                    // User is scrubbing — let the drag handler drive the ViewPager; don't override
                    if (seeking) return@tick

                    val targetPeriod = timeline.getPeriodAt(globalTimeMs) ?: return@tick
                    if (targetPeriod == currentPeriod) return@tick

                    // Change current period
                    currentPeriod = targetPeriod

                    // Transition that covers the current timeline position
                    val nextTransition = timeline.transitions.firstOrNull {
                        it.startTimeMs <= globalTimeMs && globalTimeMs < it.endTimeMs
                    }

                    // Animate the transition between slides with the appropriate trans animation property
                    nextTransition?.let {
                        when (it) {
                            is FadeTransitionAnimation -> {
                                viewPager2.setPageTransformer(DepthPageTransformer())
                            }

                            is SlideTransitionAnimation -> {
                                viewPager2.setPageTransformer(FlatPageTransformer())
                            }

                            else -> {}
                        }
                        viewPager2.smoothScrollToPage(
                            page = timeline.periods.toList().indexOf(targetPeriod),
                            duration = it.endTimeMs - it.startTimeMs
                        )
                    } ?: run {
                        viewPager2.smoothScrollToPage(
                            page = timeline.periods.toList().indexOf(targetPeriod),
                            duration = 0L
                        )
                    }
                }
                delay(33)
            }
        }
    }

    companion object {
        // Animate scrolling the ViewPager to a given page over a given duration
        // using ViewPager2's fake drag.
        private fun ViewPager2.smoothScrollToPage(page: Int, duration: Long) {
            val interpolator = LinearInterpolator()
            val values = intArrayOf(0, (page - currentItem) * width)
            ValueAnimator.ofInt(*values).apply {
                var previousValue = 0
                addUpdateListener {
                    val currentValue = it.animatedValue as Int
                    val currentPxToDrag = (currentValue - previousValue).toFloat()
                    fakeDragBy(-currentPxToDrag)
                    previousValue = currentValue
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(arg0: Animator) {
                        beginFakeDrag()
                    }

                    override fun onAnimationEnd(arg0: Animator) {
                        endFakeDrag()
                    }

                    override fun onAnimationCancel(arg0: Animator) { /* Ignored */ }

                    override fun onAnimationRepeat(arg0: Animator) { /* Ignored */ }
                })
                this.interpolator = interpolator
                this.duration = duration
                start()
            }
        }
    }

    // Bind the player and load the timeline of periods
    fun bindPlayer(playTimeLine: PlayTimeline, exo: StoryPlayer) {
        // Store player reference for later use (e.g. progress and story-end callbacks)
        player = exo
        this.playTimeLine = playTimeLine

        // Populate the ViewPager with one page per period
        adapter.setItems(playTimeLine.periods.toList())
    }

    fun setCurrentMedia(position: Int) {
        val mViewPager = viewPager2
        try {
            currentPeriod = playTimeLine?.let { timeline ->
                timeline.periods.toList().getOrNull(position)
            }

            // Stop any running fake drag, then jump to the page without animation
            mViewPager.let {
                if (it.isFakeDragging) {
                    it.endFakeDrag()
                }
                it.setCurrentItem(position, false)
            }
        } catch (e: Exception) {
            CommonHelper.decodeString("", "")
            e.toString()
        }
    }

    fun setUserInputEnabled(isUserInput: Boolean) {
        viewPager2.setUserInputEnabled(isUserInput)
    }
}
