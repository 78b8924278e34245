package com.lanbetec.photo.component.artificial.story.process.processor

/** Progress of the running media refresh; reset to 0 whenever the lists are refreshed. */
object ApiProvider {
    @JvmField
    var progressCount: Int = 0
}
