/*
 * A Moshi-serialisable record that pairs a sticker's saved overlay state with its id and level.
 */
package me.selnotec.imaging.view

import app.sticker.overlay.OverlaySavedState

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickerParcelData constructor(
    val stickSavedState: OverlaySavedState,
    val id: Int,
    val level: Int
)
