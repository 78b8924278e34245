/*
 * A centred horizontal row that inflates an icon-and-label item and shows one colour channel. The
 * color_type attribute picks RGB, red, green or blue; init sets the matching label and icon, and
 * setSelected swaps in that channel's background or the normal one when deselected. The channel is
 * fixed at construction and never changes afterwards.
 */
package com.lanbetec.photoeditor.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.photoeditor.R

/**
 * rgb颜色选择的view
 */
class ColorRadioButtonKt(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Lazy lookups that first run in init after the inflate call, so the inflated children already
     * exist when they are found.
     */
    val ivColor: AppCompatImageView by lazy { findViewById(R.id.iv_color) }
    val tvColor: TypeFaceTextView by lazy { findViewById(R.id.tv_color) }
    /**
     * RGB stays the channel when the attribute value matches no case.
     */
    private var colorType = ColorType.RGB

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.pe_layout_adjust_color_item, this)
        context.obtainStyledAttributes(attrs, R.styleable.ColorRadioButton, 0, 0).apply {
            // The default 1 gives RGB; for example 3 gives GREEN with the label "G", and an
            // unmatched value such as 7 keeps RGB.
            colorType = when (getInt(R.styleable.ColorRadioButton_color_type, 1)) {
                1 -> ColorType.RGB
                2 -> ColorType.RED
                3 -> ColorType.GREEN
                4 -> ColorType.BLUE
                else -> colorType
            }
            // The TypedArray is recycled right after the single read, so nothing reads it later.
            recycle()
        }
        when(colorType){
            ColorType.RGB -> {
                tvColor.text = "RGB"
                ivColor.setImageResource(R.drawable.ic_pe_rgb)
            }
            ColorType.RED -> {
                tvColor.text = "R"
                ivColor.setImageResource(R.drawable.ic_pe_r)
            }
            ColorType.GREEN -> {
                tvColor.text = "G"
                ivColor.setImageResource(R.drawable.ic_pe_g)
            }
            ColorType.BLUE -> {
                tvColor.text = "B"
                ivColor.setImageResource(R.drawable.ic_pe_b)
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        // super runs first so the selected drawable state is updated before the background
        // changes.
        super.setSelected(selected)
        if (selected){
            when(colorType){
                ColorType.RGB -> setBackgroundResource(R.drawable.shape_color_bg_rgb)
                ColorType.RED -> setBackgroundResource(R.drawable.shape_color_bg_r)
                ColorType.GREEN -> setBackgroundResource(R.drawable.shape_color_bg_g)
                ColorType.BLUE -> setBackgroundResource(R.drawable.shape_color_bg_b)
            }
        }else{
            // Any deselection, for every channel, uses the same normal background.
            setBackgroundResource(R.drawable.shape_color_bg_normal)
        }
    }

}
