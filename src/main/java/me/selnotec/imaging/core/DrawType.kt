/*
 * Lists four drawing kinds, NONE among them, kept intact by @Keep.
 */
package me.selnotec.imaging.core

import androidx.annotation.Keep

@Keep
enum class DrawType {
    ERASE,
    SMEAR_COLOR,
    SMEAR_IMG,
    NONE,
}
