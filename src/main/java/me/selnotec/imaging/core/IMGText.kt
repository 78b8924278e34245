package me.selnotec.imaging.core

import org.json.JSONException
import org.json.JSONObject

/**
 * The content and style of one text sticker: the words, their colour and alpha, the stroke
 * around the letters, the box behind them and the font. Saved with the sticker as JSON.
 */
class IMGText(var text: String, color: Int) : Cloneable {
    var color: Int = color
        private set
    var alpha = 1f

    var strokeColor = 0
    var strokeAlpha = 1f
    var strokeWidth = 0f
    var isStrokeEnable = false

    var backgroundColor = 0
    var backgroundAlpha = 1f
    var isBackgroundEnable = false

    /** The font's name ("" for the default font) and the tab it was picked from. */
    var typeFaceName = ""
    var fontCategory: String? = null

    /** The colour was taken with the picker rather than chosen from the palette. */
    var modifyPickerPaint = false

    fun setColor(color: Int) {
        this.color = color
    }

    fun isEmpty(): Boolean = text.isEmpty()

    public override fun clone(): IMGText = super.clone() as IMGText

    fun toJsonString(): String = JSONObject().apply {
        put("text", text)
        put("color", color)
        put("alpha", alpha.toDouble())
        put("strokeColor", strokeColor)
        put("strokeAlpha", strokeAlpha.toDouble())
        put("strokeWidth", strokeWidth.toDouble())
        put("strokeEnable", isStrokeEnable)
        put("backgroundColor", backgroundColor)
        put("backgroundAlpha", backgroundAlpha.toDouble())
        put("backgroundEnable", isBackgroundEnable)
        put("typeFaceName", typeFaceName)
        put("fontCategory", fontCategory ?: "")
        put("modifyPickerPaint", modifyPickerPaint)
    }.toString()

    companion object {
        /** Null when the string is not a saved text. */
        @JvmStatic
        fun fromJsonString(json: String): IMGText? = try {
            val o = JSONObject(json)
            IMGText(o.getString("text"), o.getInt("color")).apply {
                alpha = o.optDouble("alpha", 1.0).toFloat()
                strokeColor = o.optInt("strokeColor")
                strokeAlpha = o.optDouble("strokeAlpha", 1.0).toFloat()
                strokeWidth = o.optDouble("strokeWidth", 0.0).toFloat()
                isStrokeEnable = o.optBoolean("strokeEnable")
                backgroundColor = o.optInt("backgroundColor")
                backgroundAlpha = o.optDouble("backgroundAlpha", 1.0).toFloat()
                isBackgroundEnable = o.optBoolean("backgroundEnable")
                typeFaceName = o.optString("typeFaceName")
                fontCategory = o.optString("fontCategory").ifEmpty { null }
                modifyPickerPaint = o.optBoolean("modifyPickerPaint")
            }
        } catch (e: JSONException) {
            null
        }
    }
}
