/*
 * NormalOperation payload, stored as addData: a scale value and enabled flag.
 */
package com.lanbetec.addimage.step

class ScaleOperation(
    val scaleValue: Long,
    val enabled:Boolean
)
