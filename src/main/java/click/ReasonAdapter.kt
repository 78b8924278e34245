/*
 * Lists ImageItem titles as toggleable text rows styled from DialogBuilder. Each row's click goes
 * to OptionClickListener branch 0, which flips the item's selected flag and restyles the row.
 * getSelectedItems later collects the flagged items.
 */
package click

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import feedback.DialogBuilder
import items.ImageItem
import gallery.photogallery.pictures.vault.album.R

/**
 * 反馈原因列表适配器。
 */
class ReasonAdapter(
    val items: List<ImageItem>,
    val config: DialogBuilder,
    val listener: ReasonSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 反馈原因变化回调 */
    interface ReasonSelectListener {
        fun onReasonSelected()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558707, parent, false)
        return ReasonViewHolder(view).apply {
            label = view.findViewById(R.id.tv_type)
            val typeface: Typeface? = config.typeface
            typeface?.let { label.setTypeface(it) }
            // getDimension already returns pixels, so the size is set in px units to avoid scaling
            // it twice.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.context.resources.getDimension(config.textSizeRes))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ReasonViewHolder
        val item = items[position]
        vh.label.text = item.title
        // Style is reapplied on every bind because recycled rows may carry another item's colors.
        applyStyle(vh.label, item.selected)
        vh.itemView.setOnClickListener(OptionClickListener(item, this@ReasonAdapter, vh, 0))
    }

    fun applyStyle(tv: TextView, selected: Boolean) {
        if (selected) {
            // Background and text color switch together, so a row never mixes selected and normal
            // styling.
            tv.setBackgroundResource(config.selectedBackgroundRes)
            tv.setTextColor(ColorResolver.getColor(tv.context, config.selectedTextColorRes))
        } else {
            tv.setBackgroundResource(config.normalBackgroundRes)
            tv.setTextColor(ColorResolver.getColor(tv.context, config.normalTextColorRes))
        }
    }

public class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var label: TextView
    }

    fun getSelectedItems(): MutableList<ImageItem> {
        // Returns a new list in items order; it is empty when nothing is selected.
        val selected = java.util.ArrayList<ImageItem>()
        for (item in items) {
            if (item.selected) {
                selected.add(item)
            }
        }
        return selected
    }
}
