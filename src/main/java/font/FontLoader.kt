package font

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources (res/font) as Typefaces, through androidx ResourcesCompat and its cache. */
object FontLoader {

    /** Told when an asynchronous font load ends. */
    abstract class ResultCallback {
        abstract fun onFontLoaded(loaded: Typeface)
        abstract fun onError(error: Int)

        /** Reports the failure on the main thread. */
        fun fail(error: Int) {
            Handler(Looper.getMainLooper()).post { onError(error) }
        }
    }

    /** A screen told that a font could not be had. */
    interface Callback {
        fun onLoadFailed(value: Int)
    }

    /** The font, or the default typeface when the resource can't be loaded. */
    @JvmStatic
    fun load(resId: Int, context: Context): Typeface =
        try {
            ResourcesCompat.getFont(context, resId) ?: Typeface.DEFAULT
        } catch (e: Exception) {
            Typeface.DEFAULT
        }

    @JvmStatic
    fun getFont(resId: Int, context: Context): Typeface = load(resId, context)

    @JvmStatic
    fun loadFont(resId: Int, context: Context): Typeface = load(resId, context)

    @JvmStatic
    fun loadTypeface(resId: Int, context: Context): Typeface = load(resId, context)

    /**
     * Loads the font resource id (value is filled with it) and hands it to the callback; with cachedOnly it is only
     * looked up and null comes back when it has not been loaded yet.
     */
    @JvmStatic
    fun loadResource(
        context: Context,
        id: Int,
        value: TypedValue,
        style: Int,
        callback: ResultCallback?,
        fromLayoutInflater: Boolean,
        cachedOnly: Boolean
    ): Typeface? {
        context.resources.getValue(id, value, true)
        if (cachedOnly) {
            return if (ResourcesCompat.getCachedFont(context, id) != null) load(id, context) else null
        }
        val typeface = try {
            ResourcesCompat.getFont(context, id)
        } catch (e: Exception) {
            null
        }
        if (callback != null) {
            if (typeface != null) {
                val styled = if (style != 0) Typeface.create(typeface, style) else typeface
                Handler(Looper.getMainLooper()).post { callback.onFontLoaded(styled) }
            } else {
                callback.fail(-3)
            }
        }
        return typeface
    }
}
