/*
 * Watches a RecyclerView found among its siblings by a resource id from its XML attributes. It
 * shows itself once the list's vertical scroll offset passes a third of the screen height and
 * hides again below that. Listeners are attached in onAttachedToWindow and removed in
 * onDetachedFromWindow. The isGone flag freezes the automatic visibility, and the
 * VisibilityListener hears only gone-to-visible changes caused by scrolling.
 */
package com.ga.editor.basecommon.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ScrollBarUtil
import res.Styleable
import app.theme.ClickHandler

class FastStickView(context: Context, attrs: AttributeSet?) :
    AppCompatImageButton(context, attrs, 0) {

    // Id của view cuộn được theo dõi
    private var styleRes = 0

    /**
     * Set on each attach; null when the sibling found is not a RecyclerView.
     */
    var recyclerView: RecyclerView? = null
    @JvmField var toSendEvent: VisibilityListener? = null
    /**
     * When true, both the scroll and the adapter callbacks return early and leave visibility
     * untouched.
     */
    private var isGone = false
    private var homeName = ""

    init {
        val a: TypedArray = context.obtainStyledAttributes(attrs, Styleable.FastStickView)
        // If the attribute is absent, styleRes stays 0 for the sibling lookup.
        if (a.hasValue(0)) {
            styleRes = a.getResourceId(0, 0)
        }
        a.recycle()
    }

    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Has the same effect as setGone.
     */
    fun setISGone(isc: Boolean){
        isGone = isc
    }

    fun getHomeName(): String{
        return homeName
    }

    fun setHomeName(name: String){
        homeName = name
    }

    fun getToSendEvent(): VisibilityListener {
        // Throws if no listener has been set.
        return toSendEvent!!
    }

    fun setToSendEvent(isc: VisibilityListener) {
        this.toSendEvent = isc
    }

    /** The listener as a function of the new visibility, as Java lambdas pass it. */
    fun setToSendEvent(block: (Boolean) -> Unit) {
        setToSendEvent(object : VisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) = block(visible)
        })
    }

    fun setGone(e: Boolean) {
        isGone = e
    }


    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
            // Any exception here silently ends the rest of the setup, so a failure in one step can
            // leave the later listeners unregistered.
            runCatching {
                val resp = ScrollBarUtil.findViewInSiblings(styleRes, this)
                recyclerView = resp as? RecyclerView

                setOnClickListener(ClickHandler(this, 0))

                // Set up scroll listener
                scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        try {
                            val verticalOffset = recyclerView.computeVerticalScrollOffset()
                            // Read before the update so the listener fires only on a change from
                            // gone to visible.
                            val wasGone = visibility == GONE

                            if (isGone) return

                            // With a screen height of 1920 the threshold is 640: an offset of 641
                            // shows the view, and 640 hides it.
                            visibility =
                                if (verticalOffset > (DimensionUtil.getScreenHeight(BaseApplication.getInstance()) / 3)) VISIBLE else GONE

                            // Gọi toSendEvent?.onVisibilityChanged(true) chỉ khi từ gone -> visible
                            if (wasGone && visibility == VISIBLE) {
                                toSendEvent?.onVisibilityChanged(true)
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // If no RecyclerView was found, the listener is built but never added.
                recyclerView?.addOnScrollListener(scrollListener!!)

                adapterObserver = object : RecyclerView.AdapterDataObserver() {
                    // Only a whole-data change re-evaluates visibility here, and this path never
                    // notifies toSendEvent.
                    override fun onChanged() {
                        val scrollY = recyclerView?.computeVerticalScrollOffset() ?: 0

                        if (isGone) return


                        visibility = if (scrollY > (DimensionUtil.getScreenHeight(BaseApplication.getInstance()) / 3)) VISIBLE else GONE
                    }
                }
                // Observes the adapter held at attach time; an adapter set later is not observed.
                recyclerView?.adapter?.registerAdapterDataObserver(adapterObserver!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        // RecyclerView adapters throw when asked to unregister an observer they do not hold, for
        // example after the adapter was swapped.
        adapterObserver?.let { runCatching { recyclerView?.adapter?.unregisterAdapterDataObserver(it) } }
        super.onDetachedFromWindow()
    }

    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }
}
