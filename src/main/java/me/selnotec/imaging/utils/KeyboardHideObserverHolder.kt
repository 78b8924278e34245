/*
 * One shared KeyboardHideObserver that any lifecycle owner can register.
 */
package me.selnotec.imaging.utils

object KeyboardHideObserverHolder {
    val observer = KeyboardHideObserver()
}
