package com.lanbetec.photo.component.artificial.story.process.processor

/**
 * The list's select mode, shared by the screens: 1 while items are being picked (story covers are
 * hidden then), 0 otherwise. Screens reset it as [selectMode] or [step] when they leave picking.
 */
object ProcessorState {
    @JvmField
    var state = 0

    @JvmStatic
    var selectMode: Int
        get() = state
        set(value) { state = value }

    @JvmStatic
    var step: Int
        get() = state
        set(value) { state = value }
}
