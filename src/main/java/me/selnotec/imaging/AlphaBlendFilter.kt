package me.selnotec.imaging

import me.selnotec.imaging.fragment.TextInputHost

/** What a text input screen runs on itself once the text is applied. */
typealias AlphaBlendFilter = (TextInputHost) -> Unit
