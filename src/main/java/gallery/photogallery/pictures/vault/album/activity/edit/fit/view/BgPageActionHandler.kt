/*
 * Dispatches four kinds of callbacks by type. Type 0 closes the colour page. Type 1 styles an item
 * of the pattern detail view. Type 2 reacts to fit actions on the pattern page. Any other type
 * logs the chosen ratio when the ratio page is confirmed. Each branch casts target and param to
 * the classes it needs, so the type must match what the caller passes.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import analytics.EventTracker
import editor.state.FitAction
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.model.FitBgType

class BgPageActionHandler(private val target: Any, private val type: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (type) {
            0 -> {
                val fragment = target as BgColorFragment
                // Prepares the fragment and resets the selection as in BgColorActionHandler2 type
                // 0, but then posts Close rather than asking for the absorb view.
                fragment.prepare()
                fragment.binding.colorView.resetSelection()
                fragment.viewModel.postEvent(FitAction.Close)
            }
            1 -> {
                val detailView = target as BgPatternDetailView
                val p = param as nb.c_2
                nb.c_2.h(p, detailView.context.resources.getDimensionPixelSize(R.dimen.dp_4), 6)
                p.e =
                    ColorDrawable(detailView.resources.getColor(R.color.bgGrayEE))
            }
            2 -> {
                val fragment = target as BgPatternFragment
                val p = param as FitAction

                when (p) {
                    // Done hides the detail view with an animation and reports false through
                    // handleResult. The safe calls make both steps do nothing when detailView is
                    // null.
                    FitAction.Done -> {
                            fragment.detailView?.hideWithAnimation()
                        fragment.detailView?.handleResult?.invoke(false, "")
                        EventTracker.logEditFit(
                                CommonHelper.decodeString("", "")
                            )
                    }
                    FitAction.Confirm,FitAction.Reset -> {
                        // Confirm and Reset detach the detail view and drop the reference, but
                        // only while it still has a parent.
                        if (fragment.detailView?.parent != null) {
                            (fragment.detailView?.parent as? ViewGroup)?.removeView(fragment.detailView)
                            fragment.detailView = null
                        }
                    }
                    is FitAction.BgApplyType -> {
                        // The first selected pattern entry, or null if none is selected, is
                        // published whatever the new background type is.
                        fragment.vm.fitStateLiveData.value =
                            fragment.detailList.firstOrNull { it.selected }
                        // Switching to any type other than PATTERN clears the stored key and path.
                        // It then deselects each selected entry and notifies the adapter once per
                        // changed index.
                        if (p.type != FitBgType.PATTERN) {
                            fragment.currentKey = ""
                            fragment.currentPath = ""
                            fragment.detailList.forEachIndexed { index, item ->
                                if (item.selected) {
                                    item.selected = false
                                    fragment.adapter?.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                val fragment = target as FitRatioFragment
                val p = param as FitAction
                // Only Confirm logs. The event name is ratio_scale followed directly by the
                // selected option's key, with no separator.
                if (p == FitAction.Confirm) {
                    val option = fragment.binding.ratioView.selectedOption
                    EventTracker.logEditFit(
                            "ratio_scale" + option.key
                        )
                }
            }
        }
        return Unit
    }
}
