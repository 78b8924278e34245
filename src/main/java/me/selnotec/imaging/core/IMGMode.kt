package me.selnotec.imaging.core

/** What a touch on the image editor's canvas does: nothing special, crop the image, or crop a layer. */
enum class IMGMode { NONE, CLIP, CLIP_LAYER }
