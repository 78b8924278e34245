/*
 * Hosts a themed panel of two seek bars with number labels, inflated into this frame while the
 * view is being built. The constructor resolves an injected entry point and then wires each bar to
 * listener objects that are handed this view, so change and touch handling happen outside this
 * class. Callers push values in through updateProgress, which sets both bars and labels and then
 * restyles through applyTheme. applyTheme can also be called alone to switch the theme, and it
 * records the choice in darkMode.
 */
package me.selnotec.imaging.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import editor.listeners.EditTouchListener
import entrypoint.EntryPointLookup
import injection.FunctionViewEntryPoint
import me.selnotec.imaging.databinding.LayoutFunctionViewBinding
import app.sticker.overlay.BlockOneSeekListener
import app.sticker.overlay.BlockTwoSeekListener
import app.util3.ControlTouchListener
import app.util3.MultiTouchListener

@SuppressLint("ClickableViewAccessibility")
class ColorFunctionView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Inflated lazily, but init reads it first, so the layout is attached as a child of this frame
     * during construction; passing true as the last argument means no separate addView call is
     * needed.
     */
    val binding: LayoutFunctionViewBinding by lazy {
        LayoutFunctionViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Replaceable callbacks taking a value and a flag; until a caller assigns them they do
     * nothing.
     */
    var blockFirst:(Float, Boolean) -> Unit = { _, _ -> }
    var blockSecond:(Float, Boolean) -> Unit = { _, _ -> }
    /**
     * Last theme passed to applyTheme; it starts as true, but the widgets are only restyled once
     * applyTheme runs.
     */
    var darkMode: Boolean = true
    companion object {
        const val DEFAULT_PROGRESS = 0

    }

    init {
        // Looks up the entry point through the application-wide context held by AppContextHolder
        // rather than this view's context, and calls dependency() before any listener is attached.
        EntryPointLookup.get(AppContextHolder.getContext(), FunctionViewEntryPoint::class.java).dependency()
        // Each seek bar's change listener is built with a reference to this panel.
        binding.firstSeekBar.setOnSeekBarChangeListener(
            BlockOneSeekListener(this)
        )
        binding.firstSeekBar.setOnTouchListener(
            ControlTouchListener(
                this,
                2
            )
        )
        binding.secondSeekBar.setOnSeekBarChangeListener(
            BlockTwoSeekListener(this)
        )
        binding.secondSeekBar.setOnTouchListener(
            EditTouchListener(
                this,
                1
            )
        )
        binding.firstSeekBar.setOnTouchListener(
            MultiTouchListener(
                this,
                2
            )
        )
    }

    /**
     * 刷新进度条和文字
     * @param first 第一个输入input
     * @param second 第二个输入input
     * @param dark 是否是dark模式
     */
    fun updateProgress( first: Float, second: Float, dark:Boolean){
        // The bars take the value rounded to nearest, while the labels truncate toward zero, so
        // 2.6 shows progress 3 beside the text "2".
        binding.firstSeekBar.progress = Math.round(first)
        binding.secondSeekBar.progress = Math.round(second)
        binding.valueText.text = first.toInt().toString()
        binding.unitText.text = second.toInt().toString()
       // The theme is reapplied on every update, which also replaces both progress drawables.
       applyTheme(dark)
    }

    /**
     * 设置主题模式参数
     * @param dark 是否是dark模式
     */
    fun applyTheme(dark: Boolean){
        darkMode = dark
        // Bounds are saved before the drawables are replaced and copied back at the end, so the
        // fresh drawables take the same area the old ones were laid out in.
        val seek1Bounds = binding.firstSeekBar.progressDrawable.bounds
        val seek2Bounds = binding.secondSeekBar.progressDrawable.bounds
        if (darkMode){
            binding.firstSeekBar.progressDrawable = ContextCompat.getDrawable(context, 2131232345)
            binding.secondSeekBar.progressDrawable = ContextCompat.getDrawable(context, 2131232345)
            // SRC_IN keeps the thumb's shape and fills its pixels with the theme colour.
            binding.firstSeekBar.thumb.setColorFilter(
                ContextCompat.getColor(context, 2131100213), PorterDuff.Mode.SRC_IN)
            binding.secondSeekBar.thumb.setColorFilter(
                ContextCompat.getColor(context, 2131100213), PorterDuff.Mode.SRC_IN)
            // In dark mode all four labels share one colour; the light branch below gives the
            // title and hint a different colour from the value and unit labels.
            binding.valueText.setTextColor(
                ContextCompat.getColor(context, 2131100206)
            )
            binding.unitText.setTextColor(
                ContextCompat.getColor(context, 2131100206)
            )
            binding.titleText.setTextColor(
                ContextCompat.getColor(context, 2131100206)
            )
            binding.hintText.setTextColor(
                ContextCompat.getColor(context, 2131100206)
            )
        }else{
            binding.firstSeekBar.progressDrawable = ContextCompat.getDrawable(context, 2131232346)
            binding.secondSeekBar.progressDrawable = ContextCompat.getDrawable(context, 2131232346)
            binding.firstSeekBar.thumb.setColorFilter(
                ContextCompat.getColor(context, 2131100214), PorterDuff.Mode.SRC_IN)
            binding.secondSeekBar.thumb.setColorFilter(
                ContextCompat.getColor(context, 2131100214), PorterDuff.Mode.SRC_IN)
            binding.valueText.setTextColor(
                ContextCompat.getColor(context, 2131100207)
            )
            binding.unitText.setTextColor(
                ContextCompat.getColor(context, 2131100207)
            )
            binding.titleText.setTextColor(
                ContextCompat.getColor(context, 2131100208)
            )
            binding.hintText.setTextColor(
                ContextCompat.getColor(context, 2131100208)
            )
        }
        binding.firstSeekBar.progressDrawable.bounds = seek1Bounds
        binding.secondSeekBar.progressDrawable.bounds = seek2Bounds
    }


}
