/*
 * Fills a caller's list with HSlModel entries for eight hue bands, optionally preceded by an "all"
 * entry, and marks one entry as selected. Each band's start, end and centre colours come from the
 * fixed eight-colour HslPalette. ColorModelConfig pairs each band type with its HSL values, its
 * centre colour and its position in a nine-entry wrap-around colour list. The neighbours at that
 * position give the band's start and end colours.
 */
package com.lanbetec.photoeditor.util

import android.graphics.Color
import com.lanbetec.photoeditor.util.HslDataUtil.HslPalette.PaletteIndex
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import jp.co.cyberagent.android.gpuimage.entity.HSlModel.HslType.*
import jp.co.cyberagent.android.gpuimage.entity.HslProperty

object HslDataUtil {
    @JvmStatic
    fun buildHslModels(out: MutableList<in HSlModel>, hsl: HslProperty?, hasAll: Boolean) {
        // Earlier contents of out are discarded.
        out.clear()

        val colorList = HslPalette.colors

        // Nine entries that wrap around: entry 0 and entry 8 are colors[7], and entries 1 to 7 are
        // colors[0] to colors[6]. A band at position k therefore takes its start from entry k-1
        // and its end from entry k+1.
        val hslPaletteColorList: List<Int> = listOf(
            PaletteIndex.lastColorIndex(),
            PaletteIndex.firstColorIndex(),
            colorList[1],
            colorList[2],
            colorList[3],
            colorList[4],
            colorList[5],
            colorList[6],
            PaletteIndex.lastColorIndex()
        )

        // hsl!! makes a non-null HslProperty a precondition; null throws here.
        val redColorModel: ColorModelConfig = ColorModelConfig(RED, hsl!!.redHsl, PaletteIndex.firstColorIndex(), 1) // 红色
        val orangeColorModel: ColorModelConfig = ColorModelConfig(ORANGE, hsl.orangeHsl, colorList[1], 2) // 橙色
        val yellowColorModel: ColorModelConfig = ColorModelConfig(YELLOW, hsl.yellowHsl, colorList[2], 3) // 黄色
        val greenColorModel: ColorModelConfig = ColorModelConfig(GREEN, hsl.greenHsl, colorList[3], 4) // 绿色
        val cyanColorModel: ColorModelConfig = ColorModelConfig(CYAN, hsl.cyanHsl, colorList[4], 5) // 青色
        val blueColorModel: ColorModelConfig = ColorModelConfig(BLUE, hsl.blueHsl, colorList[5], 6) // 蓝色
        val purpleColorModel: ColorModelConfig =
            ColorModelConfig(PURPLE, hsl.purpleHsl, colorList[6], 7) // 紫色
        val megentaColorModel: ColorModelConfig =
            ColorModelConfig(MAGENTA, hsl.magentaHsl, PaletteIndex.lastColorIndex(), 8) // 洋红

        val configGroup: List<ColorModelConfig> = listOf(
            redColorModel,
            orangeColorModel,
            yellowColorModel,
            greenColorModel,
            cyanColorModel,
            blueColorModel,
            purpleColorModel,
            megentaColorModel
        )


        var start = 0

        // The "all" entry takes id 0, reuses the red HSL values and pushes every band id up by
        // one.
        if (hasAll) {
            out.add(
                HSlModel(
                    0,
                    OTHER,
                    PaletteIndex.lastColorIndex(),
                    colorList[1],
                    PaletteIndex.firstColorIndex(),
                    hsl.redHsl,
                    true
                )
            ) // 全部
            start = 1
        }


        for (i in configGroup.indices) {
            // Example: orange at position 2 gets start entry 1 (colors[0]), end entry 3
            // (colors[2]) and centre colors[1].
            val hasNextColor = i != configGroup.size - 1

            val config = configGroup[i]

            // 最后一个颜色的结束色回到列表开头
            val endColor = if (hasNextColor) hslPaletteColorList[config.startColorIndex + 1] else hslPaletteColorList[0]
            val startColor = hslPaletteColorList[config.startColorIndex - 1]
            out.add(
                HSlModel(
                    i + start,
                    config.hslType,
                    startColor,
                    endColor,
                    config.hueCenterColor,
                    config.hsl,
                    false,
                    config.hueCenterColor
                )
            )
        }

        // The cast is needed because out is MutableList<in HSlModel>, whose elements read back as
        // Any?. With hasAll the first band (red) is selected, not the "all" entry.
        if (start >= 0 && start < out.size) {
            (out.get(start) as HSlModel).m = true // 选中
        }
    }

    /**
     * Its equals and hashCode compare the hsl array by content, so two configs holding different
     * arrays with equal values are equal and hash alike.
     */
    class ColorModelConfig {
        @JvmField
        val hslType: HSlModel.HslType
        @JvmField
        val hsl: FloatArray
        @JvmField
        val hueCenterColor: Int
        @JvmField
        val startColorIndex: Int

        constructor(
            hslType: HSlModel.HslType,
            hsl: FloatArray,
            hueCenterColor: Int,
            startColorIndex: Int
        ) {
            this.hslType = hslType
            this.hsl = hsl
            this.hueCenterColor = hueCenterColor
            this.startColorIndex = startColorIndex
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if ((o == null) || (this.javaClass != o.javaClass)) return false

            val that = o as ColorModelConfig

            if (hslType != that.hslType) return false
            if (!hsl.contentEquals(that.hsl)) return false
            if (hueCenterColor != that.hueCenterColor) return false
            return startColorIndex == that.startColorIndex
        }

        override fun hashCode(): Int {
            var result = hslType.hashCode()
            result = 31 * result + hsl.contentHashCode()
            result = 31 * result + hueCenterColor
            result = 31 * result + startColorIndex
            return result
        }

        override fun toString(): String {
            return "ColorModelConfig(hslType=" + hslType + ", hsl=" + hsl.contentToString() + ", hueCenterColor=" + hueCenterColor + ", startColorIndex=" + startColorIndex + ")"
        }
    }

    /**
     * buildHslModels reads indices 0 to 7, so this mutable list must keep at least eight entries,
     * and their order sets each band's colours.
     */
    object HslPalette {
        @JvmField
        val colors: ArrayList<Int> = arrayListOf(
            Color.parseColor("#F54555"),
            Color.parseColor("#FE993A"),
            Color.parseColor("#F3FF37"),
            Color.parseColor("#36EA4F"),
            Color.parseColor("#33E9E2"),
            Color.parseColor("#423FEC"),
            Color.parseColor("#8D48DA"),
            Color.parseColor("#FB32F6")
        )

        /**
         * Both functions return colour values themselves, colors[7] and colors[0], which
         * buildHslModels uses at the wrap-around ends.
         */
        object PaletteIndex {
            @JvmStatic
            fun lastColorIndex(): Int {
                return HslPalette.colors[7]
            }

            @JvmStatic
            fun firstColorIndex(): Int {
                return HslPalette.colors[0]
            }
        }
    }
}
