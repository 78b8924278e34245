package me.selnotec.imaging.view.image.erase

/** What a stroke on an erasable sticker does: nothing, erase, or paint the colour back. */
enum class OptionType {
    NONE,
    ERASE,
    SMEAR_COLOR
}
