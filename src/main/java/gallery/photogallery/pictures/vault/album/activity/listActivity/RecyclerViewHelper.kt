/*
 * Wires an animated change of grid column count into the all-images list and resets scrolling
 * state around it. initSpanAnimation returns early unless shouldAnimate passes. When it does, it
 * keeps header positions in sync with the fragment's current list and allows span counts 2 to 6.
 * It also attaches the layout listener, item matcher and the snapshot and detached-item factories
 * to the controller. setScrollingEnabled walks up the view's parents to turn the outer pager's
 * input and pull-to-refresh back on, and switches the adapter out of its animating mode.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import android.view.ViewParent

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import app.base.BaseApplication

import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.elnerex.spananimation.SpanAnimationController

import detach.DetachedFactory

import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.fragment.AllImageSupplier

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import registration.RegistrationFactory

import app.config.AdConfig

import spancallback.DetachedItemCallback
import span.SpanCountCallback

import spanlib.AnimatableAdapter

object RecyclerViewHelper {
    @JvmStatic
    fun setScrollingEnabled(mrv: MyRecyclerView, enabled: Boolean) {
        // Every ancestor is checked, not only the direct parent, because the pager and refresh
        // layout may sit several levels up.
        var p: ViewParent? = mrv.parent

        while (p != null) {
            // Pager input is turned on only when enabled is false, while the refresh layout is
            // turned on in every case.
            if (p is ViewPager2 && !enabled) {
                p.isUserInputEnabled = true
            }
            if (p is SwipeRefreshLayout) {
                p.isEnabled = true
            }
            p = p.parent
        }

        val adapter = mrv.adapter
        if (adapter is AnimatableAdapter) {
            adapter.setAnimating(false)
        }
    }

    @JvmStatic
    fun shouldAnimate(): Boolean {
        // Animation needs the config flag switched on and a left-to-right layout; right-to-left
        // languages always turn it off.
        return AdConfig.isSpanAnimationEnabled() && !LanguageUtils.isRtl(BaseApplication.getInstance())
    }

    @JvmStatic
    fun initSpanAnimation(
        controller: SpanAnimationController,
        mrv: MyRecyclerView,
        frag: AllImageFragment,
        holder: ObjectFactory,
        interactionState: AllImageSupplier
    ) {
        shouldAnimate()
        if (!shouldAnimate()) return

        // Raises the recycled pool for view type 1 to 30 holders.
        mrv.recycledViewPool.setMaxRecycledViews(1, 30)

        // The collection lives as long as the fragment's lifecycle scope. Each emission maps
        // header item ids to their rank among headers only; for example, headers with ids 7 and 9
        // give {7 to 0, 9 to 1}, wherever they sit in the list.
        frag.lifecycleScope.launch {
            frag.enableThumbnailLoader()
            frag.currentList.collect { items ->
                controller.setHeaderSpacingItemIds(
                    items.filterIsInstance<WrapData.IMedium>()
                        .filter { it.isHeader }
                        .mapIndexed { i, h -> h.stableId to i }
                        .toMap()
                )
            }
        }

        // A shared mutable box holds the grid's span count and is read by both the span-count
        // callback and the detached-item callback; it is null when no layout manager is set.
        val currentSpanRef = Ref.ObjectRef<Int?>()
        currentSpanRef.element = (mrv.layoutManager as GridLayoutManager?)?.spanCount
        controller.spanCountProvider = SpanCountCallback(5, currentSpanRef, mrv)

        controller.setSpanCounts(2, 3, 4, 5, 6)
        // Animation starts disabled here.
        controller.setAnimationEnabled(false)

        mrv.addOnLayoutChangeListener(LayoutChangeSpanListener(controller, interactionState))

        controller.itemMatcher = SpanItemMatcher()

        val registry = SnapshotRegistry()
        val cache = controller.recyclerView
        val registrationFactory = RegistrationFactory(5, registry, cache)
        controller.animator.snapshotFactory = registrationFactory

        val detachedFactory = DetachedFactory(DetachedItemCallback(mrv, 5, currentSpanRef, holder), 23)
        controller.animator.detachedHandler = detachedFactory
    }
}
