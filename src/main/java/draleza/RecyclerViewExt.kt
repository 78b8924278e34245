/*
 * Extension helpers that set up a RecyclerView: a divider decoration configured by a block, hover
 * grid or linear layout managers, an ItemAdapter built and attached, and a bitmap read from an
 * item's visible holder. The typed initBindingAdapter registers the binding class and model type,
 * then hands off to the block overload, which runs setup before attaching the adapter and returns
 * it.
 */
package draleza

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import binding.DividerConfig
import adapter.ItemAdapter
import com.muzi.easyrv.layoutmanager.HoverGridLayoutManager
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.R

/**
 * @Desc: RecyclerView的扩展函数
 */
inline fun RecyclerView.configure(block: (DividerConfig.() -> Unit)) {
    val config=DividerConfig(context)
    // The block runs before addItemDecoration, so the decoration is added with its settings
    // already applied.
    config.apply (block)
    this.addItemDecoration(config)
}

/**
 * Throws when no adapter is set or when the adapter is not an ItemAdapter.
 */
fun RecyclerView.getBindingAdapter(): ItemAdapter =
    (adapter as? ItemAdapter) ?: throw NullPointerException("RecyclerView has no BindingAdapter")

fun RecyclerView.getItemBitmap(index: Int): Bitmap? {
    // Returns null when the position has no bound holder, such as an item scrolled off screen, or
    // when the image has no bitmap drawable.
    val holder = findViewHolderForAdapterPosition(index)
    val itemView = holder?.itemView ?: return null
    val imageView = itemView.findViewById<AppCompatImageView>(R.id.iv_grid_item)
    if (imageView != null && imageView.getDrawable() != null && imageView.getDrawable() is BitmapDrawable) {
        val drawable = imageView.getDrawable() as BitmapDrawable
        return drawable.bitmap
    }
    return null
}

fun RecyclerView.setHoverGridLayout(spanCount:Int,direction:Int) {
    // 方向固定为纵向，direction 不参与布局
    val layoutManager = HoverGridLayoutManager(context, spanCount,
        RecyclerView.VERTICAL)
    this.layoutManager=layoutManager
}

/**
 * 配置Hover线性布局管理器
 * @param flags 标志位：位 0 为纵向，位 2 对应 hasHover，位 4 表示不设置锚点位置
 */
fun RecyclerView.setHoverLinearLayout(flags:Int) {
    // E.g. flags 5 (binary 101): bit 0 is set, giving VERTICAL; bit 2 is set, giving hasHover
    // true; bit 4 is clear, giving anchor 2.
    val orientation=if((flags and 1) ==0) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
    val hasHover=(flags and 4) !=0
    val anchorIndex=if ((flags and 0x10) == 0){
        2
    } else{
        -1
    }

    val layoutManager = HoverLinearLayoutManager(context, orientation,false)
    layoutManager.j=hasHover
    // With bit 4 set the anchor is -1, so this step and its layout request are skipped.
    if (anchorIndex >= 0) {
        layoutManager.k=anchorIndex
        layoutManager.requestLayout()
    }
    layoutManager.stackFromEnd=false
    this.layoutManager=layoutManager
}

inline fun RecyclerView.initBindingAdapter(
    block: ItemAdapter.(rv: RecyclerView) -> Any?
): ItemAdapter {
    val adapter = ItemAdapter()
    // The block gets the adapter as receiver and the RecyclerView as argument, and runs before the
    // adapter is attached.
    adapter.apply { block(this@initBindingAdapter) }
    this.adapter = adapter
    return adapter
}

/**
 * A list of one model type: each [T] is shown in a [VB] (made by the binding's static inflate) and
 * bound by [bindItem] (model, binding, payload; the payload is null on a full bind).
 */
inline fun <reified T : Any, reified VB : androidx.viewbinding.ViewBinding> RecyclerView.initBindingAdapter(
    noinline bindItem: (data: T, binding: VB, payload: Any?) -> Unit
): ItemAdapter = initBindingAdapter {
    // The view type is the hash of the binding class name, so lists using the same binding class
    // share one type id. The typePool entry ignores both of its arguments and returns that id for
    // every model of class T.
    val viewType = VB::class.java.name.hashCode()
    bindingClasses[viewType] = VB::class.java
    typePool[T::class.java] = { _: Any?, _: Any? -> viewType }
    // Both casts are unchecked, and this path always passes a null payload.
    onBind = { holder: ItemAdapter.BindingHolder -> bindItem(holder.getModel() as T, holder.viewBinding as VB, null) }
}
