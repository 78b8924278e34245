/*
 * Horizontal color picker combining a list of palette swatches with a separate common-colors
 * control. The constructor sets up the list's 20dp spacing, horizontal centering layout manager
 * and binding adapter, stores the adapter as extraListener, fills it with the extended palette and
 * selects the first swatch. selectColor either checks a matching swatch and posts a PendingAction
 * with its position, or hands an unmatched color to commonColors. hasCheckedColor reports whether
 * any swatch is currently checked.
 */
package me.selnotec.imaging.view.colorpicker

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.click.ClickHandler
import app.color.ColorModel
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import me.selnotec.imaging.widget.CenterLayoutManager
import app.ui2.MultiActionCallback
import app.ui2.PendingAction
import app.ui2.SpacingItemDecoration
import draleza.initBindingAdapter

class ColorPickerKotlin(context: Context, attrs: AttributeSet) : ColorPickerView(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds the position found by the last selectColor scan; it is reset to -1 before each scan.
     */
    var index = -1
    var selectColorIndex = 0

    private val centerLayoutManager: CenterLayoutManager
    /**
     * Size of the built-in palette, taken from a second buildExtendedColorPalette call rather than
     * read back from the adapter.
     */
    var defaultColorSize = 0

    init {
        commonColors.setOnClickListener(ClickHandler(this, 2))

        /// color item
        val spaceBetweenColor = DimensionUtil.dpToPx(context, 20f).toInt()
        val spaceItemDecoration = SpacingItemDecoration(spaceBetweenColor)
        colorList.addItemDecoration(spaceItemDecoration)

        centerLayoutManager = CenterLayoutManager(context, false)
        centerLayoutManager.orientation = LinearLayoutManager.HORIZONTAL


        colorList.setHasFixedSize(true)
        colorList.layoutManager = centerLayoutManager
        val adapter = colorList.initBindingAdapter(MultiActionCallback(this, 0))
        this.extraListener = adapter
        this.extraListener?.initialize()
        this.extraListener?.setColors(StoryUtils.buildExtendedColorPalette(context))
        // Selects position 0 here, because selectColorIndex still holds its initial value.
        this.extraListener?.selectItem(selectColorIndex, true)
        this.defaultColorSize = StoryUtils.buildExtendedColorPalette(context).size
    }

    /**
     * @des 是否选中颜色
     */
    fun hasCheckedColor(): Boolean {
        // Only presence matters, so scanning from the end with findLast gives the same answer as
        // scanning from the front.
        val checkItem = (extraListener!!.colors as List<ColorModel>).findLast {
            it.checked == true
        }
        return checkItem != null
    }


    /**
     * @des 根据颜色选中
     * */
    fun selectColor(color: Int) {
        extraListener?.also {
            if (it.colors.isNullOrEmpty()) {
                return
            }

            // Starting at -1 and incrementing before the test leaves index on the matching
            // position after the break; a match at the third swatch leaves index 2.
            index = -1
            var can = false
            for (selectColor in extraListener!!.colors as List<ColorModel>) {
                index++
                if (selectColor.color == color) {
                    can = true
                    break
                }
            }
            // No swatch has this color, so it is checked on commonColors instead and the list is
            // reloaded.
            if (!can) {
                commonColors.setCheckColor(color)
                extraListener?.reload()
                return
            }

            val colors = it.colors as List<ColorModel>
            extraListener?.reload()
            // The matched swatch is marked checked while commonColors unchecks its own color, so
            // the selection moves from the common control to the list.
            colors[index].checked = true
            commonColors.setUnCheckColor(commonColors.getColorDraw())
            it.selectItem(index, true)
            // Posted so the action runs after the current message, once the reload and selection
            // have been queued.
            colorList.post(PendingAction(index, 0, this))
        }
    }

}
