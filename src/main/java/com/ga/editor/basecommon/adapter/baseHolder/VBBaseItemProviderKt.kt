/*
 * Base for list-item providers whose rows are built from a generated ViewBinding.
 * onCreateViewHolder inflates the binding named by the subclass's first type argument and wraps it
 * in a BindingViewHolder. convert, onClick and onLongClick then take the binding back from that
 * holder, cast it to VB and pass it on to convertMulti, onClickVB and onLongClickVB with the
 * absolute adapter position. Holders of any other type are skipped by all three.
 */
package com.ga.editor.basecommon.adapter.baseHolder

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.ProviderUtils
import app.viewholder.BindingViewHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

abstract class VBBaseItemProviderKt <VB : ViewBinding, T> : ProviderUtils<T>() {

    /**
     * Zero because no layout resource is inflated here; the view comes from the binding made in
     * onCreateViewHolder.
     */
    override val layoutId: Int
        get() = 0

    /**
     * Delegates to getItemViewMultiType, so each subclass supplies its own type value.
     */
    override val itemViewType: Int
        get() = getItemViewMultiType()

    override fun convert(baseViewHolder: BaseViewHolder, item: T) {
        if (baseViewHolder is BindingViewHolder<*>) {
            var vb: VB = baseViewHolder.binding as VB
            // Any exception from convertMulti is logged, and the row keeps whatever was bound
            // before the failure.
            try {
                convertMulti(vb, item, baseViewHolder.absoluteAdapterPosition)
            } catch (e: Throwable) {
                Log.e("VBBaseItemProviderKt", "convertMulti failed at position ${baseViewHolder.absoluteAdapterPosition}", e)
            }
        }
    }

    abstract fun convertMulti(vb: VB, item: T, position: Int)

    open fun convertMulti(vb: VB, item: T?, position: Int, payloads: List<*>) {
    }

    open fun onClickVB(binding: VB, view: View, data: T?, position: Int, absolutePosition: Int) {
    }

    open fun onLongClickVB(binding: VB, view: View, data: T?, position: Int, absolutePosition: Int) {
    }

    abstract fun getItemViewMultiType(): Int

    override fun onClick(baseViewHolder: BaseViewHolder, view: View, data: T, position: Int) {
        if (baseViewHolder is BindingViewHolder<*>) {
            var vb: VB = baseViewHolder.binding as VB
            onClickVB(vb, view, data, position, baseViewHolder.absoluteAdapterPosition)
        }
    }

    override fun onLongClick(baseHolder: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        if (baseHolder is BindingViewHolder<*>) {
            var vb: VB = baseHolder.binding as VB
            onLongClickVB(vb, view, data, position, baseHolder.absoluteAdapterPosition)
        }
        // Returns true even when the holder is not a BindingViewHolder and nothing was forwarded.
        return true
    }

    @SuppressWarnings("unchecked")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        // 通过反射调用第一个泛型参数 VB 的 inflate 方法创建 ViewBinding
        val genericSuperclass = javaClass.genericSuperclass
        // The subclass must extend this class directly with concrete type arguments. Otherwise
        // genericSuperclass is not a ParameterizedType, or its first argument is not a Class, and
        // the cast throws.
        val type = (genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val inflate = type.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        val vb = inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return BindingViewHolder(vb, vb.root)
    }
}
