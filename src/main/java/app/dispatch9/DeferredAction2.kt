package app.dispatch9

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView
import com.lanbetec.addimage.step.ComposeEditType
import com.inmobi.media.c_2
import com.inmobi.media.w5_2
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
            0 -> {
                val obj = first as c_2
                val req = second as w5_2
                return c_2.a(obj, req)
            }
            1 -> {
                val kotlinObj = first as androidx.room.a_2.a_3
                val orderId = second as String
                return kotlinObj.i(orderId)
            }
            2 -> {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.getDefault())
                val datePastList = first as ArrayList<*>
                val targets = second as List<*>
                val fmtDatesPast: List<String> = datePastList.map { format.format((it as Number).toLong()) }
                return "getStoryByDate, theDayPastYearList = $fmtDatesPast, targetList = $targets"
            }
            3 -> {
                val obj = first as AddImageRVHelper
                val mode = second as ComposeEditType
                obj.editorBinding.blurFrame.setVisibleOrGone(true)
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
                obj.activity.binding.mosaicFrame.setVisibleOrGone(true)
                callback.invoke()
                return Unit
            }
            else -> { // 5
                val obj = first as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val obj2 = obj as Ref.ObjectRef<Int?>
                val view = second as MyRecyclerView
                obj2.element = view.getLayoutManager()?.let { (it as GridLayoutManager).getSpanCount() }
                var p = view.getParent()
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
