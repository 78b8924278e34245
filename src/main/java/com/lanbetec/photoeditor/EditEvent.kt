package com.lanbetec.photoeditor

/** What the editor's host tells the photo editor about a tool opening, closing or finishing. */
sealed class EditEvent {
    data class EnterEditEvent(val event: EnterEvent) : EditEvent()

    data object CloseEditEvent : EditEvent()

    data object CancelEditEvent : EditEvent()

    data object CompleteEditEvent : EditEvent()
}

/** The tool entered, on one photo or on several. */
enum class EnterEvent {
    COMPOSE,
    CUTOUT_SINGLE,
    CUTOUT_MULTI,
    RETOUCH_SINGLE,
    RETOUCH_MULTI,
    ENHANCE_SINGLE,
    ENHANCE_MULTI,
    GRAFFITI_SINGLE,
    GRAFFITI_MULTI
}

/** Receives the bitmap of the current step once the adjustments are applied. */
fun interface OptionAdjustCallback {
    fun onAdjusted(bitmap: android.graphics.Bitmap?)
}
