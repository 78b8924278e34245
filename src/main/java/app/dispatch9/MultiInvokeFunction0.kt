/*
 * Packs several unrelated no-argument actions into one Kotlin function value. invoke switches on
 * caseId and casts target and arg to the types that case needs, so a wrong pairing fails with
 * ClassCastException only when the function runs. Cases 1 to 3 hide editor image views and then
 * notify a listener or start an animator. Case 4 forwards to MediumListActivity. Any other id
 * stores a grid's span count in a shared ref and switches off gestures in the containers above a
 * recycler view.
 */
package app.dispatch9

import android.animation.AnimatorSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.lib.subscaleview.SubsamplingScaleImageView
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.install.InstallListener
import com.lanbetec.photoeditor.view.PhotoEditorAnimationView
import com.lanbetec.photoeditor.view.PhotoEditorView
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import kotlin.jvm.internal.Ref
import miverix.VisibilityCallback

// No-argument function that runs one of several bodies, selected by caseId.
class MultiInvokeFunction0(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : () -> Any? {

    override fun invoke(): Any? =
        when (caseId) {
            // 0: InMobi internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("MultiInvokeFunction0 caseId $caseId")
            1 -> {
                (target as CompositeEditView).apply {
                    imageView.setAlpha(0f)
                    // getIMGView may return null, in which case only the alpha change applies; the
                    // listener is also optional, since arg is cast to a nullable type.
                    getIMGView()?.setVisibility(View.INVISIBLE)
                    (arg as InstallListener?)?.onInstallEnd()
                }
                Unit
            }

            2 -> {
                (target as PhotoEditorAnimationView).perspectiveController = null
                (arg as AnimatorSet).start()
                Unit
            }

            3 -> {
                (target as PhotoEditorView).apply {
                    imageView.setAlpha(0f)
                    (arg as SubsamplingScaleImageView).setAlpha(0f)
                }
                Unit
            }

            // Unlike the other cases, this one returns whatever liveEventBusHandler returns
            // instead of Unit.
            4 -> MediumListActivity.liveEventBusHandler(
                target as MediumListActivity,
                arg as String
            )

            else -> {
                (arg as MyRecyclerView)
                    .apply {
                        (target as Ref.ObjectRef<Int?>).element =
                            layoutManager?.let { (it as GridLayoutManager).getSpanCount() }
                        // By now the ref holds the span count, or null when no layout manager is
                        // attached; a layout manager that is not a GridLayoutManager throws. The
                        // loop walks every ancestor up to the root, so nested pagers and refresh
                        // layouts are all affected. Refreshing is stopped before the layout is
                        // disabled.
                        var it = getParent()
                        while (it != null) {
                            (it as? ViewPager2)?.setUserInputEnabled(false)
                            (it as? SwipeRefreshLayout)?.setRefreshing(false)
                            (it as? SwipeRefreshLayout)?.setEnabled(false)
                            it = it.getParent()
                        }
                    }
                    .getAdapter()
                    .let { (it as? VisibilityCallback)?.onVisibilityChanged(true) }
                // Only an adapter that implements VisibilityCallback is told it became visible; a
                // null adapter is skipped.
                Unit
            }
        }
}
