package me.selnotec.imaging.view

/** A sticker view (text or image), under the short name the add-image callbacks use. */
typealias m_2 = IMGStickerView
