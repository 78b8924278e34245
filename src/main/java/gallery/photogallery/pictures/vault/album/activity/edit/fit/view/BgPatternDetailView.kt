/*
 * Bottom sheet that lists background pattern items in a recycler with one selected item at a time,
 * plus two bottom icons. show() replaces the items, resets the scroll, adds the view to the parent
 * frame if it is not already a child, and slides it in, calling setBorder when the slide-in ends.
 * hideWithAnimation() slides it out, then hides it. Tapping an item reports through onItemApply.
 * Both icons hide the panel and report the checked path through handleResult: the first icon
 * passes false and the second passes true. Every setVisibility call is forwarded to
 * visibleListener.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import adapter.ItemAdapter
import com.selvovan.util.setGone
import com.selvovan.util.setVisible
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.databinding.LayoutBgPatternDetailBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import app.dispatch9.MultiInvokeFunction2
import draleza.configure
import draleza.initBindingAdapter

class BgPatternDetailView(activity: FragmentActivity) : FrameLayout(activity) {
    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * wasChecked is read before the loop clears the flags, so onItemApply's second argument is
         * true only when the tapped item was already selected. For example, tapping the selected
         * item again reports (path, true). Nothing is reported if the checked item's path is null.
         */
        fun onItemClick(view: BgPatternDetailView, holder: ItemAdapter.BindingHolder) {
            val item = holder.getModel() as BgPatternDetailItem
            val position = holder.getModelPosition()
            val wasChecked = item.isChecked
            // Single selection: uncheck every previously checked item first.
            view.items.forEachIndexed { index, other ->
                if (other.isChecked) {
                    other.isChecked = false
                    view.adapter?.notifyItemChanged(index)
                }
            }
            item.isChecked = true
            view.adapter?.notifyItemChanged(position)
            view.checkedItem?.path?.let { checked ->
                view.onItemApply(checked, wasChecked)
            }
        }

        /**
         * Reports confirm=true with the checked item's path, falling back to orEmpty() when no
         * item is checked.
         */
        fun onConfirmClick(view: BgPatternDetailView, v: View) {
            view.hideWithAnimation()
            view.handleResult(true, view.checkedItem?.path.orEmpty())
        }
    }

    /**
     * Inflated and attached to this view on first access, which is the first line of init that
     * touches binding.
     */
    private val binding by lazy {
        LayoutBgPatternDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * show() replaces this list with a new one. onItemClick changes the isChecked flags of its
     * elements in place.
     */
    var items = ArrayList<BgPatternDetailItem>()

    /**
     * These callbacks default to no-ops, so the panel can fire them before a caller assigns them.
     */
    var onItemApply: ((path: String, isApply: Boolean) -> Unit) = { _, _ -> }
    var handleResult: ((confirm: Boolean, path: String) -> Unit) = { _, _ -> }
    var visibleListener: ((isShow: Boolean) -> Unit) = { }

    /**
     * Assigned once in init, from the adapter that initBindingAdapter returns.
     */
    val adapter: ItemAdapter?

    private val checkedItem: BgPatternDetailItem?
        get() = items.firstOrNull { it.isChecked }

    init {
        PointF()
        val recycler = binding.recyclerView
        recycler.configure { setDivider(30) }
        val patternAdapter = recycler.initBindingAdapter { MultiInvokeFunction2(this@BgPatternDetailView, 5)(this, it) }
        adapter = patternAdapter
        patternAdapter.submit(items)
        // Hides the panel and reports confirm=false, still passing the currently checked path.
        binding.panelBottom.firstIcon.setDebouncedClickListener {
            hideWithAnimation()
            handleResult(false, checkedItem?.path.orEmpty())
        }
        binding.panelBottom.secondIcon.setDebouncedClickListener { onConfirmClick(this, it) }
    }

    fun show(
        parentView: FrameLayout,
        patternList: List<BgPatternDetailItem>,
        position: PointF?,
        detailPath: String,
        setBorder: () -> Unit
    ) {
        binding.panelBottom.contentLayout.setVisible()
        binding.panelBottom.textView.text = detailPath

        // Scrolls back to the first row on each show, so a list reused from an earlier show does
        // not open part-way down.
        binding.recyclerView.scrollToPosition(DEFAULT_POSITION)
        // Copies the list but not its elements, so isChecked changes reach the caller's item
        // objects.
        items = ArrayList(patternList)
        adapter?.submit(items)
        // Skips addView when the panel is already a child, so calling show again on a visible
        // panel does not add it twice.
        if (parentView.indexOfChild(this) == -1) parentView.addView(this)
        setVisible()

        val visible = AnimationUtils.loadAnimation(context, R.anim.bottom_in)

        visible.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // The border callback runs only after the slide-in finishes.
                setBorder()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        startAnimation(visible)
    }

    fun hideWithAnimation() {
        val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_out)

        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // The view is hidden only after the slide-out ends, so the animation stays visible
                // while it plays.
                setGone()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        startAnimation(hideAnimation)
    }

    /**
     * Calls visibleListener with true only for VISIBLE; INVISIBLE and GONE both report false.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            visibleListener(true)
        } else {
            visibleListener(false)
        }
    }
}

/** The pattern panel that BgPatternFragment shows over the editor (in mosaicFrame); a detached one while none is shown. */
fun EditorActivity.getEditPanel(): BgPatternDetailView =
    binding.mosaicFrame.children.filterIsInstance<BgPatternDetailView>().firstOrNull() ?: BgPatternDetailView(this)
