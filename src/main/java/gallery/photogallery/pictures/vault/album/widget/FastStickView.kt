/*
 * A button that finds a RecyclerView among its siblings and tracks its scrolling for a
 * return-to-top control. When attached, it looks the list up by the resource id read from the
 * FastStickView styleable, installs a ClickDispatcher click handler and registers the scroll
 * listener, the layout-change listener and, once created, the adapter observer. setRecyclerView
 * removes these from the previous list before attaching them to the new one. The observer hides
 * the button while the list's vertical scroll offset is at most a third of the screen height and
 * shows it beyond that.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.ScrollBarUtil
import gallery.photogallery.pictures.vault.album.activity.clean.JunkCleanLayoutListener
import app.listeners2.ClickDispatcher
import listener.StickScrollListener
import res.Styleable

class FastStickView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AppCompatImageButton(context, attrs, 0) {

    /**
     * Id of the sibling list, taken from the styleable's first attribute; it stays 0 when that
     * attribute is absent.
     */
    private var resourceId = 0
    @JvmField
    var recyclerView: RecyclerView? = null
    /** The list's scroll offset at its last layout change (JunkCleanLayoutListener records it). */
    @JvmField
    var savedIndex = 0
    /** The list this button scrolls back to the top. */
    val attachedRecyclerView: RecyclerView? get() = recyclerView
    private var scrollObserver: RecyclerView.AdapterDataObserver? = null
    var homeName = ""
    var returnToTopListener: OnClickListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.FastStickView)
        if (typedArray.hasValue(0)) {
            resourceId = typedArray.getResourceId(0, 0)
        }
        typedArray.recycle()
    }

    fun registerListeners() {
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.addOnLayoutChangeListener(layoutChangeListener)

        // The adapter observer is registered only when it already exists and the list has an
        // adapter.
        recyclerView?.adapter?.let { adapter ->
            scrollObserver?.let { observer ->
                adapter.registerAdapterDataObserver(observer)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any failure during lookup or registration is caught and dropped, so attaching does not
        // throw from here.
        try {
            recyclerView = ScrollBarUtil.findViewInSiblings(resourceId, this) as? RecyclerView

            setOnClickListener(ClickDispatcher(this, 5))

            // This runs before scrollObserver is assigned below, so on a first attach the observer
            // is still null and is skipped here; later calls to registerListeners pick it up.
            registerListeners()

            scrollObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // A missing list counts as offset 0 and hides the button. For example, on a
                    // 2400-pixel screen the button shows once the list has scrolled past 800
                    // pixels.
                    visibility = if ((recyclerView?.computeVerticalScrollOffset() ?: 0) <= oneThirdScreenHeight) {
                        GONE
                    } else {
                        VISIBLE
                    }
                }
            }
        } catch (throwable: Throwable) {
            Result.failure<Unit>(throwable)
        }
    }


    fun setRecyclerView(newRecyclerView: RecyclerView) {

        // If the old list has no adapter, the function returns here, before the new list is stored
        // or registered.
        recyclerView?.let { oldRecyclerView ->
            val adapter = oldRecyclerView.adapter ?: return
            scrollObserver?.let { observer ->
                adapter.unregisterAdapterDataObserver(observer)
            }

            oldRecyclerView.removeOnScrollListener(scrollListener)
            oldRecyclerView.removeOnLayoutChangeListener(layoutChangeListener)
        }

        recyclerView = newRecyclerView
        registerListeners()
    }

    /**
     * Property initializers run during construction, so this is set before any attach-time
     * callback reads it.
     */
    @JvmField
    val oneThirdScreenHeight = DimensionUtil.getScreenHeight(BaseApplication.getInstance()) / 3

    private val scrollListener = StickScrollListener(this)

    private val layoutChangeListener = JunkCleanLayoutListener(this, 2)

    companion object {
        const val DEFAULT = 0
    }
}
