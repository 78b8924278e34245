/*
 * Contract for showing a toast by location and type, checking availability for a context and
 * reading string resources.
 */
package app.imaging.host

import android.content.Context
import me.selnotec.imaging.di.ToastLocation
import me.selnotec.imaging.di.ToastType

interface ToastHost {
    fun showToast(location: ToastLocation, type: ToastType)
    fun isAvailable(context: Context): Boolean
    fun getString(resId: Int): String
}
