/*
 * Loads a drawable through ColorResolver and force-unwraps it, so a null lookup throws
 * NullPointerException.
 */
package app.util2

import android.content.Context
import android.graphics.drawable.Drawable

import compat.ColorResolver

fun getDrawable(resId: Int, context: Context): Drawable {
    return ColorResolver.getDrawable(context, resId)!!
}
