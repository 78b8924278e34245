package com.selvovan.util

import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBindings
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Finds a binding's child views under the names the bindings use (each is ViewBindings.findChildViewById:
 * the root itself is not matched), and holds the shared screen state that callers read and set here.
 */
object ViewFinder {
    @JvmStatic fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> find(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildView(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    // Flags
    @JvmField var isStopped = false
    @JvmField var moving = false
    @JvmField var active = false
    @JvmField var running = false
    @JvmField var isRunning = false
    @JvmField var searchActive = false
    @JvmField var shouldRefresh = false
    @JvmField var isProcessing = false
    @JvmField var disabled = false
    @JvmField var fileList = false

    // Modes, types and counts
    @JvmField var sortMode = 0
    @JvmField var defaultSortType = 0
    @JvmField var defaultType = 0
    @JvmField var extraType = 0
    @JvmField var instance = 0
    @JvmField var defaultColumn = 0
    @JvmField var loadType = 0
    @JvmField var currentTab = 0
    @JvmField var viewMode = 0
    @JvmField var layoutMode = 0
    @JvmField var displayMode = 0
    @JvmField var directoryStyle = 0
    @JvmField var lastConflictOption = 0
    @JvmField var existProgress = 0
    @JvmField var lastFileCount = 0

    // Paths and prefixes
    @JvmField var currentPath = ""
    @JvmField var pathPrefix = ""
    @JvmField var dayPrefix = ""
    @JvmField var separator = ""

    // Numbers
    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()
    @JvmStatic fun roundToInt(value: Double): Int = value.roundToInt()
    @JvmStatic fun round(value: Double): Double = kotlin.math.round(value)
    @JvmStatic fun round(value: Float): Float = kotlin.math.round(value)
    @JvmStatic fun toScaleInt(value: Float): Int = value.roundToInt()
    @JvmStatic fun isDigit(c: Char): Boolean = Character.isDigit(c)

    /** Converts [value] between duration units, saturating as TimeUnit does. */
    @JvmStatic fun convertUnit(value: Long, from: DurationUnit, to: DurationUnit): Long =
        to.toTimeUnit().convert(value, from.toTimeUnit())

    /** The run of digits, or of non-digits, that starts at [index] of [text] (of length [length]). */
    @JvmStatic fun getChunk(length: Int, index: Int, text: String): String {
        val digits = Character.isDigit(text[index])
        var end = index + 1
        while (end < length && Character.isDigit(text[end]) == digits) end++
        return text.substring(index, end)
    }

    /** The current wall-clock time in milliseconds; callers subtract two readings for a duration. */
    @JvmStatic fun getFreeSpace(): Long = System.currentTimeMillis()

    // Layout direction
    @JvmStatic fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    @JvmStatic fun isRtlLayout(): Boolean = isRtl()
    /** Mirrored (right-to-left) variants of resources are used. */
    @JvmStatic fun useAltResources(): Boolean = isRtl()

    // Visibility
    @JvmStatic fun show(view: View) { view.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View) { view.visibility = View.GONE }
    @JvmStatic fun setVisible(view: View, visible: Boolean) { view.visibility = if (visible) View.VISIBLE else View.GONE }

    /**
     * The entry point [entryPoint] of a component holder: its generatedComponent() when it has one
     * (activities and the application), else the holder itself.
     */
    @JvmStatic fun <T> get(holder: Any, entryPoint: Class<T>): T {
        val component = holder.javaClass.methods.firstOrNull { it.name == "generatedComponent" && it.parameterCount == 0 }
            ?.invoke(holder) ?: holder
        return entryPoint.cast(component)!!
    }
    @JvmStatic fun <T> find(holder: Any, entryPoint: Class<T>): T = get(holder, entryPoint)
}
