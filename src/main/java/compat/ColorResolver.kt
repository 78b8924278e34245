/*
 * Each method passes its arguments unchanged to the ContextCompat call of the same name, and
 * @JvmStatic lets Java call it as a plain static method.
 */
package compat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** androidx ContextCompat's colour, drawable and permission look-ups under the name callers use. */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * The answer is PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED, as
     * ContextCompat returns it.
     */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
