package me.selnotec.imaging.utils

/** One tab of the font picker: its name and the fonts under it. */
data class FontCategory(val name: String, val fonts: List<FontInfo>)
