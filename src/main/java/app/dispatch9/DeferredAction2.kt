/*
 * Holds a mode and two operands as a no-argument function and, when invoked, casts both to the
 * types that mode expects. It formats a log message from timestamps, switches the compose editor
 * into lookup or adjust editing, reveals a mosaic frame before running a callback, or prepares a
 * grid list by recording its span count and locking its scrolling ancestors. Each call returns a
 * String or Unit.
 */
package app.dispatch9

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.lanbetec.addimage.step.ComposeEditType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.ClickRouter
import gallery.photogallery.pictures.vault.album.activity.edit.AddImageRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Ref
import miverix.VisibilityCallback

/** Runs one of several deferred actions on [first] and [second], selected by [mode]. */
class DeferredAction2(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            // 0: InMobi internals, reached only inside that SDK.
            0 -> throw UnsupportedOperationException("DeferredAction2 mode $mode")
            // 1: library internals (Room, EmojiCompat …), reached only inside that library.
            1 -> throw UnsupportedOperationException("DeferredAction2 mode $mode")
            2 -> {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault())
                val datePastList = first as ArrayList<*>
                val targets = second as List<*>
                // Each element must be a Number holding epoch milliseconds; the trailing S prints
                // milliseconds, so a value 7 ms past a second ends in ".7".
                val fmtDatesPast: List<String> = datePastList.map { format.format((it as Number).toLong()) }
                return "getStoryByDate, theDayPastYearList = $fmtDatesPast, targetList = $targets"
            }
            3 -> {
                val obj = first as AddImageRVHelper
                // This local shadows the class's mode property, so the comparisons below test the
                // edit type, not the dispatch mode.
                val mode = second as ComposeEditType
                obj.editorBinding.blurFrame.setVisibleOrGone(true)
                // Only lookup and adjust get extra setup; any other edit type just shows the blur
                // frame and notifies the image manager.
                if (mode == ComposeEditType.COMPOSE_LOOKUP) {
                    obj.imageManager.clear()
                    obj.composeViewModel.setShowing(false)
                    obj.filterPanelBinding.separatorView.setGone()
                    obj.filterPanelBinding.linearLayout1.setBackgroundColor(CompatUtil.getColor2(R.color.color_title_selected))
                    obj.filterPanelBinding.linearLayout2.setBackgroundColor(CompatUtil.getColor2(R.color.black))
                    obj.imageManager.setEditing(true)
                } else if (mode == ComposeEditType.COMPOSE_ADJUST) {
                    obj.adjustPanelBinding.adjustContainer.setVisible()
                    obj.imageManager.clear()
                    obj.adjustHelper.setEnabled(false)
                    obj.adjustPanelBinding.adjustContainer.setOnClickListener(ClickRouter(1))
                    obj.imageManager.setEditing(true)
                }
                obj.imageManager.notifyChanged()
                return Unit
            }
            4 -> {
                val obj = first as EditOperateCoordinator
                val callback = second as Function0<*>
                // The mosaic frame is made visible before the callback runs, so the callback sees
                // it already shown.
                obj.activity.binding.mosaicFrame.setVisibleOrGone(true)
                callback.invoke()
                return Unit
            }
            else -> { // 5
                val obj = first as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val obj2 = obj as Ref.ObjectRef<Int?>
                val view = second as MyRecyclerView
                // The span count is written back through the shared reference, becoming null when
                // the list has no layout manager.
                obj2.element = view.getLayoutManager()?.let { (it as GridLayoutManager).getSpanCount() }
                var p = view.getParent()
                // Walks every ancestor up to the root, disabling swipes on each ViewPager2 and
                // stopping and disabling each SwipeRefreshLayout.
                while (p != null) {
                    if (p is ViewPager2) (p as ViewPager2).setUserInputEnabled(false)
                    if (p is SwipeRefreshLayout) { (p as SwipeRefreshLayout).setRefreshing(false); (p as SwipeRefreshLayout).setEnabled(false) }
                    p = p.getParent()
                }
                (view.getAdapter() as? VisibilityCallback)?.onVisibilityChanged(true)
                return Unit
            }
        }
    }
}
