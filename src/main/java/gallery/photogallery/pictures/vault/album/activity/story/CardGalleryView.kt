/*
 * Shows a horizontal strip of cards that shrink with their distance from the center, and tracks
 * whether the user is holding it. A touch down in onInterceptTouchEvent sets the held state, which
 * locks programmatic scrolling and publishes true on active. An up or cancel releases it only once
 * the strip is idle, then scrolls the nearest card to center. applyConfig stores both sizes and
 * schedules updateItemScale, which rewrites each attached child's size and margins from its
 * offset.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeline
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import adapter.ItemAdapter
import draleza.initBindingAdapter

class CardGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : RecyclerView(context, attrs, 0) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** Size of the card in the middle, and of the cards at the sides. */
    var cardSize = Size(0, 0)
    /**
     * Size a card reaches once its center is a full cardSize width or more from the view's center.
     */
    var miniCardSize = Size(0, 0)

    /** The card sizes as the player sets them. */
    val cardConfig: Pair<Size, Size>
        get() = cardSize to miniCardSize
    /**
     * Pixel gap from a dimension resource, set by updateItemScale as the margin between
     * neighboring cards.
     */
    private val REFRESH = resources.getDimensionPixelSize(2131165453)

    private val activeFlow = MutableStateFlow(false)
    val active = activeFlow.asStateFlow()
    /** The same state as [active] (held, the story paused), as collectPlayState names it. */
    val fullScreenState get() = active

    /**
     * It is not attached to the view here, so flings don't snap on their own; setActive uses it
     * only to measure the offset to the nearest card.
     */
    private val snapHelper = LinearSnapHelper()
    private val adapter: ItemAdapter
    private val scrollListener: ScrollTrackingListener
    /** True while the user holds the gallery: the player does not scroll it then. */
    var scrollLocked = false

    /** True while the gallery is being dragged or settling. */
    val isScrolling: Boolean
        get() = scrollState != SCROLL_STATE_IDLE

    init {
        clipChildren = false
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_NEVER
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = initBindingAdapter(RecyclerConfigurator(this))
        setAdapter(adapter)
        scrollListener = ScrollTrackingListener(this)
    }

    var playTimeLine: PlayTimeline? = null
    var onTouchUp: ((Boolean) -> Unit)? = null
    var onTouchDown: (() -> Unit)? = null
    var onItemClicked: ((Int) -> Unit)? = null

    fun handleItemClick(holder: ItemAdapter.BindingHolder) {
        // Listeners get the position before the hold is released and before the scroll starts.
        onItemClicked?.invoke(holder.bindingAdapterPosition)
        setActivatedState(false)
        CommonHelper.decodeString("", "")
        holder.bindingAdapterPosition
        // Bypasses the scroll lock so a clicked item is always scrolled to
        super.smoothScrollToPosition(holder.bindingAdapterPosition)
    }

    /** Takes the card sizes and lays the cards out again. */
    fun applyConfig(config: Pair<Size, Size>) {
        cardSize = config.first
        miniCardSize = config.second
        // Posted so the sizes apply to the children as they are laid out after the current pass.
        post { updateItemScale() }
    }

    fun setTouching(touching: Boolean) {
    }

    private fun setActivatedState(active: Boolean) {
        setActive(active)
    }

    /**
     * Interpolates each card linearly between the two sizes. Example: cardSize 300×400,
     * miniCardSize 200×260, view 1000 wide, child center at 650. That gives offset 150, progress
     * 0.5, width 200+100×0.5=250, height 260+140×0.5=330, and margins (400−330)/2=35 top and
     * bottom.
     */
    fun updateItemScale() {
        val childCount = childCount
        val halfWidth = width / 2
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val center = childView.left + childView.width / 2
            val relCenter = center - halfWidth
            val progress = relCenter.toFloat() / cardSize.width.toFloat()
            val w = miniCardSize.width + (cardSize.width - miniCardSize.width) * (1f - abs(progress).coerceIn(0f, 1f))
            val h = miniCardSize.height + (cardSize.height - miniCardSize.height) * (1f - abs(progress).coerceIn(0f, 1f))
            val marginNum = cardSize.height - h
            val marginSize = Size((marginNum / 2).toInt(), (marginNum / 2).toInt())
            val layoutParams = childView.layoutParams
                ?: throw NullPointerException(CommonHelper.decodeString("", ""))
            val previewLayoutParams = (layoutParams as ViewGroup.MarginLayoutParams)

            previewLayoutParams.width = w.toInt()
            previewLayoutParams.height = h.toInt()
            previewLayoutParams.topMargin = marginSize.height
            previewLayoutParams.bottomMargin = marginSize.height
            // i counts attached children, not adapter positions, so the outer margins are dropped
            // for the first and last visible card.
            previewLayoutParams.marginStart = if (i == 0) 0 else REFRESH
            previewLayoutParams.marginEnd = if (i == childCount - 1) 0 else REFRESH
            childView.layoutParams = previewLayoutParams
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
    }

    /**
     * Interception sees the down before children handle it, so holding starts even when the touch
     * lands on a card.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            CommonHelper.decodeString("", "")
            setActivatedState(true)
            onTouchDown?.invoke()
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // super runs first so the scroll state already reflects a fling; setActive then leaves the
        // lock on while the strip settles.
        val onTouch = super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            setActivatedState(false)
            onTouchUp?.invoke(false)
            CommonHelper.decodeString("", "")
        }
        return onTouch
    }

    fun setModels(models: List<String>) {
        adapter.setModels(models)
    }

    /**
     * While locked, jumps requested by callers are dropped, not deferred.
     */
    override fun scrollToPosition(state: Int) {
        if (scrollLocked) return
        super.scrollToPosition(state)
    }

    override fun smoothScrollToPosition(position: Int) {
        if (scrollLocked) return
        super.smoothScrollToPosition(position)
    }

    fun resetActive() = setActivatedState(false)

    /**
     * Holding locks at once. Releasing does nothing while the strip is dragged or settling, so
     * scrollLocked and active stay true until a release call arrives when idle.
     */
    private fun setActive(active: Boolean) {
        if (active) {
            scrollLocked = true
            activeFlow.value = true
            return
        }

        if (scrollState != SCROLL_STATE_IDLE) return

        scrollLocked = false
        activeFlow.value = false

        // Snap to the nearest item once the gallery is released and idle
        layoutManager?.let { lm ->
            snapHelper.findSnapView(lm)?.let {
                val distances = snapHelper.calculateDistanceToFinalSnap(lm, it) ?: return@let
                // Distances are x then y in pixels; a card already centered causes no scroll.
                if (distances[0] != 0 || distances[1] != 0) smoothScrollBy(distances[0], distances[1])
            }
        }
        CommonHelper.decodeString("", "")
        CommonHelper.decodeString("", "")
    }
}
